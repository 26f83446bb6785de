/*
 * Spends a scroll on the server to fuse eye items from the user's inventory, telling items apart
 * by their OwnerUUID tag. The first recipe needs one Mangekyo item owned by the user and one owned
 * by someone else, and gives a random item from POSSIBLE_EMS. If that pair is missing, the second
 * recipe trades a supported EMS item the user owns plus someone else's Rinnegan for a fixed fused
 * item. Each result is stamped with the user's UUID and name, put into the inventory or dropped,
 * and announced with a message and a sound.
 */
package net.fenvevik.item;

import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.fenvevik.init.ItemInit;

public class MedicalScrollItem extends Item {
	/**
	 * Filled by calling get on each registry entry when the class initialises, so those items must
	 * already be registered by then. Its size of six bounds the random pick.
	 */
	private static final List<Item> POSSIBLE_EMS = List.of(
		ItemInit.MADARA_EMSH.get(),
		ItemInit.IZUNA_EMSH.get(),
		ItemInit.ITACHI_EMSH.get(),
		ItemInit.SASKE_EMSH.get(),
		ItemInit.OBITO_EMSH.get(),
		ItemInit.SHISUI_EMSH.get()
	);

	public MedicalScrollItem() {
		super(new Properties().m_41487_(1).m_41497_(Rarity.RARE));
	}
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
		ItemStack scrollStack = player.m_21120_(hand);
		if (!world.f_46443_) {
			ItemStack playerMS = ItemStack.f_41583_;
			ItemStack strangerMS = ItemStack.f_41583_;
			// Each match overwrites the previous one, so the last owned and the last foreign
			// Mangekyo in slot order are chosen. Stacks without an OwnerUUID tag are ignored.
			for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
				ItemStack stack = player.m_150109_().m_8020_(i);
				if (isMangekyoSharingan(stack.m_41720_())) {
					CompoundTag nbt = stack.m_41783_();
					if (nbt != null && nbt.m_128441_("OwnerUUID")) {
						UUID owner = nbt.m_128342_("OwnerUUID");
						if (owner.equals(player.m_20148_())) {
							playerMS = stack;
						} else {
							strangerMS = stack;
						}
					}
				}
			}
			// Without one of each, the EMS-and-Rinnegan recipe is tried. Its false result means
			// neither recipe applied, so the two-Mangekyo hint is shown.
			if (playerMS.m_41619_() || strangerMS.m_41619_()) {
				if (!emsAndRinnegan(world, player, hand)) {
					player.m_213846_(Component.m_237115_("message.fenvevik.medical_scroll.need_two_msh"));
				}
			} else {
				playerMS.m_41774_(1);
				strangerMS.m_41774_(1);
				// Players in creative mode keep the scroll.
				if (!player.m_150110_().f_35937_) {
					scrollStack.m_41774_(1);
				}
				// nextInt(6) returns 0 to 5, so each of the six results is equally likely,
				// whatever Mangekyo items were spent.
				Item randomEms = POSSIBLE_EMS.get(world.f_46441_.m_188503_(POSSIBLE_EMS.size()));
				ItemStack emsStack = new ItemStack(randomEms);
				CompoundTag newNbt = emsStack.m_41784_();
				newNbt.m_128362_("OwnerUUID", player.m_20148_());
				newNbt.m_128359_("OwnerName", player.m_5446_().getString());
				// When the inventory cannot take the new stack, it is dropped instead of lost.
				if (!player.m_150109_().m_36054_(emsStack)) {
					player.m_36176_(emsStack, false);
				}
				player.m_213846_(Component.m_237115_("message.fenvevik.medical_scroll.awaken_ems_success"));
				world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 1.0F, 1.0F);
				return InteractionResultHolder.m_19090_(scrollStack);
			}
			
		}
		// Reached on the client, and on the server whenever the two-Mangekyo recipe did not run,
		// including after the Rinnegan recipe succeeded.
		return InteractionResultHolder.m_19092_(scrollStack, world.m_5776_());
	}

	/**
	 * Returns true when it handled the use, either by combining or by reporting an unsupported
	 * pairing, so that the caller skips its own hint.
	 */
	private boolean emsAndRinnegan(Level world, Player player, InteractionHand hand) {
		ItemStack scrollStack = player.m_21120_(hand);
		if (!world.f_46443_) {
			ItemStack playerEMS = ItemStack.f_41583_;
			ItemStack strangerRinnegan = ItemStack.f_41583_;
			boolean hasUnsupportedOwnEms = false;

			for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
				ItemStack stack = player.m_150109_().m_8020_(i);
				Item item = stack.m_41720_();
				CompoundTag nbt = stack.m_41783_();
				// Owned items are sorted into supported or unsupported EMS; foreign items are
				// checked only for the Rinnegan, so a Rinnegan carrying the user's own UUID never
				// counts.
				if (nbt != null && nbt.m_128441_("OwnerUUID")) {
					UUID owner = nbt.m_128342_("OwnerUUID");
					if (owner.equals(player.m_20148_())) {
						if (isSupportedEms(item)) {
							playerEMS = stack;
						} else if (isUnsupportedEms(item)) {
							hasUnsupportedOwnEms = true;
						}
					} else if (item == ItemInit.RINNEGAN.get()) {
						strangerRinnegan = stack;
					}
				}
			}

			// A supported owned EMS takes priority. The unsupported message below appears only
			// when no supported EMS could pair with the foreign Rinnegan.
			if (!playerEMS.m_41619_() && !strangerRinnegan.m_41619_()) {
				Item resultItem = getRinneganCombinationResult(playerEMS.m_41720_());
				if (resultItem == null) {
					return false;
				}

				playerEMS.m_41774_(1);
				strangerRinnegan.m_41774_(1);
				if (!player.m_150110_().f_35937_) {
					scrollStack.m_41774_(1);
				}

				ItemStack resultStack = new ItemStack(resultItem);
				CompoundTag newNbt = resultStack.m_41784_();
				newNbt.m_128362_("OwnerUUID", player.m_20148_());
				newNbt.m_128359_("OwnerName", player.m_5446_().getString());
				if (!player.m_150109_().m_36054_(resultStack)) {
					player.m_36176_(resultStack, false);
				}
				player.m_213846_(Component.m_237115_("message.fenvevik.medical_scroll.combine_success"));
				world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 1.0F, 1.0F);
				return true;
			}

			if (hasUnsupportedOwnEms && !strangerRinnegan.m_41619_()) {
				player.m_213846_(Component.m_237115_("message.fenvevik.medical_scroll.unsupported_ems_rinnegan"));
				return true;
			}
		}
		return false;
	}

	private static boolean isMangekyoSharingan(Item item) {
		return item == ItemInit.MADARA_MSH.get() || item == ItemInit.IZUNA_MSH.get() || item == ItemInit.ITACHI_MSH.get()
				|| item == ItemInit.SASKE_MSH.get() || item == ItemInit.OBITO_MSH.get() || item == ItemInit.SHISUI_MSH.get();
	}

	private static boolean isSupportedEms(Item item) {
		return item == ItemInit.MADARA_EMSH.get() || item == ItemInit.IZUNA_EMSH.get() || item == ItemInit.SASKE_EMSH.get();
	}

	private static boolean isUnsupportedEms(Item item) {
		return item == ItemInit.ITACHI_EMSH.get() || item == ItemInit.OBITO_EMSH.get() || item == ItemInit.SHISUI_EMSH.get();
	}

	/**
	 * Maps MADARA_EMSH to EMSHMA_RINNEGAN, IZUNA_EMSH to EMSHIZ_RINNEGAN and SASKE_EMSH to
	 * EMSHSA_RINNEGAN. Any other item gives null.
	 */
	private static Item getRinneganCombinationResult(Item emsItem) {
		if (emsItem == ItemInit.MADARA_EMSH.get()) {
			return ItemInit.EMSHMA_RINNEGAN.get();
		}
		if (emsItem == ItemInit.IZUNA_EMSH.get()) {
			return ItemInit.EMSHIZ_RINNEGAN.get();
		}
		if (emsItem == ItemInit.SASKE_EMSH.get()) {
			return ItemInit.EMSHSA_RINNEGAN.get();
		}
		return null;
	}
}
