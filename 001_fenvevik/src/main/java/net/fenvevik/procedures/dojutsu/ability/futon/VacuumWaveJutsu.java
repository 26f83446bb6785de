/*
 * Implements a hold-to-charge wind attack. While use is held, onTick works out charge thresholds
 * from the player's max chakra and stores them, along with the capped tick count, in the player's
 * persistent data under the VW_ keys. It also plays sound and swirl particles that scale with
 * progress. onRelease reads those three values back and removes them. If the minimum charge was
 * reached and the chakra can be paid, it calls launchVacuumWave with a power from 0 to 1, which
 * sets damage, range, cone width, knockback and particle counts.
 */
package net.fenvevik.procedures.dojutsu.ability.futon;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.init.ModDamageTypes;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.init.SoundInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Vacuum Wave — charged wind technique.
 *
 * - Holding charges the technique; the required charge time shrinks as the
 *   player's max chakra grows.
 * - On release (if the minimum charge was reached) chakra scaled by power is
 *   consumed and a cone of wind is fired that damages and knocks back all
 *   living entities within range.
 */
public class VacuumWaveJutsu extends AbstractJutsuHandler {

	public VacuumWaveJutsu() {
		super("vacuum_wave");
	}

	// --- Config ---
	private static int max_charge() { return ModConfiguration.VACUUM_WAVE_MAX_CHARGE.get(); }
	/**
	 * Config values are fetched through these getters on each use rather than kept in fields.
	 */
	private static int min_charge() { return ModConfiguration.VACUUM_WAVE_MIN_CHARGE.get(); }
	private static double min_chakra() { return ModConfiguration.VACUUM_WAVE_MIN_CHAKRA.get(); }
	private static double max_chakra() { return ModConfiguration.VACUUM_WAVE_MAX_CHAKRA.get(); }
	private static float min_damage()  { return ModConfiguration.VACUUM_WAVE_MIN_DAMAGE.get().floatValue(); }
	private static float max_damage()  { return ModConfiguration.VACUUM_WAVE_MAX_DAMAGE.get().floatValue(); }
	private static double min_range()  { return ModConfiguration.VACUUM_WAVE_MIN_RANGE.get(); }
	private static double max_range()  { return ModConfiguration.VACUUM_WAVE_MAX_RANGE.get(); }

	/**
	 * Keys shared between onTick, which writes them on each tick, and onRelease, which reads and
	 * removes them.
	 */
	private static final String KEY_CHARGE      = "VW_Charge";
	private static final String KEY_MIN_CHARGE  = "VW_MinCharge";
	private static final String KEY_MAX_CHARGE  = "VW_MaxCharge";

	@Override
	public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
		if (isTechniqueBlocked(player)) return;
		if (level.f_46443_) return;

		// --- Calculate thresholds based on Max Chakra ---
		double chakra = player.getCapability(NinjaDataProvider.NINJA_DATA)
			.map(NinjaData::getMaxChakra).orElse(0.0);

		// Clamping to at least 1.0 keeps the divisor positive, and ratio is then at least 1, so
		// speedFactor is at least 1 and thresholds can only shrink. Example: min_chakra 100 and
		// max chakra 500 give ratio 5 and speedFactor 1 + ln 5 ≈ 2.61.
		double baseMinChakra = Math.max(1.0, min_chakra());
		double ratio = Math.max(1.0, chakra / baseMinChakra);
		double speedFactor = 1.0 + Math.log(ratio);

		// Thresholds are divided by speedFactor and truncated, with floors of 5 and 10 ticks.
		// Example: a max_charge of 60 with speedFactor 2.61 gives 22.98, stored as 22.
		int new_min = (int) Math.max(5, min_charge() / speedFactor);
		int new_max = (int) Math.max(10, max_charge() / speedFactor);

		// Store thresholds
		player.getPersistentData().m_128405_(KEY_MIN_CHARGE, new_min);
		player.getPersistentData().m_128405_(KEY_MAX_CHARGE, new_max);

		ServerLevel serverLevel = (ServerLevel) level;

		// --- Charging progress ---
		int charge = Math.min(ticksUsed, new_max);
		// Charge is capped at new_max, so holding longer keeps the stored value at the maximum and
		// progress at 1.0.
		player.getPersistentData().m_128405_(KEY_CHARGE, charge);
			float progress = (float) charge / new_max;

		// Charge sound, played every 6 ticks
		if (ticksUsed % 6 == 0) {
			// Pitch rises from 1.0 with no charge to 1.8 at full charge.
			float pitch = 1.0f + progress * 0.8f;
			level.m_6263_(null,
				player.m_20185_(), player.m_20186_(), player.m_20189_(),
				SoundInit.VACUUM_VAWE.get(),
				SoundSource.PLAYERS,
				0.5f, pitch);
		}

		// Charge particles: only WIND_LEAF + WIND_CLOUD
		spawnChargeParticles(serverLevel, player, progress);

		// Notify when reaching MAX charge
		if (ticksUsed == new_max) {
			// Sent only on the tick where ticksUsed equals new_max exactly, so the message appears
			// once per hold.
			player.m_5661_(
				Component.m_237115_("tooltip.fenvevik.vacuum_wave.ready"),
				true
			);
		}
	}

	@Override
	public void onRelease(Level level, Player player, ItemStack stack) {
		// When f_46443_ is set, the keys are still cleared but nothing fires; the ServerLevel
		// casts further down rely on this early return.
		if (level.f_46443_) {
			player.getPersistentData().m_128473_(KEY_CHARGE);
			player.getPersistentData().m_128473_(KEY_MIN_CHARGE);
			player.getPersistentData().m_128473_(KEY_MAX_CHARGE);
			return;
		}

		// Get dynamic thresholds
		int minCharge = player.getPersistentData().m_128451_(KEY_MIN_CHARGE);
		int maxCharge = player.getPersistentData().m_128451_(KEY_MAX_CHARGE);

		// All three values are read before the keys are removed below, so every exit after this
		// point leaves no charge behind for the next use.
		int charge = player.getPersistentData().m_128451_(KEY_CHARGE);

		// Reset NBT
		player.getPersistentData().m_128473_(KEY_CHARGE);
		player.getPersistentData().m_128473_(KEY_MIN_CHARGE);
		player.getPersistentData().m_128473_(KEY_MAX_CHARGE);

		// Releasing before minCharge ends the technique with no chakra cost and no message.
		if (charge < minCharge) return;

		// Power is the charge fraction, capped at 1. Example: charge 15 of maxCharge 22 gives
		// about 0.68.
		float power = Math.min(1.0f, (float) charge / maxCharge);
		// Cost interpolates linearly between the two config values, so power 0.5 costs their
		// midpoint.
		double chakraCost = min_chakra() + (max_chakra() - min_chakra()) * power;
		// If consumeChakra fails, the shortage message is shown and no wave is launched.
		if (!consumeChakra(player, chakraCost)) {
			player.m_5661_(Component.m_237115_("tooltip.fenvevik.chakra_shortage"), true);
			return;
		}
		launchVacuumWave((ServerLevel) level, player, power);
	}

	private void launchVacuumWave(ServerLevel level, Player player, float power) {
		Vec3 look = player.m_20154_();
		Vec3 pos = player.m_146892_();
		// Damage and range interpolate the same way as the chakra cost.
		float damage = min_damage() + (max_damage() - min_damage()) * power;
		double range = min_range() + (max_range() - min_range()) * power;
		// The cone half-angle widens from 30° at power 0 to 60° at power 1, and comparing cosines
		// avoids computing an angle per target. At power 0.5 the half-angle is 45° and the
		// threshold is about 0.707.
		double coneHalfAngleCos = Math.cos(Math.toRadians(30 + 30 * power));

		// Launch sound
		level.m_6263_(null,
			player.m_20185_(), player.m_20186_(), player.m_20189_(),
			SoundInit.WIND_BLADE.get(),
			SoundSource.PLAYERS,
			2.0f, 0.7f + power * 0.3f);

		// Launch particles: leaf + cloud along the look direction
		int leafCount = (int) (50 + 150 * power);
		// Leaf count runs from 50 to 200, with a quarter as many clouds; full power gives 200
		// leaves and 50 clouds.
		int cloudCount = leafCount / 4;

		// Leaves
		for (int i = 0; i < leafCount; i++) {
			// Spread is 0 at power 0, so every particle gets the same look-aligned vector; at full
			// power each axis gets random jitter within ±0.75.
			double spread = power * 1.5;
			double ox = (level.m_213780_().m_188500_() - 0.5) * spread;
			double oy = (level.m_213780_().m_188500_() - 0.5) * spread;
			double oz = (level.m_213780_().m_188500_() - 0.5) * spread;
			Vec3 particleVel = look.m_82520_(ox, oy, oz).m_82541_().m_82490_(0.3 + power * 0.5);

			level.m_8767_(ParticleInit.WIND_LEAF.get(),
				pos.f_82479_, pos.f_82480_, pos.f_82481_,
				1, particleVel.f_82479_, particleVel.f_82480_, particleVel.f_82481_, 0.1);
		}

		// Cloud
		for (int i = 0; i < cloudCount; i++) {
			double spread = power * 1.5;
			double ox = (level.m_213780_().m_188500_() - 0.5) * spread;
			double oy = (level.m_213780_().m_188500_() - 0.5) * spread;
			double oz = (level.m_213780_().m_188500_() - 0.5) * spread;
			Vec3 particleVel = look.m_82520_(ox, oy, oz).m_82541_().m_82490_(0.3 + power * 0.5);

			level.m_8767_(ParticleInit.WIND_CLOUD.get(),
				pos.f_82479_, pos.f_82480_, pos.f_82481_,
				1, particleVel.f_82479_, particleVel.f_82480_, particleVel.f_82481_, 0.1);
		}

		// Damage + Knockback
		AABB searchBox = new AABB(
			pos.f_82479_ - range, pos.f_82480_ - range, pos.f_82481_ - range,
			pos.f_82479_ + range, pos.f_82480_ + range, pos.f_82481_ + range
		);

		// The box is a cube of half-size range around pos, so its corners reach about 1.73 ×
		// range; the distance check below trims that reach back to range.
		List<Entity> entities = level.m_45933_(player, searchBox);
		for (Entity target : entities) {
			if (!(target instanceof LivingEntity living)) continue;

			// A target is kept only when a dot product below coneHalfAngleCos does not rule it
			// out, that is, when the angle between look and the direction to the target is within
			// the half-angle.
			Vec3 toTarget = target.m_20182_().m_82546_(pos).m_82541_();
			double dot = toTarget.m_82526_(look);

			if (dot < coneHalfAngleCos) continue;
			if (target.m_20270_(player) > range) continue;

			// The wind damage type is looked up from the target level's registry for each hit.
			Holder.Reference<DamageType> dmgType = target.m_9236_().m_9598_()
				.m_175515_(Registries.f_268580_)
				.m_246971_(ModDamageTypes.WIND);
			DamageSource windDmg = new DamageSource(dmgType, player);
			living.m_6469_(windDmg, damage);

			// Knockback is 1.5 to 3.5 along the look vector plus a fixed 0.4 upward, and the
			// target's existing motion is not added in.
			double knockMag = 1.5 + power * 2.0;
			living.m_20256_(
				look.m_82490_(knockMag).m_82520_(0, 0.4, 0)
			);
			living.f_19864_ = true;
		}

		// Shows the power as a whole percentage; for example, power 0.756 gives [76%].
		player.m_5661_(
			Component.m_237113_(String.format("§f[%.0f%%]", power * 100)),
			true
		);
	}

	/**
	 * Leaves spawn on a ring about one block above the player's position, with 3 to 13 particles
	 * and a ring radius of 1.0 to 2.5 as progress grows.
	 */
	private void spawnChargeParticles(ServerLevel level, Player player, float progress) {
		// Leaves swirl around player
		int count = (int) (3 + progress * 10);
		double radius = 1.0 + progress * 1.5;
		for (int i = 0; i < count; i++) {
			double angle = level.m_213780_().m_188500_() * Math.PI * 2;
			double ox = Math.cos(angle) * radius * (0.5 + level.m_213780_().m_188500_() * 0.5);
			double oz = Math.sin(angle) * radius * (0.5 + level.m_213780_().m_188500_() * 0.5);
			double oy = (level.m_213780_().m_188500_() - 0.5) * 1.0;
			// These reduce to -ox × 0.05 and -oz × 0.05, so each particle's velocity points back
			// toward the player.
			double vx = (player.m_20185_() - (player.m_20185_() + ox)) * 0.05;
			double vz = (player.m_20189_() - (player.m_20189_() + oz)) * 0.05;

			// Leaf
			level.m_8767_(ParticleInit.WIND_LEAF.get(),
				player.m_20185_() + ox, player.m_20186_() + 1 + oy, player.m_20189_() + oz,
				1, vx, 0, vz, 0.01);

			// Cloud (occasional)
			if (i % 4 == 0) {
				// Clouds spawn on every fourth index, so 13 leaves come with 4 clouds (i = 0, 4,
				// 8, 12).
				level.m_8767_(ParticleInit.WIND_CLOUD.get(),
					player.m_20185_() + ox, player.m_20186_() + 1 + oy, player.m_20189_() + oz,
					1, vx, 0, vz, 0.005);
			}
		}
	}
}
