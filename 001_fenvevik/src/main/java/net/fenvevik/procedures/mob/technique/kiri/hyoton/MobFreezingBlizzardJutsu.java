/*
 * Lets a Kiri mob charge a blizzard and then keep it active around itself. onStart only admits
 * living casters when level.f_46443_ is unset. onTick spends chakra every fifth tick while
 * charging and shows players a charge percentage. onRelease rejects charges under the configured
 * minimum, spends the start cost, and saves BlizzardActive and a radius in the mob's persistent
 * data. tickPassive, which is called from outside each tick, reads those two keys to spawn snow
 * particles on every tick and to hurt and slow nearby entities every 20 game ticks.
 */
package net.fenvevik.procedures.mob.technique.kiri.hyoton;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.tech.IKiri;
import net.fenvevik.procedures.mob.technique.kiri.KiriMobTechnique;

public class MobFreezingBlizzardJutsu extends KiriMobTechnique {
    private static final float DAMAGE_PER_SEC = 3f;
    private static final String NBT_ACTIVE = "BlizzardActive";
    private static final String NBT_RADIUS = "BlizzardRadius";

    private static int min_charge() {
    	return (int)ModConfiguration.HYOTON_BLIZZARD_MIN_CHARGE.get();
    }
    private static int max_charge() {
    	return (int)ModConfiguration.HYOTON_BLIZZARD_MAX_CHARGE.get();
    }
    private static double min_radius() {
    	return ModConfiguration.HYOTON_BLIZZARD_MIN_RADIUS.get();
    }
    private static double max_radius() {
    	return ModConfiguration.HYOTON_BLIZZARD_MAX_RADIUS.get();
    }

    @Override public double getChakraCost()  { return (double)ModConfiguration.HYOTON_BLIZZARD_CHAKRA_START.get(); }
    /**
     * The cast length equals the maximum charge, so a full-length cast reaches a ratio of 1.
     */
    @Override public int getCastDuration() { return (int)ModConfiguration.HYOTON_BLIZZARD_MAX_CHARGE.get(); }

    @Override
    public boolean onStart(Level level, IKiri mob) {
        if (!(mob instanceof LivingEntity le)) return false;
        if (level.f_46443_) return false;
        // No chakra is checked or spent here; the start cost is charged on release.
        return true;
    }

    @Override
    public void onTick(Level level, IKiri mob, int ticks) {
        if (!(mob instanceof LivingEntity le)) return;
        if (level.f_46443_) return;

        // Consume chakra while charging
        if (ticks % 5 == 0) {
            consumeChakra(mob, (double)ModConfiguration.HYOTON_BLIZZARD_CHAKRA_PER_TICK.get() * 5);
        }
        if (le instanceof Player player) {
        	// The ratio is capped at 1, so the shown percentage stops at 100; if the maximum
        	// charge were 100, tick 50 would show 50.
        	float ratio = Math.min((float)ticks / max_charge(), 1f);
            player.m_5661_(Component.m_237110_("tooltip.fenvevik.freezing_blizzard.charging", (int)(ratio * 100)), true);
        }
    }

    @Override
    public void onRelease(Level level, IKiri mob, int ticks) {
        if (!(mob instanceof LivingEntity le)) return;
        if (level.f_46443_) return;

        // A short charge returns before the start cost is spent, but chakra paid while charging is
        // not returned.
        if (ticks < min_charge()) {
        	if (le instanceof Player player) {
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.freezing_blizzard.low_charge"), true);
            }
            return;
        }

        if (!consumeChakra(mob, getChakraCost())) return;

        float ratio = Math.min((float)ticks / max_charge(), 1f);
        // The radius is interpolated linearly; with a minimum of 3, a maximum of 10 and a ratio of
        // 0.5, it comes to 3 + 7 * 0.5 = 6.5.
        double radius = min_radius() + (max_radius() - min_radius()) * ratio;

        le.getPersistentData().m_128379_(NBT_ACTIVE, true);
        // This overwrites any earlier radius, so a later release replaces the size of a blizzard
        // that is already active.
        le.getPersistentData().m_128347_(NBT_RADIUS, radius);
        if (le instanceof Player player) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.freezing_blizzard.activated"), true);
        }
    }

    public void tickPassive(Level level, LivingEntity mob) {
        if (level.f_46443_) return;
        if (!mob.getPersistentData().m_128471_(NBT_ACTIVE)) return;

        double radius = mob.getPersistentData().m_128459_(NBT_RADIUS);

        // Particles
        spawnSnowParticles((ServerLevel) level, mob, radius);

        // Damage + slow every 20 ticks
        if (level.m_46467_() % 20 == 0) {
            applyBlizzardEffects(level, mob, radius);
        }
    }

    private void applyBlizzardEffects(Level level, LivingEntity mob, double radius) {
        // The search box is the mob's bounding box grown by the radius, so its corners reach
        // farther than the radius. The caster is excluded by UUID.
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class,
            mob.m_20191_().m_82400_(radius),
            e -> e.m_6084_() && !e.m_20148_().equals(mob.m_20148_())
        );
        for (LivingEntity target : targets) {
            // Each target takes 3 damage and gets two 60-tick effects; 60 ticks outlasts the
            // 20-tick interval, so the effects do not lapse while a target stays in range.
            target.m_6469_(level.m_269111_().m_269109_(), DAMAGE_PER_SEC);
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 2, false, false));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 60, 0, false, false));
        }
    }

    private void spawnSnowParticles(ServerLevel level, LivingEntity mob, double radius) {
        // Twelve particles per tick, each at a random angle and a distance uniform in [0, radius),
        // which crowds them toward the centre, and up to 2.5 blocks above the mob's m_20186_
        // value.
        for (int i = 0; i < 12; i++) {
            double angle = level.f_46441_.m_188500_() * Math.PI * 2;
            double r = level.f_46441_.m_188500_() * radius;
            double x = mob.m_20185_() + Math.cos(angle) * r;
            double z = mob.m_20189_() + Math.sin(angle) * r;
            double y = mob.m_20186_() + level.f_46441_.m_188500_() * 2.5;
            
            level.m_8767_(ParticleTypes.f_175821_, 
                x, y, z, 1, 
                level.f_46441_.m_188583_() * 0.05, -0.05, level.f_46441_.m_188583_() * 0.05, 0.02);
        }
    }
}
