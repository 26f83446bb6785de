/*
 * Implements a charged spin. Pressing takes the starting chakra cost. Holding builds charge while
 * chakra is drained at intervals. Releasing after enough charge turns the hold time into a spin
 * duration, stored on the eye item's tag. Two tag keys carry the state between calls: a flag that
 * the spin is running and a countdown in ticks. While the flag is set, onTick and tickPassive both
 * route to tickSpin, which counts down, pins the player horizontally, knocks back and damages
 * nearby living entities every fifth tick, and clears the state at zero.
 */
package net.fenvevik.procedures.eyes.abillity.byakugan;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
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
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

public class HeavenlySpinAbility extends AbstractEyeAbility {

    /**
     * Tick counts. At 20 ticks per second the charge needs 1 second, caps at 3 seconds, and the
     * spin lasts 3 to 10 seconds.
     */
    private int CHAKRA_INTERVAL = 20;
    private int MIN_CHARGE = 20;
    private int MAX_CHARGE = 60;
    private int MIN_DURATION = 60;
    private int MAX_DURATION = 200;
    private static final String NBT_ACTIVE = "ByakuganSpin";
    private static final String NBT_TIMER = "ByakuganSpinTimer";

    private static double chakraStart()    { return ModConfiguration.HeavenlySpinStart.get(); }
    private static double chakraPerTick()  { return ModConfiguration.HeavenlySpinPerTick.get(); }
    private static double aoeRadius()      { return ModConfiguration.HeavenlySpinRadius.get(); }
    private static float  knockback()      { return ModConfiguration.HeavenlySpinKnockback.get().floatValue(); }

    @Override public double getChakraCost() { return chakraStart(); }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        if (!consumeChakra(player, chakraStart())) { msgNoChakra(player); return false; }
        msg(player, "tooltip.fenvevik.byakugan.spin.charging");
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.isClientSide) return;
        // A running spin takes over the held-item tick, so holding the eye again during a spin
        // builds no charge and pays no interval drain.
        if (eyeStack.getOrCreateTag().getBoolean(NBT_ACTIVE)) {
            tickSpin(level, player, eyeStack); return;
        }
        // The interval drain starts at tick 20, not tick 0, since onPress already paid the start
        // cost. Running out makes the player stop using the item.
        if (ticksHeld % CHAKRA_INTERVAL == 0 && ticksHeld > 0)
            if (!consumeChakra(player, chakraPerTick())) { player.stopUsingItem(); return; }
        // Progress reaches 100% at 60 ticks; for example, 30 ticks held shows 50%.
        float progress = Math.min(1f, (float)ticksHeld / MAX_CHARGE);
        player.displayClientMessage(Component.translatable(
            "tooltip.fenvevik.byakugan.spin.charging_pct", (int)(progress*100)), true);
        spawnChargeParticles(level, player, progress);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.isClientSide) return;
        // Releasing before 20 ticks starts no spin.
        if (ticksHeld < MIN_CHARGE) { msg(player, "tooltip.fenvevik.byakugan.spin.low_charge"); return; }
        float t = Math.min(1f, (float)ticksHeld / MAX_CHARGE);
        // Linear map from charge to duration. 40 ticks held gives t ≈ 0.667, and 60 + 140 × 0.667
        // = 153 ticks, which the integer division below reports as 7 seconds.
        int duration = (int)(MIN_DURATION + (MAX_DURATION - MIN_DURATION) * t);
        eyeStack.getOrCreateTag().putBoolean(NBT_ACTIVE, true);
        eyeStack.getOrCreateTag().putInt(NBT_TIMER, duration);
        if (level instanceof ServerLevel sl)
            sl.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.ENDER_DRAGON_FLAP, SoundSource.PLAYERS, 1f, 1.5f);
        msg(player, "tooltip.fenvevik.byakugan.spin.activated", duration/20);
    }

    public void tickPassive(Level level, Player player, ItemStack eyeStack) {
        if (level.isClientSide) return;
        if (!eyeStack.getOrCreateTag().getBoolean(NBT_ACTIVE)) return;
        tickSpin(level, player, eyeStack);
    }

    private void tickSpin(Level level, Player player, ItemStack eyeStack) {
        // A missing timer reads as 0, so the countdown goes to -1 and the spin ends on this tick.
        int timer = eyeStack.getOrCreateTag().getInt(NBT_TIMER) - 1;
        if (timer <= 0) {
            eyeStack.getOrCreateTag().putBoolean(NBT_ACTIVE, false);
            eyeStack.getOrCreateTag().remove(NBT_TIMER);
            msg(player, "tooltip.fenvevik.byakugan.spin.ended"); return;
        }
        eyeStack.getOrCreateTag().putInt(NBT_TIMER, timer);
        Vec3 delta = player.getDeltaMovement();
        // Horizontal velocity is zeroed every tick to hold the player in place, while vertical
        // motion is kept.
        player.setDeltaMovement(0, delta.y, 0);
        // Knockback pulses on every timer value divisible by 5, which is four times per second.
        if (timer % 5 == 0) applyKnockback(level, player);
        spawnSpinParticles(level, player);
    }

    private void applyKnockback(Level level, Player player) {
        List<LivingEntity> targets = level.getEntitiesOfClass(LivingEntity.class,
            player.getBoundingBox().inflate(aoeRadius()),
            e -> e.isAlive() && !e.getUUID().equals(player.getUUID()));
        for (LivingEntity e : targets) {
            // The direction points from the player outward. Knockback scales only the horizontal
            // part, with a fixed upward 0.4.
            Vec3 dir = e.position().subtract(player.position()).normalize();
            e.setDeltaMovement(dir.x * knockback(), 0.4, dir.z * knockback());
            // Clearing invulnerableTime lets each pulse deal damage despite the hurt cooldown left
            // by the previous one. hurtMarked makes the new velocity get sent to clients.
            e.invulnerableTime = 0;
            e.hurt(level.damageSources().playerAttack(player), 4.0f);
            e.hurtMarked = true;
        }
    }

    private void spawnChargeParticles(Level level, Player player, float progress) {
        if (!(level instanceof ServerLevel sl)) return;
        // Spawns 4 particles at no charge up to 12 at full charge, on a ring that grows from 1 to
        // 2.5 blocks and rotates with game time.
        int count = (int)(4 + progress * 8);
        double radius = 1.0 + progress * 1.5;
        for (int i = 0; i < count; i++) {
            double angle = i * (Math.PI * 2 / count) + level.getGameTime() * 0.1;
            sl.sendParticles(ParticleTypes.ENCHANT,
                player.getX() + Math.cos(angle) * radius, player.getY() + 1.0,
                player.getZ() + Math.sin(angle) * radius, 1, 0, 0.02, 0, 0.01);
        }
    }

    private void spawnSpinParticles(Level level, Player player) {
    if (level instanceof ServerLevel serverLevel) {
        // With a count of 0 the particle receives the caster's entity id in the x offset
        serverLevel.sendParticles(
            (SimpleParticleType) ParticleInit.SHINRO_TENSEI.get(),
            player.getX(),
            player.getY() + 1.0,
            player.getZ(),
            0,
            player.getId(), 0.0, 0.0,
            1.0);
    }
}

    /**
     * getOrCreateTag adds an empty tag to an untagged stack when queried.
     */
    public static boolean isActive(ItemStack eyeStack) {
        return eyeStack.getOrCreateTag().getBoolean(NBT_ACTIVE);
    }
}
