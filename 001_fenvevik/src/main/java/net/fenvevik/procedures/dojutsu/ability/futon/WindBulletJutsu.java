/*
 * Implements a channelled wind projectile. Each onTick works out charge thresholds from the
 * player's max chakra against a fixed 500 baseline and stores them in persistent data under the
 * WB_ keys. Until the maximum is passed, it also stores the held tick count and shows charge
 * particles and sound. onRelease reads and removes those keys. An undercharged release gets a
 * message packet; otherwise it spawns an EntityWindBullet whose power and launch value grow with
 * the charge fraction.
 */
package net.fenvevik.procedures.dojutsu.ability.futon;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityWindBullet;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.init.SoundInit;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CShowJutsuMsg;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Technique: Wind Bullet — Channel.
 *
 *   - onTick: stores the charge counter in PersistentData and spawns charge
 *             particles. Charge thresholds shrink as max chakra grows; once
 *             the max charge is passed, it just sits waiting.
 *   - onRelease: if charge reached the minimum, spawns an EntityWindBullet
 *             whose power scales with charge, and resets charge.
 */
public class WindBulletJutsu extends AbstractJutsuHandler {

	/**
	 * These keys are written by onTick and consumed by onRelease, and their values stay on the
	 * player between the two calls.
	 */
	private static final String KEY_CHARGE = "WB_ChargeTicks";
	private static final String KEY_MIN_CHARGE = "WB_MinCharge";
	private static final String KEY_MAX_CHARGE = "WB_MaxCharge";

	private static int max_charge() { return ModConfiguration.WIND_BULLET_MAX_CHARGE.get(); }
	private static int min_charge() { return ModConfiguration.WIND_BULLET_MIN_CHARGE.get(); }

	/**
	 * Holds the last message built by onRelease; the field belongs to the handler instance, not to
	 * a player.
	 */
	Component message;

	public WindBulletJutsu() {
		super("wind_bullet");
	}

	@Override
	public void onTick(Level level, Player player, ItemStack stack, int ticksHeld) {
		if (isTechniqueBlocked(player)) return;

		// --- Calculate thresholds based on Max Chakra ---
		double chakra = player.getCapability(NinjaDataProvider.NINJA_DATA)
			.map(NinjaData::getMaxChakra).orElse(0.0);

		// The base is always 500. Example: max chakra 1500 gives ratio 3 and speedFactor ≈ 2.10,
		// so a max_charge of 40 becomes 19, and a min_charge of 10 gives 4.76, which is raised to
		// the floor of 5.
		double baseMinChakra = Math.max(1.0, 500.0);
		double ratio = Math.max(1.0, chakra / baseMinChakra);
		double speedFactor = 1.0 + Math.log(ratio);

		int new_min = (int) Math.max(5, min_charge() / speedFactor);
		int new_max = (int) Math.max(10, max_charge() / speedFactor);

		// Thresholds are stored before the cutoff below, so they stay current even after the
		// charge stops updating.
		player.getPersistentData().m_128405_(KEY_MIN_CHARGE, new_min);
		player.getPersistentData().m_128405_(KEY_MAX_CHARGE, new_max);

		// Past new_max the stored charge keeps its last value, new_max, and particles and sound
		// stop.
		if (ticksHeld > new_max) return;

		float chargePower = (float) ticksHeld / new_max;
		player.getPersistentData().m_128405_(KEY_CHARGE, ticksHeld);

		if (level instanceof ServerLevel sl) {
			spawnChargeParticles(sl, player, chargePower);
		}
            // Sound plays every 10 ticks, with pitch rising from 0.6 to 1.0 as charge grows.
            if(ticksHeld%10==0) {
		level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
				SoundInit.WIND_BULLET.get(), SoundSource.PLAYERS, 1.5f, 0.6f + chargePower * 0.4f);
            }
	}

	@Override
	public void onRelease(Level level, Player player, ItemStack stack) {
		super.onRelease(level, player, stack);

		// Get dynamic thresholds
		int minCharge = player.getPersistentData().m_128451_(KEY_MIN_CHARGE);
		int maxCharge = player.getPersistentData().m_128451_(KEY_MAX_CHARGE);

		int charge = player.getPersistentData().m_128451_(KEY_CHARGE);
		player.getPersistentData().m_128473_(KEY_CHARGE);
		player.getPersistentData().m_128473_(KEY_MIN_CHARGE);
		player.getPersistentData().m_128473_(KEY_MAX_CHARGE);

		// A missing key reads as 0 for both values, so a missing maximum is treated as no charge.
		if (maxCharge <= 0 || charge < minCharge) {
			message = Component.m_237115_("tooltip.fenvevik.no_chakra");
			PacketHandler.sendToPlayer(new S2CShowJutsuMsg(message), (ServerPlayer) player);
			return;
		}

		// The cap matters when maxCharge, which is rewritten every tick, has dropped below the
		// stored charge.
		float power = Math.min(1.0f, (float) charge / maxCharge);

		if (!level.f_46443_) {
			EntityWindBullet bullet = new EntityWindBullet(level, player, power);
			Vec3 look = player.m_20154_();
			// The bullet starts 1.5 blocks ahead along the horizontal look components, 0.1 below
			// the y given by m_20188_.
			bullet.m_6034_(
				player.m_20185_() + look.f_82479_ * 1.5,
				player.m_20188_() - 0.1,
				player.m_20189_() + look.f_82481_ * 1.5
			);
			// The fourth argument rises from 1.5 at no power to 3.0 at full power.
			bullet.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, 1.5f + power * 1.5f, 0.5f);
			level.m_7967_(bullet);
		}
	}

	/**
	 * Particles fill a cube centred 0.8 blocks ahead of the player; as progress rises, the
	 * half-size grows from 0.2 to 1.0 and the count from 3 to 11.
	 */
	private void spawnChargeParticles(ServerLevel level, Player player, float progress) {
		Vec3 look = player.m_20154_();
		double cx = player.m_20185_() + look.f_82479_ * 0.8;
		double cy = player.m_20188_() - 0.1;
		double cz = player.m_20189_() + look.f_82481_ * 0.8;
		double radius = 0.2 + progress * 0.8;
		int count = (int)(3 + progress * 8);

		for (int i = 0; i < count; i++) {
			double ox = (level.m_213780_().m_188500_() - 0.5) * radius * 2;
			double oy = (level.m_213780_().m_188500_() - 0.5) * radius * 2;
			double oz = (level.m_213780_().m_188500_() - 0.5) * radius * 2;

			level.m_8767_(ParticleInit.WIND_CLOUD.get(),
				cx + ox, cy + oy, cz + oz,
				1, 0.0, 0.0, 0.0, 0.02);
		}
	}
}
