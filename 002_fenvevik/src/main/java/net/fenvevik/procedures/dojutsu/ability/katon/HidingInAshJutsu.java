/*
 * Charges an ash cloud around the caster while the key is held and places it on release, or
 * detonates the caster's existing clouds when pressed while any exist. onStart chooses between
 * these two paths. onTick stores the capped hold time in the stack's tag and plays a rising sound.
 * onRelease reads and clears that value, pays chakra, spawns a cloud whose radius scales with
 * charge, applies an effect to the caster and sets HIA_CloudActive on the stack.
 */
package net.fenvevik.procedures.dojutsu.ability.katon;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntityAshCloud;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Katon: Hiding in Ash (灰隠れの術 / Hai Gakure)
 *
 * Creates an ash cloud around the player.
 *
 * Charge: longer charge → larger radius (3 b → 10 b) and higher chakra cost.
 * Min charge (10 ticks): 3-block cloud, 50 chakra.
 * Max charge (60 ticks): 10-block cloud, 200 chakra.
 *
 * Press again while a cloud is active: forces immediate explosion.
 *
 * Chakra cost scales with charge:
 *   50 + (150 × chargePower); min 50, max 200.
 */
public class HidingInAshJutsu extends AbstractJutsuHandler {

    /**
     * The charge ratio is the stored ticks over 60. So the 10-tick minimum gives ratio 1/6, a
     * radius of 3 + 7/6 ≈ 4.17 and a cost of 50 + 150/6 = 75, while the range ends apply at ratios
     * 0 and 1.
     */
    private static final int MAX_CHARGE_TICKS = 60;
    private static final int MIN_CHARGE_TICKS = 10;

    private static final float MIN_RADIUS = 3.0f;
    private static final float MAX_RADIUS = 10.0f;

    private static final double MIN_CHAKRA = 50.0;
    private static final double MAX_CHAKRA = 200.0;

    private static final String KEY_CHARGE = "HIA_ChargeTicks";
    private static final String KEY_CLOUD  = "HIA_CloudActive";

    public HidingInAshJutsu() { super("hiding_in_ash"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!super.onStart(level, player, stack)) return false;
        if (!level.f_46443_) {
            // Pressing again with an active cloud → force explode
            List<EntityAshCloud> clouds = findClouds(level, player);
            if (!clouds.isEmpty()) {
                clouds.forEach(EntityAshCloud::explode);
                stack.m_41784_().m_128379_(KEY_CLOUD, false);
                player.m_5661_(
                        Component.m_237115_("tooltip.fenvevik.hiding_in_ash.explode"), true);
                // Returning false ends the press without a hold phase, so the detonating press
                // builds no charge.
                return false;
            }
        }
        // Start charging
        player.m_6672_(player.m_7655_());
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;

        // The cap of 60 means later ticks keep the full charge stored for onRelease.
        int charge = Math.min(ticksUsed, MAX_CHARGE_TICKS);
        stack.m_41784_().m_128405_(KEY_CHARGE, charge);

        float progress = (float) charge / MAX_CHARGE_TICKS;

        if (ticksUsed % 10 == 0) {
            // Every 10 ticks a quiet sound plays whose pitch rises from 0.5 to 1.0 with progress;
            // tick 30 gives 0.75.
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11936_, SoundSource.PLAYERS,
                    0.3f, 0.5f + progress * 0.5f);
        }

        if (ticksUsed == MAX_CHARGE_TICKS) {
            player.m_5661_(
                    Component.m_237115_("tooltip.fenvevik.hiding_in_ash.ready"), true);
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;

        // The value is read and then removed, so each charge is used once. With nothing stored the
        // read gives 0 and the release does nothing.
        int chargeTicks = stack.m_41784_().m_128451_(KEY_CHARGE);
        stack.m_41784_().m_128473_(KEY_CHARGE);

        if (chargeTicks < MIN_CHARGE_TICKS) return;

        float chargePower = Math.min(1f, (float) chargeTicks / MAX_CHARGE_TICKS);

        double chakraCost = MIN_CHAKRA + (MAX_CHAKRA - MIN_CHAKRA) * chargePower;
        // For example, 45 ticks gives power 0.75, a cost of 50 + 150 × 0.75 = 162.5 and a radius
        // of 3 + 7 × 0.75 = 8.25.
        if (!consumeChakra(player, chakraCost)) {
            player.m_5661_(
                    Component.m_237115_("tooltip.fenvevik.hiding_in_ash.no_chakra"), true);
            return;
        }

        float radius = MIN_RADIUS + (MAX_RADIUS - MIN_RADIUS) * chargePower;
        // The cloud is placed at the caster's feet and given the caster's UUID, which findClouds
        // later matches to detonate it.
        EntityAshCloud cloud = new EntityAshCloud(level,
                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                player.m_20148_(), radius);
        level.m_7967_(cloud);
        // Effect on the caster for 300 ticks, without particles or icon
        player.m_7292_(new MobEffectInstance(
                MobEffects.f_19609_,
                300, 0, false, false));

        stack.m_41784_().m_128379_(KEY_CLOUD, true);

        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11874_, SoundSource.PLAYERS, 1.0f, 0.5f);

        // The radius is shown rounded to a whole number, so 8.25 prints as 8.
        player.m_5661_(
                Component.m_237113_(String.format("§7[радиус: %.0f]", radius)), true);
    }

    /**
     * Searches the caster's bounding box, grown by 64 blocks in each direction, for matching
     * clouds. Clouds further away are neither found nor detonated.
     */
    private List<EntityAshCloud> findClouds(Level level, Player player) {
        return level.m_6443_(EntityAshCloud.class,
                player.m_20191_().m_82400_(64),
                c -> player.m_20148_().equals(c.getOwnerUUID()) && !c.isExploding());
    }
}
