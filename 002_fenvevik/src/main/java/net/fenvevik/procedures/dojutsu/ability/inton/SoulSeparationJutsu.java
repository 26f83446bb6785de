/*
 * Charges while held and, on release, debuffs the single nearest living entity in a fixed 18-block
 * look cone, scaling every effect by how long the charge lasted. onStart takes 5000 chakra and
 * returns true; onTick drains 3.5 chakra every 5 ticks, emits particles every third tick and
 * releases early when chakra runs out. onRelease turns the use time into a charge of 1 to 60
 * ticks. If a target exists, applySoulSeparation gives it four scaled effects and, from progress
 * 0.5, moves part of a player target's chakra to the caster, capped at the caster's maximum.
 */
package net.fenvevik.procedures.dojutsu.ability.inton;

import java.util.Comparator;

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
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Soul Separation: a charge-and-release debuff on the nearest entity in the look cone.
 * A longer hold lengthens the effects; from half charge it also steals chakra from a player target.
 */
public class SoulSeparationJutsu extends AbstractJutsuHandler {

    private static final double CHAKRA_COST_BASE = 5000.0;
    private static final double CHAKRA_COST_PER_TICK = 0.7;
    private static final float RANGE = 18f;
    private static final int MAX_CHARGE_TICKS = 60; // 3 seconds max
    private static final int DUR_NAUSEA = 200;
    private static final int DUR_BLINDNESS = 60;
    private static final int DUR_WEAKNESS = 120;
    private static final int DUR_SLOWNESS = 100;

    public SoulSeparationJutsu() { super("soul_separation"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return false;
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        if (!consumeChakra(player, CHAKRA_COST_BASE)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.soul_separation.no_chakra"), true);
            return false;
        }
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.soul_separation.charging"), true);
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;
        // If this 5-tick drain of 0.7 * 5 = 3.5 fails, the charge so far is fired through
        // onRelease before m_5810_ is called on the player.
        if (ticksUsed % 5 == 0 && !consumeChakra(player, CHAKRA_COST_PER_TICK * 5)) {
            onRelease(level, player, stack);
            player.m_5810_();
            return;
        }
        // Visual only: every third tick, with a count of 3 + 8 * progress, for example 7 at tick
        // 30 and 11 from tick 60 on.
        if (level instanceof ServerLevel sl && ticksUsed % 3 == 0) {
            float progress = Math.min(1f, ticksUsed / (float) MAX_CHARGE_TICKS);
            sl.m_8767_(ParticleTypes.f_123809_,
                    player.m_20185_(), player.m_20186_() + 1.2, player.m_20189_(),
                    (int) (3 + 8 * progress), 0.4, 0.3, 0.4, 0.05);
            sl.m_8767_(ParticleTypes.f_123745_,
                    player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                    1, 0.3, 0.2, 0.3, 0.02);
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;
        // Example: m_21212_ returning 30 gives 60 - 30 = 30 charged ticks and progress 0.5; the
        // clamp keeps the value within 1 to 60, so even an instant release has a small nonzero
        // progress.
        int usedTicks = getDuration() - player.m_21212_();
        usedTicks = Math.max(1, Math.min(MAX_CHARGE_TICKS, usedTicks));

        LivingEntity target = findTarget(level, player, RANGE);
        // Without a target only a message is sent; the 5000 start cost and the drained chakra stay
        // spent.
        if (target == null) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.soul_separation.no_target"), true);
            return;
        }
        float progress = Math.min(1f, usedTicks / (float) MAX_CHARGE_TICKS);
        applySoulSeparation(level, player, target, progress);
    }

    /**
     * Each duration is its base times progress, truncated; at progress 0.5 that is nausea 100,
     * blindness 30, weakness 60 and slowness 50 ticks, and at 1.0 the full 200, 60, 120 and 100.
     */
    private void applySoulSeparation(Level level, Player player, LivingEntity target, float progress) {
        int nauseaDur = (int) (DUR_NAUSEA * progress);
        int blindDur = (int) (DUR_BLINDNESS * progress);
        int weakDur = (int) (DUR_WEAKNESS * progress);
        int slowDur = (int) (DUR_SLOWNESS * progress);
        // The > 0 guards skip any effect whose truncated duration is zero.
        if (nauseaDur > 0) target.m_7292_(new MobEffectInstance(MobEffects.f_19604_, nauseaDur, 1, false, false, true));
        if (blindDur > 0) target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, blindDur, 0, false, false, true));
        if (weakDur > 0) target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, weakDur, 1, false, false, true));
        if (slowDur > 0) target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, slowDur, 1, false, false, true));

        // Drain target chakra and steal portion
        if (target instanceof Player targetPlayer && progress >= 0.5f) {
            // A one-element array lets the lambda pass the amount out; it stays 0 when the target
            // has no capability, which skips the caster's gain.
            double[] stolen = {0};
            targetPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(c -> {
                // Takes 15% of the target's current chakra scaled by progress: 1000 chakra gives
                // 150 at progress 1 and 75 at 0.5.
                double steal = c.getChakra() * 0.15 * progress;
                c.setChakra(Math.max(0, c.getChakra() - steal));
                stolen[0] = steal;
            });
            if (stolen[0] > 0) {
                // The caster gains the stolen amount only up to getMaxChakra; any excess is lost
                // rather than returned to the target.
                player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(c ->
                        c.setChakra(Math.min(c.getChakra() + stolen[0], c.getMaxChakra())));
            }
        }

        if (level instanceof ServerLevel sl) {
            // Effects centre at 0.7 of the target's height; particle counts scale too, to 10, 5
            // and 7 at progress 0.5, and the pitch runs from 0.7 up to 1.2.
            Vec3 pos = target.m_20182_().m_82520_(0, target.m_20206_() * 0.7, 0);
            sl.m_8767_(ParticleTypes.f_123746_, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    (int) (20 * progress), 0.5, 0.5, 0.5, 0.05);
            sl.m_8767_(ParticleTypes.f_123745_, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    (int) (10 * progress), 0.3, 0.3, 0.3, 0.03);
            sl.m_8767_(ParticleTypes.f_123809_, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    (int) (15 * progress), 0.4, 0.4, 0.4, 0.08);
            sl.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    SoundEvents.f_12404_, SoundSource.PLAYERS, 1.5f, 0.7f + progress * 0.5f);
        }
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.soul_separation.hit"), true);
    }

    /**
     * Same selection as the shadow-claim search but with a range parameter: nearest by m_20280_
     * among living non-caster entities in the cube that score above 0.65 against the look vector,
     * or null if none qualifies.
     */
    private static LivingEntity findTarget(Level level, Player player, float range) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        AABB searchBox = new AABB(eye.f_82479_ - range, eye.f_82480_ - range, eye.f_82481_ - range,
                eye.f_82479_ + range, eye.f_82480_ + range, eye.f_82481_ + range);
        return level.m_6443_(LivingEntity.class, searchBox,
                        e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_())).stream()
                .filter(e -> {
                    Vec3 toE = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0).m_82546_(eye).m_82541_();
                    return toE.m_82526_(look) > 0.65;
                })
                .min(Comparator.comparingDouble(e -> e.m_20280_(player)))
                .orElse(null);
    }

    @Override
    public int getDuration() { return MAX_CHARGE_TICKS; }
}
