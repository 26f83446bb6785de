/*
 * Toggles a chakra mode on the server that swaps the player's chest and leg armor for chakra body
 * items and keeps four status effects on the player. A use while the TenseiganModeActive flag is
 * set turns the mode off. Otherwise it pays the start chakra, activates, and returns true to begin
 * a hold whose ticks drain chakra every 20 ticks and refresh the effects every 40. Activation
 * saves the worn chest and leg stacks as NBT in persistent data; deactivation clears both slots,
 * puts back only what was saved, then removes the effects. Releasing the hold does nothing, so the
 * flag stays set until the next use or until chakra runs out.
 */
package net.fenvevik.procedures.dojutsu.ability.tenseigan_chakra_mode;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.init.ItemInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class TenseiganChakraModeJutsu extends AbstractJutsuHandler {

	private static double CHAKRA_START() { return ModConfiguration.TENSEIGAN_CHAKRA_MODE_CHAKRA_START.get(); }
	private static double CHAKRA_PER_TICK() { return ModConfiguration.TENSEIGAN_CHAKRA_MODE_CHAKRA_PER_TICK.get(); }
	private static final int CHAKRA_INTERVAL = 20;

	private static final String NBT_ACTIVE = "TenseiganModeActive";
	private static final String NBT_PREV_CHEST = "PrevChest";
	private static final String NBT_PREV_LEGS = "PrevLegs";

	public TenseiganChakraModeJutsu() { super("tenseigan_chakra_mode"); }

	@Override
	public boolean onStart(Level level, Player player, ItemStack stack) {
		if (isTechniqueBlocked(player)) return false;
		if (!isFullyLearned(player)) { player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true); return false; }

		if (level.f_46443_) return false;

		// A missing key reads as false, so a player who has never used the mode starts inactive.
		boolean isActive = player.getPersistentData().m_128471_(NBT_ACTIVE);

		if (isActive) {
			deactivate(player, stack);
			return false;
		}

		if (!hasChakra(player, CHAKRA_START())) {
			player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_chakra"), true);
			return false;
		}
		consumeChakra(player, CHAKRA_START());
		activate(player, stack);
		return true;
	}

	@Override
	public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
		if (level.f_46443_) return;

		// With CHAKRA_INTERVAL at 20, chakra is checked and paid on ticks 20, 40, 60 and so on,
		// plus tick 0 if the hold reports it.
		if (ticksUsed % CHAKRA_INTERVAL == 0) {
			if (!hasChakra(player, CHAKRA_PER_TICK())) {
				deactivate(player, stack);
				// The hold ends too, as letting C go ends it, so a later tick does not deactivate
				// again and empty the chest and legs just given back.
				player.getPersistentData().m_128379_("CHARGING", false);
				player.m_5810_();
				return;
			}
			consumeChakra(player, CHAKRA_PER_TICK());
		}

		// Effects last 60 ticks and are reapplied every 40, so each renewal lands 20 ticks before
		// the previous one runs out and the effects never lapse while held.
		if (ticksUsed % 40 == 0) {
			applyEffects(player);
		}
	}

	@Override
	public void onRelease(Level level, Player player, ItemStack stack) {}

	@Override
	public int getDuration() { return 72000; }

	private void activate(Player player, ItemStack stack) {
		ItemStack currentChest = player.m_6844_(EquipmentSlot.CHEST);
		ItemStack currentLegs = player.m_6844_(EquipmentSlot.LEGS);
		CompoundTag tag = player.getPersistentData();

		// Empty slots are not saved, so deactivate leaves them empty. A non-empty slot's NBT under
		// PrevChest or PrevLegs replaces any earlier save.
		if (!currentChest.m_41619_()) {
			CompoundTag chestTag = new CompoundTag();
			currentChest.m_41739_(chestTag);
			tag.m_128365_(NBT_PREV_CHEST, chestTag);
		}
		if (!currentLegs.m_41619_()) {
			CompoundTag legsTag = new CompoundTag();
			currentLegs.m_41739_(legsTag);
			tag.m_128365_(NBT_PREV_LEGS, legsTag);
		}

		// From here on the old items exist only in NBT; overwriting the slots with the chakra
		// items is what removes them from the player.
		player.m_8061_(EquipmentSlot.CHEST,
				new ItemStack(ItemInit.TENSEIGAN_CHAKRA_BODY.get()));
		player.m_8061_(EquipmentSlot.LEGS,
				new ItemStack(ItemInit.TENSEIGAN_CHAKRA_LEGS.get()));

		tag.m_128379_(NBT_ACTIVE, true);

		applyEffects(player);

		player.m_5661_(Component.m_237115_("tooltip.fenvevik.tenseigan_chakra_mode.activated"), true);
	}

	private void deactivate(Player player, ItemStack stack) {
		CompoundTag tag = player.getPersistentData();

		// Both slots are cleared first, which removes the chakra items even when no previous armor
		// was saved.
		player.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
		player.m_8061_(EquipmentSlot.LEGS, ItemStack.f_41583_);

		if (tag.m_128441_(NBT_PREV_CHEST)) {
			CompoundTag chestTag = tag.m_128469_(NBT_PREV_CHEST);
			// Rebuilds the stack from its saved NBT and removes the key. A second deactivate
			// without a new activate therefore only clears the slots.
			ItemStack prev = ItemStack.m_41712_(chestTag);
			player.m_8061_(EquipmentSlot.CHEST, prev);
			tag.m_128473_(NBT_PREV_CHEST);
		}
		if (tag.m_128441_(NBT_PREV_LEGS)) {
			CompoundTag legsTag = tag.m_128469_(NBT_PREV_LEGS);
			ItemStack prev = ItemStack.m_41712_(legsTag);
			player.m_8061_(EquipmentSlot.LEGS, prev);
			tag.m_128473_(NBT_PREV_LEGS);
		}

		// Removes the same four effect types that applyEffects grants, including any of those
		// types that came from other sources.
		player.m_21195_(MobEffects.f_19596_);
		player.m_21195_(MobEffects.f_19600_);
		player.m_21195_(MobEffects.f_19606_);
		player.m_21195_(MobEffects.f_19605_);

		tag.m_128379_(NBT_ACTIVE, false);

		player.m_5661_(Component.m_237115_("tooltip.fenvevik.tenseigan_chakra_mode.deactivated"), true);
	}

	private void applyEffects(Player player) {
		// Grants 60-tick effects with amplifiers 3, 4, 2 and 1 (levels 4, 5, 3 and 2), each not
		// ambient and without particles.
		int duration = 60;
		player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, duration, 3, false, false));
		player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, duration, 4, false, false));
		player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, duration, 2, false, false));
		player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, duration, 1, false, false));
	}
}
