package net.fenvevik.procedures.dojutsu.ability.ninjutsu;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityAmenotejuedkaraPortal;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Amenotejikara.
 *
 * Using the jutsu spawns two portal entities:
 *   1. Near portal – 2 blocks in front of the player's eyes.
 *   2. Far  portal – at the gaze target.
 * Each portal leads to the other's position.
 *
 * Using the jutsu again while the portals exist removes both of them.
 * While the portals exist, the far portal follows the player's gaze target.
 */
public class AmenotejuedkaraJutsu extends AbstractJutsuHandler {

    private static double CHAKRA_COST()       { return ModConfiguration.NINJUTSU_AMENOTEJIKARA_CHAKRA_COST.get(); }
    private static double MAX_RANGE()         { return ModConfiguration.NINJUTSU_AMENOTEJIKARA_MAX_RANGE.get(); }
    private static int    PORTAL_LIFETIME()   { return ModConfiguration.NINJUTSU_AMENOTEJIKARA_PORTAL_LIFETIME.get(); }
    
    /** Distance of the near portal in front of the player. */
    private static final double NEAR_PORTAL_DIST = 2.0;

    /** NBT keys stored in the player's persistent data. */
    private static final String NBT_TARGET_X     = "AMJ_TargetX";
    private static final String NBT_TARGET_Y     = "AMJ_TargetY";
    private static final String NBT_TARGET_Z     = "AMJ_TargetZ";
    private static final String NBT_NEAR_ID      = "AMJ_NearPortalId";
    private static final String NBT_FAR_ID       = "AMJ_FarPortalId";

    public AmenotejuedkaraJutsu() {
        super("amenotejikara");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (this.isTechniqueBlocked(player)) return false;
        if (!this.isFullyLearned(player)) {
            if (!level.f_46443_)
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        // The not-learned message is sent before this check so it appears only on the server side.
        if (level.f_46443_) return false;

        // If portals already exist → cancel mode
        if (portalsExist(level, player)) {
            // A second use while the portals are alive acts as a toggle: it removes them and
            // spends no chakra.
            removePortals(level, player);
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.amenotejikara.cancel"), true);
            return false;
        }

        // Find gaze target
        Vec3 target = getGazeTarget(level, player);
        // The target is checked before chakra is spent, so a failed aim costs nothing.
        if (target == null) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.amenotejikara.no_target"), true);
            return false;
        }

        if (!this.consumeChakra(player, CHAKRA_COST())) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.amenotejikara.no_chakra"), true);
            return false;
        }

        // Near portal: NEAR_PORTAL_DIST blocks from the player's eyes along the look direction
        Vec3 look = player.m_20154_();
        // The near portal is placed along the full look vector from eye height, so looking down
        // puts it partly toward the ground.
        Vec3 nearPos = player.m_146892_().m_82549_(look.m_82490_(NEAR_PORTAL_DIST));

        // Spawn both portals — each receives its destination position
        EntityAmenotejuedkaraPortal nearPortal = spawnPortal(level, player, nearPos, target, true);
        // the far portal leads back to the near portal's position
        EntityAmenotejuedkaraPortal farPortal  = spawnPortal(level, player, target, nearPos, false);

        // Store ids for tracking
        CompoundTag tag = player.getPersistentData();
        // Entity ids are valid only within the current level and session. portalsExist re-checks
        // them rather than trusting the tag.
        tag.m_128405_(NBT_NEAR_ID, nearPortal.m_19879_());
        tag.m_128405_(NBT_FAR_ID, farPortal.m_19879_());
        tag.m_128347_(NBT_TARGET_X, target.f_82479_);
        tag.m_128347_(NBT_TARGET_Y, target.f_82480_);
        tag.m_128347_(NBT_TARGET_Z, target.f_82481_);

        player.m_5661_(Component.m_237115_("tooltip.fenvevik.amenotejikara.portals_open"), true);
        return false; // instant
    }

    /**
     * Keeps the far portal at the player's gaze target while the portals exist.
     */
    @Override
    public void tickPassive(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;
        // Once the near portal is gone or dead, the stored keys are cleared so a later use starts
        // fresh.
        if (!portalsExist(level, player)) { clearNbt(player); return; }

        // Move the far portal to the current gaze target
        Vec3 newTarget = getGazeTarget(level, player);
        if (newTarget == null) return;

        CompoundTag tag = player.getPersistentData();
        // A missing key reads as 0, which simply matches no portal.
        int farId = tag.m_128451_(NBT_FAR_ID);

        // The search box is MAX_RANGE plus 10 around the player, so a far portal outside it is not
        // moved that tick.
        level.m_45933_(null, player.m_20191_().m_82400_(MAX_RANGE() + 10)).stream()
             .filter(e -> e.m_19879_() == farId && e instanceof EntityAmenotejuedkaraPortal)
             .findFirst()
             .ifPresent(e -> {
                 // Only the far portal moves. The near portal keeps the destination it was given
                 // at spawn, so its exit does not follow the gaze.
                 e.m_6021_(newTarget.f_82479_, newTarget.f_82480_, newTarget.f_82481_);
                 tag.m_128347_(NBT_TARGET_X, newTarget.f_82479_);
                 tag.m_128347_(NBT_TARGET_Y, newTarget.f_82480_);
                 tag.m_128347_(NBT_TARGET_Z, newTarget.f_82481_);
             });
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) { /* instant */ }

    @Override
    public int getDuration() { return 1; }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        super.onRelease(level, player, stack);
    }

    // ─── Private helpers ──────────────────────────────────────────────────────

    /**
     * Raycasts from eye level up to MAX_RANGE blocks along the player's look vector.
     * Returns a point just outside the hit block face, the end point of the ray if
     * nothing is hit, or null if the ray is shorter than 3 blocks.
     */
    private Vec3 getGazeTarget(Level level, Player player) {
        Vec3 start = player.m_146892_();
        Vec3 end   = start.m_82549_(player.m_20154_().m_82490_(MAX_RANGE()));
        BlockHitResult hit = level.m_45547_(
                new ClipContext(start, end, ClipContext.Block.OUTLINE,
                        ClipContext.Fluid.NONE, player));
        if (hit.m_6662_() == HitResult.Type.MISS) {
            // No block hit: aim at the end point of the ray
            double dist = start.m_82554_(end);
            // On a miss, start-to-end always equals MAX_RANGE, so null is returned only when
            // MAX_RANGE is under 3.
            if (dist < 3) return null; // too close, ignore
            return end;
        }
        // Place the far portal 0.5 blocks in front of the hit face to avoid clipping
        Vec3 hitVec = hit.m_82450_();
        // The offset of 0.5 along the hit face normal keeps the portal out of the block, for
        // example just above a floor.
        Vec3 normal = net.minecraft.world.phys.Vec3.m_82528_(hit.m_82434_().m_122436_());
        return hitVec.m_82549_(normal.m_82490_(0.5));
    }

    /** Creates a portal entity pointing toward the destination provided at construction. */
    private EntityAmenotejuedkaraPortal spawnPortal(Level level, Player player,
                                                     Vec3 pos, Vec3 destination, boolean isNear) {
        EntityAmenotejuedkaraPortal portal = new EntityAmenotejuedkaraPortal(
                level, player, destination, PORTAL_LIFETIME(), isNear);
        // Position is set after construction, and the destination is fixed in the constructor.
        portal.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        level.m_7967_(portal);
        return portal;
    }

    private boolean portalsExist(Level level, Player player) {
        CompoundTag tag = player.getPersistentData();
        // Only the near id decides whether portals exist; a live far portal with a dead near
        // portal counts as absent.
        if (!tag.m_128441_(NBT_NEAR_ID)) return false;
        int nearId = tag.m_128451_(NBT_NEAR_ID);
        // Verify the portal still exists in the world
        net.minecraft.world.entity.Entity e = level.m_6815_(nearId);
        return e instanceof EntityAmenotejuedkaraPortal && e.m_6084_();
    }

    private void removePortals(Level level, Player player) {
        CompoundTag tag = player.getPersistentData();
        // Both lookups may return null if a portal was already removed; the stored keys are
        // cleared either way.
        net.minecraft.world.entity.Entity near = level.m_6815_(tag.m_128451_(NBT_NEAR_ID));
        net.minecraft.world.entity.Entity far  = level.m_6815_(tag.m_128451_(NBT_FAR_ID));
        if (near != null) near.m_146870_();
        if (far  != null) far.m_146870_();
        clearNbt(player);
    }

    private void clearNbt(Player player) {
        CompoundTag tag = player.getPersistentData();
        tag.m_128473_(NBT_NEAR_ID);
        tag.m_128473_(NBT_FAR_ID);
        tag.m_128473_(NBT_TARGET_X);
        tag.m_128473_(NBT_TARGET_Y);
        tag.m_128473_(NBT_TARGET_Z);
    }
}
