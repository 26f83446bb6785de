/*
 * Runs a charged pull technique on the server. onStart turns the player's max chakra into per-hold
 * charge thresholds and stores them in persistent data. onTick records the clamped charge and
 * shows inward particles; once fully charged, it drags and periodically hurts nearby living
 * entities. onRelease reads the stored charge, clears the keys, spends chakra scaled by the charge
 * and calls launchVacuum for the final yank. The persistent-data keys carry state between these
 * calls, so onStart must run first for each hold.
 */
package net.fenvevik.procedures.dojutsu.ability.doton;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.init.ModDamageTypes;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Earth Vacuum Jutsu. Holding charges the technique; once fully charged, nearby living
 * entities are pulled toward the user and hurt periodically. Releasing yanks entities in
 * range toward the user; damage scales with the charge.
 *
 * <p>All values are read live from {@link ModConfiguration}.
 */
public class EarthVacuumJutsu extends AbstractJutsuHandler {

	/** Charge ticks, capped at the max charge; drives the power on release. */
	private static final String KEY_CHARGE     = "EV_Charge";
	/**
	 * Per-hold thresholds in ticks, written by onStart, read by onTick and onRelease, and removed
	 * on release.
	 */
	private static final String KEY_MIN_CHARGE = "EV_MinCharge";
	private static final String KEY_MAX_CHARGE = "EV_MaxCharge";

	/**
	 * These getters read the config on each call, so changed settings apply on the next use.
	 */
	private static int   max_charge()    { return ModConfiguration.EARTH_VACUUM_MAX_CHARGE.get(); }
	private static int   min_charge()    { return ModConfiguration.EARTH_VACUUM_MIN_CHARGE.get(); }
	private static double min_chakra()   { return ModConfiguration.EARTH_VACUUM_MIN_CHAKRA.get(); }
	private static double max_chakra()   { return ModConfiguration.EARTH_VACUUM_MAX_CHAKRA.get(); }
	private static float min_damage()   { return ModConfiguration.EARTH_VACUUM_MIN_DAMAGE.get().floatValue(); }
	private static float max_damage() { return ModConfiguration.EARTH_VACUUM_MAX_DAMAGE.get().floatValue(); }
	private static float damage_per_tick() { return ModConfiguration.EARTH_VACUUM_DAMAGE_PER_TICK.get().floatValue(); }

	public EarthVacuumJutsu() { super("earth_vacuum"); }

	@Override
	public boolean onStart(Level level, Player player, ItemStack stack) {
		if (level.f_46443_) return false;
		if (isTechniqueBlocked(player)) return false;
		// Derive min/max charge durations from the player's max chakra pool.
		// Higher max chakra → faster charge.
		double chakra = player.getCapability(NinjaDataProvider.NINJA_DATA)
				.map(NinjaData::getMaxChakra).orElse(0.0);
		// Both floors keep speedFactor at 1 or more, so charging is never slower than configured
		// and the division never uses a base below 1.
		double baseMinChakra = Math.max(1.0, min_chakra());
		double ratio = Math.max(1.0, chakra / baseMinChakra);
		double speedFactor = 1.0 + Math.log(ratio);
		// Example: min_chakra 100 and a max chakra of about 272 give a ratio of about e and a
		// speedFactor of 2, so configured 30 and 60 ticks become 15 and 30. Results never drop
		// below 5 and 10.
		int new_min = (int) Math.max(5.0, min_charge() / speedFactor);
		int new_max = (int) Math.max(10.0, max_charge() / speedFactor);
		player.getPersistentData().m_128405_(KEY_MIN_CHARGE, new_min);
		player.getPersistentData().m_128405_(KEY_MAX_CHARGE, new_max);

		// The thresholds have already been rewritten when a start is refused here.
		if (cancelIfCharging(level, player)) {
			player.m_5661_(Component.m_237115_("tooltip.fenvevik.earth_vacuum.cancel"), true);
			return false;
		}
		if (!super.onStart(level, player, stack)) return false;
		spawnChargeMarker(level, player);
		return true;
	}

	@Override
	public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
		if (level.f_46443_) return;
		int minCharge = player.getPersistentData().m_128451_(KEY_MIN_CHARGE);
		int maxCharge = player.getPersistentData().m_128451_(KEY_MAX_CHARGE);
		// Clamping keeps progress within 0 to 1 once the hold passes maxCharge.
		int charge = Math.min(ticksUsed, maxCharge);
		player.getPersistentData().m_128405_(KEY_CHARGE, charge);
		float progress = (float) charge / maxCharge;

		// The sound plays every 6 ticks, with pitch rising from 0.6 to 1.4 as progress grows.
		if (ticksUsed % 6 == 0) {
			level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
					SoundEvents.f_12442_, SoundSource.PLAYERS, 0.4f, 0.6f + progress * 0.8f);
		}
		ServerLevel sl = (ServerLevel) level;
		// Cobblestone particles moving inward during charge
		double pullRadius = 5.0f + progress * 8.0f;
		BlockParticleOption cobble = new BlockParticleOption(ParticleTypes.f_123794_,
				Blocks.f_50652_.m_49966_());
		// pullRadius runs from 5 to 13 and the particle count from 3 to 11. Each particle starts
		// between half and all of pullRadius out and moves 0.06 along the unit vector toward the
		// player.
		int particles = (int) (3.0f + progress * 8.0f);
		for (int i = 0; i < particles; i++) {
			double angle = level.m_213780_().m_188500_() * Math.PI * 2.0;
			// particle starts toward the outer edge and moves inward
			double r = pullRadius * (0.5 + level.m_213780_().m_188500_() * 0.5);
			double ox = Math.cos(angle) * r;
			double oz = Math.sin(angle) * r;
			double oy = (level.m_213780_().m_188500_() - 0.3) * 2.0;
			sl.m_8767_(cobble, player.m_20185_() + ox, player.m_20186_() + 1.0 + oy, player.m_20189_() + oz,
					1, -ox / r * 0.06, 0.02, -oz / r * 0.06, 0.0);
		}
		// Once fully charged, continuously pull entities toward player
		if (charge >= maxCharge) {
			// True on one tick only, when the hold first reaches maxCharge, so the ready message
			// is not repeated.
			if (ticksUsed == maxCharge) {
				player.m_5661_(Component.m_237115_("tooltip.fenvevik.earth_vacuum.ready"), true);
			}
			// At full charge pullRadius is 13, so the cube reaches 18. The distance check below
			// trims it to a sphere and skips entities within 1 block.
			double radius = 5.0 + pullRadius;
			AABB box = new AABB(player.m_20185_() - radius, player.m_20186_() - radius, player.m_20189_() - radius,
					player.m_20185_() + radius, player.m_20186_() + radius, player.m_20189_() + radius);
			for (Entity e : level.m_45933_(player, box)) {
				if (!(e instanceof LivingEntity living)) continue;
				double dist = e.m_20270_(player);
				if (dist > radius || dist < 1.0) continue;
				Vec3 toPlayer = player.m_20182_().m_82546_(e.m_20182_()).m_82541_();
				// Pull falls from about 0.65 near the player to 0.25 at the edge; at 9 of 18
				// blocks it is 0.25 + 0.5 × 0.4 = 0.45.
				double pull = 0.25 + (1.0 - dist / radius) * 0.4;
				Vec3 cur = e.m_20184_();
				// Keeps 60% of the current velocity and adds the pull plus a 0.05 lift, so the
				// drag builds over several ticks.
				e.m_20334_(
						cur.f_82479_ * 0.6 + toPlayer.f_82479_ * pull,
						cur.f_82480_ * 0.6 + toPlayer.f_82480_ * pull + 0.05,
						cur.f_82481_ * 0.6 + toPlayer.f_82481_ * pull);
				living.f_19864_ = true;
				// Every 10 ticks the entity takes ten ticks' worth of damage_per_tick at once.
				if (ticksUsed % 10 == 0) {
					living.m_6469_(level.m_269111_().m_269425_(), damage_per_tick() * 10.0f);
				}
			}
		}
	}

	@Override
	public void onRelease(Level level, Player player, ItemStack stack) {
		if (level.f_46443_) return;
		int minCharge = player.getPersistentData().m_128451_(KEY_MIN_CHARGE);
		int maxCharge = player.getPersistentData().m_128451_(KEY_MAX_CHARGE);
		removeChargeMarker(level, player);
		int charge = player.getPersistentData().m_128451_(KEY_CHARGE);
		// All three keys are removed even when the hold was too short, so every hold starts from
		// the fresh values onStart writes.
		player.getPersistentData().m_128473_(KEY_CHARGE);
		player.getPersistentData().m_128473_(KEY_MIN_CHARGE); player.getPersistentData().m_128473_(KEY_MAX_CHARGE);
		// A short hold costs nothing and does nothing.
		if (charge < minCharge) return;

		float power = Math.min(1.0f, (float) charge / maxCharge);
		// Cost interpolates with power: min 20, max 60 and power 0.5 give 40.
		double cost = min_chakra() + (max_chakra() - min_chakra()) * power;
		if (!consumeChakra(player, cost)) {
			player.m_5661_(Component.m_237115_("tooltip.fenvevik.chakra_shortage"), true);
			return;
		}

		launchVacuum((ServerLevel) level, player, power);
	}

	private void launchVacuum(ServerLevel level, Player player, float power) {
		// Radius runs from 5 to 13 with power. With damages of 4 and 12, power 0.5 deals 8.
		double radius = 5.0f + power * 8.0f;
		float damage = min_damage() + (max_damage() - min_damage()) * power;
		level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
				SoundEvents.f_12442_, SoundSource.NEUTRAL, 2.5f, 0.4f + power * 0.3f);
		AABB box = new AABB(player.m_20185_() - radius, player.m_20186_() - radius, player.m_20189_() - radius,
				player.m_20185_() + radius, player.m_20186_() + radius, player.m_20189_() + radius);
		for (Entity e : level.m_45933_(player, box)) {
			if (!(e instanceof LivingEntity living)) continue;
			if (e.m_20270_(player) > radius) continue;
			Vec3 toPlayer = player.m_20182_().m_82546_(e.m_20182_()).m_82541_();
			// Velocity is replaced by a push toward the player of 1.8 to 3.3. Earth damage is then
			// dealt with the player as the source entity.
			double launchStrength = 1.8 + power * 1.5;
			e.m_20256_(toPlayer.m_82490_(launchStrength));
			Holder.Reference<DamageType> dmgType = living.m_9236_().m_9598_().m_175515_(Registries.f_268580_)
					.m_246971_(ModDamageTypes.EARTH);
			DamageSource earthDmg = new DamageSource(dmgType, player);
			living.m_6469_(earthDmg, damage);
			living.f_19864_ = true;
		}
		// Big cobblestone burst
		BlockParticleOption cobble = new BlockParticleOption(ParticleTypes.f_123794_,
				Blocks.f_50652_.m_49966_());
		// Fifty particles spread between 0.3 and 0.9 of the radius and fly outward and up.
		for (int i = 0; i < 50; i++) {
			double angle = level.m_213780_().m_188500_() * Math.PI * 2.0;
			double r = radius * (0.3 + level.m_213780_().m_188500_() * 0.6);
			double ox = Math.cos(angle) * r;
			double oz = Math.sin(angle) * r;
			level.m_8767_(cobble, player.m_20185_() + ox, player.m_20186_() + 1.0 + (level.m_213780_().m_188500_() - 0.5),
					player.m_20189_() + oz, 1, ox * 0.04, 0.15, oz * 0.04, 0.1);
		}
		// Power 0.75 is shown as [75%].
		player.m_5661_(Component.m_237113_(
				String.format("§f[%.0f%%]", power * 100f)), true);
	}
}
