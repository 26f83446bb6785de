/*
 * Implements an instant cone strike. onStart checks the block, learned and chakra conditions, then
 * charges once. It collects living entities in a box along the look direction and keeps only those
 * within CONE_ANGLE of the look vector and within RANGE of the caster's eye. Each kept target
 * takes damage, is pushed away and receives an effect. Particles and a sound follow, and onStart
 * returns false. onTick and onRelease do nothing, and the duration is 1.
 */
package net.fenvevik.procedures.dojutsu.ability.shakuton;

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
import net.fenvevik.init.ParticleInit;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CShowJutsuMsg;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Flare Up Technique
 *
 * Emite una explosión de calor intenso en un CONO frente al jugador.
 * Los bloques no sufren daño.
 * Solo daña entidades vivas. Aplica knockback hacia atrás y quema.
 */
public class FlareUpJutsu extends AbstractJutsuHandler {

    private static double CHAKRA_COST() { return ModConfiguration.SHAKUTON_FLARE_UP_CHAKRA_COST.get(); }
    private static float  DAMAGE()      { return ModConfiguration.SHAKUTON_FLARE_UP_DAMAGE.get().floatValue(); }
    private static double RANGE()       { return ModConfiguration.SHAKUTON_FLARE_UP_RANGE.get(); }
    private static double CONE_ANGLE()  { return ModConfiguration.SHAKUTON_FLARE_UP_CONE_ANGLE.get(); }

    /**
     * Scales the unit vector from the caster to the target, so the push always points away from
     * the caster.
     */
    private static final float KNOCKBACK = 2.0f;

    public FlareUpJutsu() {
        super("flare_up");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        if (level.f_46443_) return false;

        if (!isFullyLearned(player)) {
            Component message = Component.m_237115_("tooltip.fenvevik.not_learend");
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(message), (ServerPlayer) player);
            return false;
        }

        if (!consumeChakra(player, CHAKRA_COST())) {
            Component message = Component.m_237115_("tooltip.fenvevik.no_chakra");
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(message), (ServerPlayer) player);
            return false;
        }

        Vec3 look   = player.m_20154_();
        Vec3 eye    = player.m_146892_();

        // Bounding box que cubre el cono
        AABB searchBox = new AABB(eye, eye.m_82549_(look.m_82490_(RANGE()))).m_82400_(RANGE() * 0.5);
        level.m_6443_(LivingEntity.class, searchBox,
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_())
        ).forEach(e -> {
            // This is the unit direction from the caster's eye to the target's eye, and it is
            // reused for the knockback.
            Vec3 toTarget = e.m_146892_().m_82546_(eye).m_82541_();
            double dot    = look.m_82526_(toTarget);
            // The dot product is clamped to 1 because rounding slightly above 1 would make acos
            // return NaN. CONE_ANGLE is measured from the look axis, so a value of 30 covers a
            // cone 60 degrees wide.
            double angle  = Math.toDegrees(Math.acos(Math.min(1.0, dot)));

            // The distance test trims the square search box down to a true range.
            if (angle <= CONE_ANGLE() && eye.m_82554_(e.m_146892_()) <= RANGE()) {
                e.m_6469_(level.m_269111_().m_269425_(), DAMAGE());
                e.m_20254_(5);

                // Knockback hacia atrás
                Vec3 kb = toTarget.m_82490_(KNOCKBACK);
                // Only the horizontal components of kb are added to the current motion, plus a
                // fixed 0.4 upward. Example: a target straight ahead along +x gains 2 on x.
                e.m_20256_(e.m_20184_().m_82520_(kb.f_82479_, 0.4, kb.f_82481_));

                // The effect lasts 60 ticks at amplifier 1.
                e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 1, false, false, false));
            }
        });

        // Partículas del cono
        if (level instanceof ServerLevel sl) {
            // The 40 particles sit at distances from 0 to 39/40 of RANGE. Their jitter is t ×
            // tan(CONE_ANGLE) × 0.5, so they fan out with distance. Example: RANGE 8, angle 45 and
            // t 4 give coneR 2, so offsets fall within ±1.
            for (int i = 0; i < 40; i++) {
                double t = (i / 40.0) * RANGE();
                double coneR = t * Math.tan(Math.toRadians(CONE_ANGLE())) * 0.5;
                double ox = (level.m_213780_().m_188500_() - 0.5) * coneR;
                double oy = (level.m_213780_().m_188500_() - 0.5) * coneR;
                double oz = (level.m_213780_().m_188500_() - 0.5) * coneR;
                sl.m_8767_(ParticleInit.TECHNIQUE_FIRE_SMALL.get(),
                        eye.f_82479_ + look.f_82479_ * t + ox,
                        eye.f_82480_ + look.f_82480_ * t + oy,
                        eye.f_82481_ + look.f_82481_ * t + oz,
                        1, 0, 0, 0, 0.05);
            }
            // A single burst of 15 particles is spawned at the midpoint of the range.
            sl.m_8767_(ParticleTypes.f_123755_,
                    eye.f_82479_ + look.f_82479_ * RANGE() * 0.5,
                    eye.f_82480_ + look.f_82480_ * RANGE() * 0.5,
                    eye.f_82481_ + look.f_82481_ * RANGE() * 0.5,
                    15, 1.5, 1.0, 1.5, 0.05);
            // The sound is inside the ServerLevel branch, so it plays only when that cast
            // succeeds.
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11705_, SoundSource.PLAYERS, 1.2f, 0.7f);
        }

        player.m_5661_(Component.m_237115_("tooltip.fenvevik.flare_up.fired"), true);
        // Success also returns false, because the whole effect has already happened within
        // onStart.
        return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        // No requiere mantener la tecla
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        // El efecto se dispara completamente en onStart
    }

    @Override
    public int getDuration() { return 1; }
}
