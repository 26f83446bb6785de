/*
 * Charges a wind blast while the player holds the technique and fires it on release. onTick
 * recomputes the minimum and maximum charge times from the player's max chakra and writes them,
 * together with the ticks held, into persistent data. onRelease reads those three values, deletes
 * them and, if the charge reached the minimum, spawns an EntityDaitoppa. The blast's power is the
 * charge fraction capped at 1. The persistent data keys are the only state passed between the two
 * calls.
 */
package net.fenvevik.procedures.dojutsu.ability.futon;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityDaitoppa;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.init.SoundInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class FutonDaitopaJutsu extends AbstractJutsuHandler {
	private static final String KEY_CHARGE = "D_Charge";
	private static final String KEY_MIN_CHARGE = "D_MinCharge";
	private static final String KEY_MAX_CHARGE = "D_MaxCharge";

	private static int max_charge() {
		return ModConfiguration.DAITOPA_MAX_CHARGE.get();
	}
	private static int min_charge() {
		return ModConfiguration.DAITOPA_MIN_CHARGE.get();
	}

	public FutonDaitopaJutsu() {
		super("futon_daitopa");
	}

	@Override
	public void onTick(Level level, Player player, ItemStack stack, int ticksHeld) {
		if (this.isTechniqueBlocked(player)) return;
		
		double chakra = player.getCapability(NinjaDataProvider.NINJA_DATA)
				.map(NinjaData::getMaxChakra)
				.orElse(0.0);

		// A larger chakra pool shortens the charge times logarithmically
		double baseMinChakra = Math.max(1.0, 1000);
		// Example with config min 20 and max 60: max chakra of 1000 or less gives ratio 1 and
		// factor 1, so 20 and 60 ticks. About 2718 chakra gives factor 2, so 10 and 30 ticks.
		// Results are truncated and floored at 5 and 10.
		double ratio = Math.max(1.0, chakra / baseMinChakra);
		double speedFactor = 1.0 + Math.log(ratio);

		int new_min = (int)Math.max(5, min_charge() / speedFactor);
		int new_max = (int)Math.max(10, max_charge() / speedFactor);

		// Charge stops being recorded once past the maximum, so the stored charge never exceeds
		// new_max and power tops out at 1.
		if (ticksHeld > new_max) return;

		// Written every recorded tick so onRelease compares against thresholds matching the
		// player's chakra at the last recorded tick.
		player.getPersistentData().m_128405_(KEY_MIN_CHARGE, new_min);
		player.getPersistentData().m_128405_(KEY_MAX_CHARGE, new_max);
		
		float chargePower = (float) ticksHeld / (float) new_max;
		player.getPersistentData().m_128405_(KEY_CHARGE, ticksHeld);

		// Spawns one wind cloud per tick at a random point within one block on each axis of a spot
		// 0.5 blocks ahead of the eyes and 0.2 below them.
		if (level instanceof ServerLevel serverLevel) {
			Vec3 look = player.m_20154_();
			Vec3 mouth = player.m_146892_().m_82492_(0, 0.2, 0).m_82549_(look.m_82490_(0.5));
			serverLevel.m_8767_(ParticleInit.WIND_CLOUD.get(),
					mouth.f_82479_ + (level.f_46441_.m_188500_() - 0.5) * 2,
					mouth.f_82480_ + (level.f_46441_.m_188500_() - 0.5) * 2,
					mouth.f_82481_ + (level.f_46441_.m_188500_() - 0.5) * 2,
					1, -look.f_82479_ * 0.2, -look.f_82480_ * 0.2, -look.f_82481_ * 0.2, 0.1);
		}
		// The charge sound plays on every recorded tick, on both sides, until the maximum is
		// passed.
		level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
				SoundInit.FUTON_DAITOP_CHARGE.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
	}

	@Override
	public void onRelease(Level level, Player player, ItemStack stack) {
		if (this.isTechniqueBlocked(player)) return;
		super.onRelease(level, player, stack);
		
		// Missing keys read as 0, so a missing maximum is treated as no charge.
		int minCharge = player.getPersistentData().m_128451_(KEY_MIN_CHARGE);
		int maxCharge = player.getPersistentData().m_128451_(KEY_MAX_CHARGE);
		int charge = player.getPersistentData().m_128451_(KEY_CHARGE);
		// Keys are cleared right after reading, so a later release without charging finds a zero
		// maximum and reports a small charge.
		player.getPersistentData().m_128473_(KEY_CHARGE);
		player.getPersistentData().m_128473_(KEY_MIN_CHARGE);
		player.getPersistentData().m_128473_(KEY_MAX_CHARGE);

		if (maxCharge <= 0 || charge < minCharge) {
			player.m_5661_(Component.m_237115_("tooltip.fenvevik.small_charge"), true);
			return;
		}

		// Example: a charge of 15 with a maximum of 30 gives power 0.5.
		float power = Math.min(1.0f, (float)charge / (float)maxCharge);

		level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
				SoundInit.FUTON_DAITOP.get(), SoundSource.PLAYERS, 1.0f, 1.0f);

		if (!level.f_46443_) {
			EntityDaitoppa windBlast = new EntityDaitoppa(level, player, power);
		
			Vec3 look = player.m_20154_();
			// The blast starts at the player's x and z, 0.1 below eye height, and is shot along
			// the look direction at speed 2.0 with no spread.
			windBlast.m_6034_(player.m_20185_(), player.m_20188_() - 0.1, player.m_20189_());
			windBlast.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, 2.0f, 0.0f);
			
			level.m_7967_(windBlast);
		}
	}
}
