/*
 * Implements a toggled sight ability whose on/off state lives in the eye item's NBT. A press
 * either switches it off, or pays the start chakra, sets the flag, grants night vision and marks
 * nearby living entities. While the flag is set, onTick draws chakra at the configured interval,
 * refreshes night vision and glowing every 40 ticks, slows entities close by on each call and
 * shows particles. Running out of chakra switches it off. tickPassive drives onTick from a tick
 * counter stored on the same stack, and all work is skipped on the client side.
 */
package net.fenvevik.procedures.eyes.abillity.golden_byakugan;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

public class EyeOfTruthAbility extends AbstractEyeAbility {

    /**
     * NBT key on the eye stack whose boolean value is the single on/off state read and written by
     * every method here.
     */
    private static final String NBT_ACTIVE = "GoldenByakuganTruth";

    /**
     * Each getter reads the config on every call, so config changes apply from the next press or
     * tick.
     */
    private static double chakraStart()    { return ModConfiguration.EyeOfTruthStart.get(); }
    private static double chakraPerTick()  { return ModConfiguration.EyeOfTruthPerTick.get(); }
    private static int chakraInterval()    { return ModConfiguration.EyeOfTruthInterval.get(); }
    private static double detectRadius()   { return ModConfiguration.EyeOfTruthRadiusDetect.get(); }
    private static double slowRadius()     { return ModConfiguration.EyeOfTruthRadiusSlow.get(); }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (level.isClientSide) return false;
        // A press while active works as the off switch and returns false; turning off charges no
        // chakra.
        if (eyeStack.getOrCreateTag().getBoolean(NBT_ACTIVE)) {
            deactivate(level, player, eyeStack);
            return false;
        }
        if (!consumeChakra(player, chakraStart())) { msgNoChakra(player); return false; }
        eyeStack.getOrCreateTag().putBoolean(NBT_ACTIVE, true);
        // Night vision starts with an effectively endless duration, so it is deactivate, not
        // expiry, that removes it.
        player.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, Integer.MAX_VALUE, 0, false, false));
        applyDetection(level, player, true);
        msg(player, "tooltip.fenvevik.golden_byakugan.truth.activated");
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.isClientSide) return;
        if (!eyeStack.getOrCreateTag().getBoolean(NBT_ACTIVE)) return;

        // With an interval of 20, chakra is drawn at ticks 20, 40, 60 and so on; a failed draw
        // turns the ability off before anything is refreshed this tick.
        if (ticksHeld % chakraInterval() == 0) {
            if (!consumeChakra(player, chakraPerTick())) { deactivate(level, player, eyeStack); return; }
        }

        // The 60-tick effects are renewed every 40 ticks, which leaves a 20-tick overlap so they
        // do not lapse between refreshes.
        if (ticksHeld % 40 == 0) player.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 60, 0, false, false));
        if (ticksHeld % 40 == 0) applyDetection(level, player, true);
        // Slowness is reapplied on every call, so its 30-tick duration only counts once a target
        // leaves slowRadius or the ability stops.
        applyNearSlow(level, player);

        // Every fourth tick, three END_ROD particles appear at eye height around the player.
        if (ticksHeld % 4 == 0 && level instanceof ServerLevel sl)
            sl.sendParticles(ParticleTypes.END_ROD,
                    player.getX(), player.getEyeY(), player.getZ(), 3, 0.2, 0.05, 0.2, 0.01);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
    }

    // ── Детали ────────────────────────────────────────────────────────────────

    private void deactivate(Level level, Player player, ItemStack eyeStack) {
        eyeStack.getOrCreateTag().putBoolean(NBT_ACTIVE, false);
        player.removeEffect(MobEffects.NIGHT_VISION);
        // Glowing is cleared right away only on entities still inside detectRadius; anything
        // that left the radius loses its timed glow when it runs out.
        applyDetection(level, player, false);
        msg(player, "tooltip.fenvevik.golden_byakugan.truth.deactivated");
    }

    private void applyDetection(Level level, Player player, boolean detect) {
        // The search area is the player's box grown by detectRadius on every side, which makes it
        // a cube rather than a sphere.
        AABB area = player.getBoundingBox().inflate(detectRadius());
        // The caster is excluded by UUID, so it never marks itself.
        List<LivingEntity> entities = level.getEntitiesOfClass(LivingEntity.class, area,
                e -> !e.getUUID().equals(player.getUUID()));

        for (LivingEntity e : entities) {
            // Timed glow, refreshed every 40 ticks like night vision, so it fades once out of range.
            if (detect) e.addEffect(new MobEffectInstance(MobEffects.GLOWING, 60, 0, false, false));
            else e.removeEffect(MobEffects.GLOWING);
            // Invisibility is stripped only when detecting; switching off does not give it back.
            if (detect) e.removeEffect(MobEffects.INVISIBILITY);
        }
    }

    /**
     * Gives Slowness II (amplifier 1) for 30 ticks to every living entity except the caster inside
     * the slowRadius box.
     */
    private void applyNearSlow(Level level, Player player) {
        AABB area = player.getBoundingBox().inflate(slowRadius());
        level.getEntitiesOfClass(LivingEntity.class, area,
                e -> e.isAlive() && !e.getUUID().equals(player.getUUID()))
            .forEach(e -> e.addEffect(new MobEffectInstance(
                    MobEffects.MOVEMENT_SLOWDOWN, 30, 1, false, false)));
    }

    public static boolean isActive(ItemStack eyeStack) {
        // getOrCreateTag adds an empty tag to a stack that has none, so even this read can change
        // the stack.
        return eyeStack.getOrCreateTag().getBoolean(NBT_ACTIVE);
    }

    /** Для пассивного вызова. */
    public void tickPassive(Level level, Player player, ItemStack eyeStack) {
        if (level.isClientSide) return;
        if (!eyeStack.getOrCreateTag().getBoolean(NBT_ACTIVE)) return;
        // The counter stays on the stack and is not reset on deactivation, so the modulo phases
        // carry on from its stored value after the next activation.
        int ticks = eyeStack.getOrCreateTag().getInt("TruthTick") + 1;
        eyeStack.getOrCreateTag().putInt("TruthTick", ticks);
        onTick(level, player, eyeStack, ticks);
    }
}
