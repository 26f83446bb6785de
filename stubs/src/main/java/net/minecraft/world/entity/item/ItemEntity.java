// Stand-in for Minecraft's net.minecraft.world.entity.item.ItemEntity (host type, not rebuilt).
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;

public class ItemEntity extends net.minecraft.world.entity.Entity {
    private static final int LIFETIME = 6000;
    private ItemStack item = ItemStack.f_41583_;
    private int age;
    private int pickupDelay;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(level, x, y, z, stack, level.f_46441_.m_188500_() * 0.2D - 0.1D, 0.2D, level.f_46441_.m_188500_() * 0.2D - 0.1D);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack, double dx, double dy, double dz) {
        this(EntityType.f_20461_, level);
        this.m_6034_(x, y, z);
        this.m_20334_(dx, dy, dz);
        this.m_32045_(stack);
    }

    public ItemStack m_32055_() {
        return this.item;
    }

    public void m_32045_(ItemStack stack) {
        this.item = stack;
    }

    public void m_32060_() {
        this.pickupDelay = 10;
    }

    public void m_32010_(int delay) {
        this.pickupDelay = delay;
    }

    public void m_32061_() {
        this.pickupDelay = 0;
    }

    public boolean m_32063_() {
        return this.pickupDelay > 0;
    }

    public int m_32059_() {
        return this.age;
    }

    /** tick: falls, counts down its pickup delay and despawns after five minutes. */
    @Override
    public void tick() {
        if (this.item.m_41619_()) {
            this.m_146870_();
            return;
        }
        super.tick();
        if (this.pickupDelay > 0 && this.pickupDelay != 32767) {
            this.pickupDelay--;
        }
        if (!this.m_20068_()) {
            this.m_20334_(this.m_20184_().f_82479_, this.m_20184_().f_82480_ - 0.04D, this.m_20184_().f_82481_);
        }
        this.m_6478_(MoverType.SELF, this.m_20184_());
        // Unlike Minecraft, items here never merge with nearby items of the same kind and do not
        // float in water.
        double friction = this.m_20096_() ? 0.6D * 0.98D : 0.98D;
        this.m_20334_(this.m_20184_().f_82479_ * friction, this.m_20184_().f_82480_ * 0.98D, this.m_20184_().f_82481_ * friction);
        if (this.age != -32768) {
            this.age++;
        }
        if (!this.m_9236_().f_46443_ && this.age >= LIFETIME) {
            this.m_146870_();
        }
    }

    /** playerTouch: Forge's EntityItemPickupEvent, then the stack goes into the player's inventory. */
    @Override
    public void m_6123_(Player player) {
        if (this.m_9236_().f_46443_ || this.pickupDelay > 0 || this.m_213877_()) {
            return;
        }
        if (MinecraftForge.EVENT_BUS.post(new EntityItemPickupEvent(player, this))) {
            return;
        }
        // No pickup animation is sent and no pickup statistic is awarded, unlike Minecraft.
        if (player.m_150109_().m_36054_(this.item) && this.item.m_41619_()) {
            this.m_146870_();
        }
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        // This stub does not save the item's health, thrower or owner, which Minecraft saves.
        tag.m_128405_("Age", this.age);
        tag.m_128405_("PickupDelay", this.pickupDelay);
        if (!this.item.m_41619_()) {
            tag.m_128365_("Item", this.item.m_41739_(new CompoundTag()));
        }
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        this.age = tag.m_128451_("Age");
        this.pickupDelay = tag.m_128451_("PickupDelay");
        this.m_32045_(ItemStack.m_41712_(tag.m_128469_("Item")));
        if (this.item.m_41619_()) {
            this.m_146870_();
        }
    }
}
