/*
 * Grows a chain of EntityWoodSegment entities from the player toward a looked-at living target,
 * then pins that target at a fixed offset around the player until chakra runs short, the lifespan
 * ends, or the player uses the jutsu again. onStart charges the cost, picks the target, spawns the
 * root segment and stores an ArmState in the static ACTIVE map under the player's UUID. The static
 * tick method reads that state each time it is called for the caster, first adding segments and
 * later holding the target. releaseArm and clearPlayer drop the entry, and releaseArm also
 * discards the segments.
 */
package net.fenvevik.procedures.dojutsu.ability.mokuton;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.EntityWoodSegment;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Mokuton: Wood Arm — grows an arm of wood segments out over multiple ticks toward
 * the entity the player is looking at; once the tip reaches it, the target is held
 * in place relative to the player.
 *
 * On activation spawns the first EntityWoodSegment at the player, then {@link #tick}
 * extends the chain toward the target.
 */
public class WoodArmJutsu extends AbstractJutsuHandler {

    /**
     * Charged up front in onStart and refunded in full when findTarget returns null.
     */
    private static final double CHAKRA_COST = 1600.0;
    /**
     * Drained on every tick call; if the caster cannot pay it, the arm is released.
     */
    private static final double CHAKRA_PER_TICK = 0.6;
    private static final float RANGE = 30.0f;
    /**
     * Counted in ArmState.ticks: release happens at 200, and pinning stops at tick 160 (LIFESPAN -
     * 40).
     */
    private static final int LIFESPAN = 200;

    /** Tracks the root segment + target for each active arm owner. */
    private static final Map<UUID, ArmState> ACTIVE = new ConcurrentHashMap<>();

    public WoodArmJutsu() {
        super("wood_arm");
    }

    @Override
    public int getDuration() {
        return 1;
    }

    /**
     * Every path returns false; the lasting effect runs through ACTIVE and the static tick, not
     * through the empty onTick and onRelease hooks.
     */
    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return false;

        // Toggle off
        if (ACTIVE.containsKey(player.m_20148_())) {
            // The toggle check comes before the learned and chakra checks, so an active arm can
            // always be cancelled without paying anything.
            releaseArm(level, player);
            msg(player, "tooltip.fenvevik.wood_arm.released");
            return false;
        }

        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        if (!consumeChakra(player, CHAKRA_COST)) {
            msg(player, "tooltip.fenvevik.wood_arm.no_chakra");
            return false;
        }

        // The target is searched only after the chakra is taken, which is why the null branch
        // below adds CHAKRA_COST back.
        LivingEntity target = findTarget(level, player, RANGE);
        if (target == null) {
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap ->
                    cap.setChakra(cap.getChakra() + CHAKRA_COST));
            msg(player, "tooltip.fenvevik.wood_arm.no_target");
            return false;
        }

        // Spawn root segment anchored to the player
        EntityWoodSegment root = new EntityWoodSegment(EntityInit.WOOD_SEGMENT.get(), level);
        // The root hangs off the player with index 0; findTipSegment and releaseArm later match
        // other segments by comparing against this parent id.
        root.setParentId(player.m_19879_());
        root.setOffset(-0.4, 1.2, 0.0, 0f, 90f);
        root.setIndex(0);
        root.getPersistentData().m_128405_("ArmTargetId", target.m_19879_());
        root.getPersistentData().m_128379_("ArmRoot", true);
        // Positioned from the parent before being added, so it first appears at the player rather
        // than at the origin.
        root.updatePositionFromParent();
        level.m_7967_(root);

        // Ids are stored instead of entity references, so each tick must resolve them again and
        // stops when either one no longer resolves.
        ACTIVE.put(player.m_20148_(), new ArmState(root.m_19879_(), target.m_19879_()));
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12630_, SoundSource.BLOCKS, 1.0f, 0.8f);
        msg(player, "tooltip.fenvevik.wood_arm.grabbed");

        return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksInUse) {}

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {}

    /**
     * Called each tick for a player with an active arm.
     * Extends the chain toward the target and holds the target in place once grabbed.
     */
    public static void tick(Player caster) {
        if (caster.m_9236_().f_46443_) return;
        ArmState state = ACTIVE.get(caster.m_20148_());
        if (state == null) return;
        // Incremented before any check, so the first call sees ticks == 1, which Phase 1 skips;
        // growth begins on the second call.
        state.ticks++;

        Level level = caster.m_9236_();
        Entity rootEnt = level.m_6815_(state.rootSegmentId);
        Entity targetEnt = level.m_6815_(state.targetId);
        // A missing root, or a target that is not a living, alive entity, drops the state at once
        // without running releaseArm.
        if (rootEnt == null || !(targetEnt instanceof LivingEntity target) || !target.m_6084_()) {
            ACTIVE.remove(caster.m_20148_());
            return;
        }

        // Chakra maintenance
        boolean[] ok = {false};
        caster.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            if (cap.getChakra() >= CHAKRA_PER_TICK) {
                cap.setChakra(cap.getChakra() - CHAKRA_PER_TICK);
                ok[0] = true;
            }
        });
        if (!ok[0] || state.ticks >= LIFESPAN) {
            releaseArm(level, caster);
            return;
        }

        EntityWoodSegment root = (EntityWoodSegment) rootEnt;

        // Phase 1: extend one segment per tick until the tip reaches the target.
        if (!state.grabbed && state.ticks > 1 && state.ticks <= 50) {
            Vec3 targetCenter = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
            float yaw = 0f, pitch = 0f;
            EntityWoodSegment tip = findTipSegment(level, root);
            // Steering only starts once the tip's index exceeds 10; until then yaw and pitch stay
            // 0 for each new segment.
            if (tip != null && tip.getIndex() > 10) {
                double dist = tip.m_20270_(target);
                // falloff is 1 / (target.m_20205_() + Mth.m_14008_(dist, 1.0, 4.4)); the larger
                // that sum, the smaller the share of the angle error each new segment turns by.
                // For example, a sum of 5.0 gives 0.2.
                float falloff = 1.0f / (target.m_20205_()
                        + (float) Mth.m_14008_(dist, 1.0, 4.4));
                Vec3 toTarget = targetCenter.m_82546_(tip.m_20182_());
                yaw = (float) Math.toDegrees(Math.atan2(toTarget.f_82479_, toTarget.f_82481_));
                // The heading from atan2 of the horizontal components, minus the tip's m_146908_,
                // is wrapped by Mth.m_14177_ and then scaled, so each segment corrects only part
                // of the error.
                yaw = Mth.m_14177_(yaw - tip.m_146908_()) * falloff;
                pitch = (float) Math.toDegrees(Math.atan2(toTarget.f_82480_,
                        Math.sqrt(toTarget.f_82479_ * toTarget.f_82479_ + toTarget.f_82481_ * toTarget.f_82481_)));
                // A target level with the tip gives an elevation of 0, so the unscaled value is
                // 90, and falloff then shrinks it.
                pitch = (90f - pitch) * falloff;
                // The grab threshold is 0.6 times the sum of both m_20205_ values; for example,
                // 0.6 + 0.5 gives 0.66.
                double grabDist = (target.m_20205_() + tip.m_20205_()) * 0.6;
                if (dist < grabDist) {
                    state.grabbed = true;
                    Vec3 holdVec = target.m_20182_().m_82546_(caster.m_20182_());
                    state.holdDist = Math.sqrt(holdVec.f_82479_ * holdVec.f_82479_ + holdVec.f_82481_ * holdVec.f_82481_);
                    state.holdYOffset = holdVec.f_82480_;
                    // The heading from caster to target is stored plus the caster's yaw at grab
                    // time. Phase 2 subtracts the current yaw, so the held target swings around as
                    // the player turns.
                    state.holdYawOffset = Mth.m_14177_((float) Math.toDegrees(
                            Math.atan2(holdVec.f_82479_, holdVec.f_82481_)) + caster.m_146908_());
                    // A one-time 4 damage on contact; the damage is not repeated while the target
                    // is held.
                    target.m_6469_(level.m_269111_().m_269425_(), 4.0f);
                }
            }
            // Each new segment chains from the highest-index segment, falling back to the root
            // when none is found.
            EntityWoodSegment prev = (tip != null) ? tip : root;
            EntityWoodSegment next = new EntityWoodSegment(EntityInit.WOOD_SEGMENT.get(), level, prev, yaw, pitch);
            next.getPersistentData().m_128405_("ArmTargetId", state.targetId);
            level.m_7967_(next);
        }

        // Phase 2: once grabbed, hold the target at the captured angle relative to player
        if (state.grabbed && state.ticks < LIFESPAN - 40) {
            // If the caster's yaw has not changed since the grab, rad equals the original heading,
            // and sin and cos put the target back at its grab offset of holdDist horizontally and
            // holdYOffset vertically.
            double rad = Math.toRadians(state.holdYawOffset - caster.m_146908_());
            Vec3 holdPos = new Vec3(
                    caster.m_20185_() + Math.sin(rad) * state.holdDist,
                    caster.m_20186_() + state.holdYOffset,
                    caster.m_20189_() + Math.cos(rad) * state.holdDist);
            target.m_6021_(holdPos.f_82479_, holdPos.f_82480_, holdPos.f_82481_);
            // Motion is zeroed and the two fields are set on every call, so the pin is reasserted
            // each tick rather than relying on earlier values.
            target.m_20256_(Vec3.f_82478_);
            target.f_19864_ = true;
            target.f_19789_ = 0;
        }
    }

    @Nullable
    private static EntityWoodSegment findTipSegment(Level level, EntityWoodSegment root) {
        return level.m_6443_(EntityWoodSegment.class,
                        root.m_20191_().m_82400_(40),
                        s -> s.getParentId() == root.getParentId() && s != root)
                .stream()
                .max((a, b) -> Integer.compare(a.getIndex(), b.getIndex()))
                .orElse(null);
    }

    /**
     * The entry is removed first, so a second call, or a call for a player with no arm, does
     * nothing.
     */
    private static void releaseArm(Level level, Player caster) {
        ArmState state = ACTIVE.remove(caster.m_20148_());
        if (state == null) return;
        Entity root = level.m_6815_(state.rootSegmentId);
        if (root != null) {
            // Discard every segment descending from this player
            int parentId = root instanceof EntityWoodSegment ws ? ws.getParentId() : -1;
            // Only segments within 50 of the caster are found; the root is discarded separately
            // afterwards.
            level.m_6443_(EntityWoodSegment.class,
                    caster.m_20191_().m_82400_(50),
                    s -> s.getParentId() == parentId
            ).forEach(Entity::m_146870_);
            root.m_146870_();
        }
    }

    /**
     * Keeps alive living entities other than the player inside a cube of side 2 × range around the
     * eye, where the normalized direction to the body centre has a dot product with the look
     * vector above 0.65. Of those, it returns the one with the smallest m_20280_ to the player, or
     * null.
     */
    private static LivingEntity findTarget(Level level, Player player, float range) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        AABB box = new AABB(eye.f_82479_ - range, eye.f_82480_ - range, eye.f_82481_ - range,
                eye.f_82479_ + range, eye.f_82480_ + range, eye.f_82481_ + range);
        return level.m_6443_(LivingEntity.class, box,
                        e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
                .stream()
                .filter(e -> {
                    Vec3 center = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0);
                    Vec3 toT = center.m_82546_(eye).m_82541_();
                    return toT.m_82526_(look) > 0.65;
                })
                .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
                .orElse(null);
    }

    /**
     * Removes only the state; any segments already spawned are not discarded here.
     */
    public static void clearPlayer(UUID uuid) { ACTIVE.remove(uuid); }

    private void msg(Player player, String key) {
        player.m_5661_(Component.m_237115_(key), true);
    }

    /**
     * The ids and tick counter are set or advanced from the start; the three hold fields are
     * written once, when the grab happens.
     */
    private static class ArmState {
        final int rootSegmentId;
        final int targetId;
        int ticks;
        boolean grabbed;
        double holdDist;
        double holdYOffset;
        float holdYawOffset;

        ArmState(int rootId, int targetId) {
            this.rootSegmentId = rootId;
            this.targetId = targetId;
        }
    }
}
