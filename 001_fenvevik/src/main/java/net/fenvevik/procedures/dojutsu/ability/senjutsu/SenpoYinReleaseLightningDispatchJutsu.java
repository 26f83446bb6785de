/*
 * Performs an instant chained strike: onStart does all the work and returns false on every path,
 * and the tick and release hooks are empty. It picks the nearest living entity within RANGE whose
 * eye lies within 15 degrees of the look direction. It then repeatedly hops from the last entity
 * struck to the nearest not-yet-struck one within a cube of half-width CHAIN_RANGE. Damage falls
 * with each hop, spawnLightningParticles draws a jittered line between the two eye positions, and
 * energy is refunded when no first target exists.
 */
package net.fenvevik.procedures.dojutsu.ability.senjutsu;

import java.util.ArrayList;
import java.util.List;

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
 * Senpo: Yin Release – Lightning Dispatch
 *
 * <p>Strikes the nearest living entity inside a narrow cone in front of the
 * player, then chains to nearby entities with decreasing damage.</p>
 */
public class SenpoYinReleaseLightningDispatchJutsu extends AbstractJutsuHandler {

    /**
     * Getters re-read the config on each call, and MAX_CHAINS counts the first target as well.
     */
    private static double NATURE_COST() { return ModConfiguration.SENJUTSU_YIN_LIGHTNING_NATURE_COST.get(); }
    private static float DAMAGE() { return ModConfiguration.SENJUTSU_YIN_LIGHTNING_DAMAGE.get().floatValue(); }
    private static double RANGE() { return ModConfiguration.SENJUTSU_YIN_LIGHTNING_RANGE.get(); }
    private static int MAX_CHAINS() {
        return ModConfiguration.SENJUTSU_YIN_LIGHTNING_MAX_CHAINS.get();
    }
    private static double CHAIN_RANGE() {
        return ModConfiguration.SENJUTSU_YIN_LIGHTNING_CHAIN_RANGE.get();
    }

    public SenpoYinReleaseLightningDispatchJutsu() {
        super("senpo_yin_release_lightning_dispatch");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        // The block check and the f_46443_ check return before any energy is spent.
        if (isTechniqueBlocked(player)) return false;
        if (level.f_46443_) return false;
        if (!isFullyLearned(player)) {
            Component message = Component.m_237115_("tooltip.fenvevik.not_learend");
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(message), (ServerPlayer) player);
            return false;
        }

        if (!consumeNatureEnergy(player, NATURE_COST())) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_nature_energy"), true);
            return false;
        }

        Vec3 look = player.m_20154_();
        Vec3 eye = player.m_146892_();

        // Find primary target in cone
        AABB searchBox = new AABB(eye, eye.m_82549_(look.m_82490_(RANGE()))).m_82400_(2.0);
        LivingEntity firstTarget = level.m_6443_(LivingEntity.class, searchBox,
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
            .stream()
            .filter(e -> {
                Vec3 toE = e.m_146892_().m_82546_(eye).m_82541_();
                // The angle is the acos of the dot product of look and the unit vector to the
                // entity's eye. Math.min caps the dot at 1.0 so rounding cannot push acos outside
                // its domain, and the distance is measured eye to eye.
                return Math.toDegrees(Math.acos(Math.min(1.0, look.m_82526_(toE)))) < 15.0
                    && eye.m_82554_(e.m_146892_()) <= RANGE();
            })
            .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
            .orElse(null);

        if (firstTarget == null) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_target"), true);
            // Passing the negated cost returns the energy that was charged before the search.
            consumeNatureEnergy(player, -NATURE_COST()); // refund
            return false;
        }

        // Chain to nearby entities
        List<LivingEntity> hit = new ArrayList<>();
        hit.add(firstTarget);
        strikeTarget(level, player, firstTarget, DAMAGE());
        spawnLightningParticles(level, eye, firstTarget.m_146892_());

        // The loop runs MAX_CHAINS - 1 times, so MAX_CHAINS 4 means up to four entities in total.
        // It stops early at the first hop with no candidate.
        for (int chain = 1; chain < MAX_CHAINS(); chain++) {
            LivingEntity last = hit.get(hit.size() - 1);
            Vec3 lastPos = last.m_146892_();
            AABB chainBox = new AABB(
                lastPos.f_82479_ - CHAIN_RANGE(), lastPos.f_82480_ - CHAIN_RANGE(), lastPos.f_82481_ - CHAIN_RANGE(),
                lastPos.f_82479_ + CHAIN_RANGE(), lastPos.f_82480_ + CHAIN_RANGE(), lastPos.f_82481_ + CHAIN_RANGE());
            // The search centres on the previous target's eye and excludes the caster and
            // everything already in hit, so no entity is struck twice in one cast.
            LivingEntity next = level.m_6443_(LivingEntity.class, chainBox,
                    e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()) && !hit.contains(e))
                .stream()
                .min((a, b) -> Double.compare(a.m_20280_(last), b.m_20280_(last)))
                .orElse(null);
            if (next == null) break;
            hit.add(next);
            // Each hop loses 15 % of the base damage: with base 10 the hits are 10, 8.5, 7.0 and
            // 5.5.
            float chainDamage = DAMAGE() * (1.0f - chain * 0.15f);
            strikeTarget(level, player, next, chainDamage);
            // Each arc starts from the previous target's eye position, captured before this hop's
            // strike.
            spawnLightningParticles(level, lastPos, next.m_146892_());
        }

        if (level instanceof ServerLevel sl) {
            sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12090_, SoundSource.PLAYERS, 1.5F, 1.2F);
        }

        return false; // instant effect
    }

    /**
     * Used for the first hit and every chain hop, with only the damage amount differing. It also
     * applies m_20254_(2) and a 40-tick effect at amplifier 3, with the ambient, visible and icon
     * flags all false.
     */
    private void strikeTarget(Level level, Player player, LivingEntity target, float damage) {
        target.f_19802_ = 0;
        target.m_6469_(level.m_269111_().m_269425_(), damage);
        target.m_20254_(2);
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 3, false, false, false));
    }

    private void spawnLightningParticles(Level level, Vec3 from, Vec3 to) {
        if (!(level instanceof ServerLevel sl)) return;
        Vec3 dir = to.m_82546_(from);
        double len = dir.m_82553_();
        Vec3 norm = dir.m_82541_();
        // One point is placed every third of a block: a 6-block arc gives i from 0 to 18, which is
        // 19 points ending at to.
        for (int i = 0; i <= (int)(len * 3); i++) {
            double t = i / (len * 3.0);
            // Each point is offset randomly by up to ±0.2 on every axis.
            double jx = (level.m_213780_().m_188500_() - 0.5) * 0.4;
            double jy = (level.m_213780_().m_188500_() - 0.5) * 0.4;
            double jz = (level.m_213780_().m_188500_() - 0.5) * 0.4;
            sl.m_8767_(ParticleTypes.f_175830_,
                from.f_82479_ + norm.f_82479_ * i / 3.0 + jx,
                from.f_82480_ + norm.f_82480_ * i / 3.0 + jy,
                from.f_82481_ + norm.f_82481_ * i / 3.0 + jz,
                1, 0, 0, 0, 0.01);
            // Every fourth point (0, 4, 8 and so on) adds a second particle on the line without
            // jitter.
            if (i % 4 == 0) {
                sl.m_8767_(ParticleTypes.f_123810_,
                    from.f_82479_ + norm.f_82479_ * i / 3.0,
                    from.f_82480_ + norm.f_82480_ * i / 3.0,
                    from.f_82481_ + norm.f_82481_ * i / 3.0,
                    1, 0, 0, 0, 0.05);
            }
        }
    }

    /**
     * Because all the work happens in onStart, the duration is minimal and the tick and release
     * hooks do nothing.
     */
    @Override public int getDuration() { return 1; }
    @Override public void onTick(Level level, Player player, ItemStack stack, int t) {}
    @Override public void onRelease(Level level, Player player, ItemStack stack) {}
}
