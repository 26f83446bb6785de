/*
 * Charges a lightning buff while the item is held and keeps it running on a countdown once
 * released. onStart either turns an active buff off, or records a zero charge and a per-player
 * minimum charge that shrinks as the player's maximum chakra grows relative to the cast cost.
 * onTick stores the held ticks and sends aura effects. A release with enough charge and chakra
 * sets the active flag, registers the passive and starts the timer, which tickPassive counts down
 * while it keeps a movement speed modifier applied. deactivate undoes all of this, and isActive
 * and consumeActivation expose the state to other code.
 */
package net.fenvevik.procedures.dojutsu.ability.raiton;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.init.SoundInit;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CVisualEffectPacket;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.attributes.ModUUIDs;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Chidori: charge, then keep a timed lightning buff active.
 */
public class ChidoriJutsu extends AbstractJutsuHandler {

	public static final float BONUS_DAMAGE = 1.8F;
	public static final int SLOWNESS_TICKS = 60; // 3s
	public static final int SLOWNESS_AMP = 2; // Slowness III
	
	/**
	 * Public so other code can read the active flag and timer kept in the player's persistent
	 * data.
	 */
	public static final String TAG_ACTIVE = "CHIDORI_ACTIVE";
	public static final String TAG_TIMER = "CHIDORI_TIMER";
	/**
	 * The charge and the minimum limit exist only between onStart and onRelease, which removes
	 * both.
	 */
	private static final String TAG_CHARGE = "CHIDORI_Charge";
	private static final String TAG_MIN_LIMIT = "CHIDORI_MinLimit";

	private static double CHAKRA_COST() { return ModConfiguration.RAITON_CHIDORI_CHAKRA_COST.get(); }
	private static int MIN_CHARGE() { return ModConfiguration.RAITON_CHIDORI_MIN_CHARGE.get(); }
	private static int ACTIVE_DURATION() { return ModConfiguration.RAITON_CHIDORI_ACTIVE_DURATION.get(); }

	public ChidoriJutsu() {
		super("chidori");
	}

	@Override
	public boolean onStart(Level level, Player player, ItemStack itemStack) {
		if (isTechniqueBlocked(player)) return false;
		if (!super.onStart(level, player, itemStack)) return false;
		
		// Toggle deactivation if already active
		if (player.getPersistentData().m_128471_(TAG_ACTIVE)) {
			if (!level.f_46443_) {
				deactivate(player, itemStack);
				player.m_5661_(Component.m_237115_("tooltip.fenvevik.chidori.deactivate"), true);
			}
			return false;
		}
		
		// Capacity-based charge time scaling (Stronger users charge faster)
		double chakra = player.getCapability(NinjaDataProvider.NINJA_DATA).map(NinjaData::getMaxChakra).orElse(0.0);
		double baseCost = Math.max(1.0, CHAKRA_COST());
		double ratio = Math.max(1.0, chakra / baseCost);
		
		// speedFactor = 1 + ln(ratio):
		// ratio 1    -> MIN_CHARGE (Standard)
		// ratio e    -> MIN_CHARGE / 2
		// ratio e^10 -> MIN_CHARGE / 11
		double speedFactor = 1.0 + Math.log(ratio);
		// Example: MIN_CHARGE 60, a cost of 100 and a maximum chakra of 500 give a ratio of 5, a
		// speedFactor of about 2.61, and 60 / 2.61 truncated to 22 ticks; the result never drops
		// below 10.
		int new_min = (int) Math.max(10.0, (double) MIN_CHARGE() / speedFactor);
		
		if (!level.f_46443_) {
			player.getPersistentData().m_128405_(TAG_CHARGE, 0);
			player.getPersistentData().m_128405_(TAG_MIN_LIMIT, new_min);
			player.m_5661_(Component.m_237115_("tooltip.fenvevik.chidori.charging"), true);
		}
		return true;
	}

	@Override
	public void onTick(Level level, Player player, ItemStack itemStack, int ticksInUse) {
		if (level.f_46443_) return;
		// The stored charge is the raw hold time, with no cap.
		player.getPersistentData().m_128405_(TAG_CHARGE, ticksInUse);

		// Client-side particles forwarding
		if (ticksInUse % 2 == 0 && player instanceof ServerPlayer sp) {
			PacketHandler.sendToPlayer(
				S2CVisualEffectPacket.chidoriAura(false, player.m_20182_()),
				sp
			);
		}
	}

	@Override
	public void onRelease(Level level, Player player, ItemStack itemStack) {
		if (!level.f_46443_) {
			int charge = player.getPersistentData().m_128451_(TAG_CHARGE);
			// Use our recorded individual minimum or the base config if something went wrong
			int minLimit = player.getPersistentData().m_128441_(TAG_MIN_LIMIT) ? 
					player.getPersistentData().m_128451_(TAG_MIN_LIMIT) : MIN_CHARGE();
					
			// Both keys are removed before the outcome is decided, so a failed release leaves no
			// charge state behind.
			player.getPersistentData().m_128473_(TAG_CHARGE);
			player.getPersistentData().m_128473_(TAG_MIN_LIMIT);
			
			if (charge >= minLimit) {
				// Chakra is taken only after the charge passes the limit, so a hold that is too
				// short costs nothing.
				if (consumeChakra(player, CHAKRA_COST())) {
					player.getPersistentData().m_128379_(TAG_ACTIVE, true);
					player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> cap.addActivePassive("raiton:chidori"));
					level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), 
							SoundInit.CHIDORI.get(), SoundSource.PLAYERS, 1f, 1.2f);
					// The timer starts at ACTIVE_DURATION, and tickPassive counts it down.
					player.getPersistentData().m_128405_(TAG_TIMER, ACTIVE_DURATION());
					player.m_5661_(Component.m_237115_("tooltip.fenvevik.chidori.ready"), true);
				} else {
					player.m_5661_(Component.m_237115_("tooltip.fenvevik.chidori.no_chakra"), true);
				}
			} else {
				player.m_5661_(Component.m_237115_("tooltip.fenvevik.chidori.low_charge"), true);
			}
		}
		
		// The parent release runs on both sides, whatever the outcome.
		super.onRelease(level, player, itemStack);
	}

	@Override
	public void tickPassive(Level level, Player player, ItemStack stack) {
		if (level.f_46443_) return;
		if (!player.getPersistentData().m_128471_(TAG_ACTIVE)) return;

		AttributeInstance move = player.m_21051_(Attributes.f_22279_);
		// Without a movement attribute the method returns before the decrement, so the timer
		// doesn't advance.
		if (move == null) return;

		// Example: ACTIVE_DURATION 200 stores 200; the first passive tick writes 199, and the
		// 200th reaches 0 and deactivates. A missing timer reads as 0 and ends the buff at once.
		int timer = player.getPersistentData().m_128451_(TAG_TIMER) - 1;
		if (timer <= 0) {
			deactivate(player, stack);
			player.m_5661_(Component.m_237115_("tooltip.fenvevik.chidori.expired"), true);
			return;
		}
		
		player.getPersistentData().m_128405_(TAG_TIMER, timer);

		// Keep passive buffs applied
		if (move.m_22111_(ModUUIDs.CHIDORI_BUFFS) == null) {
			AttributeModifier m = new AttributeModifier(ModUUIDs.CHIDORI_BUFFS, "Chidori buffs", 0.5, AttributeModifier.Operation.MULTIPLY_BASE);
			move.m_22118_(m);
		}

		// Visuals forwarding
		if (timer % 2 == 0 && player instanceof ServerPlayer sp) {
			PacketHandler.sendToPlayer(
				S2CVisualEffectPacket.chidoriAura(false, player.m_20182_()),
				sp
			);
		}
		if (timer % 40 == 0) {
			level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
					SoundInit.CHIDORI.get(), SoundSource.PLAYERS, 0.5f, 1.5f);
		}
	}

	/**
	 * Each step copes with state that is already cleared: the modifier is removed only if it is
	 * present, and clearing the flag and timer again is harmless.
	 */
	private static void deactivate(Player player, ItemStack stack) {
		player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> cap.removeActivePassive("raiton:chidori"));

		AttributeInstance move = player.m_21051_(Attributes.f_22279_);
		if (move != null && move.m_22111_(ModUUIDs.CHIDORI_BUFFS) != null) {
			move.m_22120_(ModUUIDs.CHIDORI_BUFFS);
		}
		player.getPersistentData().m_128379_(TAG_ACTIVE, false);
		player.getPersistentData().m_128473_(TAG_TIMER);
		player.m_21195_(MobEffects.f_19596_);
	}

	/**
	 * A missing flag reads as false.
	 */
	public static boolean isActive(Player player) {
		return player.getPersistentData().m_128471_(TAG_ACTIVE);
	}

	/**
	 * Like deactivate, this removes the speed modifier and the passive entry;
	 * tickPassive then returns early because TAG_ACTIVE is false.
	 */
	public static void consumeActivation(Player player, ItemStack stack) {
		deactivate(player, stack);
		player.getPersistentData().m_128379_(TAG_ACTIVE, false);
		player.getPersistentData().m_128473_(TAG_TIMER);
		player.m_21195_(MobEffects.f_19596_);
	}
}
