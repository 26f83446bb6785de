/*
 * Swaps the position and facing of the player with those of the nearest living entity on the
 * player's line of sight within 15 blocks, for a fixed 3200 chakra. The target is found before
 * chakra is spent, so a miss costs nothing, and both positions are read before either entity
 * moves.
 */
package net.fenvevik.procedures.eyes.abillity.saske_emsh;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

/** SasukeRinnegan: swap world positions with the target in line of sight. */
public class SasukeRinneganAbility extends AbstractEyeAbility {

    private static final double RANGE = 15.0;
    private static final double CHAKRA_COST = 3200.0;

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyes) {
        if (level.m_5776_()) return false;
        if (!canActivate(level, player)) return false;
        LivingEntity target = findTarget(level, player);
        if (target == null) { msg(player, "tooltip.fenvevik.saske.genjutsu.no_target"); return false; }
        if (!consumeChakra(player, CHAKRA_COST)) { msgNoChakra(player); return false; }
        // Swap coords
        double cX = player.m_20185_(), cY = player.m_20186_(), cZ = player.m_20189_();
        float cYaw = player.m_146908_(), cPitch = player.m_146909_();
        double tX = target.m_20185_(), tY = target.m_20186_(), tZ = target.m_20189_();
        float tYaw = target.m_146908_(), tPitch = target.m_146909_();
        swap(player, tX, tY, tZ, tYaw, tPitch);
        swap(target, cX, cY, cZ, cYaw, cPitch);
        return true;
    }

    /**
     * A ServerPlayer is moved through its own call with its current ServerLevel, so it stays in
     * the same level. Any other entity has its position and angles set directly, and then the yaw
     * is passed again through m_5616_.
     */
    public static void swap(Entity e, double x, double y, double z,
                     float yaw, float pitch) {
        if (e instanceof ServerPlayer sp) {
            sp.m_8999_((ServerLevel) sp.m_9236_(), x, y, z, yaw, pitch);
        } else {
            e.m_7678_(x, y, z, yaw, pitch);
            e.m_5616_(yaw);
        }
    }

    private LivingEntity findTarget(Level level, Player player) {
        Vec3 eye = player.m_146892_();
        Vec3 end = eye.m_82549_(player.m_20154_().m_82541_().m_82490_(RANGE));
        return level.m_6443_(LivingEntity.class,
                new AABB(eye, end).m_82400_(1.5),
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
                .stream()
                .filter(e -> e.m_20191_().m_82400_(0.3).m_82371_(eye, end).isPresent())
                .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
                .orElse(null);
    }
}
