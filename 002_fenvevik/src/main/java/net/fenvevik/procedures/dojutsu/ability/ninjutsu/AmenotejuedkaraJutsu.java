/*
 * Opens a linked pair of portal entities, one just in front of the player and one where the
 * player's gaze lands, and closes an open pair on the next use. onStart handles the toggle. It
 * charges chakra only when opening, then saves both entity ids and the target in the item stack's
 * tag. tickPassive is called repeatedly. It keeps moving the far portal to wherever the player now
 * looks, and clears the tag once the near portal is gone.
 */
package net.fenvevik.procedures.dojutsu.ability.ninjutsu;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.EntityAmenotejuedkaraPortal;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * 天手力 (Amenotejikara)
 *
 * 单次右键激活：若无传送门则生成一对传送门（近门锁定在玩家视线2格处，
 * 远门跟随玩家视线目标）；若已有传送门则取消并销毁。
 * 消耗 1500 查克拉。
 */
public class AmenotejuedkaraJutsu extends AbstractJutsuHandler {

    /**
     * Charged once, when a pair is opened; cancelling costs nothing.
     */
    private static final double CHAKRA_COST       = 1500.0;
    /**
     * Length of the gaze ray; tickPassive's search box is the player's box grown by this value
     * plus 10.
     */
    private static final double MAX_RANGE         = 128.0;
    private static final double NEAR_PORTAL_DIST  = 2.0;
    /**
     * Passed to each portal entity when it is spawned.
     */
    private static final int    PORTAL_LIFETIME   = 200; // ticks (10 s)

    /**
     * These keys live in the stack's tag, so the open pair is tied to the item, not to the player.
     */
    private static final String NBT_TARGET_X   = "AMJ_TargetX";
    private static final String NBT_TARGET_Y   = "AMJ_TargetY";
    private static final String NBT_TARGET_Z   = "AMJ_TargetZ";
    private static final String NBT_NEAR_ID    = "AMJ_NearPortalId";
    private static final String NBT_FAR_ID     = "AMJ_FarPortalId";

    public AmenotejuedkaraJutsu() { super("amenotejikara"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        // The learned check runs first on both sides, but only the server shows the message.
        if (!isFullyLearned(player)) {
            if (!level.f_46443_)
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        if (level.f_46443_) return false;

        // A second use while the near portal is alive closes the pair and returns before any
        // chakra is charged.
        if (portalsExist(level, stack)) {
            removePortals(level, stack);
            player.m_5661_(
                    Component.m_237115_("tooltip.fenvevik.amenotejikara.cancel"), true);
            return false;
        }

        Vec3 target = getGazeTarget(level, player);
        if (target == null) {
            player.m_5661_(
                    Component.m_237115_("tooltip.fenvevik.amenotejikara.no_target"), true);
            return false;
        }

        // Chakra is taken only after a target is found, so aiming with no target costs nothing.
        if (!consumeChakra(player, CHAKRA_COST)) {
            player.m_5661_(
                    Component.m_237115_("tooltip.fenvevik.amenotejikara.no_chakra"), true);
            return false;
        }

        Vec3 look    = player.m_20154_();
        // The near portal sits 2 blocks out from the eyes along the look direction.
        Vec3 nearPos = player.m_146892_().m_82549_(look.m_82490_(NEAR_PORTAL_DIST));

        // 近门通往目标点，远门通往近门
        EntityAmenotejuedkaraPortal nearPortal = spawnPortal(level, player, nearPos, target, true);
        // Each portal is given the other's position as its destination: the near one leads to the
        // target, the far one leads back to nearPos.
        EntityAmenotejuedkaraPortal farPortal  = spawnPortal(level, player, target, nearPos, false);

        CompoundTag tag = stack.m_41784_();
        // These are runtime entity ids, looked up again through the level in later calls.
        tag.m_128405_(NBT_NEAR_ID, nearPortal.m_19879_());
        tag.m_128405_(NBT_FAR_ID, farPortal.m_19879_());
        tag.m_128347_(NBT_TARGET_X, target.f_82479_);
        tag.m_128347_(NBT_TARGET_Y, target.f_82480_);
        tag.m_128347_(NBT_TARGET_Z, target.f_82481_);

        player.m_5661_(
                Component.m_237115_("tooltip.fenvevik.amenotejikara.portals_open"), true);
        // Always false, because the jutsu acts at once and never enters a charge.
        return false;
    }

    public void tickPassive(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;
        // 检查传送门是否还存在
        if (!portalsExist(level, stack)) {
            // 清理 NBT
            clearNbt(stack);
            // Once the tag is cleared, later calls keep taking this branch until a new pair is
            // opened.
            return;
        }
        // 每 tick 更新远门目标（持续跟随视线）
        Vec3 newTarget = getGazeTarget(level, player);
        // With no target this tick, the far portal stays where it is.
        if (newTarget == null) return;
        CompoundTag tag = stack.m_41784_();
        int farId = tag.m_128451_(NBT_FAR_ID);
        // The far portal is found by scanning entities in the player's box grown by 138 blocks for
        // the stored id, so a far portal outside that box is not moved.
        level.m_45933_(null, player.m_20191_().m_82400_(MAX_RANGE + 10))
                .stream().filter(e -> e.m_19879_() == farId && e instanceof EntityAmenotejuedkaraPortal).findFirst()
                .ifPresent(e -> {
                    // Only the far portal and the stored target change here; the near portal keeps
                    // the destination it was spawned with.
                    e.m_6021_(newTarget.f_82479_, newTarget.f_82480_, newTarget.f_82481_);
                    tag.m_128347_(NBT_TARGET_X, newTarget.f_82479_);
                    tag.m_128347_(NBT_TARGET_Y, newTarget.f_82480_);
                    tag.m_128347_(NBT_TARGET_Z, newTarget.f_82481_);
                });
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        super.onRelease(level, player, stack);
    }

    /**
     * A duration of 1 tick matches the single-click use.
     */
    @Override public int getDuration() { return 1; }

    // ─── helpers ──────────────────────────────────────────────────────────────

    /** Ray-trace from the player's eye up to MAX_RANGE and return the target point. */
    private Vec3 getGazeTarget(Level level, Player player) {
        Vec3 start = player.m_146892_();
        Vec3 end   = start.m_82549_(player.m_20154_().m_82490_(MAX_RANGE));

        // Traces against block outlines with fluids ignored, using the player as collision
        // context.
        BlockHitResult hit = level.m_45547_(new ClipContext(
                start, end,
                ClipContext.Block.OUTLINE,
                ClipContext.Fluid.NONE,
                player));

        // On a miss, the end point 128 blocks along the look direction is returned.
        if (hit.m_6662_() == HitResult.Type.MISS) {
            // 天空 — 仍然允许，远门放在 MAX_RANGE 处
            double dist = start.m_82554_(end);
            if (dist < 3.0) return null;
            return end;
        }
        // 沿击中面法线偏移半格避免进墙
        Vec3 hitVec = hit.m_82450_();
        // Moves half a block out along the hit face's normal; e.g. a hit on the top face of a
        // block at y=64 gives y=64.5.
        Vec3 normal = Vec3.m_82528_(hit.m_82434_().m_122436_());
        return hitVec.m_82549_(normal.m_82490_(0.5f));
    }

    private EntityAmenotejuedkaraPortal spawnPortal(Level level, Player player,
                                                     Vec3 pos, Vec3 destination, boolean isNear) {
        EntityAmenotejuedkaraPortal portal = new EntityAmenotejuedkaraPortal(
                level, player, destination, PORTAL_LIFETIME, isNear);
        // The position is set before the entity is added to the level.
        portal.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        level.m_7967_(portal);
        return portal;
    }

    private boolean portalsExist(Level level, ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        // No stored id means no pair; without this check the default 0 would be looked up.
        if (!tag.m_128441_(NBT_NEAR_ID)) return false;
        int nearId = tag.m_128451_(NBT_NEAR_ID);
        Entity e = level.m_6815_(nearId);
        // Only the near portal decides whether the pair exists; the far one is not checked.
        return e instanceof EntityAmenotejuedkaraPortal && e.m_6084_();
    }

    private void removePortals(Level level, ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        Entity near = level.m_6815_(tag.m_128451_(NBT_NEAR_ID));
        Entity far  = level.m_6815_(tag.m_128451_(NBT_FAR_ID));
        // Either portal may already be gone; the tag is cleared in every case.
        if (near != null) near.m_146870_();
        if (far  != null) far.m_146870_();
        clearNbt(stack);
    }

    /**
     * Removing all five keys returns the stack to the no-pair state that portalsExist reads.
     */
    private void clearNbt(ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128473_(NBT_NEAR_ID);
        tag.m_128473_(NBT_FAR_ID);
        tag.m_128473_(NBT_TARGET_X);
        tag.m_128473_(NBT_TARGET_Y);
        tag.m_128473_(NBT_TARGET_Z);
    }
}
