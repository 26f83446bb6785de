/*
 * Runs a charged blizzard zone whose state is kept on an item stack. onStart pays CHAKRA_START and
 * shows a charge marker, onTick records ticksUsed under BlizzardCharge and drains chakra every 5
 * ticks, and onRelease turns the stored charge into a radius and sets BlizzardActive and
 * BlizzardRadius. For an active stack, tickPassive then drains chakra, spawns snow particles
 * around the player and damages and debuffs nearby living entities. Using the jutsu again, or the
 * m_6144_ check, clears that state. The zone is centered on the player's current position each
 * tick, not on a fixed spot.
 */
package net.fenvevik.procedures.dojutsu.ability.hyoton;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * 蒼氷々遁・吹雪の術 — Freezing Blizzard Jutsu.
 * Hold to charge, release to place a snow-storm zone (radius 4–9 blocks).
 * While active: enemies take 3 HP/sec and receive Slowness III + Weakness.
 * Shift (sneak) while active to deactivate.
 * Chakra: 650 to start, 1.5/sec while active.
 */
public class FreezingBlizzardJutsu extends AbstractJutsuHandler {
    /**
     * A release under 10 ticks of charge only sends a message, and the start cost is not refunded.
     */
    private static final int    MIN_CHARGE       = 10;
    /**
     * A charge of 60 ticks or more gives the full radius.
     */
    private static final int    MAX_CHARGE       = 60;
    private static final double MIN_RADIUS       = 4.0;
    private static final double MAX_RADIUS       = 9.0;
    private static final float  DAMAGE_PER_SEC   = 3.0f;
    private static final double CHAKRA_START     = 650.0;
    /**
     * Spent as 7.5 per 5 ticks while charging, but only 1.5 per 20 ticks once the zone is active.
     */
    private static final double CHAKRA_PER_TICK  = 1.5;
    private static final int    CHAKRA_INTERVAL  = 20;

    private static final String NBT_ACTIVE   = "BlizzardActive";
    private static final String NBT_RADIUS   = "BlizzardRadius";

    public FreezingBlizzardJutsu() {
        super("freezing_blizzard");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        if (level.f_46443_) return false;

        // Toggle off if already active
        if (stack.m_41784_().m_128471_(NBT_ACTIVE)) {
            // Using the jutsu while active only ends the zone and returns false, so no charge
            // starts and no chakra is spent.
            deactivate(player, stack);
            return false;
        }

        if (!hasChakra(player, CHAKRA_START)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_chakra"), true);
            return false;
        }
        consumeChakra(player, CHAKRA_START);
        spawnChargeMarker(level, player);
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;
        // The latest tick count is kept on the stack because onRelease receives no tick count and
        // reads it back from here.
        stack.m_41784_().m_128405_("BlizzardCharge", ticksUsed);

        // Drain chakra while charging
        if (ticksUsed % 5 == 0) {
            // Each 5-tick step costs 7.5 chakra; if the player can't pay, the marker is removed
            // and m_5810_ is called, while BlizzardCharge keeps its last value.
            if (!hasChakra(player, CHAKRA_PER_TICK * 5)) {
                removeChargeMarker(level, player);
                player.m_5810_();
                return;
            }
            consumeChakra(player, CHAKRA_PER_TICK * 5);
        }

        // Progress caps at 100 percent: 30 ticks shows 50, and 90 ticks shows 100.
        float progress = Math.min((float) ticksUsed / MAX_CHARGE, 1.0f);
        player.m_5661_(Component.m_237110_("tooltip.fenvevik.freezing_blizzard.charging",
            (int)(progress * 100)), true);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;
        removeChargeMarker(level, player);

        int charge = stack.m_41784_().m_128451_("BlizzardCharge");
        // The charge key is removed before the threshold check, so a short release leaves no stale
        // value for the next use.
        stack.m_41784_().m_128473_("BlizzardCharge");

        if (charge < MIN_CHARGE) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.freezing_blizzard.low_charge"), true);
            return;
        }

        float t = Math.min((float) charge / MAX_CHARGE, 1.0f);
        // Linear from 4 to 9 blocks: a charge of 30 gives t 0.5 and radius 6.5, and a charge of 10
        // gives about 4.83.
        double radius = MIN_RADIUS + (MAX_RADIUS - MIN_RADIUS) * t;

        stack.m_41784_().m_128379_(NBT_ACTIVE, true);
        stack.m_41784_().m_128347_(NBT_RADIUS, radius);
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.freezing_blizzard.activated"), true);
    }

    @Override
    public int getDuration() {
        return 72_000;
    }

    public void tickPassive(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;
        if (!stack.m_41784_().m_128471_(NBT_ACTIVE)) return;

        // Sneak to dismiss
        if (player.m_6144_()) { deactivate(player, stack); return; }

        // Chakra drain every 20 ticks
        if (level.m_46467_() % CHAKRA_INTERVAL == 0L) {
            // Uses the same game-time modulo 20 as the effect pulse below and runs before it, so a
            // failed payment ends the zone without that pulse.
            if (!hasChakra(player, CHAKRA_PER_TICK)) { deactivate(player, stack); return; }
            consumeChakra(player, CHAKRA_PER_TICK);
        }

        double radius = stack.m_41784_().m_128459_(NBT_RADIUS);
        // Particles every tick, effects every 20 ticks
        spawnSnowParticles((ServerLevel) level, player, radius);
        // Damage lands once per 20 ticks, so a DAMAGE_PER_SEC of 3 means 3 damage per pulse.
        if (level.m_46467_() % 20L == 0L) {
            applyBlizzardEffects(level, player, radius);
        }
    }

    private void applyBlizzardEffects(Level level, Player player, double radius) {
        // The search area is the player's bounding box grown by the radius on each axis, a box and
        // not a circle, so entities in its corners beyond the radius are hit too. Only the caster
        // is excluded by UUID; other players that pass m_6084_ are targeted.
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class,
            player.m_20191_().m_82400_(radius),
            e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()));
        for (LivingEntity target : targets) {
            target.m_6469_(level.m_269111_().m_269109_(), DAMAGE_PER_SEC);
            // Amplifier 2 for 60 ticks, reapplied on each 20-tick pulse, so it holds while the
            // target stays in range.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 2, false, false));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 60, 0, false, false));
        }
    }

    private void spawnSnowParticles(ServerLevel level, Player player, double radius) {
        // Spawn 12 particles spread across the zone per tick
        for (int i = 0; i < 12; i++) {
            // Each of the 12 particles gets an angle from m_188500_ scaled by 2π and a distance
            // scaled by radius, then a height of up to 2.5 times m_188500_ above the player's y.
            double angle = level.f_46441_.m_188500_() * Math.PI * 2;
            double r     = level.f_46441_.m_188500_() * radius;
            double x     = player.m_20185_() + Math.cos(angle) * r;
            double z     = player.m_20189_() + Math.sin(angle) * r;
            double y     = player.m_20186_() + level.f_46441_.m_188500_() * 2.5;
            level.m_8767_(ParticleTypes.f_175821_, x, y, z, 1,
                level.f_46441_.m_188583_() * 0.05, -0.05, level.f_46441_.m_188583_() * 0.05, 0.02);
        }
    }

    private void deactivate(Player player, ItemStack stack) {
        // Clears both zone keys; BlizzardCharge is handled separately in onRelease.
        stack.m_41784_().m_128379_(NBT_ACTIVE, false);
        stack.m_41784_().m_128473_(NBT_RADIUS);
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.freezing_blizzard.deactivated"), true);
    }
}
