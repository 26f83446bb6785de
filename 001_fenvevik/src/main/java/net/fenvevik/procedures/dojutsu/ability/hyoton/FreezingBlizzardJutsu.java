/*
 * Charge-then-release area technique. While the item is held, onTick records the ticks used under
 * BlizzardCharge and drains chakra; onRelease turns that charge into a radius, stores it and sets
 * the active flag. tickPassive then runs the blizzard around the player each tick: it draws
 * chakra, spawns snow particles and, on every 20th tick of game time, hurts and slows nearby
 * living entities. Using the technique again, crouching or running out of chakra calls deactivate,
 * which clears the flag and the radius.
 */
package net.fenvevik.procedures.dojutsu.ability.hyoton;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaDataProvider;

public class FreezingBlizzardJutsu extends AbstractJutsuHandler {
    private static int min_charge() { return ModConfiguration.HYOTON_BLIZZARD_MIN_CHARGE.get(); }
    private static int max_charge() { return ModConfiguration.HYOTON_BLIZZARD_MAX_CHARGE.get(); }
    private static double min_radius() { return ModConfiguration.HYOTON_BLIZZARD_MIN_RADIUS.get(); }
    private static double max_radius() { return ModConfiguration.HYOTON_BLIZZARD_MAX_RADIUS.get(); }
    private static double chakra_start() { return ModConfiguration.HYOTON_BLIZZARD_CHAKRA_START.get(); }
    private static double chakra_per_tick() { return ModConfiguration.HYOTON_BLIZZARD_CHAKRA_PER_TICK.get(); }
    private static int chakra_interval() { return ModConfiguration.HYOTON_BLIZZARD_CHAKRA_INTERVAL.get(); }
    private static final float DAMAGE_PER_SEC = 3.0F;
    private static final String NBT_ACTIVE = "BlizzardActive";
    private static final String NBT_RADIUS = "BlizzardRadius";

    public FreezingBlizzardJutsu() { super("freezing_blizzard"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        if (level.f_46443_) return false;
        // A use while active only ends the blizzard and returns false, so no new charge starts.
        if (player.getPersistentData().m_128471_(NBT_ACTIVE)) {
            // Already active — using it again ends it
            deactivate(player, stack);
            return false;
        }
        // Start charging
        spawnChargeMarker(level, player);
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;
        // The count is written every tick, so onRelease reads the last value reached.
        player.getPersistentData().m_128405_("BlizzardCharge", ticksUsed);
        // Charging 5× the per-tick cost every fifth tick averages one per-tick cost per tick held;
        // running dry cancels the charge without releasing.
        if (ticksUsed % 5 == 0) {
            if (!hasChakra(player, chakra_per_tick() * 5)) {
                removeChargeMarker(level, player);
                player.m_5810_();
                return;
            }
            consumeChakra(player, chakra_per_tick() * 5);
        }
        // For example, 30 ticks against a max_charge of 60 shows 50 percent; holding past
        // max_charge stays at 100.
        float progress = Math.min((float) ticksUsed / max_charge(), 1.0F);
        player.m_5661_(Component.m_237110_("tooltip.fenvevik.freezing_blizzard.charging", (int)(progress * 100)), true);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;
        removeChargeMarker(level, player);
        int charge = player.getPersistentData().m_128451_("BlizzardCharge");
        // The charge key is removed before the checks, so a failed release leaves no stale count
        // for the next attempt.
        player.getPersistentData().m_128473_("BlizzardCharge");
        if (!hasChakra(player, chakra_start())) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_chakra"), true);
            return;
        }
        // A charge below min_charge fails before the start cost is paid.
        if (charge < min_charge()) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.freezing_blizzard.low_charge"), true);
            return;
        }
        consumeChakra(player, chakra_start());
        float t = Math.min((float) charge / max_charge(), 1.0F);
        // This is a linear blend capped at t = 1; with a min_radius of 2, a max_radius of 8 and a
        // charge of half of max_charge, t is 0.5 and the radius is 2 + 6·0.5 = 5.
        double radius = min_radius() + (max_radius() - min_radius()) * t;
        player.getPersistentData().m_128379_(NBT_ACTIVE, true);
        player.getPersistentData().m_128347_(NBT_RADIUS, radius);
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> cap.addActivePassive("hyoton:freezing_blizzard"));
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.freezing_blizzard.activated"), true);
    }

    @Override
    public int getDuration() { return 72000; }

    @Override
    public void tickPassive(Level level, Player player, ItemStack stack) {
    	if (level.f_46443_) return;
        if (!player.getPersistentData().m_128471_(NBT_ACTIVE)) return;
        // Crouch cancels
        if (player.m_6144_()) {
            deactivate(player, stack);
            return;
        }
        if (level.m_46467_() % chakra_interval() == 0) {
            if (!hasChakra(player, chakra_per_tick())) {
                deactivate(player, stack);
                return;
            }
            consumeChakra(player, chakra_per_tick());
        }
        double radius = player.getPersistentData().m_128459_(NBT_RADIUS);
        // The radius comes from persistent data every tick, so the value fixed at release is used
        // for the whole blizzard.
        spawnSnowParticles((ServerLevel) level, player, radius);
        // Damage and effects land once per 20 ticks of game time, which is what DAMAGE_PER_SEC
        // counts on.
        if (level.m_46467_() % 20L == 0L) applyBlizzardEffects(level, player, radius);
    }

    private void applyBlizzardEffects(Level level, Player player, double radius) {
        // The search area is the player's box grown by the radius, a cube, so entities in its
        // corners slightly beyond the radius are also hit.
        var targets = level.m_6443_(LivingEntity.class,
            player.m_20191_().m_82400_(radius),
            e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()));
        for (LivingEntity target : targets) {
            target.m_6469_(level.m_269111_().m_269109_(), DAMAGE_PER_SEC);
            // Both effects last 60 ticks, longer than the 20-tick pulse, so they stay on while a
            // target remains in range.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 2, false, false));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 60, 0, false, false));
        }
    }

    private void spawnSnowParticles(ServerLevel level, Player player, double radius) {
        for (int i = 0; i < 12; i++) {
            double angle = level.f_46441_.m_188500_() * Math.PI * 2;
            // Because the distance is uniform in [0, radius), particles cluster more densely near
            // the player than at the edge.
            double r = level.f_46441_.m_188500_() * radius;
            double x = player.m_20185_() + Math.cos(angle) * r;
            double z = player.m_20189_() + Math.sin(angle) * r;
            double y = player.m_20186_() + level.f_46441_.m_188500_() * 2.5;
            // The fixed −0.05 vertical speed makes each flake drift downward with a small random
            // sideways spread.
            level.m_8767_(ParticleTypes.f_175821_, x, y, z, 1,
                level.f_46441_.m_188583_() * 0.05, -0.05, level.f_46441_.m_188583_() * 0.05, 0.02);
        }
    }

    private void deactivate(Player player, ItemStack stack) {
        player.getPersistentData().m_128379_(NBT_ACTIVE, false);
        player.getPersistentData().m_128473_(NBT_RADIUS);
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> cap.removeActivePassive("hyoton:freezing_blizzard"));
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.freezing_blizzard.deactivated"), true);
    }
}
