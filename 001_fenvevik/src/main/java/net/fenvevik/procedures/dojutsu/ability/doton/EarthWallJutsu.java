/*
 * Builds a wall of blocks in front of the player on the server, sized by how long the technique
 * was held. onStart derives charge thresholds from max chakra and stores them in persistent data.
 * onTick records the clamped charge and shows a rotating ring of particles. onRelease clears the
 * keys, rejects short holds, spends chakra and calls buildWall, which raycasts for an anchor and
 * then fills cells across, up and away from the player.
 */
package net.fenvevik.procedures.dojutsu.ability.doton;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Earth Wall Jutsu. Charges a hold-key, then releasing raises a dirt wall topped
 * with grass in front of the player. Wall size scales with charge.
 */
public class EarthWallJutsu extends AbstractJutsuHandler {

	/**
	 * Per-hold state in the player's persistent data, shared by onStart, onTick and onRelease and
	 * removed on release.
	 */
	private static final String KEY_CHARGE     = "EW_Charge";
	private static final String KEY_MIN_CHARGE = "EW_MinCharge";
	private static final String KEY_MAX_CHARGE = "EW_MaxCharge";

	private static int max_charge() { return ModConfiguration.EARTH_WALL_MAX_CHARGE.get(); }
	/**
	 * This reads the min-charge setting, the shortest hold that still builds a wall.
	 */
	private static int min_charge() { return ModConfiguration.EARTH_WALL_MIN_CHARGE.get(); }
	private static double min_chakra() { return ModConfiguration.EARTH_WALL_MIN_CHAKRA.get(); }
	private static double max_chakra() { return ModConfiguration.EARTH_WALL_MAX_CHAKRA.get(); }

	/**
	 * Read on every inner-loop step in buildWall, and again for the final message.
	 */
	private static int wall_thickness() { return ModConfiguration.EARTH_WALL_WALL_THICKNESS.get(); }
	private static int min_width()  { return ModConfiguration.EARTH_WALL_MIN_WIDTH.get(); }
	private static int max_width()  { return ModConfiguration.EARTH_WALL_MAX_WIDTH.get(); }
	private static int min_height() { return ModConfiguration.EARTH_WALL_MIN_HEIGHT.get(); }
	private static int max_height() { return ModConfiguration.EARTH_WALL_MAX_HEIGHT.get(); }
	
	Component message;

	public EarthWallJutsu() { super("earth_wall"); }

	@Override
	public boolean onStart(Level level, Player player, ItemStack stack) {
		if (level.f_46443_) return false;
		if (isTechniqueBlocked(player)) return false;
		// Higher max chakra → faster charge.
		double chakra = player.getCapability(NinjaDataProvider.NINJA_DATA)
				.map(NinjaData::getMaxChakra).orElse(0.0);
		double baseMinChakra = Math.max(1.0, min_chakra());
		double ratio = Math.max(1.0, chakra / baseMinChakra);
		double speedFactor = 1.0 + Math.log(ratio);
		// Example: a ratio of e gives a speedFactor of 2, halving configured thresholds of 30 and
		// 60 ticks to 15 and 30, with floors of 5 and 10.
		int new_min = (int) Math.max(5.0, min_charge() / speedFactor);
		int new_max = (int) Math.max(10.0, max_charge() / speedFactor);
		player.getPersistentData().m_128405_(KEY_MIN_CHARGE, new_min);
		player.getPersistentData().m_128405_(KEY_MAX_CHARGE, new_max);

		// The thresholds have already been rewritten when a start is refused here.
		if (cancelIfCharging(level, player)) {
			player.m_5661_(Component.m_237115_("tooltip.fenvevik.earth_wall.cancel"), true);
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
		int charge = Math.min(ticksUsed, maxCharge);
		player.getPersistentData().m_128405_(KEY_CHARGE, charge);
		float progress = (float) charge / maxCharge;
		// The sound plays every 10 ticks with pitch rising from 0.6 to 1.2; particles spawn every
		// tick.
		if (ticksUsed % 10 == 0) {
			level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
					SoundEvents.f_11997_, SoundSource.PLAYERS, 0.5f, 0.6f + progress * 0.6f);
		}
		spawnChargeParticles((ServerLevel) level, player, progress);
	}

	@Override
	public void onRelease(Level level, Player player, ItemStack stack) {
		if (level.f_46443_) return;
		int minCharge = player.getPersistentData().m_128451_(KEY_MIN_CHARGE);
		int maxCharge = player.getPersistentData().m_128451_(KEY_MAX_CHARGE);
		removeChargeMarker(level, player);
		int charge = player.getPersistentData().m_128451_(KEY_CHARGE);
		// All keys are cleared before the minimum check, so a too-short hold leaves nothing behind
		// and spends no chakra.
		player.getPersistentData().m_128473_(KEY_CHARGE);
		player.getPersistentData().m_128473_(KEY_MIN_CHARGE); player.getPersistentData().m_128473_(KEY_MAX_CHARGE);
		if (charge < minCharge) return;

		// Cost interpolates between min_chakra and max_chakra by progress, capped at full charge.
		float progress = Math.min(1.0f, (float) charge / maxCharge);
		double cost = min_chakra() + (max_chakra() - min_chakra()) * progress;
		if (!consumeChakra(player, cost)) {
			player.m_5661_(Component.m_237115_("tooltip.fenvevik.chakra_shortage"), true);
			return;
		}
		buildWall((ServerLevel) level, player, progress);
	}

	private void buildWall(ServerLevel level, Player player, float progress) {
		// Example: widths of 3 to 9 at progress 0.5 give 3 + 3 = 6. That is trimmed to 5, so half
		// is 2 and columns run from -2 to 2.
		int width = min_width() + (int) (progress * (max_width() - min_width()));
		if (width % 2 == 0) width--;   // keep it odd for clean centering
		// Height interpolates the same way. The top row of each column gets a different block
		// state from the rows below.
		int height = min_height() + (int) (progress * (max_height() - min_height()));
		Vec3 look = player.m_20154_();
		// Only the horizontal part of the look vector is kept; looking almost straight up or down
		// falls back to +X.
		double lh = Math.sqrt(look.f_82479_ * look.f_82479_ + look.f_82481_ * look.f_82481_);
		double fwdX = lh > 0.001 ? look.f_82479_ / lh : 1.0;
		double fwdZ = lh > 0.001 ? look.f_82481_ / lh : 0.0;
		// perpendicular (right) vector along the horizontal plane
		double perpX = -fwdZ;
		// (-fwdZ, fwdX) is the forward direction turned a quarter turn about the vertical; facing
		// +X gives a row along +Z.
		double perpZ = fwdX;

		// Anchor the base at the block hit by a forward raycast, or 5 blocks ahead if nothing is hit
		Vec3 eye = player.m_146892_();
		BlockHitResult hit = level.m_45547_(new ClipContext(eye,
				eye.m_82549_(look.m_82490_(20.0)),
				ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
		// A hit from the 20-block ray supplies X and Z, but Y always comes from the player's
		// position; a miss anchors 5 blocks ahead.
		BlockPos center = (hit.m_6662_() == HitResult.Type.BLOCK)
				? new BlockPos(hit.m_82425_().m_123341_(), (int) player.m_20186_(), hit.m_82425_().m_123343_())
				: BlockPos.m_274561_(player.m_20185_() + fwdX * 5.0, player.m_20186_(), player.m_20189_() + fwdZ * 5.0);

        level.m_6263_(null, center.m_123341_(), center.m_123342_(), center.m_123343_(),
                SoundEvents.f_144209_, SoundSource.PLAYERS, 1.5f, 0.6f);
		// w spans the width sideways, h goes up from the anchor and d steps away from the player.
		// Offsets are rounded to whole blocks, so on diagonals the cells snap to the grid.
		int half = width / 2;
		for (int w = -half; w <= half; w++) {
			for (int h = 0; h < height; h++) {
				for (int d = 0; d < wall_thickness(); d++) {
					BlockPos pos = center.m_7918_(
							(int) Math.round(perpX * w + fwdX * d),
							h,
							(int) Math.round(perpZ * w + fwdZ * d));
					// A cell is filled only if it passes the state check or holds a fluid inside a
					// LiquidBlock, and only if its unit box does not overlap the player's box, so
					// the wall never forms inside the caster.
					if ((level.m_8055_(pos).m_60795_() || (!level.m_8055_(pos).m_60819_().m_76178_()
							&& level.m_8055_(pos).m_60734_() instanceof LiquidBlock))
							&& !player.m_20191_().m_82381_(new AABB(pos))) {
						level.m_7731_(pos, h == height - 1 ? Blocks.f_50440_.m_49966_()
                                : Blocks.f_50493_.m_49966_(), 3);
					}
					// Particles mark only the front layer, and they appear even where no block was
					// placed.
					if (d == 0) {
						level.m_8767_(ParticleInit.EARTH_CHUNK.get(),
								pos.m_123341_() + 0.5, pos.m_123342_() + 0.1, pos.m_123343_() + 0.5,
								2, (level.m_213780_().m_188500_() - 0.5) * 0.4, 0.15 + level.m_213780_().m_188500_() * 0.2,
								(level.m_213780_().m_188500_() - 0.5) * 0.4, 0.0);
						level.m_8767_(ParticleInit.EARTH_DUST.get(),
								pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
								3, (level.m_213780_().m_188500_() - 0.5) * 0.3, 0.05,
								(level.m_213780_().m_188500_() - 0.5) * 0.3, 0.0);
					}
				}
			}
		}
		// Reports the size as width×height×thickness, e.g. [5×4×1].
		player.m_5661_(Component.m_237113_(
				String.format("§f[%d×%d×%d]", width, height, wall_thickness())), true);
	}

	private void spawnChargeParticles(ServerLevel level, Player player, float progress) {
		// The count runs from 2 to 8 and the radius from 0.6 to 1.8 with progress.
		int count = (int) (2.0f + progress * 6.0f);
		double r = 0.6 + progress * 1.2;
		for (int i = 0; i < count; i++) {
			// Angles are evenly spaced and advance 0.25 radians per unit of m_46467_, so the ring
			// turns. Chunks drift inward and up, while dust rises from half the radius.
			double angle = level.m_46467_() * 0.25 + i * (Math.PI * 2.0 / count);
			double ox = Math.cos(angle) * r;
			double oz = Math.sin(angle) * r;
			level.m_8767_(ParticleInit.EARTH_CHUNK.get(),
					player.m_20185_() + ox, player.m_20186_() + 0.05, player.m_20189_() + oz,
					1, -ox * 0.06, 0.1 + progress * 0.12, -oz * 0.06, 0.0);
			level.m_8767_(ParticleInit.EARTH_DUST.get(),
					player.m_20185_() + ox * 0.5, player.m_20186_() + progress * 0.3, player.m_20189_() + oz * 0.5,
					1, -ox * 0.02, 0.03, -oz * 0.02, 0.0);
		}
	}
}
