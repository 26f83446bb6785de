package net.fenvevik.item.dojutsu_eye.clear;

import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.fenvevik.client.model.dojutsu.sharingan;
import net.fenvevik.item.dojutsu_eye.IDojutsuItem;
import net.fenvevik.item.interfaces.IGenetic;
import net.fenvevik.procedures.eyes.abillity.IEyeAbility;
import net.fenvevik.procedures.eyes.abillity.itachi_msh.SusanooAbility;
import net.fenvevik.procedures.eyes.abillity.saske_msh.HinokagucuchiSaskeAbility;
import net.fenvevik.procedures.eyes.abillity.saske_msh.SaskeAmaterasuAbility;
import net.fenvevik.procedures.eyes.abillity.saske_msh.SharinganGenjutsuAbility;
import net.fenvevik.util.player.SwordOwnershipHelper;

/**
 * Sasuke's Mangekyou Sharingan armor item, worn in the head slot.
 *
 * Eye abilities:
 *  [1] Amaterasu
 *  [2] Hinokagucuchi
 *  [3] Sharingan genjutsu
 *  [4] Susanoo
 */
public class SaskeMSHItem extends ArmorItem implements IDojutsuItem, IGenetic {
	/** Abilities indexed by 0-based slot index. */
	private static final IEyeAbility[] ABILITIES = {
		new SaskeAmaterasuAbility(),
		new HinokagucuchiSaskeAbility(),
		new SharinganGenjutsuAbility(),
		new SusanooAbility()
	};

	/** CompoundTag keys for hold-and-release tracking. */
	private static final String NBT_HELD_SLOT = "EyeHeldSlot";
	/**
	 * Both keys are removed together whenever a hold ends, so a stack carries either both keys or
	 * neither.
	 */
	private static final String NBT_HELD_TICKS = "EyeHeldTicks";

	public SaskeMSHItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties props) {
		super(material, type, props);
	}

	@Override
	public boolean m_41465_() {
		return true;
	}

	@Override
	public boolean m_142522_(ItemStack stack) {
		return stack.m_41768_();
	}

	// ── Ability dispatch ──────────────────────────────────────────────────────

	/**
	 * Runs the ability in the given slot and starts hold tracking if the ability asks for it.
	 *
	 * @param player    player who pressed the key
	 * @param slotIndex 0-based slot index (0 = skill 1, …, 3 = skill 4)
	 * @param sneaking  true if shift was held (unused here)
	 */
	@Override
	public void onAbilityPress(Player player, int slotIndex, boolean sneaking) {
		// The helmet is read from the head slot, not checked for type, so the hold keys land on
		// whatever stack is worn there.
		ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);

		if (slotIndex >= 0 && slotIndex < ABILITIES.length) {
			IEyeAbility ability = ABILITIES[slotIndex];
			// A press that onPress reports as inactive leaves any earlier hold keys untouched.
			boolean active = ability.onPress(player.m_9236_(), player, helmet);
			if (active) {
				// Writing the slot and a zero tick count arms the tick loop; pressing again while
				// held restarts the count at 0.
				helmet.m_41784_().m_128405_(NBT_HELD_SLOT, slotIndex);
				helmet.m_41784_().m_128405_(NBT_HELD_TICKS, 0);
			}
		}

	}

	/**
	 * Ends the hold for the given slot and calls the ability's onRelease with the held ticks.
	 *
	 * @param player    the player
	 * @param slotIndex 0-based slot index
	 */
	@Override
	public void onAbilityRelease(Player player, int slotIndex) {
		ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
		CompoundTag tag = helmet.m_41784_();

		// A missing key would read as 0, so the key's presence is checked before the slot match.
		if (!tag.m_128441_(NBT_HELD_SLOT) || tag.m_128451_(NBT_HELD_SLOT) != slotIndex) return;
		int ticks = tag.m_128451_(NBT_HELD_TICKS);
		// The keys are cleared before onRelease runs, so anything the ability does during release
		// sees no active hold.
		tag.m_128473_(NBT_HELD_SLOT);
		tag.m_128473_(NBT_HELD_TICKS);

		// slotIndex already matched the stored slot; only the upper bound is checked, and a
		// negative value would throw here.
		if (slotIndex < ABILITIES.length)
			ABILITIES[slotIndex].onRelease(player.m_9236_(), player, helmet, ticks);
	}

	// ── Tick ──────────────────────────────────────────────────────────────────

	/** Runs once per inventory tick. Handles ownership sync, hold-and-fire logic, and auto-expiry. */
	@Override
	public void m_6883_(ItemStack stack, Level world, Entity entity, int slot, boolean isSelected) {
		// Ownership and hold state advance only on the server; the client tick skips straight to
		// super.
		if (!world.f_46443_ && entity instanceof Player player) {
			SwordOwnershipHelper.tryAccess(stack, player);

			// Identity comparison: the count advances only while this exact stack is worn on the
			// head, so a copy in the inventory never ticks the hold.
			if (player.m_6844_(EquipmentSlot.HEAD) == stack) {
				CompoundTag tag = stack.m_41784_();
				if (tag.m_128441_(NBT_HELD_SLOT)) {
					int heldSlot = tag.m_128451_(NBT_HELD_SLOT);
					// The count is incremented before onTick, so the first tick after a press
					// passes 1, not 0.
					int heldTicks = tag.m_128451_(NBT_HELD_TICKS) + 1;
					tag.m_128405_(NBT_HELD_TICKS, heldTicks);

					if (heldSlot < ABILITIES.length) {
						IEyeAbility ability = ABILITIES[heldSlot];
						ability.onTick(world, player, stack, heldTicks);
						int maxHold = ability.getMaxHoldTicks();
						// Hitting the cap ends the hold as if released; with getMaxHoldTicks() of
						// 20 the ability receives onRelease(…, 20) on the twentieth tick.
						if (heldTicks >= maxHold) {
							tag.m_128473_(NBT_HELD_SLOT);
							tag.m_128473_(NBT_HELD_TICKS);
							ability.onRelease(world, player, stack, heldTicks);
						}
					}
				}
			}
		}
		// super is called on both sides and for every entity, so the base behaviour is always
		// kept.
		super.m_6883_(stack, world, entity, slot, isSelected);
	}

	// ── Tooltip ───────────────────────────────────────────────────────────────

	/** Shows 4 Mangekyou skill hints on Shift, and the standard awakened/owner tooltip. */
	@Override
	public void m_7373_(ItemStack stack, @Nullable Level world, List<Component> list, TooltipFlag flag) {
		CompoundTag nbt = stack.m_41783_();
		if (nbt != null && nbt.m_128441_("OwnerName")) {
			list.add(Component.m_237110_("tooltip.fenvevik.ownername",
				new Object[]{nbt.m_128461_("OwnerName")}));
			list.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit",
				new Object[]{(int) nbt.m_128459_("OwnerMaxChakra")}));
		} else {
			list.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
		}
		list.add(Component.m_237119_());
		// The skill lines are built only while Shift is held, and are rebuilt every time the
		// tooltip is drawn.
		if (Screen.m_96638_()) {
			list.add(Component.m_237113_("§7[1] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.saske_msh_skill1")));
			list.add(Component.m_237113_("§7[2] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.saske_msh_skill2")));
			list.add(Component.m_237113_("§7[3] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.saske_msh_skill3")));
			list.add(Component.m_237113_("§7[4] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.saske_msh_skill4")));
		} else {
			list.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(net.minecraft.ChatFormatting.YELLOW));
		}
		super.m_7373_(stack, world, list, flag);
	}

	// ── Client rendering ──────────────────────────────────────────────────────

	/** Registers the sharingan model for wear-rendering (only HEAD visible). */
	@Override
	public void initializeClient(Consumer<IClientItemExtensions> consumer) {
		consumer.accept(new IClientItemExtensions() {
			@Override
			public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entity, ItemStack stack, EquipmentSlot slot,
					HumanoidModel<?> original) {
				// A new model is baked on every call; no instance is kept between frames.
				var model = new sharingan<LivingEntity>(
					Minecraft.m_91087_().m_167973_()
						.m_171103_(sharingan.LAYER_LOCATION));
				model.setCurrentEntity(entity);
				// Only show helmet parts
				model.f_102808_.f_104207_ = false;
				model.f_102809_.f_104207_ = false;
				model.f_102810_.f_104207_ = false;
				model.f_102811_.f_104207_ = false;
				model.f_102812_.f_104207_ = false;
				model.f_102813_.f_104207_ = false;
				model.f_102814_.f_104207_ = false;
				// For any slot other than HEAD every part stays hidden, so the item draws nothing
				// there.
				if (slot == EquipmentSlot.HEAD) {
					model.f_102808_.f_104207_ = true;
					model.f_102809_.f_104207_ = true;
				}
				return model;
			}
		});
	}

	/** Returns the armor texture path. */
	@Override
	public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
		// One fixed texture for every stack and slot.
		return "fenvevik:textures/models/armor/saske_msh.png";
	}
}
