/*
 * A one-per-stack scroll that casts one of four paper techniques, chosen by the SelectedJutsuIndex
 * int in the stack's NBT. The index selects a key from JUTSUS, and HANDLERS maps that key to a
 * shared IJutsuHandler. Using the item calls onStart and, if it succeeds, starts a use that calls
 * onTick with the elapsed tick count and onRelease when the use is let go. While carried on the
 * server, the item runs the ownership helper, ticks the disperse technique's passive effect, and
 * teaches the player all four keys, syncing once when something new is learned. The tooltip lists
 * each technique's learned and XP state while Shift is held.
 */
package net.fenvevik.item;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.fenvevik.event.ModEvents;
import net.fenvevik.procedures.dojutsu.ability.IJutsuHandler;
import net.fenvevik.procedures.dojutsu.ability.papper.PaperDisperseJutsu;
import net.fenvevik.procedures.dojutsu.ability.papper.PaperSenbonJutsu;
import net.fenvevik.procedures.dojutsu.ability.papper.PaperWingsJutsu;
import net.fenvevik.procedures.dojutsu.ability.papper.PaperWrapJutsu;
import net.fenvevik.util.JutsuRegistry;
import net.fenvevik.util.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class PaperSealingItem extends Item {
	/**
	 * Array order defines what each SelectedJutsuIndex value means; the keys also index HANDLERS
	 * and build the tooltip translation keys.
	 */
	public static final String[] JUTSUS = {
		"paper_senbon",
		"paper_wings",
		"paper_wrap",
		"paper_disperse" 
	};

	/**
	 * One handler instance per key, shared by every stack and every player using this item.
	 */
	private static final Map<String, IJutsuHandler> HANDLERS = Map.of(
			"paper_senbon", new PaperSenbonJutsu(),
			"paper_wings", new PaperWingsJutsu(),
			"paper_wrap", new PaperWrapJutsu(),
			"paper_disperse", new PaperDisperseJutsu()
			);

	public PaperSealingItem() {
		super(new Item.Properties()
				.m_41487_(1)
				.m_41497_(Rarity.RARE)
				.m_41486_());
	}

	@Nullable
	private IJutsuHandler getHandler(ItemStack stack) {
		// Uses get-or-create on the tag, and a missing key reads as 0, so a fresh stack selects
		// paper_senbon.
		int index = stack.m_41784_().m_128451_("SelectedJutsuIndex");
		return HANDLERS.get(JUTSUS[index]);
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		IJutsuHandler handler = this.getHandler(stack);

		if (handler == null)
			return InteractionResultHolder.m_19098_(stack);

		// The use only starts when onStart returns true; from then on, tick and release calls
		// reach the same handler through the stored index.
		if (handler.onStart(level, player, stack)) {
			player.m_6672_(hand);
			return InteractionResultHolder.m_19096_(stack);
		} else {
			return InteractionResultHolder.m_19100_(stack);
		}
	}

	@Override
	public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
		if (!(entity instanceof Player player))
			return;

		IJutsuHandler handler = this.getHandler(stack);
		if (handler == null)
			return;

		// The remaining count starts at the use duration, which comes from this same handler, so
		// the subtraction gives elapsed ticks: with a duration of 40 and 37 remaining, ticksUsed
		// is 3.
		int ticksUsed = handler.getDuration() - remainingUseDuration;
		handler.onTick(level, player, stack, ticksUsed);
	}

	@Override
	public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeCharged) {
		if (!(entity instanceof Player player))
			return;

		IJutsuHandler handler = this.getHandler(stack);
		if (handler != null)
			handler.onRelease(level, player, stack);
	}

	@Override
	public UseAnim m_6164_(ItemStack stack) {
		// Shows the bow-drawing pose for the whole cast.
		return UseAnim.BOW;
	}

	@Override
	public int m_8105_(ItemStack stack) {
		IJutsuHandler handler = this.getHandler(stack);
		// Falls back to 72000 ticks when no handler is found.
		return handler != null ? handler.getDuration() : 72000;
	}

	@Override
	public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
		if (level.f_46443_ || !(entity instanceof Player player))
			return;

		SwordOwnershipHelper.tryAccess(stack, player);

		// The passive disperse tick runs on every inventory tick, whichever technique is selected
		// and whichever slot holds the scroll.
		PaperDisperseJutsu disperse = (PaperDisperseJutsu) HANDLERS.get("paper_disperse");
		disperse.tickPassive(level, player, stack);

		if (player instanceof ServerPlayer sp) {
			// If the player has no NinjaData capability, nothing is learned or synced.
			sp.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(given -> {
				NinjaData cap = (NinjaData) given;
				boolean learnedNew = false;

				// Each missing key is learned; learnedNew makes the sync, message and sound happen
				// once per tick that learned anything, and never again once all four are known.
				for (String jutsuKey : JUTSUS) {
					if (!cap.isTechniqueLearned(jutsuKey)) {
						cap.learnTechnique(jutsuKey);
						learnedNew = true;
					}
				}

				if (learnedNew) {
					ModEvents.syncChakra(sp, cap);

					// true sends the message to the action bar instead of chat.
					sp.m_5661_(Component.m_237110_("tooltip.fenvevik.sucsessfullresearch",
							new Object[]{stack.m_41786_()}), true);
					// A null player argument plays the sound for everyone nearby, including this
					// player.
					level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
							SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5F, 1.0F);
				}
			});
		}
	}

	@Override
	public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
		CompoundTag nbt = stack.m_41783_();
		if (nbt != null && nbt.m_128441_("OwnerName")) {
			tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername",
					new Object[]{nbt.m_128461_("OwnerName")}));
			tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit",
					new Object[]{(int)nbt.m_128459_("OwnerMaxChakra")}));
		} else {
			tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
		}

		// Empty component, which adds a blank separator line.
		tooltip.add(Component.m_237119_());

		// Detailed rows only while Shift is held; otherwise a single yellow hint line.
		if (Screen.m_96638_()) {
			this.addDetailedTooltips(stack, tooltip);
		} else {
			tooltip.add(Component.m_237115_("tooltip.fenvevik.shiftpress")
					.m_130940_(ChatFormatting.YELLOW));
		}

		super.m_7373_(stack, level, tooltip, flag);
	}

	/**
	 * Builds one row per technique, in JUTSUS order, with a status suffix and a marker for the
	 * selected index.
	 */
	@OnlyIn(Dist.CLIENT)
	private void addDetailedTooltips(ItemStack stack, List<Component> tooltip) {
		int selectedIndex = stack.m_41784_().m_128451_("SelectedJutsuIndex");

		// Reads the local client player, so the list reflects the viewer's progress rather than
		// the stack owner's; the method is client-only, so a dedicated server strips it and never
		// loads the client player class.
		Player player = Minecraft.m_91087_().f_91074_;
		if (player == null)
			return;

		player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(given -> {
			NinjaData cap = (NinjaData) given;

			for (int i = 0; i < JUTSUS.length; i++) {
				String jutsuKey = JUTSUS[i];

				boolean isLearned = cap.isTechniqueLearned(jutsuKey);
				double currentXp = cap.getJutsuXp(jutsuKey);
				int reqXp        = JutsuRegistry.getRequiredXp(jutsuKey);

				MutableComponent statusText =
						Component.m_237113_("");
				ChatFormatting color;

				// Three states: not learned is gray with dashes; learned but below the required XP
				// is aqua with progress; otherwise it is MASTER, gold when selected and dark aqua
				// when not. %.0f rounds, so 37.6 of 100 shows as [38/100 XP].
				if (!isLearned) {
					color = ChatFormatting.GRAY;
					statusText.m_130946_(" §7(------)");
				} else if (currentXp < reqXp) {
					color = ChatFormatting.AQUA;
					statusText.m_130946_(
							String.format(" §b[%.0f/%d XP]", currentXp, reqXp));
				} else {
					color = (i == selectedIndex) ? ChatFormatting.GOLD : ChatFormatting.DARK_AQUA;
					statusText.m_130946_(" §2[MASTER]");
				}

				MutableComponent jutsuName =
						Component.m_237115_("tooltip.fenvevik." + jutsuKey)
						.m_130940_(color);
				jutsuName.m_7220_(statusText);

				MutableComponent finalLine =
						Component.m_237113_("");

				// The selected row is wrapped in bold gold arrows; other rows get three spaces so
				// the names line up.
				if (i == selectedIndex) {
					finalLine.m_130946_("§l§6 > ").m_7220_(jutsuName).m_130946_(" §l§6 <");
				} else {
					finalLine.m_130946_("   ").m_7220_(jutsuName);
				}

				tooltip.add(finalLine);
			}
		});
	}
}
