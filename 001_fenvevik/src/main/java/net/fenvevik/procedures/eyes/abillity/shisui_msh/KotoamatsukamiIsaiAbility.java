/*
 * Runs a single-burst ability that takes control of the nearest living entity whose box the
 * player's view ray crosses within range. onPress checks a cooldown kept on the eye item as an
 * absolute game time, then charges chakra and searches for a target. If no target is found, the
 * chakra is refunded. A mob is made to target the nearest other living entity, excluding the
 * caster. A player is flagged in persistent data with a controller and an expiry, has techniques
 * blocked, and is scheduled to be released through TickScheduler. isControlled also clears expired
 * flags when it reads them.
 */
package net.fenvevik.procedures.eyes.abillity.shisui_msh;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.server.util.TickScheduler;
import net.fenvevik.util.MSHDurabilityHelper;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Kotoamatsukami Isai — takes control of the living entity in the player's line of sight
 * within the configured range.
 *
 * If the target is a Mob: it is set to target the nearest other living entity (never the caster).
 * If the target is another Player: it is marked as controlled and its techniques are blocked
 * for the configured duration.
 *
 * Chakra is refunded when no target is found. Has a cooldown stored on the eye item.
 */
public class KotoamatsukamiIsaiAbility extends AbstractEyeAbility {

	private static final String NBT_COOLDOWN = "ShisuiIsaiCD";
	public static final String TAG_CONTROLLED = "ShisuiControlled";
	public static final String TAG_CONTROLLER = "ShisuiController";
	public static final String TAG_EXPIRE = "ShisuiControlExpire";

	private static double chakraCost() { return ModConfiguration.KotoamatsukamiIsaiCost.get(); }
	private static double range() { return ModConfiguration.KotoamatsukamiIsaiRange.get(); }
	private static int duration() { return ModConfiguration.KotoamatsukamiIsaiDuration.get(); }
	private static int cooldownTicks() { return ModConfiguration.KotoamatsukamiIsaiCooldown.get(); }

	@Override
	public boolean onPress(Level level, Player player, ItemStack eyeStack) {
		if (!canActivate(level, player)) return false;

		// Check cooldown
		long cooldownEnd = eyeStack.getOrCreateTag().getLong(NBT_COOLDOWN);
		if (level.getGameTime() < cooldownEnd) {
			// The remaining ticks become whole seconds by integer division: 45 ticks left shows 2.
			long remaining = (cooldownEnd - level.getGameTime()) / 20;
			player.displayClientMessage(
					Component.translatable("network.fenvevik.dojutsu.kotoamatsukami.culdaun", remaining),
					true);
			return false;
		}

		// Chakra is taken before the target search, which is why the no-target branch gives it
		// back.
		if (!consumeChakra(player, chakraCost())) {
			msgNoChakra(player);
			return false;
		}

		// Find target entity in crosshair within range
		LivingEntity target = findTarget(level, player);
		if (target == null) {
			msg(player, "tooltip.fenvevik.shisui.isai.no_target");
			// Refund chakra
			player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap ->
					cap.setChakra(cap.getChakra() + chakraCost()));
			return false;
		}

		applyControl(level, player, target);
		// Durability damage and the cooldown apply only after a target was actually controlled.
		MSHDurabilityHelper.damage(player, 3);
		eyeStack.getOrCreateTag().putLong(NBT_COOLDOWN, level.getGameTime() + cooldownTicks());
		// It returns false even on success, because nothing stays active after the press.
		return false; // single-burst ability
	}

	private void applyControl(Level level, Player caster, LivingEntity target) {
		// The expiry is an absolute game time; only the player branch stores it.
		long expire = level.getGameTime() + duration();

		if (target instanceof Mob mob) {
			// Redirect mob to the nearest other living entity around it, excluding the caster
			LivingEntity enemy = level.getEntitiesOfClass(
							LivingEntity.class,
							mob.getBoundingBox().inflate(32),
							e -> e.isAlive() && !e.getUUID().equals(caster.getUUID())
									&& !e.getUUID().equals(mob.getUUID()))
					.stream()
					.min((a, b) -> Double.compare(a.distanceToSqr(mob), b.distanceToSqr(mob)))
					.orElse(null);
			if (enemy != null) {
				mob.setTarget(enemy);
			}
			mob.addEffect(new MobEffectInstance(
					MobEffects.GLOWING, duration(), 0, false, false));
		} else if (target instanceof Player targetPlayer) {
			// Mark as controlled via persistent NBT
			targetPlayer.getPersistentData().putBoolean(TAG_CONTROLLED, true);
			targetPlayer.getPersistentData().putUUID(TAG_CONTROLLER, caster.getUUID());
			targetPlayer.getPersistentData().putLong(TAG_EXPIRE, expire);
			// Block techniques while controlled
			targetPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap ->
					cap.setBlockedTechinque(true));
			// Schedule unlock
			if (level instanceof ServerLevel sl) {
				// The release is queued for duration() ticks, matching the stored expiry, which
				// isControlled also checks.
				TickScheduler.runLater(duration(), () -> clearControl(targetPlayer));
			}
		}

		if (level instanceof ServerLevel sl) {
			Vec3 pos = target.getEyePosition();
			for (int i = 0; i < 20; i++) {
				// Twenty points pi/10 apart close a full circle. Sharing sin(angle) between the y
				// and z offsets tilts the ring.
				double angle = i * (Math.PI / 10);
				sl.sendParticles(ParticleTypes.ENCHANT,
						pos.x + Math.cos(angle) * 0.5, pos.y + Math.sin(angle) * 0.3, pos.z + Math.sin(angle) * 0.5,
						1, 0, 0, 0, 0.05);
			}
			sl.playSound(null, target.getX(), target.getY(), target.getZ(),
					SoundEvents.ENCHANTMENT_TABLE_USE, SoundSource.PLAYERS, 1.0f, 0.8f);
		}

		caster.displayClientMessage(
				Component.translatable("network.fenvevik.eyes.kotoamatsukami",
						target.getName().getString()), true);
	}

	public static void clearControl(Player player) {
		player.getPersistentData().remove(TAG_CONTROLLED);
		player.getPersistentData().remove(TAG_CONTROLLER);
		player.getPersistentData().remove(TAG_EXPIRE);
		player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap ->
				cap.setBlockedTechinque(false));
	}

	public static boolean isControlled(Player player) {
		if (!player.getPersistentData().getBoolean(TAG_CONTROLLED)) return false;
		long expire = player.getPersistentData().getLong(TAG_EXPIRE);
		// Reaching the expiry counts as released, and the flags and technique block are cleared on
		// this read.
		if (player.level().getGameTime() >= expire) {
			clearControl(player);
			return false;
		}
		return true;
	}

	/**
	 * The box spanning the eye-to-end segment, widened by 2, gathers candidates. The clip test
	 * keeps only those whose box, grown by 0.5, the segment actually crosses. The one nearest the
	 * player wins. Only entity boxes are tested here.
	 */
	private LivingEntity findTarget(Level level, Player player) {
		Vec3 eye = player.getEyePosition();
		Vec3 look = player.getLookAngle().normalize();
		Vec3 end = eye.add(look.scale(range()));

		AABB box = new AABB(eye, end).inflate(2);
		return level.getEntitiesOfClass(LivingEntity.class, box,
				e -> e.isAlive() && !e.getUUID().equals(player.getUUID()))
				.stream()
				.filter(e -> e.getBoundingBox().inflate(0.5).clip(eye, end).isPresent())
				.min((a, b) -> Double.compare(a.distanceToSqr(player), b.distanceToSqr(player)))
				.orElse(null);
	}
}
