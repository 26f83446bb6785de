/*
 * A sword that gates its hits and its right-click use on SwordOwnershipHelper.tryAccess, and runs
 * the same check on the server each tick while a player carries it. When a player fails the check,
 * the hit reports false and the use fails. In the main hand it keeps the tier's damage and speed
 * modifiers and adds 3.5 to both entity reach and block reach. These modifiers are built once in
 * the constructor and returned by the slot lookup. The tooltip shows the owner name and chakra
 * limit from the stack's NBT, or a fallback line when no owner is stored.
 */
package net.fenvevik.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeMod;
import net.fenvevik.init.ModTiers;
import net.fenvevik.util.SwordOwnershipHelper;

public class NuibariItem extends SwordItem {
	/**
	 * Immutable main-hand modifier set built once per item instance; every other slot falls
	 * through to the superclass.
	 */
	private final Multimap<Attribute, AttributeModifier> defaultModifiers;

	public NuibariItem() {
		// Attack speed -2.1 on the vanilla player base of 4.0 gives 1.9 attacks per second; 6 is
		// the damage bonus added on top of the tier.
		super(ModTiers.SEVENTH_SWORD, 6, -2.1f, new Item.Properties());
		ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
		// Calls the superclass explicitly because this class's own override would return the
		// still-unassigned field at this point; copying first makes the reach entries add to the
		// damage and speed entries rather than replace them.
		builder.putAll(super.m_7167_(EquipmentSlot.MAINHAND));
		double dist = 3.5D;
		// ADDITION adds the flat 3.5 to the attribute's base value, and the same amount goes to
		// block reach below so blocks and entities are reached at the same distance.
		builder.put((Attribute)ForgeMod.ENTITY_REACH.get(), 
				new AttributeModifier(f_41374_, "Range modifier", dist, AttributeModifier.Operation.ADDITION));
		builder.put((Attribute)ForgeMod.BLOCK_REACH.get(), 
				new AttributeModifier(f_41374_, "Range modifier", dist, AttributeModifier.Operation.ADDITION));
		this.defaultModifiers = builder.build();
	}

	@Override
	public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
		// Runs only on the server and only for players; the boolean result is ignored, so this
		// just lets the helper act on the stack in any inventory slot.
		if (!level.f_46443_ && entity instanceof Player player) {
			SwordOwnershipHelper.tryAccess(stack, player);
		}
	}

	@Override
	public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
		// Attackers that are not players skip the check; a player who fails it gets false before
		// the superclass hit handling runs.
		if (attacker instanceof Player player && !SwordOwnershipHelper.tryAccess(stack, player)) {
			return false;
		}
		return super.m_7579_(stack, target, attacker);
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);

		// On failure the stack is returned unchanged with a fail result, so the superclass use
		// never starts.
		if (!SwordOwnershipHelper.tryAccess(stack, player)) {
			return InteractionResultHolder.m_19100_(stack);
		}

		return super.m_7203_(level, player, hand);
	}

	@Override
	public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
		// Only the main hand gets the extra reach; holding it in the off hand gives the plain
		// superclass result.
		return slot == EquipmentSlot.MAINHAND ? this.defaultModifiers : super.m_7167_(slot);
	}

	@Override
	public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
		CompoundTag nbt = stack.m_41783_();
		// The chakra limit is cast to int, so a stored 152.9 shows as 152.
		if (nbt != null && nbt.m_128441_("OwnerName")) {
			tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", new Object[]{nbt.m_128461_("OwnerName")}));
			tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", new Object[]{(int)nbt.m_128459_("OwnerMaxChakra")}));
		} else {
			tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
		}
		
		// This fixed literal line is added in both branches, after the owner lines and before the
		// superclass lines.
		tooltip.add(Component.m_237113_("§dОсобенность: §fИгла прошивает насквозь (Дальняя атака)"));

		super.m_7373_(stack, level, tooltip, flag);
	}
}
