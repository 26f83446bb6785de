package net.fenvevik.procedures.dojutsu.ability.jiton;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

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
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Jiton: Magnetism Binding / Control (Magnet Release)
 *
 * Instant cast targets the nearest living entity in front of the caster within range.
 * While the binding lasts:
 *   - Target is rooted (heavy slowness + mining fatigue)
 *   - Target is pulled downward each tick while airborne
 *   - Chakra drains each tick
 *
 * Press again, run out of chakra or let the duration expire to release.
 * Only one target can be bound at a time per player.
 */
public class MagnetismBindingJutsu extends AbstractJutsuHandler {

    /**
     * Subtracted from the target's vertical velocity on every tick it is airborne, so the drop
     * speeds up while it stays off the ground.
     */
    private static final float GROUND_PULL = 0.15f; // downward velocity applied per tick while held

    private static double chakra_cost()      { return ModConfiguration.JITON_MAGNETISM_BINDING_CHAKRA_COST.get(); }
    private static double chakra_per_tick()  { return ModConfiguration.JITON_MAGNETISM_BINDING_CHAKRA_PER_TICK.get(); }
    private static float  range()            { return ModConfiguration.JITON_MAGNETISM_BINDING_RANGE.get().floatValue(); }
    private static int    duration()         { return ModConfiguration.JITON_MAGNETISM_BINDING_DURATION.get(); }

    // Track active bindings: casterUUID → BindState
    private static final Map<UUID, BindState> ACTIVE = new ConcurrentHashMap<>();

    public MagnetismBindingJutsu() { super("magnetism_binding"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        if (!isFullyLearned(player)) {
            Component message = Component.m_237115_("tooltip.fenvevik.not_learend");
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(message), (ServerPlayer) player);
            return false;
        }
        // Binding state lives only on the server. The client side never toggles or records
        // anything.
        if (level.f_46443_) return false;

        // Toggle off if already active
        if (ACTIVE.containsKey(player.m_20148_())) {
            // A second press ends the binding and takes the slowness and mining fatigue off.
            releaseTarget(level, ACTIVE.remove(player.m_20148_()));
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.magnetism_binding.released"), true);
            return false;
        }

        if (!hasChakra(player, chakra_cost())) {
            Component message = Component.m_237115_("tooltip.fenvevik.no_chakra");
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(message), (ServerPlayer) player);
            return false;
        }

        LivingEntity target = findTarget(level, player, range());
        if (target == null) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.magnetism_binding.no_target"), true);
            return false;
        }

        consumeChakra(player, chakra_cost());
        // Keyed by caster UUID, so each caster holds at most one binding. Only the entity id is
        // stored, and it is looked up again every tick.
        ACTIVE.put(player.m_20148_(), new BindState(target.m_19879_()));

        // apply initial effects
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, duration(), 255, false, false, false));
        // Both effects use the maximum amplifier and last duration() ticks, the same limit that
        // tick() enforces.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, duration(), 255, false, false, false));

        if (level instanceof ServerLevel sl) {
            // Particles and sound are centred at half the target's height.
            Vec3 pos = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
            sl.m_8767_(ParticleInit.IRON_SAND.get(),
                    pos.f_82479_, pos.f_82480_, pos.f_82481_, 20, 0.4, 0.5, 0.4, 0.05);
            sl.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    SoundEvents.f_11668_, SoundSource.PLAYERS, 1.0f, 1.5f);
        }
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.magnetism_binding.bound"), true);
        // Always false, so no held-use duration starts. The static tick() keeps the binding going.
        return false; // toggle — don't start a single-use duration
    }

    @Override public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}
    @Override public void onRelease(Level level, Player player, ItemStack stack) {}
    @Override public int  getDuration() { return 1; }

    // Called each server tick for the caster to maintain the binding
    public static void tick(Player caster) {
        if (caster.m_9236_().f_46443_) return;
        BindState state = ACTIVE.get(caster.m_20148_());
        if (state == null) return;

        state.ticks++;
        // The id came from a LivingEntity, and a null lookup is handled just below.
        LivingEntity target = (LivingEntity) caster.m_9236_().m_6815_(state.targetId);

        // Validate target
        if (target == null || !target.m_6084_()) {
            // A dead, removed or unresolvable target ends the binding silently.
            ACTIVE.remove(caster.m_20148_());
            return;
        }

        // Upkeep: drain chakra each tick
        boolean[] paid = {false};
        caster.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            // The check compares against chakra_per_tick(), the amount that is deducted.
            if (cap.getChakra() >= chakra_per_tick()) {
                cap.setChakra(cap.getChakra() - chakra_per_tick());
                paid[0] = true;
            }
        });
        // Release when unpaid or lifetime exceeded
        if (!paid[0] || state.ticks >= duration()) {
            ACTIVE.remove(caster.m_20148_());
            target.m_21195_(MobEffects.f_19597_);
            target.m_21195_(MobEffects.f_19599_);
            return;
        }

        // Pull target toward ground
        if (!target.m_20096_()) {
            Vec3 vel = target.m_20184_();
            target.m_20334_(vel.f_82479_, vel.f_82480_ - GROUND_PULL, vel.f_82481_);
            target.f_19864_ = true;
        }

        // Iron sand particles around target
        if (state.ticks % 5 == 0 && caster.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(net.fenvevik.init.ParticleInit.IRON_SAND.get(),
                    target.m_20185_(), target.m_20186_() + 0.5, target.m_20189_(),
                    3, 0.3, 0.1, 0.3, 0.01);
        }
    }

    /** Removes the binding effects from the stored target, if it is still present. */
    private static void releaseTarget(Level level, BindState state) {
        if (state == null) return;
        if (level.m_6815_(state.targetId) instanceof LivingEntity target) {
            target.m_21195_(MobEffects.f_19597_);
            target.m_21195_(MobEffects.f_19599_);
        }
    }

    /**
     * Drops the binding without a message. Effects already applied to the target remain.
     */
    public static void clearPlayer(UUID uuid) {
        ACTIVE.remove(uuid);
    }

    // ── helpers ───────────────────────────────────────────────────────────────

    private static LivingEntity findTarget(Level level, Player player, float range) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        AABB box = new AABB(
                eye.f_82479_ - range, eye.f_82480_ - range, eye.f_82481_ - range,
                eye.f_82479_ + range, eye.f_82480_ + range, eye.f_82481_ + range);
        // Candidates come from a cube of side 2*range around the eye, so corner entities can be up
        // to range*√3 away. The caster is excluded by UUID.
        return level.m_6443_(LivingEntity.class, box, e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
                .stream()
                .filter(e -> e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0).m_82546_(eye).m_82541_().m_82526_(look) > 0.7)
                .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
                .orElse(null);
    }

    /**
     * Per-caster binding record. ticks counts server ticks since the cast.
     */
    private static class BindState {
        final int targetId;
        int ticks;
        BindState(int id) { targetId = id; ticks = 0; }
    }
}
