/*
 * Charges and fires a tailed beast bomb as a hold. onStart spends the start chakra, places a
 * charge marker, zeroes TBBCharge in the player's persistent data and returns true to begin the
 * hold. Each onTick records the ticks held in TBBCharge, drains chakra every 5 ticks on the server
 * and draws a particle ball that grows with the charge. onRelease reads and removes TBBCharge,
 * clears the marker, and spawns the bomb 2 blocks ahead of the eyes only if the charge reached
 * CHARGE_TICKS. Running out of chakra mid-hold removes the marker and the key before forcing the
 * release, so any release that follows reads 0 and fires nothing.
 */
package net.fenvevik.procedures.dojutsu.ability.tenseigan_chakra_mode;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityTailedBeastBomb;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Tenseigan Tailed Beast Bomb (hold jutsu).
 *
 * Hold to charge a ball in front of the player, which grows with the held
 * time. On release, if charged for at least CHARGE_TICKS, a tailed beast
 * bomb is fired in the facing direction.
 */
public class TailedBeastBombJutsu extends AbstractJutsuHandler {

	private static int CHARGE_TICKS() { return ModConfiguration.TENSEIGAN_TAILED_BEAST_BOMB_CHARGE_TICKS.get(); }
	private static double CHAKRA_START() { return ModConfiguration.TENSEIGAN_TAILED_BEAST_BOMB_CHAKRA_START.get(); }
	private static double CHAKRA_PER_TICK() { return ModConfiguration.TENSEIGAN_TAILED_BEAST_BOMB_CHAKRA_PER_TICK.get(); }
	private static final double CHARGE_BALL_DIST = 2.0D;

	public TailedBeastBombJutsu() { super("tailed_beast_bomb"); }

	@Override
	public boolean onStart(Level level, Player player, ItemStack stack) {
		if (isTechniqueBlocked(player)) return false;
		if (!isFullyLearned(player)) { player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true); return false; }

		if (!hasChakra(player, CHAKRA_START())) {
			player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_chakra"), true);
			return false;
		}
		consumeChakra(player, CHAKRA_START());
		spawnChargeMarker(level, player);
		player.getPersistentData().m_128405_("TBBCharge", 0);
		return true;
	}

	@Override
	public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
		// Written on every tick before the chakra check, so TBBCharge holds the latest held time
		// that onRelease compares with CHARGE_TICKS.
		player.getPersistentData().m_128405_("TBBCharge", ticksUsed);

		// Every 5 ticks, drain CHAKRA_PER_TICK. If fuel runs
		// out, force release. Runs server-side only.
		if (!level.f_46443_ && ticksUsed % 5 == 0) {
			if (!hasChakra(player, CHAKRA_PER_TICK())) {
				removeChargeMarker(level, player);
				player.getPersistentData().m_128473_("TBBCharge");
				player.m_5810_();
				return;
			}
			consumeChakra(player, CHAKRA_PER_TICK());
		}

		spawnChargeBallParticles(level, player, ticksUsed);

		// Repeated on every server tick from CHARGE_TICKS onward while the hold lasts.
		if (!level.f_46443_ && ticksUsed >= CHARGE_TICKS()) {
			player.m_5661_(Component.m_237115_("tooltip.fenvevik.tailed_beast_bomb.ready"), true);
		}
	}

	@Override
	public void onRelease(Level level, Player player, ItemStack stack) {
		if (level.f_46443_) return;
		removeChargeMarker(level, player);
		// A missing key reads as 0, which falls below any positive CHARGE_TICKS. The key is
		// removed right after so that the next hold starts fresh.
		int charge = player.getPersistentData().m_128451_("TBBCharge");
		player.getPersistentData().m_128473_("TBBCharge");

		if (charge < CHARGE_TICKS()) {
			player.m_5661_(Component.m_237115_("tooltip.fenvevik.tailed_beast_bomb.low_charge"), true);
			return;
		}

		// Spawns at the same point where the charge ball was drawn: CHARGE_BALL_DIST along the
		// look vector from the eyes.
		Vec3 spawnPos = player.m_146892_().m_82549_(player.m_20154_().m_82490_(CHARGE_BALL_DIST));
		EntityTailedBeastBomb bomb = new EntityTailedBeastBomb(EntityInit.TAILED_BEAST_BOMB.get(), level);
		bomb.init(player, spawnPos, player.m_20154_());
		level.m_7967_(bomb);
	}

	@Override public int getDuration() { return 72000; }

	private void spawnChargeBallParticles(Level level, Player player, int ticksUsed) {
		// The growth fraction is capped at 1. With CHARGE_TICKS 40 and 20 ticks held, t is 0.5 and
		// the radius is 0.3 + 0.5 × 1.2 = 0.9; from 40 ticks on it stays at 1.5.
		float t = Math.min((float)ticksUsed / CHARGE_TICKS(), 1.0f);
		double ballRadius = 0.3D + t * 1.2D;
		Vec3 ballCenter = player.m_146892_().m_82549_(player.m_20154_().m_82490_(CHARGE_BALL_DIST));

		// Places six points on a shell at 80–100% of the radius, using a random yaw angle and a
		// pitch between −π/2 and π/2; cos(pitch) shrinks the horizontal offset.
		for (int i = 0; i < 6; i++) {
			double angle = level.f_46441_.m_188500_() * Math.PI * 2.0D;
			double pitch = (level.f_46441_.m_188500_() - 0.5D) * Math.PI;
			double r = ballRadius * (0.8D + level.f_46441_.m_188500_() * 0.2D);
			double px = ballCenter.f_82479_ + r * Math.cos(angle) * Math.cos(pitch);
			double py = ballCenter.f_82480_ + r * Math.sin(pitch);
			double pz = ballCenter.f_82481_ + r * Math.sin(angle) * Math.cos(pitch);
			level.m_7106_(ParticleTypes.f_123765_, px, py, pz, 0.0D, 0.0D, 0.0D);
		}

		// Three more points at 110% of the radius are sent through ServerLevel so that clients
		// receive them, each with speed 0.02.
		if (level instanceof ServerLevel server) {
			for (int i = 0; i < 3; i++) {
				double angle = level.f_46441_.m_188500_() * Math.PI * 2.0D;
				double pitch = (level.f_46441_.m_188500_() - 0.5D) * Math.PI;
				double r = ballRadius * 1.1D;
				double px = ballCenter.f_82479_ + r * Math.cos(angle) * Math.cos(pitch);
				double py = ballCenter.f_82480_ + r * Math.sin(pitch);
				double pz = ballCenter.f_82481_ + r * Math.sin(angle) * Math.cos(pitch);
				server.m_8767_(ParticleTypes.f_123810_, px, py, pz, 1, 0.0D, 0.0D, 0.0D, 0.02D);
			}
		}
	}
}
