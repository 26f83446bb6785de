/*
 * Implements a single-shot strike. A press pays the chakra cost, then picks the nearest living
 * entity on the caster's line of sight within range and damages it. A player target also loses a
 * quarter of its chakra and has its techniques blocked until a scheduled task lifts the block. A
 * miss refunds the cost. A server-side particle beam and sound mark the hit, and every path
 * through onPress returns false.
 */
package net.fenvevik.procedures.eyes.abillity.golden_byakugan;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.server.util.TickScheduler;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class TenketsuNeedleAbility extends AbstractEyeAbility {

    private static double chakraCost()    { return ModConfiguration.TenketsuNeedleCost.get(); }
    private static double range()         { return ModConfiguration.TenketsuNeedleRange.get(); }
    private static float  dmg()           { return ModConfiguration.TenketsuNeedleDMG.get(); }
    private static int    blockDuration() { return ModConfiguration.TenketsuNeedleDuration.get(); }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        // canActivate comes from the base class and gates the press before any chakra is spent.
        if (!canActivate(level, player)) return false;
        if (!consumeChakra(player, chakraCost())) { msgNoChakra(player); return false; }

        LivingEntity target = findTarget(level, player);
        if (target == null) {
            msg(player, "tooltip.fenvevik.golden_byakugan.tenketsu.no_target");
            // Вернуть чакру — промах
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(
                    (NinjaData cap) -> cap.setChakra(cap.getChakra() + chakraCost()));
            return false;
        }

        // Урон
        target.invulnerableTime = 0;
        target.hurt(level.damageSources().playerAttack(player), dmg());

        // Блокировка техник (через capability)
        if (target instanceof Player targetPlayer) {
            targetPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent((NinjaData cap) -> {
                // The drain is a quarter of the current pool, so 200 chakra loses 50 and keeps
                // 150. The caster's message shows the drained amount cut to an int.
                double drained = cap.getChakra() * 0.25;
                cap.setChakra(cap.getChakra() - drained);
                cap.setBlockedTechinque(true);

                msg(player, "tooltip.fenvevik.golden_byakugan.tenketsu.drained", (int) drained);
            });

            // Снять флаг через blockDuration тиков (серверный таймер)
            if (level instanceof ServerLevel sl) {
                Player finalTarget = targetPlayer;
                // The unblock runs blockDuration ticks later through TickScheduler and reads the
                // capability again at that time, so it acts on the target's data as it is then.
                TickScheduler.runLater(blockDuration(),
                        () -> finalTarget.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(
                                (NinjaData cap) -> cap.setBlockedTechinque(false)));
            }
        } else {
            msg(player, "tooltip.fenvevik.golden_byakugan.tenketsu.hit");
        }

        if (level instanceof ServerLevel sl) {
            Vec3 from = player.getEyePosition();
            Vec3 to   = target.getEyePosition();
            Vec3 dir  = to.subtract(from).normalize();
            double dist = from.distanceTo(to);
            // The beam places four points per block of distance, so 5 blocks give 20 steps and 21
            // particles from the caster's eyes to the target's.
            int steps   = (int)(dist * 4);
            for (int i = 0; i <= steps; i++) {
                double t2 = (double) i / steps;
                sl.sendParticles(ParticleTypes.END_ROD,
                        from.x + dir.x * dist * t2,
                        from.y + dir.y * dist * t2,
                        from.z + dir.z * dist * t2,
                        1, 0.02, 0.02, 0.02, 0);
            }
            // The crit burst appears at half the target's bounding-box height, around its body
            // centre.
            Vec3 hitPos = target.position().add(0, target.getBbHeight() * 0.5, 0);
            sl.sendParticles(ParticleTypes.CRIT, hitPos.x, hitPos.y, hitPos.z, 12, 0.3, 0.3, 0.3, 0.1);
            sl.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.ARROW_HIT_PLAYER, SoundSource.PLAYERS, 1.0f, 1.8f);
        }

        // Returns false even after a hit, so the result does not signal success.
        return false;
    }

    /**
     * Collects candidates inside the box spanned by the eyes and the ray end, grown by 1.5 so
     * entities near the ray are included. It keeps only those whose box, grown by 0.3, is actually
     * crossed by the eye-to-end segment, and picks the one closest to the caster. Returns null
     * when nothing is crossed.
     */
    private LivingEntity findTarget(Level level, Player player) {
        Vec3 eye  = player.getEyePosition();
        Vec3 look = player.getLookAngle().normalize();
        // The ray ends exactly range() blocks from the eyes along the normalized look direction.
        Vec3 end  = eye.add(look.scale(range()));
        AABB box  = new AABB(eye, end).inflate(1.5);

        return level.getEntitiesOfClass(LivingEntity.class, box,
                        e -> e.isAlive() && !e.getUUID().equals(player.getUUID()))
                .stream()
                .filter(e -> e.getBoundingBox().inflate(0.3).clip(eye, end).isPresent())
                .min(java.util.Comparator.comparingDouble(e -> e.distanceToSqr(player)))
                .orElse(null);
    }
}
