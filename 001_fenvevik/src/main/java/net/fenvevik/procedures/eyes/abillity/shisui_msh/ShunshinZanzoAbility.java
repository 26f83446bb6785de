/*
 * Runs a toggle ability whose state is a boolean in the eye item's NBT under NBT_ACTIVE. onPress
 * switches it off through deactivate at no cost. Switching it on charges chakra and deals 3
 * durability damage through MSHDurabilityHelper, then releases a cloud burst and a sound at each
 * phantom position. onTick, on the server only, drains chakra every interval and switches off
 * through the same deactivate when the player cannot pay. Every fifth held tick it draws rotating
 * END_ROD points, one per phantom.
 */
package net.fenvevik.procedures.eyes.abillity.shisui_msh;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.util.MSHDurabilityHelper;

/**
 * Shunshin Zanzo — toggle ability.
 * While active, phantom duplicates are shown as particles circling the player
 * and chakra is drained at a fixed interval.
 */
public class ShunshinZanzoAbility extends AbstractEyeAbility {

	public static final String NBT_ACTIVE = "ShisuiZanzo";

	private static double chakraCost() { return ModConfiguration.ShunshinZanzoCost.get(); }
	private static double chakraPerTick() { return ModConfiguration.ShunshinZanzoPerTick.get(); }
	private static int chakraInterval() { return ModConfiguration.ShunshinZanzoInterval.get(); }
	private static int phantomCount() { return ModConfiguration.ShunshinZanzoPhantomCount.get(); }

	@Override
	public boolean onPress(Level level, Player player, ItemStack eyeStack) {
		if (!canActivate(level, player)) return false;
		if (eyeStack.getOrCreateTag().getBoolean(NBT_ACTIVE)) {
			deactivate(player, eyeStack);
			return false;
		}
		if (!consumeChakra(player, chakraCost())) { msgNoChakra(player); return false; }

		// Durability is taken once when the ability is switched on, not while it runs.
		MSHDurabilityHelper.damage(player, 3);
		eyeStack.getOrCreateTag().putBoolean(NBT_ACTIVE, true);
		msg(player, "tooltip.fenvevik.shisui.zanzo.activated");
		if (level instanceof ServerLevel sl) {
			// Initial burst of cloud particles at each phantom position
			for (int i = 0; i < phantomCount(); i++) {
				// Phantoms are evenly spaced around a 1.5-block circle: four phantoms sit at 0,
				// pi/2, pi and 3pi/2.
				double angle = i * (2 * Math.PI / phantomCount());
				sl.sendParticles(ParticleTypes.CLOUD,
						player.getX() + Math.cos(angle) * 1.5,
						player.getY() + 1,
						player.getZ() + Math.sin(angle) * 1.5,
						10, 0.1, 0.3, 0.1, 0.02);
			}
			sl.playSound(null, player.getX(), player.getY(), player.getZ(),
					SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 0.8f, 1.4f);
		}
		return true;
	}

	@Override
	public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
		if (level.isClientSide()) return;
		if (!eyeStack.getOrCreateTag().getBoolean(NBT_ACTIVE)) return;

		if (ticksHeld % chakraInterval() == 0) {
			// The drain bills chakraPerTick times the interval in a single charge, the same way as
			// the other toggle abilities.
			if (!consumeChakra(player, chakraPerTick() * chakraInterval())) { deactivate(player, eyeStack); return; }
		}

		// Server-side: render phantom clone positions as particle rings around the player
		if (ticksHeld % 5 == 0 && level instanceof ServerLevel sl) {
			long time = level.getGameTime();
			for (int i = 0; i < phantomCount(); i++) {
				// Adding game time turns the whole ring 0.08 radians per tick at a 1.2-block
				// radius.
				double angle = i * (2 * Math.PI / phantomCount()) + time * 0.08;
				sl.sendParticles(ParticleTypes.END_ROD,
					player.getX() + Math.cos(angle) * 1.2,
					player.getY() + 0.5 + Math.sin(time * 0.1 + i) * 0.3,
					player.getZ() + Math.sin(angle) * 1.2,
					1, 0, 0, 0, 0);
			}
		}
	}

	@Override
	public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {}

	/**
	 * Clearing the flag stops onTick on the next call; no chakra is refunded.
	 */
	private void deactivate(Player player, ItemStack eyeStack) {
		eyeStack.getOrCreateTag().putBoolean(NBT_ACTIVE, false);
		msg(player, "tooltip.fenvevik.shisui.zanzo.deactivated");
	}

	public static boolean isActive(ItemStack eyeStack) {
		return eyeStack.getOrCreateTag().getBoolean(NBT_ACTIVE);
	}
}
