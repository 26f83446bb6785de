/*
 * Instant nature-energy strike that does all of its work in onStart, so there is no charge phase:
 * onTick and onRelease are empty and getDuration is 1. After the checks and payment, it collects
 * entities in a box ahead of the caster and keeps those within 50° of the look direction. Each one
 * it keeps is damaged, launched and slowed. It then draws particles along the look line, plays a
 * sound and gives the caster an effect.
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

public class KawazuKumiteJutsu extends AbstractJutsuHandler {

    /**
     * Each accessor reads the configuration value on every call instead of caching it.
     */
    private static double NATURE_COST() { return ModConfiguration.SENJUTSU_KAWAZU_KUMITE_NATURE_COST.get(); }
    private static float DAMAGE() { return ModConfiguration.SENJUTSU_KAWAZU_KUMITE_DAMAGE.get().floatValue(); }
    private static double RANGE() { return ModConfiguration.SENJUTSU_KAWAZU_KUMITE_RANGE.get(); }
    private static float KNOCKBACK() { return ModConfiguration.SENJUTSU_KAWAZU_KUMITE_KNOCKBACK.get().floatValue(); }

    public KawazuKumiteJutsu() {
        super("kawazu_kumite");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack item) {
        if (isTechniqueBlocked(player)) return false;
        if (level.f_46443_) return false;
        if (!isFullyLearned(player)) {
            Component message = Component.m_237115_("tooltip.fenvevik.not_learend");
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(message), (ServerPlayer) player);
            return false;
        }
        // Energy is paid before any target is searched for, so a strike that hits nothing still
        // costs NATURE_COST.
        if (!consumeNatureEnergy(player, NATURE_COST())) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_nature_energy"), true);
            return false;
        }

        Vec3 look = player.m_20154_();
        Vec3 eye  = player.m_146892_();

        // The box runs from the eye to RANGE ahead and is grown by 0.6*RANGE on all sides; with
        // RANGE 5 that is 3 blocks. The angle filter then narrows it down.
        AABB box = new AABB(eye, eye.m_82549_(look.m_82490_(RANGE())))
                .m_82400_(RANGE() * 0.6);

        level.m_6443_(LivingEntity.class, box,
                        e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
                .forEach(e -> {
                    // Direction runs from the caster's position to the target's position, not from
                    // the eye. Math.min keeps the dot product from exceeding 1 through rounding
                    // before acos; a dot of 0.64 is about 50.2°, so that entity is skipped.
                    Vec3 toTarget = e.m_20182_().m_82546_(player.m_20182_()).m_82541_();
                    double angle  = Math.toDegrees(Math.acos(Math.min(1.0, look.m_82526_(toTarget))));
                    // This return skips only the current entity, because it is inside the forEach
                    // lambda.
                    if (angle > 50) return;

                    e.f_19802_ = 0;
                    e.m_6469_(level.m_269111_().m_269075_(player), DAMAGE());
                    // Motion takes x and z from the unit direction scaled by KNOCKBACK, while y is
                    // a fixed 0.6 whatever the distance.
                    Vec3 kb = toTarget.m_82490_(KNOCKBACK());
                    e.m_20334_(kb.f_82479_, 0.6, kb.f_82481_);
                    e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 2, false, false, false));
                });

        if (level instanceof ServerLevel sl) {
            // There are 20 puffs at t = 0 up to 0.95*RANGE in steps of RANGE/20, plus one single
            // particle at 0.7*RANGE.
            for (int i = 0; i < 20; i++) {
                double t = (i / 20.0) * RANGE();
                sl.m_8767_(ParticleTypes.f_123797_,
                        eye.f_82479_ + look.f_82479_ * t,
                        eye.f_82480_ + look.f_82480_ * t,
                        eye.f_82481_ + look.f_82481_ * t,
                        3, 0.3, 0.3, 0.3, 0.1);
            }
            sl.m_8767_(ParticleTypes.f_123813_,
                    eye.f_82479_ + look.f_82479_ * RANGE() * 0.7,
                    eye.f_82480_ + look.f_82480_ * RANGE() * 0.7,
                    eye.f_82481_ + look.f_82481_ * RANGE() * 0.7,
                    1, 0, 0, 0, 0);

            sl.m_6263_(null,
                    player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12316_, SoundSource.PLAYERS, 1.5F, 0.8F);
        }

        // The caster gets this 60-tick effect at amplifier 1 even when no entity was hit.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 60, 1, false, false, true));
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.kawazu_kumite.fired"), true);
        // False is returned after firing as well, because nothing is left for onTick or onRelease
        // to do.
        return false;
    }

    @Override public void onTick(Level l, Player p, ItemStack i, int t) {}
    @Override public void onRelease(Level l, Player p, ItemStack i) {}
    @Override public int getDuration() { return 1; }
}
