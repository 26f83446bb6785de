/*
 * Traces the player's look out to range() and picks the nearest living entity, other than the
 * player, whose box (grown by 0.3) the ray crosses; a particle line is drawn to that entity or to
 * the ray's end. onPress stores the picked entity's UUID on the eye stack under NBT_TARGET, or
 * clears the key on a miss. onTick only redraws the line. onRelease branches on pitch: after a
 * long enough hold, a downward look moves the player into or out of the Kamui dimension, and any
 * other look sends the stored target there at double cost.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.obito_msh;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.dimension.KamuiDimension;
import net.fenvevik.dimension.KamuiTeleporter;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.util.player.MSHDurabilityHelper;

public class KamuiAbility extends AbstractEyeAbility {

    private static final String NBT_TARGET = "KamuiTarget";

    private static double chakraCost() { return ModConfiguration.KamuiMSCost.get(); }
    private static int selfTeleTicks() { return ModConfiguration.KamuiMSSelfTeleTicks.get(); }
    private static int targetTeleTicks() { return ModConfiguration.KamuiMSTargetTeleTicks.get(); }
    private static double range() { return ModConfiguration.KamuiMSRange.get(); }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        if (level.f_46443_) return false;

        LivingEntity target = findTarget(level, player);
        if (target != null) {
            // The target is kept by UUID on the stack because onRelease runs in a later call and
            // has to find the entity again.
            eyeStack.m_41784_().m_128362_(NBT_TARGET, target.m_20148_());
        } else {
            eyeStack.m_41784_().m_128473_(NBT_TARGET);
        }
        // Durability is charged on every accepted press, hit or miss; no chakra is taken at press
        // time.
        MSHDurabilityHelper.damage(player, 3);
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.f_46443_) return;

        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 end = eye.m_82549_(look.m_82490_(range()));

        // Find entity at end of raycast for line endpoint
        LivingEntity target = findTarget(level, player);
        Vec3 particleEnd = target != null
            ? target.m_20182_().m_82520_(0, target.m_20206_() / 2, 0)
            : end;

        // Emit particles along the line from eye to particleEnd
        particleSpawn(level, eye, particleEnd);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.f_46443_) return;

        if (!(player instanceof ServerPlayer sp)) return;

        // Pitch strictly above 60 selects self travel; 60 or less selects the capture branch.
        boolean lookingDown = player.m_146909_() > 60.0f;

        if (lookingDown) {
            // A hold shorter than the configured tick count returns before any chakra is taken.
            if (ticksHeld < selfTeleTicks()) return;
            if (!consumeChakra(player, chakraCost())) { msgNoChakra(player); return; }
            // The same gesture toggles: inside Kamui it brings the player back, anywhere else it
            // sends them in.
            if (KamuiDimension.isInKamui(player)) {
                KamuiTeleporter.teleportFromKamui(sp);
                msg(player, "tooltip.fenvevik.obito.kamui.return");
            } else {
                KamuiTeleporter.teleportToKamui(sp);
                msg(player, "tooltip.fenvevik.obito.kamui.enter");
            }
        } else {
            if (ticksHeld < targetTeleTicks()) return;
            // With no stored target the release costs nothing. Otherwise chakraCost() * 2 is taken
            // before the search, and it is not returned if the search then finds nothing.
            if (!eyeStack.m_41784_().m_128403_(NBT_TARGET)) return;
            if (!consumeChakra(player, chakraCost() * 2)) { msgNoChakra(player); return; }
            UUID targetUUID = eyeStack.m_41784_().m_128342_(NBT_TARGET);
            // The key is removed before the lookup, so each marked target gets a single capture
            // attempt.
            eyeStack.m_41784_().m_128473_(NBT_TARGET);
            // The search box is the player's box grown by range() + 5 on every side (range 20
            // gives 25), which allows for a target that moved after being marked.
            LivingEntity target = level.m_6443_(LivingEntity.class,
                player.m_20191_().m_82400_(range() + 5),
                e -> e.m_20148_().equals(targetUUID))
                .stream().findFirst().orElse(null);
            if (target == null) return;
            KamuiTeleporter.teleportToKamui(target);
            msg(player, "tooltip.fenvevik.obito.kamui.captured", target.m_7755_().getString());
        }
    }

    private LivingEntity findTarget(Level level, Player player) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 end = eye.m_82549_(look.m_82490_(range()));
        // The box covering the whole ray, grown by 1.5, is only a coarse filter. The exact test is
        // the clip against each entity's box grown by 0.3, and the closest entity by squared
        // distance wins.
        AABB box = new AABB(eye, end).m_82400_(1.5);
        LivingEntity target = level.m_6443_(LivingEntity.class, box,
            e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
            .stream()
            .filter(e -> e.m_20191_().m_82400_(0.3).m_82371_(eye, end).isPresent())
            .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
            .orElse(null);

        // Emit particles along the line from eye to target (or max range if no target)
        Vec3 particleEnd = target != null
            ? target.m_20182_().m_82520_(0, target.m_20206_() / 2, 0)
            : end;
        particleSpawn(level, eye, particleEnd);

        return target;
    }

    /**
     * Spawns a line of particles between two points, two per block of distance.
     */
    private void particleSpawn(Level level, Vec3 from, Vec3 to) {
        if (level instanceof ServerLevel sl) {
            Vec3 dir = to.m_82546_(from).m_82541_();
            double dist = from.m_82554_(to);
            // Two points per block: a distance of 3.2 gives (int)6.4 = 6, so i runs from 0 to 6.
            // That makes seven particles with t from 0 to 0.9375, so the last one stops just short
            // of `to`.
            for (int i = 0; i <= (int)(dist * 2); i++) {
                double t = i / (dist * 2);
                sl.m_8767_(ParticleTypes.f_123765_,
                    from.f_82479_ + dir.f_82479_ * dist * t,
                    from.f_82480_ + dir.f_82480_ * dist * t,
                    from.f_82481_ + dir.f_82481_ * dist * t,
                    1, 0.03, 0.03, 0.03, 0.01);
            }
        }
    }
}
