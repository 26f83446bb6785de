/*
 * Kamui hold ability split between press and release. On the server, onPress scans the gaze for
 * the nearest living entity and stores its UUID under NBT_TARGET on the eye stack, or clears the
 * key when none is found. onRelease picks a mode from the pitch. Looking down past 60 degrees for
 * at least SELF_TELE_TICKS moves the player into or out of the Kamui dimension for CHAKRA_COST.
 * Otherwise, after TARGET_TELE_TICKS, it finds the stored UUID near the player and sends that
 * entity to Kamui for twice the cost.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.obito_msh;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.dimension.KamuiDimension;
import net.fenvevik.dimension.KamuiTeleporter;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

/**
 * Obito — Kamui Ability
 *
 * Two modes:
 *  1. Looking down + hold 0.5 sec → transfer self into or out of the Kamui dimension
 *  2. Aim at enemy + hold 3 sec → drag enemy into Kamui (costs 300 chakra)
 *
 * Looking down threshold: pitch > 60 degrees
 */
public class KamuiAbility extends AbstractEyeAbility {

    private static final double CHAKRA_COST = 150.0;
    private static final int SELF_TELE_TICKS = 10;   // 0.5 sec
    private static final int TARGET_TELE_TICKS = 60; // 3 sec
    private static final double RANGE = 20.0;
    private static final String NBT_TARGET = "KamuiTarget";

    @Override
    public double getChakraCost() { return CHAKRA_COST; }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        if (level.f_46443_) return false;

        // Find target on press
        LivingEntity target = findTarget(level, player);
        if (target != null) {
            // Each press overwrites or clears the previous target, so a release always refers to
            // the most recent press.
            eyeStack.m_41784_().m_128362_(NBT_TARGET, target.m_20148_());
        } else {
            eyeStack.m_41784_().m_128473_(NBT_TARGET);
        }
        // Returns true even with no target, because the self-teleport mode needs none.
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.f_46443_) return;
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.f_46443_) return;
        if (!(player instanceof ServerPlayer sp)) return;

        // A pitch of 75 takes the self-teleport branch and a pitch of 30 the target branch.
        boolean lookingDown = player.m_146909_() > 60.0f;

        if (lookingDown) {
            // Self-teleport
            if (ticksHeld < SELF_TELE_TICKS) return;
            // Chakra is taken before the dimension check, so entering and leaving both cost 150.
            if (!consumeChakra(player, CHAKRA_COST)) { msgNoChakra(player); return; }

            if (KamuiDimension.isInKamui(player)) {
                KamuiTeleporter.teleportFromKamui(sp);
                msg(player, "tooltip.fenvevik.obito.kamui.return");
            } else {
                KamuiTeleporter.teleportToKamui(sp);
                msg(player, "tooltip.fenvevik.obito.kamui.enter");
            }
        } else {
            // Target teleport
            if (ticksHeld < TARGET_TELE_TICKS) return;
            // With no stored target the release ends here without charging anything.
            if (!eyeStack.m_41784_().m_128403_(NBT_TARGET)) return;

            // 150 × 2 = 300 chakra for dragging a target.
            double extracost = CHAKRA_COST * 2;
            if (!consumeChakra(player, extracost)) { msgNoChakra(player); return; }

            UUID targetUUID = eyeStack.m_41784_().m_128342_(NBT_TARGET);
            // The UUID is removed before the lookup, so a target that can't be found still costs
            // the 300 and needs a new press.
            eyeStack.m_41784_().m_128473_(NBT_TARGET);

            // Searches 25 blocks around the player, wider than the 20-block RANGE used on press,
            // so a target that moved a little further away can still be found.
            LivingEntity target = level.m_6443_(LivingEntity.class,
                player.m_20191_().m_82400_(25.0),
                e -> e.m_20148_().equals(targetUUID))
                .stream().findFirst().orElse(null);

            if (target == null) return;
            KamuiTeleporter.teleportToKamui(target);
            msg(player, "tooltip.fenvevik.obito.kamui.captured",
                target.m_7755_().getString());
        }
    }

    /**
     * Builds a box around the 20-block gaze segment, grown by 1.5. It keeps live entities other
     * than the player whose own box, grown by 0.3, the segment crosses, and returns the one
     * closest to the player, or null.
     */
    private LivingEntity findTarget(Level level, Player player) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 end = eye.m_82549_(look.m_82490_(RANGE));
        AABB box = new AABB(eye, end).m_82400_(1.5);

        return level.m_6443_(LivingEntity.class, box,
            e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
            .stream()
            .filter(e -> e.m_20191_().m_82400_(0.3)
                .m_82371_(eye, end).isPresent())
            .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
            .orElse(null);
    }
}
