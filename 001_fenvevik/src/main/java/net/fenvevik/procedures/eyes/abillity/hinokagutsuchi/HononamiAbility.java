/*
 * Sends out a 120-degree fan of fire that grows outward from the caster over 15 steps. onStart
 * pays 200 chakra and, past the level check, startWave sets only a step counter and an active flag
 * in persistent NBT. Each onWaveTick call turns the counter into a radius, draws the fan with
 * spawnFanParticles, then damages and pushes entities on that radius with applyFanDamage. It then
 * advances or clears the state. No launch point is stored: the centre and facing are read from the
 * caster on every step, so the fan follows the caster as it moves and turns.
 */
package net.fenvevik.procedures.eyes.abillity.hinokagutsuchi;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class HononamiAbility extends AbstractJutsuHandler {
    private static final double FAN_SPREAD_DEGREES = 120.0;
    private static final int MAX_WAVE_TICKS = 15;
    private static final double MAX_DISTANCE = 12.0;
    private static final float DAMAGE = 45.0F;
    private static final String NBT_TICK = "HononamiWaveTick";
    private static final String NBT_ACTIVE = "HononamiActive";

    public HononamiAbility() {
        super("enton_hononami");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack eyeStack) {
        if (!consumeChakra(player, 200.0)) {
            player.m_213846_(Component.m_237115_("tooltip.fenvevik.no_chakra"));
            return false;
        }
        if (!level.m_5776_()) {
            startWave(player);
        }
        return false; // instant ability, don't hold use
    }

    public static void startWave(Player player) {
        player.getPersistentData().m_128405_(NBT_TICK, 0);
        player.getPersistentData().m_128379_(NBT_ACTIVE, true);
    }

    public static void onWaveTick(LivingEntity entity) {
        if (!entity.getPersistentData().m_128471_(NBT_ACTIVE))
            return;

        int currentTick = entity.getPersistentData().m_128451_(NBT_TICK);
        Vec3 center = entity.m_146892_();
        // The radius grows linearly from 0 to 12 blocks; tick 5 gives 5 / 15 × 12 = 4.0. The
        // counter covers 0 through 15, so 16 steps run.
        double currentDistance = (currentTick / (double) MAX_WAVE_TICKS) * MAX_DISTANCE;

        spawnFanParticles(entity.m_9236_(), entity, center, currentDistance);
        applyFanDamage(entity.m_9236_(), entity, center, currentDistance, DAMAGE);

        if (currentTick >= MAX_WAVE_TICKS) {
            entity.getPersistentData().m_128473_(NBT_TICK);
            entity.getPersistentData().m_128473_(NBT_ACTIVE);
        } else {
            entity.getPersistentData().m_128405_(NBT_TICK, currentTick + 1);
        }
    }

    public static void applyFanDamage(Level level, LivingEntity source, Vec3 center, double currentDistance,
            float damage) {
        double verticalRange = 1.5;
        double thickness = 1.5;
        // This is half of the 120-degree spread, so targets up to 60 degrees either side of the
        // horizontal facing qualify.
        double halfSpreadRad = Math.toRadians(FAN_SPREAD_DEGREES / 2.0);
        Vec3 lookVec = source.m_20154_();
        // The vertical part of the look is dropped so the angle test compares bearings on the
        // ground plane only.
        Vec3 lookHorizontal = new Vec3(lookVec.f_82479_, 0.0, lookVec.f_82481_).m_82541_();

        // The box is a coarse square around the whole ring plus its thickness. The filter below
        // narrows it to the actual band and arc.
        AABB box = new AABB(
                center.f_82479_ - currentDistance - thickness, center.f_82480_ - verticalRange, center.f_82481_ - currentDistance - thickness,
                center.f_82479_ + currentDistance + thickness, center.f_82480_ + verticalRange, center.f_82481_ + currentDistance + thickness);

        var targets = level.m_6443_(LivingEntity.class, box, e -> {
            if (!e.m_6084_() || e.m_20148_().equals(source.m_20148_()))
                return false;

            Vec3 toTarget = new Vec3(e.m_20185_() - center.f_82479_, 0.0, e.m_20189_() - center.f_82481_);
            double horizontalDistance = toTarget.m_82553_();
            // Only the ring band counts. At radius 4.0 with thickness 1.5, a target must be 2.5 to
            // 5.5 blocks away horizontally, so nearer and farther targets are skipped on this
            // step.
            boolean inDistance = Math.abs(horizontalDistance - currentDistance) <= thickness;
            // The vertical allowance grows with the target's m_20206_() value; a value of 1.8
            // gives 1.5 + 0.9 = 2.4 blocks.
            boolean inHeight = Math.abs(e.m_20186_() - center.f_82480_) <= verticalRange + (e.m_20206_() * 0.5);

            if (!inDistance || !inHeight)
                return false;

            Vec3 targetDir = toTarget.m_82541_();
            double dot = lookHorizontal.m_82526_(targetDir);
            // The dot product is clamped into [-1, 1] before acos so rounding error cannot push it
            // out of range and produce NaN.
            double angle = Math.acos(Math.max(-1.0, Math.min(1.0, dot)));
            return angle <= halfSpreadRad;
        });

        for (LivingEntity target : targets) {
            target.m_20254_(8);
            if (source instanceof Player player) {
                net.minecraft.core.Holder.Reference<net.minecraft.world.damagesource.DamageType> dmgType = level
                        .m_9598_().m_175515_(net.minecraft.core.registries.Registries.f_268580_)
                        .m_246971_(net.fenvevik.init.ModDamageTypes.ARTEFACTS);
                net.minecraft.world.damagesource.DamageSource artefacts = new net.minecraft.world.damagesource.DamageSource(
                        dmgType, player);
                target.m_6469_(artefacts, damage);
            } else {
                target.m_6469_(source.m_269291_().m_269425_(), damage);
            }
            // The push points from the caster to the target and is scaled to 0.5 horizontally,
            // with a fixed 0.2 added upward. It is added to the existing motion rather than
            // replacing it.
            Vec3 knockback = target.m_20182_().m_82546_(source.m_20182_()).m_82541_().m_82490_(0.5);
            target.m_20256_(target.m_20184_().m_82520_(knockback.f_82479_, 0.2, knockback.f_82481_));
            target.f_19864_ = true;
        }
    }

    public static void spawnFanParticles(Level level, LivingEntity source, Vec3 center, double currentDistance) {
        if (!(level instanceof ServerLevel sl))
            return;

        Vec3 look = source.m_20154_();
        // The facing angle is measured in the X/Z plane from the X axis, which matches the cos/sin
        // placement below.
        double baseAngle = Math.atan2(look.f_82481_, look.f_82479_);
        double spreadRad = Math.toRadians(FAN_SPREAD_DEGREES);
        // The point count scales with radius to keep the spacing even but never drops below 30. At
        // radius 12 it is 240 points, or 241 positions counting both ends.
        int points = Math.max(30, (int) (currentDistance * 20));

        for (int i = 0; i <= points; i++) {
            double progressInArc = (double) i / points;
            // Sweeps from baseAngle - 60° to baseAngle + 60° across the loop.
            double angle = baseAngle - (spreadRad / 2.0) + (progressInArc * spreadRad);
            double x = Math.cos(angle) * currentDistance;
            double z = Math.sin(angle) * currentDistance;
            // Adds a small random vertical jitter, centred on zero, around the centre height.
            double randomOffsetY = (sl.m_213780_().m_188500_() - 0.5) * 0.5;

            sl.m_8767_(ParticleInit.AMATERASU_FIRE.get(),
                    center.f_82479_ + x, center.f_82480_ + randomOffsetY, center.f_82481_ + z,
                    2, 0.1, 0.2, 0.1, 0.02);

            // Every third point also gets a particle half a block lower, giving the fan some
            // depth.
            if (i % 3 == 0) {
                sl.m_8767_(ParticleInit.AMATERASU_FIRE.get(),
                        center.f_82479_ + x, center.f_82480_ - 0.5, center.f_82481_ + z,
                        1, 0.05, 0.1, 0.05, 0.01);
            }
        }
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        // no hold behavior for this instant ability
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        // duration-based; nothing to do here
    }
}
