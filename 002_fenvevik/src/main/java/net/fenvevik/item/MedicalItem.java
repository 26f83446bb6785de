/*
 * Item that lets its holder pick one of five medical techniques and run it through a handler
 * looked up by technique key. The chosen position lives in the stack's SelectedJutsuIndex tag:
 * cycleJutsu changes it, and the use, tick, release and tooltip paths read it. JUTSUS fixes the
 * order and HANDLERS maps each key to one handler. On the server, a use checks the player's
 * capability and asks the handler's onStart whether to keep charging; if so, continuous use
 * starts, and the later callbacks forward to onTick and onRelease. The inventory callback teaches
 * the player all five techniques and runs a passive ByakugoNoIn step, and the tooltip lists each
 * technique's progress.
 */
package net.fenvevik.item;

import java.util.HashMap;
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
import net.fenvevik.event.ModEvents;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.procedures.dojutsu.ability.medical.ByakugoNoIn;
import net.fenvevik.procedures.dojutsu.ability.medical.ChakraScalpel;
import net.fenvevik.procedures.dojutsu.ability.medical.Ranshinsho;
import net.fenvevik.procedures.dojutsu.ability.medical.ShosenJutsu;
import net.fenvevik.procedures.dojutsu.ability.medical.SozoSaisei;
import net.fenvevik.util.JutsuRegistry;
import net.fenvevik.util.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class MedicalItem extends Item {

	/**
	 * The position in this array is the value stored in SelectedJutsuIndex and the order of the
	 * tooltip list, so reordering it changes which technique existing stacks have selected.
	 */
	public static final String[] JUTSUS = { "shosen_jutsu", "chakra_scalpel", "byakugo_no_in", "sozo_saisei", "ranshinsho" };
	/**
	 * One handler instance per key, shared by every stack and every player of this item.
	 */
	private static final Map<String, AbstractJutsuHandler> HANDLERS = new HashMap<>();

	static {
		HANDLERS.put("shosen_jutsu", new ShosenJutsu());
		HANDLERS.put("chakra_scalpel", new ChakraScalpel());
		HANDLERS.put("byakugo_no_in", new ByakugoNoIn());
		HANDLERS.put("sozo_saisei", new SozoSaisei());
		HANDLERS.put("ranshinsho", new Ranshinsho());
	}

	public MedicalItem() {
		super(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE).m_41486_());
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		// The client returns at once, so the capability checks and all technique logic run only on
		// the server.
		if (level.f_46443_) return InteractionResultHolder.m_19098_(stack);

		// The tag may hold any int, so the value is range-checked before it is used to index
		// JUTSUS.
		int index = stack.m_41784_().m_128451_("SelectedJutsuIndex");
		if (index >= 0 && index < JUTSUS.length) {
			String key = JUTSUS[index];

			// A one-element array lets the lambda set the result. If the capability is absent, the
			// value stays false and the use fails as not learned.
			final boolean[] learned = { false };
			player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
				learned[0] = cap.isTechniqueLearned(key);
			});

			if (!learned[0]) {
				player.m_5661_(Component.m_237113_("§cТехника не изучена!"), true);
				return InteractionResultHolder.m_19100_(stack);
			}

			AbstractJutsuHandler handler = HANDLERS.get(key);
			if (handler == null) {
				player.m_5661_(
						Component.m_237115_("tooltip.fenvevik." + key).m_7220_(Component.m_237113_(" §7[в разработке]")),
						true);
				return InteractionResultHolder.m_19098_(stack);
			}

			// True makes the item continuously used on this hand, so the tick and release
			// callbacks below take over. False finishes the use without charging.
			boolean startCharging = handler.onStart(level, player, stack);
			if (startCharging) {
				player.m_6672_(hand);
				return InteractionResultHolder.m_19096_(stack);
			}
			return InteractionResultHolder.m_19090_(stack);
		}
		return InteractionResultHolder.m_19098_(stack);
	}

	@Override
	public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingTicks) {
		if (entity instanceof Player player) {
			int index = stack.m_41784_().m_128451_("SelectedJutsuIndex");
			if (index >= 0 && index < JUTSUS.length) {
				AbstractJutsuHandler handler = HANDLERS.get(JUTSUS[index]);
				if (handler == null)
					return;

				// The use duration is Integer.MAX_VALUE, so this counts ticks since use began; for
				// example, remainingTicks of MAX_VALUE - 20 gives 20.
				int ticksUsed = this.m_8105_(stack) - remainingTicks;
				handler.onTick(level, player, stack, ticksUsed);
			}
		}
	}

	/**
	 * This callback and the one below both forward to onRelease, so either way of ending the use
	 * reaches the handler. The stack is returned unchanged.
	 */
	@Override
	public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
		if (entity instanceof Player player) {
			int index = stack.m_41784_().m_128451_("SelectedJutsuIndex");
			if (index >= 0 && index < JUTSUS.length) {
				AbstractJutsuHandler handler = HANDLERS.get(JUTSUS[index]);
				if (handler != null)
					handler.onRelease(level, player, stack);
			}
		}
		return stack;
	}

	@Override
	public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeCharged) {
		if (entity instanceof Player player) {
			int index = stack.m_41784_().m_128451_("SelectedJutsuIndex");
			if (index >= 0 && index < JUTSUS.length) {
				AbstractJutsuHandler handler = HANDLERS.get(JUTSUS[index]);
				if (handler != null)
					handler.onRelease(level, player, stack);
			}
		}
	}

	@Override
	public int m_8105_(ItemStack stack) {
		// This is effectively unbounded, so a charging technique keeps ticking until it is
		// released, and it is the base of the ticksUsed arithmetic.
		return Integer.MAX_VALUE;
	}

	@Override
	public UseAnim m_6164_(ItemStack stack) {
		return UseAnim.NONE;
	}

	public static void cycleJutsu(ItemStack stack, Player player, int direction) {
		CompoundTag tag = stack.m_41784_();
		// Adding JUTSUS.length before the modulo lets a step back wrap around: from 0 with
		// direction -1, (0 - 1 + 5) % 5 = 4, the last technique.
		int next = (tag.m_128451_("SelectedJutsuIndex") + direction + JUTSUS.length) % JUTSUS.length;
		tag.m_128405_("SelectedJutsuIndex", next);
		player.m_5661_(Component.m_237113_("§b⬡ ").m_7220_(Component.m_237115_("tooltip.fenvevik." + JUTSUS[next])),
				true);
	}

	@Override
	public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
		if (!level.f_46443_ && entity instanceof Player player) {
			SwordOwnershipHelper.tryAccess(stack, player);
			if (!(player instanceof ServerPlayer sp))
				return;

			// Teaches every listed technique the player lacks. The sync, message and sound happen
			// only on a tick that learned at least one, so later ticks do nothing here.
			sp.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
				boolean learnedNew = false;
				for (String jutsuKey : JUTSUS) {
					if (!cap.isTechniqueLearned(jutsuKey)) {
						cap.learnTechnique(jutsuKey);
						learnedNew = true;
					}
				}

				if (learnedNew) {
					ModEvents.syncChakra(sp, cap);
					sp.m_5661_(Component.m_237110_("tooltip.fenvevik.sucsessfullresearch", stack.m_41786_()), true);
					level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
							SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5F, 1.0F);
				}
			});

			// Runs the passive part of ByakugoNoIn on every server inventory tick, whichever
			// technique is selected.
			if (HANDLERS.get("byakugo_no_in") instanceof ByakugoNoIn bn) {
				bn.tickPassive(level, player, stack);
			}
		}
	}

	@Override
	public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
		CompoundTag nbt = stack.m_41783_();
		// Owner details appear only once OwnerName is set. OwnerMaxChakra is cut from a double to
		// an int for display.
		if (nbt != null && nbt.m_128441_("OwnerName")) {
			tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
			tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit",
					(int) nbt.m_128459_("OwnerMaxChakra")));
		} else {
			tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
		}
		tooltip.add(Component.m_237119_());

		// The per-technique list is built only while Screen.m_96638_ is true; otherwise a yellow
		// hint line takes its place.
		if (Screen.m_96638_()) {
			addDetailedTooltips(stack, tooltip);
		} else {
			tooltip.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
		}
		super.m_7373_(stack, level, tooltip, flag);
	}

	private void addDetailedTooltips(ItemStack stack, List<Component> tooltip) {
		int selectedIndex = stack.m_41784_().m_128451_("SelectedJutsuIndex");
		// Reads the local client player, so the progress shown is the viewer's, not the stack
		// owner's. With no player, the list is left out.
		Player player = Minecraft.m_91087_().f_91074_;
		if (player == null)
			return;

		player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
			for (int i = 0; i < JUTSUS.length; i++) {
				String jutsuKey = JUTSUS[i];
				boolean isLearned = cap.isTechniqueLearned(jutsuKey);
				double currentXp = cap.getJutsuXp(jutsuKey);
				int reqXp = JutsuRegistry.getRequiredXp(jutsuKey);

				ChatFormatting color;
				MutableComponent statusText = Component.m_237113_("");

				// Grey means not learned. Aqua with progress means XP is below the requirement;
				// 37.6 of 100 shows [38/100 XP] because %.0f rounds. Otherwise it is mastered:
				// gold if selected, dark aqua if not.
				if (!isLearned) {
					color = ChatFormatting.GRAY;
					statusText.m_130946_(" §7(Не изучено)");
				} else if (currentXp < reqXp) {
					color = ChatFormatting.AQUA;
					statusText.m_130946_(String.format(" §b[%.0f/%d XP]", currentXp, reqXp));
				} else {
					color = (i == selectedIndex) ? ChatFormatting.GOLD : ChatFormatting.DARK_AQUA;
					statusText.m_130946_(" §2[Мастер]");
				}

				MutableComponent jutsuName = Component.m_237115_("tooltip.fenvevik." + jutsuKey).m_130940_(color);
				jutsuName.m_7220_(statusText);
				MutableComponent line = Component.m_237113_("");
				// The selected entry is wrapped in bold gold markers; the others get a three-space
				// indent to line up.
				if (i == selectedIndex) {
					line.m_130946_("§l§6 > ").m_7220_(jutsuName).m_130946_(" §l§6 <");
				} else {
					line.m_130946_("   ").m_7220_(jutsuName);
				}
				tooltip.add(line);
			}
		});
	}
}
