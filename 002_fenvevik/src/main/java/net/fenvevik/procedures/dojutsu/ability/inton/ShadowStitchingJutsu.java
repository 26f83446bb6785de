/*
 * Charges while the key is held and, on release, pins every living entity in a look cone whose
 * reach and width grow with the charge. onStart takes 1600 chakra up front and returns true so
 * charging continues. onTick drains more chakra in 5-tick steps, shows particles and a
 * target-count message, and forces an early release when chakra runs out. onRelease turns the
 * remaining use time into a charge of 10 to 80 ticks and hands it to fireThreads, which finds
 * targets, draws particle threads and applies two amplifier-255 effects plus 4 damage to each.
 */
package net.fenvevik.procedures.dojutsu.ability.inton;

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
 * Shadow Stitching: a charge-and-release attack.
 * Hold the key: range and cone width grow with the charge.
 * Release: every living entity in the cone is stitched in place.
 */
public class ShadowStitchingJutsu extends AbstractJutsuHandler {

    private static final double CHAKRA_COST_START = 1600.0;
    private static final double CHAKRA_COST_PER_TICK = 1.2; // drained while charging
    private static final int MIN_TICKS = 10;
    private static final int MAX_TICKS = 80; // ~4s maximum charge
    private static final float MIN_RANGE = 8f;
    private static final float MAX_RANGE = 24f;
    private static final double MIN_CONE_COS = 0.50;
    private static final double MAX_CONE_COS = 0.00; // wider at max charge
    private static final int PARALYZE_TICKS = 60;

    public ShadowStitchingJutsu() { super("shadow_stitching"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return false;
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        if (!consumeChakra(player, CHAKRA_COST_START)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.shadow_stitching.no_chakra"), true);
            return false;
        }
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.shadow_stitching.charging"), true);
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        // Each 5-tick step below takes 1.2 * 5 = 6 chakra, so a full 80-tick hold costs about 96
        // on top of the 1600 start cost.
        if (level.f_46443_) return;
        // Drain chakra every 5 ticks while charging
        if (ticksUsed % 5 == 0 && !consumeChakra(player, CHAKRA_COST_PER_TICK * 5)) {
            onRelease(level, player, stack); // force release if chakra runs out
            // onRelease runs first so the charge gathered so far still fires; m_5810_ on the
            // player comes after it.
            player.m_5810_();
            return;
        }
        // Glow while charging
        float progress = Math.min(1f, ticksUsed / (float) MAX_TICKS);
        if (level instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123765_,
                    player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    (int) (3 + 8 * progress), 0.5, 0.1, 0.5, 0.02);
        }
        // Every 10 ticks the message shows getTargetCount, for example 3 at tick 40 and 5 at tick
        // 80.
        if (ticksUsed % 10 == 0) {
            int count = getTargetCount(ticksUsed);
            player.m_5661_(Component.m_237110_(
                    "tooltip.fenvevik.shadow_stitching.charging_n", count), true);
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;
        stack.m_41784_().m_128451_("ST_Charge");
        // Charged ticks are the duration minus the remaining use ticks
        int usedTicks = player.m_21212_();
        // Example: if m_21212_ returns 50, chargedTicks is 80 - 50 = 30; a return of 75 gives 5,
        // which the clamp raises to MIN_TICKS 10, and anything above 80 is cut to 80.
        int chargedTicks = getDuration() - usedTicks;
        chargedTicks = Math.max(MIN_TICKS, Math.min(MAX_TICKS, chargedTicks));

        fireThreads(level, player, chargedTicks);
    }

    /**
     * Interpolates range from 8 to 24 and the cone threshold from 0.50 down to 0.00 by progress.
     * Example: 40 charged ticks give progress 0.5, range 16 and threshold 0.25, while the minimum
     * 10 gives 0.125, range 10 and threshold 0.4375.
     */
    private void fireThreads(Level level, Player player, int chargedTicks) {
        float progress = Math.min(1f, chargedTicks / (float) MAX_TICKS);
        float range = MIN_RANGE + (MAX_RANGE - MIN_RANGE) * progress;
        double coneCos = MIN_CONE_COS + (MAX_CONE_COS - MIN_CONE_COS) * progress;

        Vec3 origin = player.m_146892_();
        Vec3 look = player.m_20154_();
        // Only this cube limits distance, so a target near a corner can be up to range times the
        // square root of 3 away, about 41.6 blocks at full charge.
        AABB searchBox = new AABB(
                origin.f_82479_ - range, origin.f_82480_ - range, origin.f_82481_ - range,
                origin.f_82479_ + range, origin.f_82480_ + range, origin.f_82481_ + range);

        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, searchBox,
                e -> {
                    if (!e.m_6084_()) return false;
                    if (e.m_20148_().equals(player.m_20148_())) return false;
                    Vec3 toEntity = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0)
                            .m_82546_(origin).m_82541_();
                    // Uses >= here, unlike the strict > 0.65 in the single-target searches, so an
                    // entity exactly on the threshold counts.
                    return toEntity.m_82526_(look) >= coneCos;
                });

        // An empty result ends the cast with only a message; the start and per-tick chakra already
        // spent stays spent.
        if (targets.isEmpty()) {
            player.m_5661_(
                    Component.m_237115_("tooltip.fenvevik.shadow_stitching.no_target"), true);
            return;
        }

        // Threads, effects, damage and particles happen only when level is a ServerLevel; the
        // hit-count message below is sent either way.
        if (level instanceof ServerLevel sl) {
            for (LivingEntity target : targets) {
                Vec3 targetCenter = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
                // Draw spectral shadow thread
                drawLine(sl, origin, targetCenter);
                // Every target in the list gets the same 60-tick effects at amplifier 255 and 4
                // damage, with no cap on how many entities are hit.
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, PARALYZE_TICKS, 255, false, false, true));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, PARALYZE_TICKS, 255, false, false, true));
                target.m_6469_(level.m_269111_().m_269425_(), 4f);
                sl.m_8767_(ParticleTypes.f_123765_,
                        targetCenter.f_82479_, targetCenter.f_82480_, targetCenter.f_82481_,
                        15, 0.3, 0.3, 0.3, 0.05);
            }
            // The sound plays once at the caster after the loop, not once per target.
            sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11687_, SoundSource.PLAYERS, 1f, 0.5f);
        }
        player.m_5661_(
                Component.m_237110_("tooltip.fenvevik.shadow_stitching.hit", targets.size()), true);
    }

    /**
     * Places one particle every 0.8 blocks starting at from; count is floor(len / 0.8), so the
     * last point falls short of to. Example: len 5 gives count 6 at offsets 0 to 4.0, and a len
     * below 0.8 draws nothing.
     */
    private static void drawLine(ServerLevel sl, Vec3 from, Vec3 to) {
        Vec3 dir = to.m_82546_(from);
        double len = dir.m_82553_();
        Vec3 step = dir.m_82541_().m_82490_(0.8);
        int count = (int)(len / 0.8);
        for (int i = 0; i < count; i++) {
            Vec3 p = from.m_82549_(step.m_82490_(i));
            sl.m_8767_(ParticleTypes.f_123765_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0, 0, 0, 0);
        }
    }

    /**
     * Linear in charge and truncated: ticks 0 to 19 give 1, 20 to 39 give 2, 40 to 59 give 3, 60
     * to 79 give 4, and 80 or more give 5.
     */
    private static int getTargetCount(int ticks) {
        float p = Math.min(1f, ticks / (float) MAX_TICKS);
        return 1 + (int)(p * 4); // 1-5
    }

    @Override
    public int getDuration() { return MAX_TICKS; }
}
