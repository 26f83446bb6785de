/*
 * Runs Senpo: Goemon on the server and stops at the first failed gate: technique blocked, client
 * side, not fully learned, then not enough nature energy. Only after the energy is spent does it
 * look for targets. A box around the look ray gives rough candidates, and a 30-degree angle test
 * plus a distance test picks the real hits. It then draws a widening trail of particles and plays
 * a sound. Every path returns false, and the tick and release hooks do nothing.
 */
package net.fenvevik.procedures.dojutsu.ability.senjutsu;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CShowJutsuMsg;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Senpo: Goemon
 * Consumes nature energy and hits living entities in a cone in front of the user
 * with damage, fire, blindness and slowness.
 */
public class SenpoGoemonJutsu extends AbstractJutsuHandler {

    /**
     * Each of these getters reads the config again on every call, so RANGE() can be read many
     * times in one cast and a config change applies on the next cast.
     */
    private static double NATURE_COST() { return ModConfiguration.SENJUTSU_SENPO_GOEMON_NATURE_COST.get(); }
    private static float DAMAGE() { return ModConfiguration.SENJUTSU_SENPO_GOEMON_DAMAGE.get().floatValue(); }
    private static double RANGE() { return ModConfiguration.SENJUTSU_SENPO_GOEMON_RANGE.get(); }

    /**
     * This is a half-angle in degrees, so the cone is 60 degrees wide. For example, a dot of 0.9
     * gives about 25.8 degrees and counts as a hit, while 0.8 gives about 36.9 degrees and misses.
     */
    private static final double CONE_ANGLE = 30.0;

    public SenpoGoemonJutsu() {
        super("senpo_goemon");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack itemstack) {
        if (isTechniqueBlocked(player)) return false;
        // This must come before the cast to ServerPlayer below, which only holds on the server.
        if (level.f_46443_) return false;
        if (!isFullyLearned(player)) {
            Component msg = Component.m_237115_("tooltip.fenvevik.not_learend");
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(msg), (ServerPlayer) player);
            return false;
        }

        // Consume nature energy
        if (!consumeNatureEnergy(player, NATURE_COST())) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_nature_energy"), true);
            return false;
        }

        // Damage living entities within a cone in the look direction
        Vec3 look = player.m_20154_();
        Vec3 eye = player.m_146892_();
        // The box runs from the eye to the end of the look ray and is grown by half the range on
        // every side. With range 10 that is 5 blocks. It only narrows the candidates, and the cone
        // test below decides the hit.
        AABB box = new AABB(eye, eye.m_82549_(look.m_82490_(RANGE())))
                .m_82400_(RANGE() * 0.5);
        // The predicate drops the caster by matching UUID.
        level.m_6443_(LivingEntity.class, box,
                (net.minecraft.world.entity.Entity e) ->
                        e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
                .forEach(e -> {
                    // This is the unit vector from the caster's eye to the target's eye, so its
                    // dot with look gives the cosine of the angle between them.
                    Vec3 toTarget = e.m_146892_().m_82546_(eye).m_82541_();
                    // Math.min clamps a dot that rounding pushes above 1, because acos would
                    // return NaN for it.
                    double angleToTarget = Math.toDegrees(Math.acos(Math.min(1.0, look.m_82526_(toTarget))));
                    // The distance is measured eye to eye in a straight line, so the cone is also
                    // cut off by a sphere of radius RANGE().
                    if (angleToTarget > CONE_ANGLE || eye.m_82554_(e.m_146892_()) > RANGE()) return;
                    e.f_19802_ = 0;
                    e.m_6469_(level.m_269111_().m_269425_(), DAMAGE());
                    e.m_20254_(4);
                    // Durations are in ticks (60 and 80), with amplifiers 0 and 1. The three false
                    // flags are ambient, visible particles and show icon.
                    e.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 0, false, false, false));
                    e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 1, false, false, false));
                });

        if (level instanceof ServerLevel sl) {
            for (int i = 0; i < 50; i++) {
                // t goes from 0 up to 49/50 of the range. With range 10 that is 0, 0.2 and so on
                // up to 9.8.
                double t = (double) i / 50 * RANGE();
                // The scatter grows with distance. At t = 10 it is about 10 × 0.577 × 0.6 ≈ 3.46,
                // so each offset falls within about ±1.73.
                double spread = t * Math.tan(Math.toRadians(CONE_ANGLE)) * 0.6;
                double ox = (level.m_213780_().m_188500_() - 0.5) * spread;
                double oy = (level.m_213780_().m_188500_() - 0.5) * spread;
                double oz = (level.m_213780_().m_188500_() - 0.5) * spread;
                sl.m_8767_(ParticleTypes.f_123796_,
                        eye.f_82479_ + look.f_82479_ * t + ox, eye.f_82480_ + look.f_82480_ * t + oy, eye.f_82481_ + look.f_82481_ * t + oz,
                        1, 0.1, 0.1, 0.1, 0.03);
                // The second particle appears on every third step (i = 0, 3, …, 48), which makes
                // 17 points.
                if (i % 3 == 0) {
                    sl.m_8767_(ParticleTypes.f_123744_,
                            eye.f_82479_ + look.f_82479_ * t + ox, eye.f_82480_ + look.f_82480_ * t + oy, eye.f_82481_ + look.f_82481_ * t + oz,
                            1, 0, 0, 0, 0.04);
                }
            }
            sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12031_, SoundSource.PLAYERS, 1.8f, 0.6f);
        }

        player.m_5661_(Component.m_237115_("tooltip.fenvevik.senpo_goemon.fired"), true);
        // It returns false on success as well as on every failed gate.
        return false;
    }

    @Override public void onTick(Level level, Player player, ItemStack itemstack, int tick) {}
    @Override public void onRelease(Level level, Player player, ItemStack itemstack) {}
    @Override public int getDuration() { return 1; }
}
