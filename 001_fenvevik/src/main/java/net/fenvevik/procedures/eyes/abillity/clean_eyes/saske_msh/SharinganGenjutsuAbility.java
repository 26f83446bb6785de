/*
 * Casts a stun-style genjutsu on the nearest living entity along the player's line of sight.
 * onPress checks in a fixed order (activation, target, immunity, then chakra), so a cast that
 * finds no valid or non-immune target costs nothing. On success it damages the eye by 3, applies
 * four effects for the configured duration, and for server-player targets it flags the NinjaData
 * capability and schedules the release through TickScheduler. findTarget and isImmune only read
 * state and feed that decision.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.saske_msh;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.event.ModEvents;
import net.fenvevik.item.registration.dojutsu.ByakuganItem;
import net.fenvevik.item.registration.dojutsu.GoldenByakuganItem;
import net.fenvevik.item.registration.dojutsu.IDojutsuItem;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.server.util.TickScheduler;
import net.fenvevik.util.MSHDurabilityHelper;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * SharinganGenjutsuAbility — Temporary stun on the entity the player looks at.
 *
 * Uchiha targets wearing a dojutsu other than the Byakugan, or players with > 500 chakra, are immune.
 * The target receives four strong effects for the configured duration.
 * Player targets get genjutsuType="saske" and blockedTechinque=true until the block duration passes.
 */
public class SharinganGenjutsuAbility extends AbstractEyeAbility {

	/**
	 * isImmune compares with strict greater-than, so a player with exactly 500 chakra gets no
	 * immunity.
	 */
	private static final double CHAKRA_THRESHOLD = 500.0;

	private static double chakraCost()  { return ModConfiguration.SharinganGenjutsuCost.get(); }
	private static double range()       { return ModConfiguration.SharinganGenjutsuRange.get(); }
	private static int duration()       { return ModConfiguration.SharinganGenjutsuDuration.get(); }
	private static int blockDuration()  { return ModConfiguration.SharinganGenjutsuBlockDuration.get(); }

	@Override
	public boolean onPress(Level level, Player player, ItemStack eyeStack) {
		if (!canActivate(level, player)) return false;

		LivingEntity target = findTarget(level, player);
		if (target == null) {
			msg(player, "tooltip.fenvevik.saske.genjutsu.no_target");
			return false;
		}

		if (isImmune(target)) {
			msg(player, "tooltip.fenvevik.saske.genjutsu.immune");
			return false;
		}

		if (!consumeChakra(player, chakraCost())) {
			msgNoChakra(player);
			return false;
		}
		MSHDurabilityHelper.damage(player, 3);

		// Three of the four effects use amplifier 255 and one uses 0; all last duration() ticks,
		// are non-ambient and show particles.
		target.m_7292_(new MobEffectInstance(MobEffects.f_19597_,
				duration(), 255, false, true));
		target.m_7292_(new MobEffectInstance(MobEffects.f_19610_,
				duration(), 0, false, true));
		target.m_7292_(new MobEffectInstance(MobEffects.f_19613_,
				duration(), 255, false, true));
		target.m_7292_(new MobEffectInstance(MobEffects.f_19599_,
				duration(), 255, false, true));

		// Only server-side player targets get the capability changes; other entities just keep the
		// effects.
		if (target instanceof ServerPlayer targetPlayer) {
			targetPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
				cap.setBlockedTechinque(true);
				cap.setGenjitsuType("saske");
				ModEvents.syncChakra(targetPlayer, cap);
			});

			// Lift the genjutsu once the block duration has passed
			if (level instanceof ServerLevel serverLevel) {
				// Runs blockDuration server ticks later; it still runs if the target has logged
				// out, acting on that stale player object.
				TickScheduler.runLater(blockDuration(), () -> {
					targetPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
						// The type is cleared only if it is still "saske", so a different genjutsu
						// set in the meantime survives, but the technique block is lifted either
						// way.
						if ("saske".equalsIgnoreCase(cap.getGenjitsuType()))
							cap.setGenjitsuType("");
						cap.setBlockedTechinque(false);
						ModEvents.syncChakra(targetPlayer, cap);
					});
				});
			}
		}

		player.m_5661_(Component.m_237110_("", new Object[]{target.m_7755_().getString()}), true);
		return false;
	}

	private boolean isImmune(LivingEntity entity) {
		// Non-Uchiha entities are never immune, so both the helmet rule and the chakra rule below
		// apply only to Uchiha.
		if (!isUchiha(entity)) return false;
		// Wearing a dojutsu other than the Byakugan grants immunity
		ItemStack helmet =
				entity.m_6844_(EquipmentSlot.HEAD);
		if (!helmet.m_41619_() && helmet.m_41720_() instanceof IDojutsuItem
				&& !(helmet.m_41720_() instanceof ByakuganItem)
				&& !(helmet.m_41720_() instanceof GoldenByakuganItem))
			return true;
		// High-chakra players are immune
		if (entity instanceof Player targetPlayer) {
			// A one-element array lets the capability lambda report back, since the lambda cannot
			// assign a local; it stays false if the capability is absent.
			boolean[] immune = {false};
			targetPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
				if (cap.getChakra() > CHAKRA_THRESHOLD)
					immune[0] = true;
			});
			if (immune[0]) return true;
		}
		return false;
	}

	private LivingEntity findTarget(Level level, Player player) {
		Vec3 eye  = player.m_146892_();
		Vec3 look = player.m_20154_().m_82541_();
		Vec3 end  = eye.m_82549_(look.m_82490_(range()));
		// The broad phase queries a box spanning the eye to the ray end, grown by 1.5, and drops
		// dead entities and the caster by UUID. The narrow phase keeps entities whose box, grown
		// by 0.3, the segment actually crosses, then picks the closest by squared distance. For
		// example, with range 10 the ray ends 10 blocks along the normalized look vector.
		return level.m_6443_(LivingEntity.class,
						new AABB(eye, end).m_82400_(1.5),
						e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
				.stream()
				.filter(e -> e.m_20191_().m_82400_(0.3).m_82371_(eye, end).isPresent())
				.min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
				.orElse(null);
	}
}
