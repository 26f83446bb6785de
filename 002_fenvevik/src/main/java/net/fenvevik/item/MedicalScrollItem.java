/*
 * Item that, on a server-side use, trades two owned stacks from a set of six listed items for one
 * new MADARA_EMSH stack. It needs one such stack whose Owner equals the player's m_6302_ value and
 * one owned by anyone else. Each loses one item, the scroll is used up unless f_35937_ is set, and
 * the new stack is tagged with the player as owner. Without both stacks, the player gets an error
 * message and nothing changes.
 */
package net.fenvevik.item;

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
	public MedicalScrollItem() {
		super(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE));
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		ItemStack scrollStack = player.m_21120_(hand);
		if (level.f_46443_)
			return InteractionResultHolder.m_19092_(scrollStack, level.m_5776_());

		ItemStack playerMS = ItemStack.f_41583_;
		ItemStack strangerMS = ItemStack.f_41583_;

		// Every slot is scanned; if several stacks match, the last own one and the last foreign
		// one found are used. Matching stacks without an Owner tag are ignored.
		for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
			ItemStack stack = player.m_150109_().m_8020_(i);
			if (stack.m_41720_() == ItemInit.MADARA_EMSH.get() || stack.m_41720_() == ItemInit.IZUNA_EMSH.get()
					|| stack.m_41720_() == ItemInit.ITACHI_EMSH.get() || stack.m_41720_() == ItemInit.SASKE_EMSH.get()
					|| stack.m_41720_() == ItemInit.OBITO_EMSH.get() || stack.m_41720_() == ItemInit.SHISUI_EMSH.get()) {
				CompoundTag nbt = stack.m_41783_();
				if (nbt != null && nbt.m_128441_("Owner")) {
					String owner = nbt.m_128461_("Owner");
					if (owner.equals(player.m_6302_())) {
						playerMS = stack;
					} else {
						strangerMS = stack;
					}
				}
			}
		}

		if (!playerMS.m_41619_() && !strangerMS.m_41619_()) {
			playerMS.m_41774_(1);
			strangerMS.m_41774_(1);
			if (!player.m_150110_().f_35937_) {
				scrollStack.m_41774_(1);
			}

			ItemStack emsStack = new ItemStack(ItemInit.MADARA_EMSH.get());
			CompoundTag newNbt = emsStack.m_41784_();
			// Owner takes the same m_6302_ value as the check above, so a later scroll counts this
			// stack as the player's own.
			newNbt.m_128359_("Owner", player.m_6302_());
			newNbt.m_128359_("OwnerDisplay", player.m_7755_().getString());

			// Falls back to m_36176_ when adding to the inventory fails.
			if (!player.m_150109_().m_36054_(emsStack)) {
				player.m_36176_(emsStack, false);
			}

			player.m_213846_(Component.m_237113_("§aОперация прошла успешно! Вы пробудили ВМШ."));
			level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11887_,
					SoundSource.PLAYERS, 1.0F, 1.0F);
			return InteractionResultHolder.m_19090_(scrollStack);
		} else {
			player.m_213846_(Component.m_237113_("§cДля пересадки нужны два МШ: ваш и чужой!"));
			return InteractionResultHolder.m_19092_(scrollStack, level.m_5776_());
		}
	}
}
