/*
 * Charges a Rasenshuriken while held and throws it on release. On the server, onTick derives
 * minimum and maximum charge ticks from the player's max chakra and stores them with the clamped
 * charge in persistent data. It also plays rising charge sounds and draws a spinning particle ring
 * through spawnChargeParticles. onRelease reads and deletes those keys, rejects an undercharged
 * release and charges chakra scaled by power. It then spawns an EntityRasenshuriken whose speed
 * grows with power. Persistent data is the only state shared between the calls.
 */
package net.fenvevik.procedures.dojutsu.ability.futon;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityRasenshuriken;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class RasenshurikenJutsu extends AbstractJutsuHandler {
	private static final String KEY_CHARGE = "RS_Charge";
	private static final String KEY_MIN_CHARGE = "RS_MinCharge";
	private static final String KEY_MAX_CHARGE = "RS_MaxCharge";

	private static int max_charge() {
		return ModConfiguration.RASENSHURIKEN_MAX_CHARGE.get();
	}
	private static int min_charge() {
		return ModConfiguration.RASENSHURIKEN_MIN_CHARGE.get();
	}
	/**
	 * Gives the chakra cost at zero power, with max_chakra giving the cost at full power; it also
	 * sets the pool size above which charge times start to shrink.
	 */
	private static double min_chakra() {
		return ModConfiguration.RASENSHURIKEN_MIN_CHAKRA.get();
	}
	private static double max_chakra() {
		return ModConfiguration.RASENSHURIKEN_MAX_CHAKRA.get();
	}

	public RasenshurikenJutsu() {
		super("rasenshuriken");
	}

	@Override
	public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
	    if (level.f_46443_) return;
	    if (this.isTechniqueBlocked(player)) return;

		double chakra = player.getCapability(NinjaDataProvider.NINJA_DATA)
				.map(NinjaData::getMaxChakra)
				.orElse(0.0);

		// A larger chakra pool shortens the charge times logarithmically
		double baseMinChakra = Math.max(1.0, min_chakra());
		// Example with min_chakra 500, min_charge 40 and max_charge 100: a pool of 500 or less
		// gives factor 1 and 40/100 ticks, while about 1359 gives factor 2 and 20/50 ticks.
		double ratio = Math.max(1.0, chakra / baseMinChakra);
		double speedFactor = 1.0 + Math.log(ratio);

		int new_min = (int)Math.max(5, min_charge() / speedFactor);
		int new_max = (int)Math.max(10, max_charge() / speedFactor);

		player.getPersistentData().m_128405_(KEY_MIN_CHARGE, new_min);
		player.getPersistentData().m_128405_(KEY_MAX_CHARGE, new_max);
	    // Charge is clamped instead of updates stopping, so holding past the maximum keeps the
	    // stored charge at new_max and progress at 1.
	    int charge = Math.min(ticksUsed, new_max);
	    player.getPersistentData().m_128405_(KEY_CHARGE, charge);
	    float progress = (float) charge / new_max;

	    if (ticksUsed % 5 == 0) {
	        // Pitch climbs from 0.6 at no charge to 1.6 at full charge.
	        float pitch = 0.6f + progress * 1.0f;
	        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
	                SoundEvents.f_12520_, SoundSource.PLAYERS, 0.7f, Math.min(pitch, 1.8f));
	    }
	    if (ticksUsed % 20 == 0) {
	        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
	                SoundEvents.f_12089_, SoundSource.PLAYERS, 0.4f, 1.5f);
	    }

	    // The equality test fires the ready cue only on the single tick the hold reaches the
	    // maximum.
	    if (ticksUsed == new_max) {
	        player.m_5661_(Component.m_237115_("tooltip.fenvevik.rasenshuriken.ready"), true);
	        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
	                SoundEvents.f_12089_, SoundSource.PLAYERS, 2.0f, 0.8f);
	    }
	    // The cast holds because the client side returned at the top of the method.
	    spawnChargeParticles((ServerLevel) level, player, progress);
	}

	@Override
	public void onRelease(Level level, Player player, ItemStack stack) {
	    // On the client the keys are only cleared; reading, cost and spawning happen on the
	    // server.
	    if (level.f_46443_) {
	        player.getPersistentData().m_128473_(KEY_CHARGE);
	        player.getPersistentData().m_128473_(KEY_MIN_CHARGE);
	        player.getPersistentData().m_128473_(KEY_MAX_CHARGE);
	        return;
	    }
		
		int minCharge = player.getPersistentData().m_128451_(KEY_MIN_CHARGE);
		int maxCharge = player.getPersistentData().m_128451_(KEY_MAX_CHARGE);
		int charge = player.getPersistentData().m_128451_(KEY_CHARGE);

		// Values are read before the keys are removed, so the next charge starts from empty keys.
		player.getPersistentData().m_128473_(KEY_CHARGE);
		player.getPersistentData().m_128473_(KEY_MIN_CHARGE);
		player.getPersistentData().m_128473_(KEY_MAX_CHARGE);

		// A release before the minimum consumes no chakra.
		if (charge < minCharge) {
			player.m_5661_(Component.m_237115_("tooltip.fenvevik.rasenshuriken.low_charge"), true);
			return;
		}

		float power = Math.min(1.0f, (float)charge / (float)maxCharge);
		// Cost interpolates linearly: with a minimum of 100 and a maximum of 500, power 0.5 costs
		// 300.
		double chakraCost = min_chakra() + (max_chakra() - min_chakra()) * power;

		if (!this.consumeChakra(player, chakraCost)) {
			player.m_5661_(Component.m_237115_("tooltip.fenvevik.chakra_shortage"), true);
			return;
		}

		EntityRasenshuriken rasenshuriken = new EntityRasenshuriken(level, player, power);
		
		// Throw speed runs from 0.6 at zero power to 1.4 at full power; the projectile is thrown
		// from the player's rotation with 0.3 spread.
		float speed = 0.6f + power * 0.8f;
	    rasenshuriken.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0f, speed, 0.3f);

	    level.m_7967_(rasenshuriken);

	    level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
	            SoundEvents.f_12089_, SoundSource.PLAYERS, 3.0f, 0.6f);

	    // Shows the power as a whole percentage in white, for example 0.75 as [75%].
	    player.m_5661_(Component.m_237113_(String.format("§f[%.0f%%]", power * 100)), true);
	}

	/**
	 * Draws one frame of the charge effect 1.2 blocks ahead of the player along the horizontal
	 * look, at eye height. The radius grows from 0.3 to 1.5 and the particle count from 5 to 20 as
	 * progress rises; progress 0.5 gives 12 points after truncation.
	 */
	private void spawnChargeParticles(ServerLevel level, Player player, float progress) {
	    Vec3 look = player.m_20154_();
	    double cx = player.m_20185_() + look.f_82479_ * 1.2;
	    double cy = player.m_20188_();
	    double cz = player.m_20189_() + look.f_82481_ * 1.2;

	    double radius = 0.3 + progress * 1.2;
	    int count = (int) (5 + progress * 15);

	    for (int i = 0; i < count; i++) {
	        // Points are evenly spaced round the ring, and the whole ring turns 0.4 radians per
	        // game tick; random factors between 0.5 and 1 pull each point inward.
	        double angle = level.m_46467_() * 0.4 + i * (2 * Math.PI / count);
	        double ox = Math.cos(angle) * radius * (0.5 + level.m_213780_().m_188500_() * 0.5);
	        double oy = (level.m_213780_().m_188500_() - 0.5) * radius;
	        double oz = Math.sin(angle) * radius * (0.5 + level.m_213780_().m_188500_() * 0.5);

	        level.m_8767_(ParticleInit.WIND_LEAF.get(), 
	                cx + ox, cy + oy, cz + oz, 1, 0, 0, 0, 0.02);

	        // Every fourth point also gets a cloud, for example indices 0, 4 and 8 when the count
	        // is 12.
	        if (i % 4 == 0) {
	            level.m_8767_(ParticleInit.WIND_CLOUD.get(), 
	                    cx + ox, cy + oy, cz + oz, 1, 0, 0, 0, 0.01);
	        }
	    }

	    // Past half charge, four rotating blades appear around the core
	    if (progress > 0.5f) {
	        for (int i = 0; i < 4; i++) {
	            // Blades sit a quarter turn apart, 0.3 outside the ring, and spin at 0.6 radians
	            // per game tick, faster than the ring.
	            double blade_angle = level.m_46467_() * 0.6 + i * Math.PI / 2;
	            double bx = Math.cos(blade_angle) * (radius + 0.3);
	            double bz = Math.sin(blade_angle) * (radius + 0.3);
	            level.m_8767_(ParticleInit.WIND_LEAF.get(),
	                    cx + bx, cy, cz + bz, 2, 0.05, 0.05, 0.05, 0.02);
	        }
	    }
	}
}
