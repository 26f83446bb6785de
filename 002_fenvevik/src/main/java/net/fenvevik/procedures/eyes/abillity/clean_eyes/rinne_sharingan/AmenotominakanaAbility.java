/*
 * Opens a linked pair of temporary portal entities: one 2 blocks ahead of the player's eyes and
 * one at the gaze target up to 128 blocks away. Each portal gets the other's position as its
 * destination. Their entity ids are kept on the eye stack under NBT_NEAR_ID and NBT_FAR_ID. The
 * next press checks whether the near portal is still a live portal and, if so, removes both and
 * clears the ids instead of opening new ones. Chakra is taken before the gaze target is found and
 * is put back when no target exists.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.rinne_sharingan;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.jutsu.EntityAmenotejuedkaraPortal;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Rinnegan — Amenotominakana
 * Creates two linked portals (EntityAmenotejuedkaraPortal).
 * Both portals are public — anyone can pass through.
 * Re-activating destroys existing portals.
 */
public class AmenotominakanaAbility extends AbstractEyeAbility {

    private static final double CHAKRA_COST = 1500.0;
    private static final double MAX_RANGE = 128.0;
    private static final double NEAR_PORTAL_DIST = 2.0; // 2 blocks in gaze direction
    private static final int PORTAL_LIFETIME = 200; // 10 seconds

    private static final String NBT_NEAR_ID = "AMN_NearPortalId";
    private static final String NBT_FAR_ID = "AMN_FarPortalId";

    @Override public double getChakraCost() { return CHAKRA_COST; }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        if (level.f_46443_) return false;

        // Check if portals already exist
        if (portalsExist(level, eyeStack)) {
            removePortals(level, eyeStack);
            msg(player, "tooltip.fenvevik.amenotominakana.cancel");
            // Cancelling existing portals charges no chakra.
            return false;
        }

        if (!consumeChakra(player, CHAKRA_COST)) { msgNoChakra(player); return false; }

        // Find target coordinates via gaze
        Vec3 target = getGazeTarget(level, player);
        if (target == null) {
            msg(player, "tooltip.fenvevik.amenotominakana.no_target");
            // Refund
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(
                cap -> cap.setChakra(cap.getChakra() + CHAKRA_COST));
            return false;
        }

        // Near portal position: 2 blocks in gaze direction from player
        Vec3 look = player.m_20154_();
        // The eye position plus the look vector scaled by NEAR_PORTAL_DIST.
        Vec3 nearPos = player.m_146892_().m_82549_(look.m_82490_(NEAR_PORTAL_DIST));

        // Create near portal (leads to destination)
        var nearPortal = spawnPortal(level, player, nearPos, target, true);
        // Create far portal (leads back to near portal)
        var farPortal  = spawnPortal(level, player, target, nearPos, false);

        // Store IDs
        eyeStack.m_41784_().m_128405_(NBT_NEAR_ID, nearPortal.m_19879_());
        // These int ids are later looked up through level.m_6815_ in the same level, so
        // portalsExist and removePortals find nothing once the entities are gone.
        eyeStack.m_41784_().m_128405_(NBT_FAR_ID, farPortal.m_19879_());

        msg(player, "tooltip.fenvevik.amenotominakana.portals_open");
        // Returns false after a successful cast as well as on failure.
        return false;
    }

    private EntityAmenotejuedkaraPortal spawnPortal(Level level, Player player,
            Vec3 pos, Vec3 destination, boolean isNear) {
        var portal = new EntityAmenotejuedkaraPortal(level, player, destination, PORTAL_LIFETIME, isNear);
        portal.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        // Mark as public — anyone can use it
        portal.getPersistentData().m_128379_("PublicPortal", true);
        level.m_7967_(portal);
        return portal;
    }

    private Vec3 getGazeTarget(Level level, Player player) {
        Vec3 start = player.m_146892_();
        Vec3 end = start.m_82549_(player.m_20154_().m_82490_(MAX_RANGE));
        var hit = level.m_45547_(new ClipContext(start, end, ClipContext.Block.OUTLINE,
            ClipContext.Fluid.NONE, player));
        if (hit.m_6662_() == HitResult.Type.MISS) {
            // A miss places the far portal at the full-range end point of the gaze line.
            return start.m_82554_(end) < 3.0 ? null : end;
        }
        // Return hit position pushed half a block out of the hit face
        Vec3 hitVec = hit.m_82450_();
        Vec3 normal = Vec3.m_82528_(hit.m_82434_().m_122436_());
        // Pushing half a block along the face normal keeps the portal out of the block: a hit on a
        // top face at y 64.0 gives y 64.5.
        Vec3 target = hitVec.m_82549_(normal.m_82490_(0.5));
        // A target closer than 3 blocks returns null, which onPress treats as no target and
        // refunds.
        return start.m_82554_(target) < 3.0 ? null : target;
    }

    private boolean portalsExist(Level level, ItemStack stack) {
        // Without a stored near id, no portals are taken to exist.
        if (!stack.m_41784_().m_128441_(NBT_NEAR_ID)) return false;
        int nearId = stack.m_41784_().m_128451_(NBT_NEAR_ID);
        var e = level.m_6815_(nearId);
        return e instanceof EntityAmenotejuedkaraPortal && e.m_6084_();
    }

    private void removePortals(Level level, ItemStack stack) {
        var near = level.m_6815_(stack.m_41784_().m_128451_(NBT_NEAR_ID));
        var far = level.m_6815_(stack.m_41784_().m_128451_(NBT_FAR_ID));
        // The null checks cover portals that are already gone; the ids are cleared either way.
        if (near != null) near.m_146870_();
        if (far != null) far.m_146870_();
        stack.m_41784_().m_128473_(NBT_NEAR_ID);
        stack.m_41784_().m_128473_(NBT_FAR_ID);
    }
}
