// Stand-in for Minecraft's net.minecraft.world.food.FoodData (host type, not rebuilt).
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
    private float exhaustionLevel;
    private int tickTimer;

    public FoodData() {
    }

    /** eat(nutrition, saturationModifier) */
    public void m_38707_(int nutrition, float saturationModifier) {
        this.foodLevel = Math.min(nutrition + this.foodLevel, 20);
        this.saturationLevel = Math.min(this.saturationLevel + (float) nutrition * saturationModifier * 2.0F, (float) this.foodLevel);
    }

    /** eat(Item, ItemStack): the food properties of the item */
    public void m_38712_(net.minecraft.world.item.Item item, net.minecraft.world.item.ItemStack stack) {
        FoodProperties food = item.m_41473_();
        if (food != null) {
            this.m_38707_(food.m_38744_(), food.m_38745_());
        }
    }

    /** tick: exhaustion uses up saturation, then food; a full bar heals, an empty one hurts. */
    public void m_38710_(net.minecraft.world.entity.player.Player player) {
        // Unlike vanilla, peaceful difficulty does not stop exhaustion from using food here.
        if (this.exhaustionLevel > 4.0F) {
            this.exhaustionLevel -= 4.0F;
            if (this.saturationLevel > 0.0F) {
                this.saturationLevel = Math.max(this.saturationLevel - 1.0F, 0.0F);
            } else {
                this.foodLevel = Math.max(this.foodLevel - 1, 0);
            }
        }
        boolean hurt = player.m_21223_() < player.m_21233_();
        // No fast healing from saturation on a full bar and no naturalRegeneration game rule
        // check, both of which vanilla has.
        if (this.foodLevel >= 18 && hurt) {
            if (++this.tickTimer >= 80) {
                player.m_5634_(1.0F);
                this.m_38703_(6.0F);
                this.tickTimer = 0;
            }
        } else if (this.foodLevel <= 0) {
            if (++this.tickTimer >= 80) {
                // Vanilla's starvation floor depends on difficulty; here it is always above 1
                // health.
                if (player.m_21223_() > 1.0F) {
                    player.m_6469_(player.m_269291_().m_269064_(), 1.0F);
                }
                this.tickTimer = 0;
            }
        } else {
            this.tickTimer = 0;
        }
    }

    /** getFoodLevel */
    public int m_38702_() {
        return this.foodLevel;
    }

    /** setFoodLevel */
    public void m_38705_(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    /** needsFood */
    public boolean m_38721_() {
        return this.foodLevel < 20;
    }

    /** addExhaustion */
    public void m_38703_(float exhaustion) {
        this.exhaustionLevel = Math.min(this.exhaustionLevel + exhaustion, 40.0F);
    }

    /** getSaturationLevel */
    public float m_38722_() {
        return this.saturationLevel;
    }

    /** readAdditionalSaveData */
    public void m_38715_(net.minecraft.nbt.CompoundTag tag) {
        if (tag.m_128425_("foodLevel", 99)) {
            this.foodLevel = tag.m_128451_("foodLevel");
            this.tickTimer = tag.m_128451_("foodTickTimer");
            this.saturationLevel = tag.m_128457_("foodSaturationLevel");
            this.exhaustionLevel = tag.m_128457_("foodExhaustionLevel");
        }
    }

    /** addAdditionalSaveData */
    public void m_38719_(net.minecraft.nbt.CompoundTag tag) {
        tag.m_128405_("foodLevel", this.foodLevel);
        tag.m_128405_("foodTickTimer", this.tickTimer);
        tag.m_128350_("foodSaturationLevel", this.saturationLevel);
        tag.m_128350_("foodExhaustionLevel", this.exhaustionLevel);
    }
}
