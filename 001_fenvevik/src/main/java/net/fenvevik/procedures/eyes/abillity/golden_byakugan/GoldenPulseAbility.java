/*
 * Implements a charged area blast. A press pays the start chakra, and each held tick draws more
 * chakra at the configured interval and shows charge progress. Release fires a pulse whose radius,
 * damage and knockback grow linearly with hold time, up to MAX_CHARGE ticks. The hold count
 * arrives from the caller as ticksHeld, and the class keeps no per-use state. Running out of
 * chakra mid-charge stops the item use and fires the pulse at once with the charge reached so far.
 * Releases under MIN_CHARGE fire nothing and keep the start cost spent.
 */
package net.fenvevik.procedures.eyes.abillity.golden_byakugan;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

public class GoldenPulseAbility extends AbstractEyeAbility {

    private static double chakraStart()    { return ModConfiguration.GoldenPulseStart.get(); }
    private static double chakraPerTick()  { return ModConfiguration.GoldenPulsePerTick.get(); }
    private static int    chakraInterval() { return ModConfiguration.GoldenPulseInterval.get(); }
    private static double minRadius()      { return ModConfiguration.GoldenPulseMinRadius.get(); }
    private static double maxRadius()      { return ModConfiguration.GoldenPulseMaxRadius.get(); }
    private static float  minDMG()         { return ModConfiguration.GoldenPulseMinDMG.get(); }
    private static float  maxDMG()         { return ModConfiguration.GoldenPulseMaxDMG.get(); }
    private static float  minKnockback()   { return ModConfiguration.GoldenPulseMinKnockback.get(); }
    private static float  maxKnockback()   { return ModConfiguration.GoldenPulseMaxKnockback.get(); }

    /**
     * Hold ticks below this count make the release fizzle; at 20 ticks per second, 10 ticks is
     * half a second.
     */
    private int MIN_CHARGE = 10;   // < 0.5с — не заряжено
    /**
     * Hold ticks at which charge is full; 80 ticks is four seconds, and holding longer adds
     * nothing.
     */
    private int MAX_CHARGE = 80;

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (level.isClientSide) return false;
        if (!consumeChakra(player, chakraStart())) { msgNoChakra(player); return false; }
        msg(player, "tooltip.fenvevik.golden_byakugan.pulse.charging");
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.isClientSide) return;
        // Дополнительный расход за удержание
        if (ticksHeld % chakraInterval() == 0 && ticksHeld > 0) {
            if (!consumeChakra(player, chakraPerTick() * chakraInterval())) {
                // Stopping the use and then calling onRelease means an empty pool ends the charge
                // with a pulse rather than just cancelling it.
                player.stopUsingItem();
                onRelease(level, player, eyeStack, ticksHeld);
                return;
            }
        }
        // For example, 40 held ticks give progress 0.5 and the display shows 50. The true argument
        // sends both messages to the action bar instead of chat.
        float progress = Math.min(1f, (float) ticksHeld / MAX_CHARGE);
        if (ticksHeld >= MAX_CHARGE) {
            player.displayClientMessage(
                    net.minecraft.network.chat.Component.translatable(
                            "tooltip.fenvevik.golden_byakugan.pulse.ready"), true);
        } else {
            player.displayClientMessage(
                    net.minecraft.network.chat.Component.translatable(
                            "tooltip.fenvevik.golden_byakugan.pulse.charging_pct",
                            (int)(progress * 100)), true);
        }
        spawnChargeParticles(level, player, progress);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.isClientSide) return;

        // An under-charged release returns before any effect, and the start chakra is not
        // refunded.
        if (ticksHeld < MIN_CHARGE) {
            msg(player, "tooltip.fenvevik.golden_byakugan.pulse.low_charge");
            return;
        }

        // t is the same capped progress as in onTick. Each stat is min + (max - min) * t, so 40
        // ticks lands exactly halfway between the configured bounds.
        float t = Math.min(1f, (float) ticksHeld / MAX_CHARGE);
        double radius    = minRadius() + (maxRadius() - minRadius()) * t;
        float  damage    = (float)(minDMG() + (maxDMG() - minDMG()) * t);
        float  kb        = (float)(minKnockback() + (maxKnockback() - minKnockback()) * t);

        // The box is a cube with half-width radius; the distance check below trims it to a sphere.
        List<LivingEntity> targets = level.getEntitiesOfClass(LivingEntity.class,
                player.getBoundingBox().inflate(radius),
                e -> e.isAlive() && !e.getUUID().equals(player.getUUID()));

        for (LivingEntity e : targets) {
            // distanceTo measures between entity positions, so entities in the cube's corners
            // beyond radius are skipped.
            if (e.distanceTo(player) > radius) continue;
            Vec3 dir = e.position().subtract(player.position()).normalize();
            // Clearing invulnerableTime lets the hit land even if the target was damaged moments
            // before.
            e.invulnerableTime = 0;
            e.hurt(level.damageSources().playerAttack(player), damage);
            // The horizontal push points away from the caster and is scaled by kb. The vertical
            // lift is fixed at 0.4 plus a tenth of kb, whatever dir.y is.
            e.setDeltaMovement(dir.x * kb, 0.4 + kb * 0.1, dir.z * kb);
            // hasImpulse flags the changed motion so the new velocity is sent to clients.
            e.hasImpulse = true;
        }

        spawnPulseWave(level, player, radius);

        msg(player, "tooltip.fenvevik.golden_byakugan.pulse.fired",
                (int)(damage), (int) radius);
    }

    private void spawnChargeParticles(Level level, Player player, float progress) {
        if (!(level instanceof ServerLevel sl)) return;
        // The ring grows from 3 particles at radius 0.8 with no charge to 13 particles at radius
        // 2.3 at full charge.
        int count = (int)(3 + progress * 10);
        double r  = 0.8 + progress * 1.5;
        long t    = level.getGameTime();
        for (int i = 0; i < count; i++) {
            // Adding gameTime * 0.1 turns the ring by 0.1 radians per game tick, so it spins while
            // charging.
            double a = i * (2 * Math.PI / count) + t * 0.1;
            sl.sendParticles(ParticleTypes.END_ROD,
                    player.getX() + Math.cos(a) * r,
                    player.getY() + 0.9,
                    player.getZ() + Math.sin(a) * r,
                    1, 0, 0.03, 0, 0.01);
        }
    }

    private void spawnPulseWave(Level level, Player player, double radius) {
        if (!(level instanceof ServerLevel sl)) return;
        // The three concentric rings sit at a third, two thirds and the full radius. Each ring
        // gets 8 + 3r points, so a 6-block ring has 26.
        int rings = 3;
        for (int ring = 1; ring <= rings; ring++) {
            double r = radius * ring / rings;
            int pts  = (int)(8 + r * 3);
            for (int i = 0; i < pts; i++) {
                double a = i * (2 * Math.PI / pts);
                sl.sendParticles(ParticleTypes.END_ROD,
                        player.getX() + Math.cos(a) * r,
                        player.getY() + 0.5,
                        player.getZ() + Math.sin(a) * r,
                        1, 0, 0.1, 0, 0.05);
            }
        }
        sl.sendParticles(ParticleTypes.EXPLOSION_EMITTER,
                player.getX(), player.getY() + 0.5, player.getZ(), 3,
                radius * 0.2, 0.2, radius * 0.2, 0.05);

        // A null player argument plays the sound to everyone nearby, the caster included.
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.GENERIC_EXPLODE, SoundSource.PLAYERS, 1.5f, 1.4f);
    }
}
