/*
 * Stops one targeted living entity for 140 ticks. onPress chooses the closest live entity that
 * passes a 20-block view-direction check, takes chakra, and writes a stop flag plus an absolute
 * expiry tick into the target's persistent data; a server player target also gets its
 * technique-blocked flag set and synced. The static durationTick ends the stop through deactivate
 * once the target's level time passes the expiry, and deactivate removes both keys, clears the
 * player's flag or turns a mob's no-AI flag off.
 */
package net.fenvevik.procedures.eyes.abillity.madara_msh;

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

public class TimeStopAbility extends AbstractEyeAbility {

    private static double chakraStart() { return ModConfiguration.SakiYomiStartCost.get(); }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        // Choosing the target first means a press that finds nothing spends no chakra.
        LivingEntity target = findTarget(level, player);
        if (target == null) {

            return false;
        }
        if (!consumeChakra(player, chakraStart())) {
            msgNoChakra(player);
            return false;
        }

        target.getPersistentData().m_128379_("MoveStopped",true);
        // At game time 500 the expiry becomes 640: 140 ticks, or 7 seconds at 20 ticks per second.
        target.getPersistentData().m_128356_("StoppedDuration",140+level.m_46467_());
        if (target instanceof ServerPlayer pTrg){
            NinjaData cap = pTrg.getCapability(NinjaDataProvider.NINJA_DATA).resolve().orElse(null);
            if (cap==null) return false;
            cap.setBlockedTechinque(true);
            // Sends the updated capability to that player's client.
            ModEvents.syncCap(pTrg,cap);
        }
        // The durability cost of 20 applies only after a target has been stopped.
        MSHDurabilityHelper.damage(player, 20);
        msg(player, "tooltip.fenvevik.madara.sakiyomi.activated");
        return false;
    }

    private LivingEntity findTarget(Level level, Player player) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        // Cube extending 20 blocks each way from the eye, used as the coarse search area.
        AABB box = new AABB(
                eye.f_82479_ - 20, eye.f_82480_ - 20, eye.f_82481_ - 20,
                eye.f_82479_ + 20, eye.f_82480_ + 20, eye.f_82481_ + 20);
        // nearest living entity roughly in the look direction within 20 blocks
        return level.m_6443_(LivingEntity.class, box,
                        e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
                .stream()
                .filter(e -> {
                    // Normalised direction to the target's vertical middle; a dot product above
                    // 0.7 means within roughly 45.6 degrees of where the player looks, and the
                    // eye-to-eye distance limit turns the cube into a sphere.
                    Vec3 toE = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0).m_82546_(eye).m_82541_();
                    return toE.m_82526_(look) > 0.7
                            && eye.m_82554_(e.m_146892_()) <= 20.0;
                })
                .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
                .orElse(null);
    }
    /**
     * Takes one entity per call and acts only while its stop flag is set; a null entity is
     * ignored.
     */
    public static void durationTick(LivingEntity target) {
        if (target == null) return;
        if (target.getPersistentData().m_128471_("MoveStopped")) {
            long currentTime = target.m_9236_().m_46467_();
            long expireTick = target.getPersistentData().m_128454_("StoppedDuration");

            // With expiry 640 the stop is lifted on the first call at tick 641 or later.
            if (currentTime > expireTick) {
                deactivate(target);
            }
        }
    }
    /**
     * Can be used on its own to end a stop early; with both keys gone, durationTick leaves the
     * entity alone.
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
        // Resets the mob's no-AI flag to false.
        if (target instanceof Mob mob) mob.m_21557_(false);
    }
}
