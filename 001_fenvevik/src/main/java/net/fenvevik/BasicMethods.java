/*
 * Static aiming helpers that share no state. getLook casts the player's view ray against block
 * outlines, then looks for a living entity no farther than that block. It returns the entity if
 * one is found, else the block result. rotateEntityToTargetWithOffset turns an entity toward a
 * target's eyes, with an extra yaw offset.
 */
package net.fenvevik;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class BasicMethods {
	public static HitResult getLook(Player player, double distance, Level level) {
		Vec3 eyePos = player.m_146892_();
	    Vec3 lookVec = player.m_20154_();
	    Vec3 endPos = eyePos.m_82549_(lookVec.m_82490_(distance));
	    
	    BlockHitResult blockHit = level.m_45547_(
	        new ClipContext(eyePos, endPos, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player)
	    );
	    
	    // Entities are searched only up to the block hit, so a mob behind a wall is missed; with
	    // distance 20 and a wall 8 away the search stops at 8.
	    double targetDist = (blockHit.m_6662_() != HitResult.Type.MISS) 
	        ? eyePos.m_82554_(blockHit.m_82450_()) 
	        : distance;

	    Vec3 reachVec = eyePos.m_82549_(lookVec.m_82490_(targetDist));
	    AABB box = player.m_20191_().m_82369_(lookVec.m_82490_(targetDist)).m_82400_(1.0D);
	    
	    EntityHitResult entityHit = ProjectileUtil.m_37304_(
	        level, 
	        player, 
	        eyePos, 
	        reachVec, 
	        box, 
	        e -> !e.m_5833_() && e.m_6084_() && e instanceof LivingEntity && !e.m_20148_().equals(player.m_20148_()) // This last part ensures that the player does not hit themself
	    );

	    // An entity hit wins; otherwise the block result comes back, which is a MISS rather than
	    // null when nothing was struck.
	    return (entityHit != null) ? entityHit : blockHit;
	}
	
	public static void rotateEntityToTargetWithOffset(Entity entity, Vec3 fromPos, LivingEntity target, float offsetAngle) {
	    double dx = target.m_20185_() - fromPos.f_82479_;
	    double dz = target.m_20189_() - fromPos.f_82481_;
	    
	    // Minus 90 maps atan2 onto a yaw where 0 faces +Z: a target along +Z gives 90° and yaw 0,
	    // one along +X gives yaw -90.
	    float baseTargetYaw = (float)(Mth.m_14136_(dz, dx) * (180.0D / Math.PI)) - 90.0F;
	    
	    // apply offset before wrapping
	    float finalYaw = Mth.m_14177_(baseTargetYaw + offsetAngle);
	    
	    double dy = (target.m_20188_()) - fromPos.f_82480_;
	    double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
	    
	    // Negated because pitch is positive when looking down; 1 block up and 1 across gives pitch
	    // -45.
	    float pitch = (float)-(Mth.m_14136_(dy, horizontalDistance) * (180.0D / Math.PI));
	    
	    entity.m_146922_(finalYaw);
	    entity.m_146926_(pitch);
	    // Setting the previous-tick angles too keeps interpolation from sweeping in from the old
	    // facing.
	    entity.f_19859_ = finalYaw;
	    entity.f_19860_ = pitch;
	    
	    if (entity instanceof LivingEntity living) {
	        living.m_5616_(finalYaw);
	        living.m_5618_(finalYaw);
	        living.f_20886_ = finalYaw;
	        living.f_20884_ = finalYaw;
	    }
	}
}
