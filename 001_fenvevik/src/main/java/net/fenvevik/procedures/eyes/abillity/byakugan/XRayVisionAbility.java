/*
 * Toggles a sustained sensing mode kept as a boolean on the eye item's tag. One press turns it on
 * with night vision, and the next press turns it off. While it is on, onTick drains chakra every
 * configured interval, keeps night vision topped up and surrounds every living entity in the
 * detection radius with chakra particles. Running out of chakra switches the mode off, and
 * releasing has no effect on it.
 */
package net.fenvevik.procedures.eyes.abillity.byakugan;

import java.util.List;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

public class XRayVisionAbility extends AbstractEyeAbility {

    private static final String NBT_ACTIVE = "ByakuganXRay";

    private static double chakraStart()   { return ModConfiguration.XRayvisionStart.get(); }
    private static double chakraPerTick() { return ModConfiguration.XRayvisionPerTick.get(); }
    private static int chakraInterval()   { return ModConfiguration.XRayvisionInterval.get(); }
    private static double detectRadius()  { return ModConfiguration.XRayvisionRadius.get(); }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (level.isClientSide) return false;
        // A press while active only switches the mode off and returns false; it costs nothing.
        if (isActive(eyeStack)) { deactivate(level, player, eyeStack); return false; }
        if (!consumeChakra(player, chakraStart())) { msgNoChakra(player); return false; }
        eyeStack.getOrCreateTag().putBoolean(NBT_ACTIVE, true);
        // An Integer.MAX_VALUE duration with no particles makes this night vision last until
        // deactivate removes it.
        player.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, Integer.MAX_VALUE, 0, false, false));
        msg(player, "tooltip.fenvevik.byakugan.xray.activated");
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.isClientSide) return;
        if (!isActive(eyeStack)) return;
        // There is no ticksHeld > 0 guard here, so a tick at 0 also pays. The charge is
        // chakraPerTick × interval, for example 0.5 × 20 = 10 every 20 ticks.
        if (ticksHeld % chakraInterval() == 0)
            if (!consumeChakra(player, chakraPerTick() * chakraInterval()))
                { deactivate(level, player, eyeStack); return; }
        // Every 40 ticks a 60-tick night vision is added, so each one is renewed 20 ticks before
        // it would run out.
        if (ticksHeld % 40 == 0)
            player.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 60, 0, false, false));
        if (level instanceof ServerLevel sl) {
            // The player's bounding box is grown by the radius on every side, so the detection
            // area is a box, not a sphere.
            List<LivingEntity> entities = level.getEntitiesOfClass(LivingEntity.class,
                player.getBoundingBox().inflate(detectRadius()),
                e -> e.isAlive() && !e.getUUID().equals(player.getUUID()));
            // Spawns 15 particles per entity per tick.
            for (LivingEntity target : entities)
                spawnSwirlingAura(sl, target, 15);
        }
    }

    /**
     * Creates a "whirling" or "aura" effect around a target.
     * @param level The ServerLevel to spawn particles in.
     * @param target The entity to surround with particles.
     * @param count The number of particles to spawn.
     */
    public static void spawnSwirlingAura(ServerLevel level, LivingEntity target, int count) {
        // Define the radius for the aura. 0.8 makes it hug the entity.
        double radius = target.getBbWidth() * 0.8; 
        // For example, a target 0.6 wide and 1.8 tall gets a 0.48-block ring, with particles
        // anywhere from feet to head.
        double height = target.getBbHeight();

        for (int i = 0; i < count; i++) {
            // Pick a random angle around the circle (0 to 2*PI)
            double angle = level.getRandom().nextDouble() * Math.PI * 2;
            
            // Calculate horizontal position on the circle
            double offsetX = Math.cos(angle) * radius;
            double offsetZ = Math.sin(angle) * radius;
            
            // Pick a random height so it looks like it's "filling" the mob, not just the floor
            double offsetY = level.getRandom().nextDouble() * height;

            level.sendParticles(
                (SimpleParticleType)ParticleInit.CHAKRA.get(),
                target.getX() + offsetX,
                target.getY() + offsetY,
                target.getZ() + offsetZ,
                1, // count
                0, 0.04, 0, // slow upward drift
                0.01        // speed
            );
        }
    }

    /**
     * Release leaves the mode as it is; in this class only a second press or a failed chakra drain
     * turns it off.
     */
    @Override
    public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {}

    private void deactivate(Level level, Player player, ItemStack eyeStack) {
        // Uses hasTag and getTag rather than getOrCreateTag, so an untagged stack stays untagged.
        // removeEffect then clears any night vision on the player, whatever applied it.
        if (eyeStack.hasTag()) eyeStack.getTag().putBoolean(NBT_ACTIVE, false);
        player.removeEffect(MobEffects.NIGHT_VISION);
        msg(player, "tooltip.fenvevik.byakugan.xray.deactivated");
    }

    public static boolean isActive(ItemStack eyeStack) {
        // Null-safe, and never adds a tag to the stack.
        return eyeStack != null && eyeStack.hasTag()
                && eyeStack.getTag().getBoolean(NBT_ACTIVE);
    }
}
