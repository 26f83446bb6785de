/*
 * Toggles a sustained wind buff on a player. A successful onStart flips a boolean flag in the
 * player's persistent data and adds or removes the passive in the ninja capability. On the server,
 * tickPassive reads that flag on each call, drains chakra, keeps speed and damage modifiers
 * attached under fixed UUIDs and emits wind particles. The flag is the only state linking the two
 * methods, and running out of chakra clears it and strips the modifiers. Static helpers expose the
 * flag and the configured bonus damage to other code.
 */
package net.fenvevik.procedures.dojutsu.ability.futon;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.init.SoundInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.attributes.ModUUIDs;
import net.fenvevik.world.cap.NinjaDataProvider;

public class FutonChakraFlowJutsu extends AbstractJutsuHandler {

	/**
	 * Key of the on/off flag in persistent data; onStart, tickPassive and isActive must all use
	 * this same name.
	 */
	private static final String KEY_ACTIVE = "FCF_Active";
	Component message;

	/**
	 * Chakra taken on every server tickPassive call while the flow is active, read fresh from
	 * config on each call.
	 */
	private static double chakra_drain(){
		return ModConfiguration.WIND_FLOW_DRAIN.get();
	}

	private static float bonus_damage(){
		return ModConfiguration.WIND_FLOW_BONUS_DAMAGE.get().floatValue();
	}

	public FutonChakraFlowJutsu() {
		super("futon_chakra_flow");
	}

	@Override
	public boolean onStart(Level level, Player player, ItemStack stack) {
		// A blocked technique or a refused base start returns before any state changes.
		if (this.isTechniqueBlocked(player)) return false;
		if (!super.onStart(level, player, stack)) return false;

		// The current flag picks the branch: true turns the flow off, false tries to turn it on.
		boolean isActive = player.getPersistentData().m_128471_(KEY_ACTIVE);

		// State changes only on the server; the client falls straight through to the final return.
		if (!level.f_46443_) {
			if (isActive) {
				player.getPersistentData().m_128379_(KEY_ACTIVE, false);
				AttributeInstance speed = player.m_21051_(Attributes.f_22279_);
				AttributeInstance atc 	= player.m_21051_(Attributes.f_22281_);

				if (speed == null || atc == null) return false;
				player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
					cap.removeActivePassive("futon:futon_chakra_flow");
				});
				player.m_5661_(Component.m_237115_("tooltip.fenvevik.futon_chakra_flow.deactivate"), true);

				// If either modifier is absent, for example when the flow is turned off before
				// tickPassive has added them, the method returns here without removing anything or
				// playing the sound.
				if (speed.m_22111_(ModUUIDs.WIND_BUFFS_SPEED) == null) return false;
				if (atc.m_22111_(ModUUIDs.WIND_BUFFS_DAMAGE) == null) return false;
				speed.m_22120_(ModUUIDs.WIND_BUFFS_SPEED);
				atc.m_22120_(ModUUIDs.WIND_BUFFS_DAMAGE);

				level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
						SoundEvents.f_12089_, SoundSource.PLAYERS, 0.5f, 1.8f);
			} 
			else {
				// Activation needs at least 30 chakra; the ongoing upkeep is charged later by
				// tickPassive.
				if (!this.hasChakra(player, 30.0)) {
					player.m_5661_(Component.m_237115_("tooltip.fenvevik.chakra_shortage"), true);
					return false;
				}
				// Only the flag and the passive are set here; the speed and damage modifiers are
				// attached on the next tickPassive.
				player.getPersistentData().m_128379_(KEY_ACTIVE, true);
				player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
					cap.addActivePassive("futon:futon_chakra_flow");
				});
				player.m_5661_(Component.m_237115_("tooltip.fenvevik.futon_chakra_flow.activate"), true);
				level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
						SoundEvents.f_12520_, SoundSource.PLAYERS, 0.8f, 1.2f);
			}
		}
		// Returns false on every path, whichever branch ran.
		return false;
	}

	@Override
	public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
	}

	@Override
	public void onRelease(Level level, Player player, ItemStack stack) {
		level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
				SoundInit.CHAKRA_FLOW.get(), SoundSource.PLAYERS, 1.0f, 1.2f);
	}

	@Override
	public void tickPassive(Level level, Player player, ItemStack stack) {
		if (level.f_46443_) return;
		boolean isActive = player.getPersistentData().m_128471_(KEY_ACTIVE);

		if (!isActive) return;
		AttributeInstance speed = player.m_21051_(Attributes.f_22279_);
		AttributeInstance atc = player.m_21051_(Attributes.f_22281_);

		if (speed == null || atc == null) return;

		// Out of chakra: switch the flow off and strip the buffs
		if (!this.consumeChakra(player, FutonChakraFlowJutsu.chakra_drain())) {
			player.getPersistentData().m_128379_(KEY_ACTIVE, false);
			player.m_5661_(Component.m_237115_("tooltip.fenvevik.futon_chakra_flow.faded"), true);

			if (speed.m_22111_(ModUUIDs.WIND_BUFFS_SPEED) == null) return;
			if (atc.m_22111_(ModUUIDs.WIND_BUFFS_DAMAGE) == null) return;
			speed.m_22120_(ModUUIDs.WIND_BUFFS_SPEED);
			atc.m_22120_(ModUUIDs.WIND_BUFFS_DAMAGE);
			return;
		}

		// MULTIPLY_BASE adds a fraction of the attribute's base value: 0.5 on a base of 0.1 adds
		// 0.05, and 0.25 on a base of 1.0 adds 0.25.
		AttributeModifier speedBuff = new AttributeModifier(
				ModUUIDs.WIND_BUFFS_SPEED, "Wind speed buffs", 0.5D, AttributeModifier.Operation.MULTIPLY_BASE);

		AttributeModifier atcBuff = new AttributeModifier(
				ModUUIDs.WIND_BUFFS_DAMAGE, "Wind damage buffs", 0.25D, AttributeModifier.Operation.MULTIPLY_BASE);

		// Each modifier is added only when absent, so repeated ticks keep a single modifier per
		// UUID instead of stacking.
		if (speed.m_22111_(ModUUIDs.WIND_BUFFS_SPEED) == null) speed.m_22125_(speedBuff);
		if (atc.m_22111_(ModUUIDs.WIND_BUFFS_DAMAGE) == null) atc.m_22125_(atcBuff);
		
		// Every 5 game ticks this spawns four leaves and one cloud at random points around the
		// player, within ±0.4 on x and z and between 0.35 and 0.85 above the player's y.
		if (level.m_46467_() % 5L == 0L) {
			ServerLevel serverLevel = (ServerLevel)level;
			for (int i = 0; i < 4; i++) {
				double ox = (level.m_213780_().m_188500_() - 0.5) * 0.8;
				double oy = (level.m_213780_().m_188500_() - 0.5) * 0.5 + 0.6;
				double oz = (level.m_213780_().m_188500_() - 0.5) * 0.8;
				serverLevel.m_8767_(ParticleInit.WIND_LEAF.get(),
						player.m_20185_() + ox, player.m_20186_() + oy, player.m_20189_() + oz,
						1, 0.0, 0.02, 0.0, 0.02);
			}
			double ox = (level.m_213780_().m_188500_() - 0.5) * 0.8;
			double oy = (level.m_213780_().m_188500_() - 0.5) * 0.5 + 0.6;
			double oz = (level.m_213780_().m_188500_() - 0.5) * 0.8;
			serverLevel.m_8767_(ParticleInit.WIND_CLOUD.get(),
					player.m_20185_() + ox, player.m_20186_() + oy, player.m_20189_() + oz,
					1, 0.0, 0.02, 0.0, 0.01);
		}
	}

	/**
	 * Exposes the configured bonus damage; this class never applies it itself.
	 */
	public static float getBonusDamage() {
		return FutonChakraFlowJutsu.bonus_damage();
	}

	/**
	 * Lets other code read the same flag that onStart and tickPassive toggle.
	 */
	public static boolean isActive(Player player) {
		return player.getPersistentData().m_128471_(KEY_ACTIVE);
	}
}
