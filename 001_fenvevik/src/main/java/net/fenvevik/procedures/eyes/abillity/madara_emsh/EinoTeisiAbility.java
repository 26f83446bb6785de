/*
 * Freezes one targeted living entity for a fixed time. The press picks the nearest entity the
 * player is looking at within 20 blocks, pays chakra, and marks the target's persistent data with
 * a stop flag and an absolute expiry tick; a server player target also has its capability's
 * technique-blocked flag set and synced. The static durationTick and deactivate undo this:
 * durationTick compares the stored expiry with the target's level time and calls deactivate once
 * it has passed, which removes both keys, clears the blocked flag and resets a mob's no-AI flag.
 */
package net.fenvevik.procedures.eyes.abillity.madara_emsh;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.event.ModEvents;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.util.player.MSHDurabilityHelper;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class EinoTeisiAbility extends AbstractEyeAbility {

    private static double chakraStart() { return ModConfiguration.SakiYomiStartCost.get(); }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        // The target search runs before chakra is paid, so a press with nothing in view costs
        // nothing.
        LivingEntity target = findTarget(level, player);
        if (target == null) {

            return false;
        }
        if (!consumeChakra(player, chakraStart())) {
            msgNoChakra(player);
            return false;
        }

        target.getPersistentData().m_128379_("MoveStopped",true);
        // The expiry is an absolute tick: pressed at game time 1000, the stop lasts until 1240,
        // which is 240 ticks or 12 seconds at 20 ticks per second.
        target.getPersistentData().m_128356_("StoppedDuration",240+level.m_46467_());
        if (target instanceof ServerPlayer pTrg){
            NinjaData cap = pTrg.getCapability(NinjaDataProvider.NINJA_DATA).resolve().orElse(null);
            if (cap==null) return false;
            cap.setBlockedTechinque(true);
            // Syncing sends the changed flag to the target player's client.
            ModEvents.syncCap(pTrg,cap);
        }
        // Durability damage and the message only happen once the target has been marked.
        MSHDurabilityHelper.damage(player, 20);
        msg(player, "tooltip.fenvevik.madara.sakiyomi.activated");
        return false;
    }

    private LivingEntity findTarget(Level level, Player player) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        // A cube 40 blocks on a side, centred on the eye position, as the coarse search area.
        AABB box = new AABB(
                eye.f_82479_ - 20, eye.f_82480_ - 20, eye.f_82481_ - 20,
                eye.f_82479_ + 20, eye.f_82480_ + 20, eye.f_82481_ + 20);
        // nearest living entity roughly in the look direction within 20 blocks
        return level.m_6443_(LivingEntity.class, box,
                        e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
                .stream()
                .filter(e -> {
                    // Unit vector from the player's eye to the target's mid-height; a dot product
                    // with the look vector above 0.7 keeps targets within about 45.6 degrees of
                    // the view direction, and the second test trims the cube to a 20-block sphere.
                    Vec3 toE = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0).m_82546_(eye).m_82541_();
                    return toE.m_82526_(look) > 0.7
                            && eye.m_82554_(e.m_146892_()) <= 20.0;
                })
                .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
                .orElse(null);
    }
    /**
     * Each call checks a single entity and does nothing unless its stop flag is set.
     */
    public static void durationTick(LivingEntity target) {
        if (target == null) return;
        if (target.getPersistentData().m_128471_("MoveStopped")) {
            long currentTime = target.m_9236_().m_46467_();
            long expireTick = target.getPersistentData().m_128454_("StoppedDuration");

            // The test is strictly greater, so with expiry 1240 the stop ends on tick 1241.
            if (currentTime > expireTick) {
                deactivate(target);
            }
        }
    }
    /**
     * Can also be called directly to end a stop early; with both keys removed, later durationTick
     * calls do nothing.
     */
    public static void deactivate(LivingEntity target) {
        target.getPersistentData().m_128473_("MoveStopped");
        target.getPersistentData().m_128473_("StoppedDuration");
        if (target instanceof ServerPlayer pTrg) {
            NinjaData cap = pTrg.getCapability(NinjaDataProvider.NINJA_DATA).resolve().orElse(null);
            if (cap == null) return;
            cap.setBlockedTechinque(false);
            ModEvents.syncCap(pTrg, cap);
        }
        // Turns the mob's no-AI flag off.
        if (target instanceof Mob mob) mob.m_21557_(false);
    }
}
