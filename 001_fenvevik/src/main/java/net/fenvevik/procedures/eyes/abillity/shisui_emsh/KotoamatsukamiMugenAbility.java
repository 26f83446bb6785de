/*
 * Runs a toggle ability whose on/off state is a boolean in the eye item's NBT under NBT_ACTIVE.
 * onPress turns it off for free, or charges the start cost and turns it on. onTick does work only
 * on the server while the flag is set. It drains chakra at a fixed interval and switches itself
 * off when the player cannot pay. At another interval it points every living mob in the aura at
 * its nearest other mob, and on every tick it draws a rotating particle ring. isActive exposes the
 * flag to other code.
 */
package net.fenvevik.procedures.eyes.abillity.shisui_emsh;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

/**
 * EMSH Mugen — toggle ability.
 * While active, mobs within the aura radius are periodically set to target the nearest
 * other mob in the aura and made to glow. Chakra is drained at a fixed interval.
 */
public class KotoamatsukamiMugenAbility extends AbstractEyeAbility {

	public static final String NBT_ACTIVE = "ShisuiMugen";

	private static double chakraStart() { return ModConfiguration.KotoamatsukamiMugenStartCost.get(); }
	private static double chakraPerTick() { return ModConfiguration.KotoamatsukamiMugenPerTick.get(); }
	private static int chakraInterval() { return ModConfiguration.KotoamatsukamiMugenInterval.get(); }
	private static double auraRadius() { return ModConfiguration.KotoamatsukamiMugenAuraRadius.get(); }
	private static int checkInterval() { return ModConfiguration.KotoamatsukamiMugenCheckInterval.get(); }

	@Override
	public boolean onPress(Level level, Player player, ItemStack eyeStack) {
		if (!canActivate(level, player)) return false;
		// Turning the ability off costs nothing and returns false, the same as a failed
		// activation.
		if (eyeStack.getOrCreateTag().getBoolean(NBT_ACTIVE)) {
			eyeStack.getOrCreateTag().putBoolean(NBT_ACTIVE, false);
			msg(player, "tooltip.fenvevik.shisui.mugen.deactivated");
			return false;
		}
		// Chakra is checked only when switching on; the start cost is separate from the running
		// drain.
		if (!consumeChakra(player, chakraStart())) { msgNoChakra(player); return false; }
		eyeStack.getOrCreateTag().putBoolean(NBT_ACTIVE, true);
		msg(player, "tooltip.fenvevik.shisui.mugen.activated");
		return true;
	}

	@Override
	public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
		if (level.isClientSide()) return;
		if (!eyeStack.getOrCreateTag().getBoolean(NBT_ACTIVE)) return;

		// The drain bills a whole interval at once: with 0.5 per tick and an interval of 20, the
		// player pays 10 every 20th held tick.
		if (ticksHeld % chakraInterval() == 0) {
			if (!consumeChakra(player, chakraPerTick() * chakraInterval())) {
				eyeStack.getOrCreateTag().putBoolean(NBT_ACTIVE, false);
				msg(player, "tooltip.fenvevik.shisui.mugen.deactivated");
				return;
			}
		}

		// Redirect mobs within the aura to the nearest other mob
		if (ticksHeld % checkInterval() == 0) {
			// The inflated box is only a coarse search area; the distance predicate trims it to a
			// sphere of auraRadius around the player.
			List<Mob> attackers = level.getEntitiesOfClass(Mob.class,
					player.getBoundingBox().inflate(auraRadius()),
					e -> e.isAlive() && e.distanceTo(player) <= auraRadius());

			// A single mob has no other mob to target, so nothing is redirected.
			if (attackers.size() > 1) {
				// Each mob independently picks its nearest neighbour, so two mobs end up targeting
				// each other. Matching by UUID keeps a mob from choosing itself.
				for (Mob attacker : attackers) {
					// Find nearest other mob
					Mob closestTarget = attackers.stream()
							.filter(m -> !m.getUUID().equals(attacker.getUUID()))
							.min((a, b) -> Double.compare(a.distanceToSqr(attacker), b.distanceToSqr(attacker)))
							.orElse(null);
					if (closestTarget != null) {
						attacker.setTarget(closestTarget);
						// Brief hidden glowing effect on the redirected mob
						attacker.addEffect(new MobEffectInstance(
								MobEffects.GLOWING,
								checkInterval() + 10, 0, false, false, false));
					}
				}
			}
		}

		if (level instanceof ServerLevel sl) {
			// Particle ring around player
			long time = level.getGameTime();
			for (int i = 0; i < 8; i++) {
				// Eight points sit pi/4 apart at half the aura radius. Tying the angle to game
				// time turns the ring 0.05 radians per tick.
				double angle = i * (Math.PI / 4) + time * 0.05;
				sl.sendParticles(ParticleTypes.ANGRY_VILLAGER,
						player.getX() + Math.cos(angle) * auraRadius() * 0.5,
						player.getY() + 1,
						player.getZ() + Math.sin(angle) * auraRadius() * 0.5,
						1, 0, 0.1, 0, 0.01);
			}
		}
	}

	@Override
	public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {}

	/**
	 * getOrCreateTag attaches an empty tag to a stack that has none, so calling this can modify
	 * the stack.
	 */
	public static boolean isActive(ItemStack eyeStack) {
		return eyeStack.getOrCreateTag().getBoolean(NBT_ACTIVE);
	}
}
