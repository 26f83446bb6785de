/*
 * Charges a wave as a hold and fires it on release. onStart spends the start chakra, places a
 * charge marker and returns true. Each server tick stores the ticks held in WaveCharge, pays five
 * ticks' worth of chakra every 5 ticks and shows the charge percentage. onRelease removes the
 * marker and WaveCharge, then either reports a low charge or spawns the wave 1 block ahead of the
 * eyes. The wave's length and half-width scale with the charge fraction, and it also receives the
 * configured max and min damage.
 */
package net.fenvevik.procedures.dojutsu.ability.tenseigan_chakra_mode;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityTenseiganWave;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Tenseigan Wave (hold jutsu).
 *
 * Hold to charge a wave in the player's facing direction. Both the LENGTH
 * of the wave and its HALF-WIDTH scale with the held duration (up to
 * MAX_CHARGE). On release, the wave is spawned at its final size.
 */
public class TenseiganWaveJutsu extends AbstractJutsuHandler {

	private static int MIN_CHARGE() { return ModConfiguration.TENSEIGAN_WAVE_MIN_CHARGE.get(); }
	private static int MAX_CHARGE() { return ModConfiguration.TENSEIGAN_WAVE_MAX_CHARGE.get(); }
	private static float MAX_DAMAGE() { return ModConfiguration.TENSEIGAN_WAVE_MAX_DAMAGE.get().floatValue(); }
	private static float MIN_DAMAGE() { return ModConfiguration.TENSEIGAN_WAVE_MIN_DAMAGE.get().floatValue(); }
	private static double CHAKRA_START() { return ModConfiguration.TENSEIGAN_WAVE_CHAKRA_START.get(); }
	private static double CHAKRA_PER_TICK() { return ModConfiguration.TENSEIGAN_WAVE_CHAKRA_PER_TICK.get(); }

	private static final double MIN_LENGTH = 2.0D;
	private static final double MAX_LENGTH = 8.0D;
	private static final double MIN_HALF_WIDTH = 0.5D;
	private static final double MAX_HALF_WIDTH = 2.0D;

	public TenseiganWaveJutsu() { super("tenseigan_wave"); }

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
		return true;
	}

	@Override
	public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
		if (level.f_46443_) return;
		player.getPersistentData().m_128405_("WaveCharge", ticksUsed);
		// Chakra is paid in batches: every 5 ticks the code checks for and takes CHAKRA_PER_TICK ×
		// 5, so the cost averages CHAKRA_PER_TICK per tick. If chakra is short, the marker is
		// removed and the hold is force-released. WaveCharge is left in place, so a release that
		// follows still fires with the charge reached so far.
		if (ticksUsed % 5 == 0) {
			if (!hasChakra(player, CHAKRA_PER_TICK() * 5)) {
				removeChargeMarker(level, player);
				player.m_5810_();
				return;
			}
			consumeChakra(player, CHAKRA_PER_TICK() * 5);
		}
		// The percentage shown is truncated: with MAX_CHARGE 40 and 30 ticks held, progress 0.75
		// shows 75, and it stays at 100 past MAX_CHARGE.
		float progress = Math.min((float)ticksUsed / MAX_CHARGE(), 1.0f);
		player.m_5661_(Component.m_237110_("tooltip.fenvevik.tenseigan_wave.charging",
				(int)(progress * 100)), true);
	}

	@Override
	public void onRelease(Level level, Player player, ItemStack stack) {
		if (level.f_46443_) return;
		removeChargeMarker(level, player);
		int charge = player.getPersistentData().m_128451_("WaveCharge");
		player.getPersistentData().m_128473_("WaveCharge");

		// A charge below MIN_CHARGE fires nothing, and the chakra already spent is not returned. A
		// missing key reads as 0.
		if (charge < MIN_CHARGE()) {
			player.m_5661_(Component.m_237115_("tooltip.fenvevik.tenseigan_wave.low_charge"), true);
			return;
		}

		// Lerp length + half-width from charge.
		float t = Math.min((float) charge / MAX_CHARGE(), 1.0f);
		// With MAX_CHARGE 40 and charge 20, t is 0.5, giving length 2 + 6 × 0.5 = 5 and half-width
		// 0.5 + 1.5 × 0.5 = 1.25; full charge gives 8 and 2.
		double length = MIN_LENGTH + (MAX_LENGTH - MIN_LENGTH) * t;
		double halfWidth = MIN_HALF_WIDTH + (MAX_HALF_WIDTH - MIN_HALF_WIDTH) * t;

		// Spawn 1.0 block ahead of the player's eyes.
		Vec3 spawnPos = player.m_146892_().m_82549_(player.m_20154_().m_82490_(1.0D));

		EntityTenseiganWave wave = new EntityTenseiganWave(EntityInit.TENSEIGAN_WAVE.get(), level);
		wave.init(player, spawnPos, player.m_20154_(), length, halfWidth, MAX_DAMAGE(), MIN_DAMAGE());
		level.m_7967_(wave);

		player.m_5661_(Component.m_237115_("tooltip.fenvevik.tenseigan_wave.fired"), true);
	}

	@Override public int getDuration() { return 72000; }
}
