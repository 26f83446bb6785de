/*
 * Keeps a server-side shadow bind between a caster and one target. A cast either releases an
 * existing bind or, after the learning, target and chakra checks, records the caster's UUID
 * against the target's entity id in a shared map. Outside code must call tick for each caster
 * every game tick. Each call revalidates the bind, drains chakra, then copies the caster's
 * rotation and horizontal motion onto the target. Each failed check removes the map entry, and
 * clearPlayer and isActive expose the same map.
 */
package net.fenvevik.procedures.dojutsu.ability.inton;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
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
 * 影真似 (Kagemane no Jutsu) -- Shadow Imitation Technique -- Inton
 *
 * Extends the caster's shadow to pin a target. While active:
 *  - The target's body and head rotation follow the caster's
 *  - The target's horizontal movement (and jumps) copy the caster's
 * Chakra is drained every tick while the bind holds.
 * Breaks if the target gets too far from the caster, the caster moves too
 * fast, or the caster runs out of chakra. Casting again releases it.
 */
public class KageManeJutsu extends AbstractJutsuHandler {
    /**
     * Maps caster UUID to target entity id, one entry per caster, so a caster holds at most one
     * target. Several casters may still bind the same target.
     */
    private static final Map<UUID, Integer> ACTIVE = new ConcurrentHashMap<>();

    private static double chakra_cost_start()  { return ModConfiguration.INTON_KAGEMANE_CHAKRA_START.get(); }
    private static double chakra_cost_per_tick() { return ModConfiguration.INTON_KAGEMANE_CHAKRA_TICK.get(); }
    private static float  max_range()           { return ModConfiguration.INTON_KAGEMANE_MAX_RANGE.get().floatValue(); }
    private static double caster_move_limit()   { return ModConfiguration.INTON_KAGEMANE_MOVE_LIMIT.get(); }

    public KageManeJutsu() { super("kage_mane"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        if (level.f_46443_) return false;

        // This runs before the learning, target and chakra checks, so recasting releases the bind
        // at no cost even if those checks would now fail.
        if (ACTIVE.containsKey(player.m_20148_())) {
            ACTIVE.remove(player.m_20148_());
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.kage_mane.release"), true);
            return false;
        }

        if (!isFullyLearned(player)) {
            Component message = Component.m_237115_("tooltip.fenvevik.not_learend");
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(message), (ServerPlayer) player);
            return false;
        }

        // This findTarget also requires true distance from the caster to be within range, matching
        // the range break in tick.
        LivingEntity target = findTarget(level, player, max_range());
        if (target == null) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.kage_mane.no_target"), true);
            return false;
        }

        if (!consumeChakra(player, chakra_cost_start())) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.kage_mane.no_chakra"), true);
            return false;
        }

        // Only the entity id is stored, so tick looks the target up in the caster's current level.
        // If it is missing or dead there, the bind ends without a message.
        ACTIVE.put(player.m_20148_(), target.m_19879_());
        if (level instanceof ServerLevel sl) {
            drawShadowLine(sl, player.m_20182_(), target.m_20182_());
            sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12404_, SoundSource.PLAYERS, 1.0F, 0.5F);
        }
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.kage_mane.captured"), true);
        return false;
    }

    /** Updates the caster's active shadow bind, if any. */
    public static void tick(Player caster) {
        if (caster.m_9236_().f_46443_) return;
        if (!ACTIVE.containsKey(caster.m_20148_())) return;
        LivingEntity target = (LivingEntity) caster.m_9236_()
            .m_6815_(ACTIVE.get(caster.m_20148_()));
        if (target == null || !target.m_6084_()) {
            ACTIVE.remove(caster.m_20148_());
            return;
        }

        // Break if target moved too far
        if (caster.m_20270_(target) > max_range()) {
            ACTIVE.remove(caster.m_20148_());
            caster.m_5661_(Component.m_237115_("tooltip.fenvevik.kage_mane.out_of_range"), true);
            return;
        }
        // Break if caster moved too fast horizontally
        net.minecraft.world.phys.Vec3 vel = caster.m_20184_();
        double hSpeed = Math.sqrt(vel.f_82479_ * vel.f_82479_ + vel.f_82481_ * vel.f_82481_);
        // Vertical motion such as falling is ignored. For example, velocity (0.3, -0.08, 0.4)
        // gives a horizontal speed of 0.5.
        if (hSpeed > caster_move_limit()) {
            ACTIVE.remove(caster.m_20148_());
            caster.m_5661_(Component.m_237115_("tooltip.fenvevik.kage_mane.broken_movement"), true);
            return;
        }

        // A one-element array lets the lambda report back. It stays false when the capability is
        // absent, which also ends the bind.
        final boolean[] hasChakra = {false};
        caster.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            // Continuing requires the per-tick cost, the amount that is subtracted.
            if (cap.getChakra() >= chakra_cost_per_tick()) {
                cap.setChakra(cap.getChakra() - chakra_cost_per_tick());
                hasChakra[0] = true;
            }
        });
        if (!hasChakra[0]) {
            ACTIVE.remove(caster.m_20148_());
            caster.m_5661_(Component.m_237115_("tooltip.fenvevik.kage_mane.no_chakra"), true);
            return;
        }

        // Synchronize the target's body rotation with the caster's
        target.m_146922_(caster.m_146908_());
        target.m_146926_(caster.m_146909_());
        // The previous-tick angles are copied too, so both the old and new rotation values match
        // the caster's.
        target.f_19859_ = caster.f_19859_;
        target.f_19860_ = caster.f_19860_;

        // Synchronize the target's head rotation
        target.f_20885_ = caster.f_20885_;
        target.f_20886_ = caster.f_20886_;

        // Copy the caster's horizontal velocity, keeping the target's vertical one
        net.minecraft.world.phys.Vec3 casterVel = caster.m_20184_();
        net.minecraft.world.phys.Vec3 targetVel = target.m_20184_();
        target.m_20334_(casterVel.f_82479_, targetVel.f_82480_, casterVel.f_82481_);
        target.f_19864_ = true; // Mark the velocity change for syncing

        // Copy the caster's jump when the target is on the ground
        if (caster instanceof ServerPlayer && casterVel.f_82480_ > 0.3 && target.m_20096_()) {
            // The whole caster velocity, including the upward part, replaces the target's. Upward
            // motion of 0.3 or less is never copied this way.
            target.m_20334_(casterVel.f_82479_, casterVel.f_82480_, casterVel.f_82481_);
        }

        // The particles appear only on every fifth caster tick: three at the target's feet.
        if (caster.f_19797_ % 5 == 0 && caster.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123765_,
                target.m_20185_(), target.m_20186_() + 0.1, target.m_20189_(),
                3, 0.3, 0.0, 0.3, 0.01);
        }
    }

    /**
     * Drops any bind held by this caster UUID, and does nothing if none exists.
     */
    public static void clearPlayer(java.util.UUID uuid) { ACTIVE.remove(uuid); }
    public static boolean isActive(Player p) { return ACTIVE.containsKey(p.m_20148_()); }

    /**
     * Places a particle every 0.7 blocks from caster toward target. For example, 5 blocks apart
     * gives count 7 at offsets 0 to 4.2, while a distance under 0.7 draws none.
     */
    private static void drawShadowLine(ServerLevel sl, Vec3 from, Vec3 to) {
        net.minecraft.world.phys.Vec3 step = to.m_82546_(from).m_82541_().m_82490_(0.7);
        int count = (int)(from.m_82554_(to) / 0.7);
        for (int i = 0; i < count; i++) {
            net.minecraft.world.phys.Vec3 p = from.m_82549_(step.m_82490_(i));
            sl.m_8767_(ParticleTypes.f_123765_, p.f_82479_, p.f_82480_ + 0.05, p.f_82481_,
                1, 0.1, 0.0, 0.1, 0.0);
        }
    }

    private static LivingEntity findTarget(Level level, Player player, float range) {
        Vec3 eye  = player.m_146892_();
        Vec3 look = player.m_20154_();
        AABB box = new AABB(
            eye.f_82479_ - range, eye.f_82480_ - range, eye.f_82481_ - range,
            eye.f_82479_ + range, eye.f_82480_ + range, eye.f_82481_ + range);
        return level.m_6443_(LivingEntity.class, box,
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()) && player.m_20270_(e) <= range)
            .stream()
            .filter(e -> {
                net.minecraft.world.phys.Vec3 toE = e.m_20182_().m_82520_(0,e.m_20206_()*0.5,0).m_82546_(eye).m_82541_();
                // This is the same forward cone as the other inton handlers: the dot product of
                // the look vector and the direction to mid-height must exceed 0.7.
                return toE.m_82526_(look) > 0.7;
            })
            .min((a,b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
            .orElse(null);
    }

    @Override public void onTick(Level l, Player p, ItemStack s, int t) {}
    @Override public void onRelease(Level l, Player p, ItemStack s) {}
    /**
     * The cast itself is one-shot. The ongoing bind is driven only by the static tick, not by
     * these hooks.
     */
    @Override public int getDuration() { return 1; }
}
