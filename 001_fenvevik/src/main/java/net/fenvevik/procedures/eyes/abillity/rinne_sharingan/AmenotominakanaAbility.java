/*
 * Opens a pair of portal entities: one a short way in front of the player's eyes, and one where
 * the player's gaze lands. Each is spawned with the other's position as its destination. Their
 * entity ids are saved in the eye stack's tag, so the next press finds the near portal alive and
 * removes both instead of opening more. Chakra is taken before the gaze check and given back
 * through the NinjaData capability when no usable target exists. onPress returns false on every
 * path.
 */
package net.fenvevik.procedures.eyes.abillity.rinne_sharingan;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityAmenotejuedkaraPortal;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class AmenotominakanaAbility extends AbstractEyeAbility {

    private static final String NBT_NEAR_ID = "AMN_NearPortalId";
    private static final String NBT_FAR_ID  = "AMN_FarPortalId";

    private static double chakraCost()      { return ModConfiguration.AmenotominakanaCost.get(); }
    private static double maxRange()        { return ModConfiguration.AmenotominakanaMaxRange.get(); }
    private static double nearPortalDist()  { return ModConfiguration.AmenotominakanaNearDist.get(); }
    private static int portalLifetime()     { return ModConfiguration.AmenotominakanaPortalLifetime.get(); }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        if (level.f_46443_) return false;

        // Only the near portal's liveness is checked; if it is alive, the press cancels both
        // portals and charges nothing.
        if (portalsExist(level, eyeStack)) {
            removePortals(level, eyeStack);
            msg(player, "tooltip.fenvevik.amenotominakana.cancel");
            return false;
        }

        if (!consumeChakra(player, chakraCost())) { msgNoChakra(player); return false; }

        Vec3 target = getGazeTarget(level, player);
        if (target == null) {
            msg(player, "tooltip.fenvevik.amenotominakana.no_target");
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                NinjaData data = cap;
                // Adds chakraCost() straight back to undo the charge taken just above.
                data.setChakra(data.getChakra() + chakraCost());  // refund
            });
            return false;
        }

        // near portal position: near side, close to player
        Vec3 look = player.m_20154_();
        // The near point is nearPortalDist() along the look vector, measured from the eye position
        // rather than the feet.
        Vec3 nearPos = player.m_146892_().m_82549_(look.m_82490_(nearPortalDist()));

        // spawn near portal, then far portal
        EntityAmenotejuedkaraPortal nearPortal = spawnPortal(level, player, nearPos, target, true);
        EntityAmenotejuedkaraPortal farPortal  = spawnPortal(level, player, target, nearPos, false);

        // Ids are stored as ints and resolved again with level.m_6815_ by portalsExist and
        // removePortals.
        eyeStack.m_41784_().m_128405_(NBT_NEAR_ID, nearPortal.m_19879_());
        eyeStack.m_41784_().m_128405_(NBT_FAR_ID, farPortal.m_19879_());

        msg(player, "tooltip.fenvevik.amenotominakana.portals_open");
        return false;
    }

    private EntityAmenotejuedkaraPortal spawnPortal(Level level, Player player,
            Vec3 pos, Vec3 destination, boolean isNear) {
        EntityAmenotejuedkaraPortal portal = new EntityAmenotejuedkaraPortal(
                level, player, destination, portalLifetime(), isNear);
        portal.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        portal.getPersistentData().m_128379_("PublicPortal", true);
        level.m_7967_(portal);
        return portal;
    }

    /** Where the player is looking, up to maxRange, or null if that point is too close to the near portal. */
    private Vec3 getGazeTarget(Level level, Player player) {
        Vec3 start = player.m_146892_();
        Vec3 end = start.m_82549_(player.m_20154_().m_82490_(maxRange()));
        BlockHitResult hit = level.m_45547_(new ClipContext(start, end,
                ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
        if (hit.m_6662_() == HitResult.Type.MISS) {
            // nothing in range: if player is looking into open space beyond near portal, still allow
            if (start.m_82554_(end) < nearPortalDist() + 1.0) return null;
            return end;
        }
        Vec3 hitVec = hit.m_82450_();
        Vec3 normal = Vec3.m_82528_(hit.m_82434_().m_122436_());
        // The point is moved half a block out along the hit face's normal, so the far portal
        // stands in front of the surface. For example, hitting a block's top at y = 64.0 gives y =
        // 64.5.
        Vec3 target = hitVec.m_82549_(normal.m_82490_(0.5));
        // The minimum distance is nearPortalDist() + 1; with a near distance of 2, anything under
        // 3 blocks from the eyes is refused.
        if (start.m_82554_(target) < nearPortalDist() + 1.0) return null;
        return target;
    }

    private boolean portalsExist(Level level, ItemStack stack) {
        if (!stack.m_41784_().m_128441_(NBT_NEAR_ID)) return false;
        int nearId = stack.m_41784_().m_128451_(NBT_NEAR_ID);
        Entity e = level.m_6815_(nearId);
        return e instanceof EntityAmenotejuedkaraPortal && e.m_6084_();
    }

    private void removePortals(Level level, ItemStack stack) {
        Entity near = level.m_6815_(stack.m_41784_().m_128451_(NBT_NEAR_ID));
        Entity far  = level.m_6815_(stack.m_41784_().m_128451_(NBT_FAR_ID));
        // Either portal may already be gone, so null lookups are skipped, and both keys are
        // cleared either way.
        if (near != null) near.m_146870_();
        if (far != null) far.m_146870_();
        stack.m_41784_().m_128473_(NBT_NEAR_ID);
        stack.m_41784_().m_128473_(NBT_FAR_ID);
    }
}
