/*
 * Fires an instant cone of flame from the player's eyes in a single onStart call. After the
 * learning and chakra checks, it gathers candidates in a box along the look direction and keeps
 * those within 35 degrees and 8 blocks. Each one is damaged, set on fire, pushed away and slowed.
 * Particles and sound are then sent on the server level, and the method returns false on every
 * path.
 */
package net.fenvevik.procedures.dojutsu.ability.shakuton;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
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
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Flare Up
 * Shakuton jutsu. Chakra: 220, instant fire.
 *
 * Effect: Fires a cone of flame in the direction the player is looking.
 *         Deals damage, sets on fire, knocks back and slows all targets within
 *         35 degrees of the look direction up to 8 blocks away.
 */
public class FlareUpJutsu extends AbstractJutsuHandler {

    private static final double CHAKRA_COST = 220.0;
    private static final float DAMAGE = 18.0F;
    private static final double RANGE = 8.0;
    private static final double CONE_ANGLE = 35.0;
    private static final float KNOCKBACK = 2.0F;

    public FlareUpJutsu() {
        super("flare_up");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return false;
        if (!isFullyLearned(player)) {
            player.m_5661_(
                    Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        // Chakra is spent before the search, so it is used even when no entity stands in the cone.
        if (!consumeChakra(player, CHAKRA_COST)) {
            player.m_5661_(
                    Component.m_237115_("tooltip.fenvevik.no_chakra"), true);
            return false;
        }

        Vec3 look = player.m_20154_();
        Vec3 eye = player.m_146892_();

        // Candidate box along the 8-block look segment, widened by 4; the angle and distance tests
        // below decide who is actually hit.
        AABB searchBox = new AABB(eye, eye.m_82549_(look.m_82490_(RANGE))).m_82400_(4.0);
        level.m_6443_(LivingEntity.class, searchBox,
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_())
        ).forEach(e -> {
            Vec3 toTarget = e.m_146892_().m_82546_(eye).m_82541_();
            // Angle between the look vector and the direction to the entity; clamping the dot
            // product to 1 keeps acos from returning NaN on rounding.
            double angle = Math.toDegrees(Math.acos(Math.min(1.0, look.m_82526_(toTarget))));
            // Both bounds are inclusive. Example: an entity 6 blocks ahead and 3 to the side is
            // about 26.6 degrees off and about 6.7 blocks away, so it is hit.
            if (angle <= CONE_ANGLE && eye.m_82554_(e.m_146892_()) <= RANGE) {
                e.m_6469_(level.m_269111_().m_269425_(), DAMAGE);
                e.m_20254_(5);
                Vec3 kb = toTarget.m_82490_(KNOCKBACK);
                // Adds the horizontal part of the unit direction times 2, plus a fixed 0.4 upward.
                // Example: a target straight ahead along +x gets (2, 0.4, 0) added to its motion.
                e.m_20256_(e.m_20184_().m_82520_(kb.f_82479_, 0.4, kb.f_82481_));
                e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 1, false, false, false));
            }
        });

        if (level instanceof ServerLevel sl) {
            // Particle cone along the blast path
            for (int i = 0; i < 40; i++) {
                // 40 points from 0 to 7.8 blocks along the look vector.
                double t = (i / 40.0) * RANGE;
                // The scatter widens with distance at half the cone's tangent: about 1.4 blocks at
                // 4 blocks out, so each axis is offset by up to 0.7.
                double spread = t * Math.tan(Math.toRadians(CONE_ANGLE)) * 0.5;
                double ox = (level.m_213780_().m_188500_() - 0.5) * spread;
                double oy = (level.m_213780_().m_188500_() - 0.5) * spread;
                double oz = (level.m_213780_().m_188500_() - 0.5) * spread;
                sl.m_8767_(ParticleTypes.f_123744_,
                        eye.f_82479_ + look.f_82479_ * t + ox, eye.f_82480_ + look.f_82480_ * t + oy, eye.f_82481_ + look.f_82481_ * t + oz,
                        1, 0, 0, 0, 0.05);
            }
            // Burst of 15 particles at the midpoint, 4 blocks ahead.
            sl.m_8767_(ParticleTypes.f_123755_,
                    eye.f_82479_ + look.f_82479_ * RANGE * 0.5, eye.f_82480_ + look.f_82480_ * RANGE * 0.5,
                    eye.f_82481_ + look.f_82481_ * RANGE * 0.5,
                    15, 1.5, 1.0, 1.5, 0.05);
            sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11705_, SoundSource.PLAYERS, 1.2F, 0.7F);
        }
        player.m_5661_(
                Component.m_237115_("tooltip.fenvevik.flare_up.fired"), true);
        return false; // instant — handler ends immediately
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {}

    @Override
    public int getDuration() { return 1; }
}
