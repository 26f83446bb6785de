/*
 * Gives the player a single selectable item that runs one of four wind techniques, choosing among
 * them by the integer "SelectedJutsuIndex" in the stack's tag. That index selects a key from
 * JUTSUS, and the key selects a handler from HANDLERS. The use, per-tick and release callbacks all
 * forward to that same handler, so a technique's start, hold and release stay in step. The tick
 * method also keeps the passive chakra-flow technique running while it is selected, and clears its
 * "FCF_Active" flag when it is not. The tooltip draws owner data and, for each technique, learned
 * or XP or mastery status read from the player's NINJA_DATA capability.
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
import net.fenvevik.procedures.dojutsu.ability.IJutsuHandler;
import net.fenvevik.procedures.dojutsu.ability.futon.FutonChakraFlowJutsu;
import net.fenvevik.procedures.dojutsu.ability.futon.RasenshurikenJutsu;
import net.fenvevik.procedures.dojutsu.ability.futon.VacuumWaveJutsu;
import net.fenvevik.procedures.dojutsu.ability.futon.WindBladeJutsu;
import net.fenvevik.util.JutsuRegistry;
import net.fenvevik.util.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

public class FutonItem extends Item {
	/**
	 * Position matters: the stored index points into this array, and the tooltip lists techniques
	 * in this order. Each entry must also be a key of HANDLERS, or getHandler returns null for it.
	 */
	public static final String[] JUTSUS = new String[]{"wind_blade", "vacuum_wave", "futon_chakra_flow", "rasenshuriken"};
	/**
	 * Static, so one handler instance serves every FutonItem stack; each call passes the stack so
	 * a handler can keep per-item state in its tag.
	 */
	private static final Map<String, IJutsuHandler> HANDLERS = Map.of(
			"wind_blade", new WindBladeJutsu(),
			"vacuum_wave", new VacuumWaveJutsu(),
			"futon_chakra_flow", new FutonChakraFlowJutsu(),
			"rasenshuriken", new RasenshurikenJutsu());

	public FutonItem() {
		super(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE).m_41486_());
	}

	@Nullable
	private IJutsuHandler getHandler(ItemStack stack) {
		// Returns null for an index outside 0..3, and callers treat that as "no technique": use
		// passes, tick and release do nothing, and the use duration falls back to 72000.
		int index = stack.m_41784_().m_128451_("SelectedJutsuIndex");
		if (index >= 0 && index < JUTSUS.length) {
			return HANDLERS.get(JUTSUS[index]);
		}
		return null;
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		IJutsuHandler handler = this.getHandler(stack);
		if (handler == null) {
			return InteractionResultHolder.m_19098_(stack);
		}
		// Use continues only when the handler accepts the start. Otherwise the result is built
		// from level.f_46443_.
		if (handler.onStart(level, player, stack)) {
			player.m_6672_(hand);
			return InteractionResultHolder.m_19096_(stack);
		}
		return InteractionResultHolder.m_19092_(stack, level.f_46443_);
	}

	@Override
	public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
		if (!(entity instanceof Player)) {
			return;
		}
		Player player = (Player) entity;
		IJutsuHandler handler = this.getHandler(stack);
		if (handler == null) {
			return;
		}
		// Turns the remaining count into elapsed ticks; for example, a handler duration of 40 with
		// 30 remaining gives ticksUsed 10.
		int ticksUsed = handler.getDuration() - remainingUseDuration;
		handler.onTick(level, player, stack, ticksUsed);
	}

	@Override
	public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeCharged) {
		if (!(entity instanceof Player)) {
			return;
		}
		Player player = (Player) entity;
		IJutsuHandler handler = this.getHandler(stack);
		if (handler != null) {
			handler.onRelease(level, player, stack);
		}
	}

	@Override
	public UseAnim m_6164_(ItemStack stack) {
		return UseAnim.BOW;
	}

	@Override
	public int m_8105_(ItemStack stack) {
		IJutsuHandler handler = this.getHandler(stack);
		// 72000 is the fallback when the index selects no handler.
		return handler != null ? handler.getDuration() : 72000;
	}

	public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
		if (level.f_46443_ || !(entity instanceof Player)) {
			return;
		}
		Player player = (Player) entity;
		SwordOwnershipHelper.tryAccess(stack, player);

		// Tick Passive: Futon: Chakra Flow
		int index = stack.m_41784_().m_128451_("SelectedJutsuIndex");
		// The passive runs on every inventory tick, not only while the item is being used.
		if (index < JUTSUS.length && JUTSUS[index].equals("futon_chakra_flow")) {
			IJutsuHandler handler = HANDLERS.get("futon_chakra_flow");
			if (handler instanceof FutonChakraFlowJutsu fcf) {
				fcf.tickPassive(level, player, stack);
			}
		}

		// Automatically turn off Futon: Chakra Flow if it's not selected
		boolean fcfSelected = index < JUTSUS.length && JUTSUS[index].equals("futon_chakra_flow");
		if (!fcfSelected && stack.m_41784_().m_128471_("FCF_Active")) {
			stack.m_41784_().m_128379_("FCF_Active", false);
		}
	}
	@Override
	public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
		CompoundTag nbt = stack.m_41783_();
		if (nbt != null && nbt.m_128441_("OwnerName")) {
			tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
			tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int) nbt.m_128459_("OwnerMaxChakra")));
		} else {
			tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
		}

		tooltip.add(Component.m_237119_());

		// The full per-technique list appears only when Screen.m_96638_() is true; otherwise a
		// yellow "shiftpress" hint takes its place.
		if (Screen.m_96638_()) {
			this.addDetailedTooltips(stack, tooltip);
		} else {
			tooltip.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
		}

		super.m_7373_(stack, level, tooltip, flag);
	}

	private void addDetailedTooltips(ItemStack stack, List<Component> tooltip) {
		int selectedIndex = stack.m_41784_().m_128451_("SelectedJutsuIndex");
		// Reads the client's local player, so the XP and learned status shown belong to whoever is
		// viewing the tooltip, not to the stack's owner.
		Player player = Minecraft.m_91087_().f_91074_;

		if (player != null) {
			player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
				for (int i = 0; i < JUTSUS.length; i++) {
					String jutsuKey = JUTSUS[i];
					boolean isLearned = cap.isTechniqueLearned(jutsuKey);
					double currentXp = cap.getJutsuXp(jutsuKey);
					int reqXp = JutsuRegistry.getRequiredXp(jutsuKey);

					ChatFormatting color;
					MutableComponent statusText = Component.m_237113_("");

					// Three states: not learned (gray), learned but below the required XP (aqua,
					// for example 37.6 of 100 prints "[38/100 XP]"), and mastered (gold when
					// selected, dark aqua otherwise).
					if (!isLearned) {
						color = ChatFormatting.GRAY;
						statusText.m_130946_(" §7(------)");
					} else if (currentXp < reqXp) {
						color = ChatFormatting.AQUA;
						statusText.m_130946_(String.format(" §b[%.0f/%d XP]", currentXp, reqXp));
					} else {
						color = (i == selectedIndex) ? ChatFormatting.GOLD : ChatFormatting.DARK_AQUA;
						statusText.m_130946_(" §2[MASTER]");
					}

					// ДОБАВЛЯЕМ СТАТУС ДЛЯ FCF (passive)
					if (jutsuKey.equals("futon_chakra_flow") && isLearned) {
						boolean active = stack.m_41784_().m_128471_("FCF_Active");
						statusText.m_130946_(active ? " §a[ВКЛ]" : " §7[ВЫКЛ]");
					}

					MutableComponent jutsuName = Component.m_237115_("tooltip.fenvevik." + jutsuKey).m_130940_(color);
					jutsuName.m_7220_(statusText);

					MutableComponent finalLine = Component.m_237113_("");
					// Wraps the selected technique in bold arrows and indents every other line by
					// three spaces so the names line up.
					if (i == selectedIndex) {
						finalLine.m_130946_("§l§b > ").m_7220_(jutsuName).m_130946_(" §l§b <");
					} else {
						finalLine.m_130946_("   ").m_7220_(jutsuName);
					}
					tooltip.add(finalLine);
				}
			});
		}
	}

	/**
	 * Scans the f_35974_ list and stops at the first FutonItem found, so only that stack's state
	 * counts. Returns false if no FutonItem is in the list.
	 */
	public static boolean isFutonChakraFlowActive(Player player) {
		for (ItemStack stack : player.m_150109_().f_35974_) {
			if (stack.m_41720_() instanceof FutonItem) {
				return FutonChakraFlowJutsu.isActive(stack);
			}
		}
		return false;
	}

	public static float getFutonChakraFlowBonusDamage() {
		return FutonChakraFlowJutsu.getBonusDamage();
	}
}
