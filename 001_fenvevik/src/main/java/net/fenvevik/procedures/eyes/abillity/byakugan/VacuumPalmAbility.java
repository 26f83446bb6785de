/*
 * Implements a charge-and-release air strike along the look direction. Pressing takes the start
 * cost. Holding drains chakra in batches and shows charge progress. Release turns hold time into
 * damage, range and knockback by interpolating linearly between configured minimum and maximum
 * values. fireVacuumPalm then hits the single nearest living entity whose slightly enlarged box
 * the look ray passes through, draws the ray with particles and pushes the target along the look
 * direction. If chakra runs out mid-hold, the palm fires at once with the charge built so far.
 */
package net.fenvevik.procedures.eyes.abillity.byakugan;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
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

public class VacuumPalmAbility extends AbstractEyeAbility {

    /**
     * Hold times in ticks: under 10 fires nothing, and 60 or more gives full strength.
     */
    private static final int MIN_CHARGE = 10;
    private static final int MAX_CHARGE = 60;

private static double   chakraStart()     { return ModConfiguration.VacuumPalmStart.get(); }
private static double   chakraPerTick()   { return ModConfiguration.VacuumPalmPerTick.get(); }
private static int      chakraInterval()  { return ModConfiguration.VacuumPalmInterval.get(); }
private static float    minDMG()          { return ModConfiguration.VacuumPalmMinDMG.get(); }
private static float    maxDMG()          { return ModConfiguration.VacuumPalmMaxDMG.get(); }
private static double   minRange()        { return ModConfiguration.VacuumPalmMinRange.get(); }
private static double   maxRange()        { return ModConfiguration.VacuumPalmMaxRange.get(); }
private static float    minKnockback()    { return ModConfiguration.VacuumPalmMinKnockback.get(); }
private static float    maxKnockback()    { return ModConfiguration.VacuumPalmMaxKnockback.get(); }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (level.isClientSide) return false;
        if (!consumeChakra(player, chakraStart())) { msgNoChakra(player); return false; }
        msg(player, "tooltip.fenvevik.byakugan.vacuum.charging");
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.isClientSide) return;
        // Every chakraInterval() ticks after the first, the per-tick rate is paid in one batch;
        // for example, 0.5 × 10 = 5 every 10 ticks.
        if (ticksHeld % chakraInterval() == 0 && ticksHeld > 0)
            if (!consumeChakra(player, chakraPerTick() * chakraInterval())) {
                // On failure, use is stopped and the palm fires right away with the current
                // ticksHeld. Below 10 ticks this only sends the low-charge message.
                player.stopUsingItem(); onRelease(level, player, eyeStack, ticksHeld); return;
            }
        float progress = Math.min(1f, (float)ticksHeld / MAX_CHARGE);
        // At 60 ticks and beyond, the percentage is replaced by a ready message; progress stays
        // clamped at 1.
        if (ticksHeld >= MAX_CHARGE)
            player.displayClientMessage(Component.translatable(
                "tooltip.fenvevik.byakugan.vacuum.ready"), true);
        else
            player.displayClientMessage(Component.translatable(
                "tooltip.fenvevik.byakugan.vacuum.charging_pct", (int)(progress*100)), true);
        spawnChargeParticles(level, player, progress);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.isClientSide) return;
        if (ticksHeld < MIN_CHARGE) {
            msg(player, "tooltip.fenvevik.byakugan.vacuum.low_charge"); return;
        }
        float t = Math.min(1f, (float)ticksHeld / MAX_CHARGE);
        // Example: 30 ticks held gives t = 0.5, so damage, range and knockback each land halfway
        // between their configured minimum and maximum.
        float damage    = minDMG() + (maxDMG() - minDMG()) * t;
        double range    = minRange() + (maxRange() - minRange()) * t;
        float knockback = minKnockback() + (maxKnockback() - minKnockback()) * t;
        fireVacuumPalm(level, player, damage, range, knockback);
        // Damage and range are truncated to int only for the message.
        msg(player, "tooltip.fenvevik.byakugan.vacuum.fired",
            (int)damage, (int)range);
    }

    private void fireVacuumPalm(Level level, Player player,
                                float damage, double range, float knockback) {
        Vec3 eye  = player.getEyePosition();
        // Normalized so the range below is measured in blocks.
        Vec3 look = player.getLookAngle().normalize();
        Vec3 end  = eye.add(look.scale(range));
        AABB box  = new AABB(eye, end).inflate(1.5);
        LivingEntity target = level.getEntitiesOfClass(LivingEntity.class, box,
            e -> e.isAlive() && !e.getUUID().equals(player.getUUID()))
            .stream()
            .filter(e -> e.getBoundingBox().inflate(0.5)
                .clip(eye, end).isPresent())
            .min((a,b) -> Double.compare(a.distanceToSqr(player), b.distanceToSqr(player)))
            .orElse(null);
        if (level instanceof ServerLevel sl) {
            // Two trail particles per block: a range of 8 gives 16, placed from 1/16 of the way
            // out to the end, so none sit at the eye.
            int steps = (int)(range * 2);
            for (int i = 1; i <= steps; i++) {
                double t = (double)i / steps;
                Vec3 pos = eye.add(look.scale(range * t));
                sl.sendParticles(ParticleTypes.ENCHANT, pos.x, pos.y, pos.z, 1, 0.05, 0.05, 0.05, 0);
            }
            if (target != null) {
                Vec3 hitPos = target.position().add(0, target.getBbHeight() * 0.5, 0);
                sl.sendParticles(ParticleTypes.EXPLOSION, hitPos.x, hitPos.y, hitPos.z,
                    3, 0.3, 0.3, 0.3, 0.1);
            }
            sl.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.PLAYER_ATTACK_STRONG, SoundSource.PLAYERS, 1.2f, 0.6f);
        }
        if (target != null) {
            // Clears the hurt cooldown so the hit lands even if the target was just damaged.
            target.invulnerableTime = 0;
            target.hurt(level.damageSources().playerAttack(player), damage);
            // Pushes the target along the look direction horizontally, with a lift of 0.3 +
            // knockback × 0.1; knockback 2 gives 0.5 upward. hurtMarked sends the new velocity to
            // clients.
            target.setDeltaMovement(look.x * knockback,
                0.3 + knockback * 0.1, look.z * knockback);
            target.hurtMarked = true;
        }
    }

    private void spawnChargeParticles(Level level, Player player, float progress) {
        if (!(level instanceof ServerLevel sl)) return;
        Vec3 ahead = player.getEyePosition().add(player.getLookAngle().scale(0.8));
        // Spawns 2 particles at no charge up to 8 at full charge, 0.8 blocks in front of the eyes,
        // spreading wider sideways as charge grows.
        int count  = (int)(2 + progress * 6);
        sl.sendParticles(ParticleTypes.ENCHANT, ahead.x, ahead.y, ahead.z,
            count, 0.1 + progress * 0.2, 0.1, 0.1 + progress * 0.2, 0.02);
    }
}
