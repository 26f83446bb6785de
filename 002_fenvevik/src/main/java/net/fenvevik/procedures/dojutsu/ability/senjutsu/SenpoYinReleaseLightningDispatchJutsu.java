/*
 * Casts an instant, server-side jutsu that spends nature energy and strikes the closest living
 * entity in a narrow cone ahead of the player, then hops from target to target. All the work
 * happens in one onStart call. It checks learning and energy, finds the first target, and walks
 * the chain by searching around the most recently hit entity. It uses strikeTarget and
 * spawnLightningParticles for each hop. The hit list gives the chain order and also excludes
 * entities already struck, so no entity is hit twice.
 */
package net.fenvevik.procedures.dojutsu.ability.senjutsu;

import java.util.ArrayList;
import java.util.List;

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
 * Senpo: Yin Release Lightning Dispatch
 * Nature energy: 140
 *
 * Instant technique. Strikes the nearest target in the look direction and
 * chains to nearby targets, up to 5 targets in total. Damage decreases
 * with each jump of the chain.
 */
public class SenpoYinReleaseLightningDispatchJutsu extends AbstractJutsuHandler {

    /**
     * Taken up front by onStart; when no first target is found, the same amount is passed back
     * negated.
     */
    private static final double NATURE_COST = 140.0;
    private static final float DAMAGE = 28.0F;
    private static final double RANGE = 20.0;
    private static final int MAX_CHAINS = 5;
    /**
     * Half-width of the cube searched around the previous target, so a chained target can be up to
     * about 10.4 blocks away along a diagonal (6 times the square root of 3).
     */
    private static final double CHAIN_RANGE = 6.0;

    public SenpoYinReleaseLightningDispatchJutsu() {
        super("senpo_yin_release_lightning_dispatch");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return false;
        if (!isFullyLearned(player)) {
            player.m_5661_(
                    Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        if (!consumeNatureEnergy(player, NATURE_COST)) {
            player.m_5661_(
                    Component.m_237115_("tooltip.fenvevik.no_nature_energy"), true);
            return false;
        }

        // Find initial target in look direction
        Vec3 look = player.m_20154_();
        Vec3 eye = player.m_146892_();
        // Box spanning the 20-block look segment, widened by 2 on every side; it only gathers
        // candidates, and the cone and distance checks below make the real choice.
        AABB searchBox = new AABB(eye, eye.m_82549_(look.m_82490_(RANGE))).m_82400_(2.0);

        LivingEntity firstTarget = level.m_6443_(LivingEntity.class, searchBox,
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_())).stream()
                .filter(e -> {
                    Vec3 toE = e.m_146892_().m_82546_(eye).m_82541_();
                    // Keeps entities within 15 degrees of the look vector; the dot product is
                    // clamped to 1 because rounding can push it just above 1, where acos returns
                    // NaN. Example: an entity 10 blocks ahead and 2 to the side is about 11.3
                    // degrees off and qualifies.
                    return Math.toDegrees(Math.acos(Math.min(1.0, look.m_82526_(toE)))) < 15.0
                            && eye.m_82554_(e.m_146892_()) <= RANGE;
                })
                .min(java.util.Comparator.comparingDouble(e -> e.m_20280_(player)))
                .orElse(null);

        if (firstTarget == null) {
            player.m_5661_(
                    Component.m_237115_("tooltip.fenvevik.no_target"), true);
            consumeNatureEnergy(player, -NATURE_COST); // refund
            return false;
        }

        // Hit first target
        List<LivingEntity> hit = new ArrayList<>();
        hit.add(firstTarget);
        strikeTarget(level, player, firstTarget, DAMAGE);
        spawnLightningParticles(level, eye, firstTarget.m_146892_());

        // Chain to nearby targets
        for (int chain = 1; chain < MAX_CHAINS; chain++) {
            LivingEntity last = hit.get(hit.size() - 1);
            Vec3 lastPos = last.m_146892_();
            AABB chainBox = new AABB(
                    lastPos.f_82479_ - CHAIN_RANGE, lastPos.f_82480_ - CHAIN_RANGE, lastPos.f_82481_ - CHAIN_RANGE,
                    lastPos.f_82479_ + CHAIN_RANGE, lastPos.f_82480_ + CHAIN_RANGE, lastPos.f_82481_ + CHAIN_RANGE);
            // Nearest living entity to the last target that is neither the caster nor already in
            // the hit list; when none is found the chain stops early.
            LivingEntity next = level.m_6443_(LivingEntity.class, chainBox,
                    e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()) && !hit.contains(e))
                    .stream()
                    .min(java.util.Comparator.comparingDouble(e -> e.m_20280_(last)))
                    .orElse(null);
            if (next == null) break;
            hit.add(next);
            // Each jump loses 15% of the base damage: 23.8, 19.6, 16.8 and 14.0 for jumps 1 to 4.
            float chainDamage = DAMAGE * (1.0f - chain * 0.15f);
            strikeTarget(level, player, next, chainDamage);
            // The bolt is drawn from the previous target, so the particles follow the chain rather
            // than the caster.
            spawnLightningParticles(level, lastPos, next.m_146892_());
        }

        if (level instanceof ServerLevel sl) {
            sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12090_, SoundSource.PLAYERS, 1.5F, 1.2F);
        }
        player.m_5661_(
                Component.m_237113_(String.format("§e⚡ §b[%d цел.]", hit.size())), true);
        return false; // instant — no charge tick needed
    }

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
        // Places points a third of a block apart from 'from' toward 'to', floor(len*3)+1 of them,
        // each shifted by up to 0.2 blocks per axis. Every fourth point adds a second, unshifted
        // particle. Example: 6 blocks gives 19 points, with extra particles at points 0, 4, 8, 12
        // and 16.
        for (int i = 0; i <= (int)(len * 3); i++) {
            double t = (double) i / (len * 3);
            double jx = (level.m_213780_().m_188500_() - 0.5) * 0.4;
            double jy = (level.m_213780_().m_188500_() - 0.5) * 0.4;
            double jz = (level.m_213780_().m_188500_() - 0.5) * 0.4;
            sl.m_8767_(ParticleTypes.f_175830_,
                    from.f_82479_ + norm.f_82479_ * i / 3.0 + jx,
                    from.f_82480_ + norm.f_82480_ * i / 3.0 + jy,
                    from.f_82481_ + norm.f_82481_ * i / 3.0 + jz,
                    1, 0, 0, 0, 0.01);
            if (i % 4 == 0) {
                sl.m_8767_(ParticleTypes.f_123810_,
                        from.f_82479_ + norm.f_82479_ * i / 3.0,
                        from.f_82480_ + norm.f_82480_ * i / 3.0,
                        from.f_82481_ + norm.f_82481_ * i / 3.0,
                        1, 0, 0, 0, 0.05);
            }
        }
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int t) {}

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {}

    @Override
    public int getDuration() { return 1; } // instant
}
