/*
 * Runs a held status attack on the nearest living entity in front of the caster, only on the
 * server. onStart checks blocking, learning, a target in the cone and the start cost, then returns
 * true so the hold continues; onTick re-checks the target and drains chakra in five-tick batches;
 * onRelease turns the clamped "JutsuChargeTicks" value into a progress fraction for
 * applySoulSeparation. The handler keeps no state of its own, and findTarget runs again in each
 * phase, so the entity hit on release may differ from the one found at start.
 */
package net.fenvevik.procedures.dojutsu.ability.inton;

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
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Soul Separation.
 *
 * Strips the targeted opponent: blindness + nausea + weakness + slowness,
 * scaling with held duration. On players, at half progress or more, it also
 * drains chakra via the NinjaDataProvider capability and refuels the caster.
 *
 * Throughput scales with progress (held duration):
 * progress 0 → Nausea 0s, Blindness 0s, Weakness 0s, Slowness 0s
 * progress 1 → Nausea 10s, Blindness 3s, Weakness 6s, Slowness 5s
 */
public class SoulSeparationJutsu extends AbstractJutsuHandler {

    public SoulSeparationJutsu() {
        super("soul_separation");
    }

    // ── Config accessors ──────────────────────────────────────────────────────

    private static double chakra_cost() {
        // Paid once in onStart, only after a target has been found.
        return ModConfiguration.INTON_SOUL_CHAKRA_START.get();
    }

    private static double chakra_per_tick() {
        // Per-tick rate; onTick charges five times this every fifth tick.
        return ModConfiguration.INTON_SOUL_CHAKRA_TICK.get();
    }

    private static float range() {
        // Half the side of the cubic search box around the eyes, not a spherical radius.
        return ModConfiguration.INTON_SOUL_RANGE.get().floatValue();
    }

    private static int max_charge() {
        // Ticks at which progress reaches 1; holding longer adds nothing because onRelease clamps
        // to it.
        return ModConfiguration.INTON_SOUL_MAX_CHARGE.get();
    }

    // ── Scaled effect caps ────────────────────────────────────────────────────

    private static final int DUR_NAUSEA = 200; // 10s
    /**
     * Effect durations in ticks at full progress; applySoulSeparation scales each linearly and
     * truncates.
     */
    private static final int DUR_BLINDNESS = 60; // 3s
    private static final int DUR_WEAKNESS = 120; // 6s
    private static final int DUR_SLOWNESS = 100; // 5s

    // ── Handler lifecycle ─────────────────────────────────────────────────────

    @Override
    public int getDuration() {
        // The use window; onRelease reads the held time from the charge ticks.
        return 60;
    } // 3-second maximum hold

    /**
     * Returning true starts the hold; each false return shows why the cast was refused.
     */
    @Override
    public boolean onStart(Level level, Player player, ItemStack jutsuStack) {
        if (isTechniqueBlocked(player)) return false;
        if (level.f_46443_)
            return false;

        if (!isFullyLearned(player)) {
            Component msg = Component.m_237115_("tooltip.fenvevik.not_learend");
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(msg), (ServerPlayer) player);
            return false;
        }

        LivingEntity target = findTarget(level, player, range());
        if (target == null) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.dark_binding.no_target"), true);
            return false;
        }

        if (!consumeChakra(player, chakra_cost())) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.soul_separation.no_chakra"), true);
            return false;
        }

        player.m_5661_(Component.m_237115_("tooltip.fenvevik.soul_separation.charging"), true);
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack jutsuStack, int ticksUsed) {
        if (level.f_46443_)
            return;

        if (ticksUsed % 5 == 0) {
            // A missing target makes the method return before the drain, so no chakra is taken
            // while the cone is empty.
            LivingEntity target = findTarget(level, player, range());
            if (target == null) {
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.dark_binding.no_target"), true);
                return;
            }
            // Drains five ticks' worth at once; an empty pool fires early through onRelease and
            // ends the charge as letting go of C does.
            if (!consumeChakra(player, chakra_per_tick() * 5)) {
                // Fires with the charge reached so far, then clears CHARGING so the hold stops as
                // if the key were released.
                onRelease(level, player, jutsuStack);
                player.getPersistentData().m_128379_("CHARGING", false);
                return;
            }
        }

        // Particles every third tick; the count runs from 3 at no charge to 11 at full charge.
        if (level instanceof ServerLevel sl && ticksUsed % 3 == 0) {
            float progress = Math.min(1f, ticksUsed / (float) max_charge());
            sl.m_8767_(ParticleTypes.f_123809_,
                    player.m_20185_(), player.m_20186_() + 1.2, player.m_20189_(),
                    (int) (3 + 8 * progress), 0.4, 0.3, 0.4, 0.05);
            sl.m_8767_(ParticleTypes.f_123745_,
                    player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                    1, 0.3, 0.2, 0.3, 0.02);
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack jutsuStack) {
        if (level.f_46443_)
            return;

        // Held ticks are the charge ticks counted while the key is held.
        int usedTicks = player.getPersistentData().m_128451_("JutsuChargeTicks");
        // Clamped to at least 1, so progress is never zero and a stored 0 still fires a minimal
        // cast; with max_charge 60, 10 ticks gives progress about 0.167, so nausea lasts 33 ticks
        // and slowness 16.
        usedTicks = Math.max(1, Math.min(max_charge(), usedTicks));

        // The target is looked up again here; if it left the cone during the hold, the charge is
        // spent with no effect.
        LivingEntity target = findTarget(level, player, range());
        if (target == null) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.soul_separation.no_target"), true);
            return;
        }

        float progress = Math.min(1f, usedTicks / (float) max_charge());
        applySoulSeparation(level, player, target, progress);
    }

    private void applySoulSeparation(Level level, Player player, LivingEntity target, float progress) {
        // Casting to int truncates, so very low progress can leave a duration at 0, and the checks
        // below then skip that effect.
        int nauseaDur = (int) (DUR_NAUSEA * progress);
        int blindDur = (int) (DUR_BLINDNESS * progress);
        int weakDur = (int) (DUR_WEAKNESS * progress);
        int slowDur = (int) (DUR_SLOWNESS * progress);

        // Amplifier 1 is level II for nausea, weakness and slowness, while blindness uses 0; the
        // flags give no ambient state and no particles but keep the icon.
        if (nauseaDur > 0)
            target.m_7292_(new MobEffectInstance(MobEffects.f_19604_, nauseaDur, 1, false, false, true));
        if (blindDur > 0)
            target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, blindDur, 0, false, false, true));
        if (weakDur > 0)
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, weakDur, 1, false, false, true));
        if (slowDur > 0)
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, slowDur, 1, false, false, true));

        // Chakra drain: at >= 50 % progress, strip a share of the target's chakra
        // and refuel the caster, capped at the caster's maximum.
        if (target instanceof Player targetPlayer && progress >= 0.5f) {
            // The one-element array carries the stolen amount out of the lambda; if the target has
            // no capability it stays 0 and the caster gets nothing.
            double[] stolen = { 0 };
            targetPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                // Takes 15 % of current chakra scaled by progress: 200 chakra at progress 0.5
                // loses 15.
                double steal = cap.getChakra() * 0.15 * progress;
                cap.setChakra(Math.max(0, cap.getChakra() - steal));
                stolen[0] = steal;
            });
            // The caster is capped at its maximum, so gain beyond the cap is lost while the target
            // still loses the full amount; a caster at 95 of 100 ends at 100.
            if (stolen[0] > 0)
                player.getCapability(NinjaDataProvider.NINJA_DATA)
                        .ifPresent(cap -> cap.setChakra(
                                Math.min(cap.getChakra() + stolen[0], cap.getMaxChakra())));
        }

        if (level instanceof ServerLevel sl) {
            // Effects are centred at 70 % of the target's height, above the mid-height used for
            // aiming.
            Vec3 pos = target.m_20182_().m_82520_(0, target.m_20206_() * 0.7, 0);
            sl.m_8767_(ParticleTypes.f_123746_,
                    pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    (int) (20 * progress), 0.5, 0.5, 0.5, 0.05);
            sl.m_8767_(ParticleTypes.f_123745_,
                    pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    (int) (10 * progress), 0.3, 0.3, 0.3, 0.03);
            sl.m_8767_(ParticleTypes.f_123809_,
                    pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    (int) (15 * progress), 0.4, 0.4, 0.4, 0.08);
            sl.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    SoundEvents.f_12404_, SoundSource.PLAYERS,
                    1.5f, 0.7f + progress * 0.5f);
        }

        player.m_5661_(Component.m_237115_("tooltip.fenvevik.soul_separation.hit"), true);
    }

    // ── Private helpers ───────────────────────────────────────────────────────

    private static LivingEntity findTarget(Level level, Player player, float range) {
        // The same cone test drives onStart, onTick and onRelease, so all three agree on which
        // entity counts as the target.
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        AABB searchBox = new AABB(
                eye.f_82479_ - range, eye.f_82480_ - range, eye.f_82481_ - range,
                eye.f_82479_ + range, eye.f_82480_ + range, eye.f_82481_ + range);
        // Excludes dead entities and the caster by UUID before the cone test.
        return level.m_6443_(LivingEntity.class, searchBox,
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_())).stream()
                .filter(e -> {
                    Vec3 toE = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0)
                            .m_82546_(eye).m_82541_();
                    // Both vectors are unit length, so a dot product above 0.65 keeps entities
                    // within about 49° of the view, measured to their mid-height; the nearest of
                    // them by squared distance wins, ties going to list order.
                    return toE.m_82526_(look) > 0.65;
                })
                .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
                .orElse(null);
    }

}
