/*
 * Lets a player pick one of five techniques stored on the stack and run it as a charged use, while
 * binding the stack to its holder and teaching those techniques. The stack's "SelectedJutsuIndex"
 * picks a handler. Use calls the handler's start hook, each use tick passes it the elapsed tick
 * count, and releasing calls its release hook. On the server, carrying the item teaches every
 * listed key, and the player's data is synced only on a tick that teaches something new. The
 * tooltip shows owner details and, while Shift is held, each technique's progress from the client
 * player's data.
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
import net.fenvevik.event.ModEvents;
import net.fenvevik.procedures.dojutsu.ability.IJutsuHandler;
import net.fenvevik.procedures.dojutsu.ability.jinton.AtomicDifferenceConeJutsu;
import net.fenvevik.procedures.dojutsu.ability.jinton.AtomicDifferencePillarJutsu;
import net.fenvevik.procedures.dojutsu.ability.jinton.AtomicDividationCubeJutsu;
import net.fenvevik.procedures.dojutsu.ability.jinton.DustCloudTechniqueJutsu;
import net.fenvevik.procedures.dojutsu.ability.jinton.DustFlightJutsu;
import net.fenvevik.util.JutsuRegistry;
import net.fenvevik.util.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

public class JintonItem extends Item {

	/**
	 * Order matters here: the stored selection is a position in this array, so reordering entries
	 * changes which technique existing stacks have selected. The same keys drive learning, XP
	 * lookup and the tooltip translation keys.
	 */
	public static final String[] JUTSUS = {
        "atomic_dividation_cube",
        "atomic_difference_conus",
        "atomic_difference_pilar",
        "dust_cloud_techinque",
        "dust_flight"
    };

    /**
     * Each entry is keyed by the array slot it pairs with, so every key has exactly one handler.
     * These handler instances are shared by every stack of this item.
     */
    private static final Map<String, IJutsuHandler> HANDLERS = Map.of(
        JUTSUS[0], new AtomicDividationCubeJutsu(),
        JUTSUS[1], new AtomicDifferenceConeJutsu(),
        JUTSUS[2], new AtomicDifferencePillarJutsu(),
        JUTSUS[3], new DustCloudTechniqueJutsu(),
        JUTSUS[4], new DustFlightJutsu()
    );

    public JintonItem() {
        // Stacks hold a single item, are rare and resist fire, so each stack keeps its own
        // selection and owner data.
        super(new Properties().m_41487_(1).m_41497_(Rarity.RARE).m_41486_());
    }

    @Nullable
    private IJutsuHandler getHandler(ItemStack stack) {
        // The read goes through the create-if-missing tag, so a stack with no stored index reads 0
        // and selects the first technique. It also gives a bare stack an empty tag.
        int index = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        // Values outside the array give no handler; with five keys, a stored -1 or 5 returns null.
        if (index >= 0 && index < JUTSUS.length) {
            return HANDLERS.get(JUTSUS[index]);
        }
        return null;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        IJutsuHandler handler = getHandler(stack);
        // With no handler, the use passes and no charge starts.
        if (handler == null) 
			return InteractionResultHolder.m_19098_(stack);
        // The item enters the using state only when the handler accepts the start; the hand tells
        // the game which stack keeps ticking.
        if (handler.onStart(level, player, stack)) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        }
        // A refused start reports success on the client and consume on the server, but no use
        // begins.
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
        if (entity instanceof Player player) {
            IJutsuHandler handler = getHandler(stack);
            if (handler == null)
				return;
            // Turns the remaining count into elapsed ticks, assuming the use began at the
            // handler's duration. With a duration of 40 and 30 ticks remaining, the handler sees
            // tick 10. This lines up only because the use duration below comes from the same
            // handler.
            handler.onTick(level, player, stack, handler.getDuration() - remainingUseDuration);
        }
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeCharged) {
        if (entity instanceof Player player) {
            IJutsuHandler handler = getHandler(stack);
            if (handler != null) {
				// Release fires whatever the charge time was; the handler decides what a short
				// charge means.
				handler.onRelease(level, player, stack);
			}
        }
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        IJutsuHandler handler = getHandler(stack);
        // Without a valid selection, the use duration falls back to 72000 ticks.
        return handler != null ? handler.getDuration() : 72000;
    }

	@Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
		// Runs only on the server and only for player holders, on every tick the stack sits in any
		// of their inventory slots.
		if (!level.f_46443_ && entity instanceof Player ow) {
            // The access result is ignored here; the call runs each tick only so the stack can
            // bind to, or be checked against, its holder.
            SwordOwnershipHelper.tryAccess(stack, ow);
			
            if (ow instanceof ServerPlayer serverPlayer) {
                // Carrying the item teaches every technique it holds
                serverPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                    boolean learnedNew = false;
                    for (String key : JUTSUS) {
                        if (!cap.isTechniqueLearned(key)) {
							cap.learnTechnique(key);
							learnedNew = true;
						}
                    }
                    // Sync, message and sound happen only on the tick that teaches something, so
                    // later ticks with everything learned cost just the checks.
                    if (learnedNew) {
                        ModEvents.syncChakra(serverPlayer, cap);
                        // The true flag sends the message to the action bar; it names the stack by
                        // its display name.
                        serverPlayer.m_5661_(Component.m_237110_("tooltip.fenvevik.sucsessfullresearch", stack.m_41786_()), true);
						
						// A null player argument lets every nearby player, the holder included,
						// hear the sound at the holder's position.
						level.m_6263_(null, ow.m_20185_(), ow.m_20186_(), ow.m_20189_(), 
                            SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5F, 1.0F
                        );
                    }
                });
            }
		}
	}

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        CompoundTag nbt = stack.m_41783_();
        // Owner lines appear only once the tag holds "OwnerName". The chakra limit is stored as a
        // double and truncated for display, so 150.9 shows as 150.
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int) nbt.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        // Empty line separating the owner block from the technique list.
        tooltip.add(Component.m_237119_());

        // The Shift state is read on the client each time the tooltip is built, so the detail
        // shows only while the key is held.
        if (Screen.m_96638_()) {
            addDetailedTooltips(stack, tooltip);
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
        }

        super.m_7373_(stack, level, tooltip, flag);
    }

    private void addDetailedTooltips(ItemStack stack, List<Component> tooltip) {
        // Uses the same default-to-0 read as the handler lookup, so a stack with no selection
        // highlights the first entry.
        int selectedIndex = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        // Progress comes from the local client player, not the stack's owner, so each viewer sees
        // their own learning state.
        Player player = Minecraft.m_91087_().f_91074_;

        if (player != null) {
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {

                for (int i = 0; i < JUTSUS.length; i++) {
                    String key = JUTSUS[i];

                    boolean learned = cap.isTechniqueLearned(key);
                    double xp = cap.getJutsuXp(key);
                    int req = JutsuRegistry.getRequiredXp(key);

                    ChatFormatting color;
                    MutableComponent status = Component.m_237113_("");

                    // There are three states: unlearned shows in gray with a dash placeholder,
                    // learned but below the required XP shows in aqua with a counter, and anything
                    // else counts as mastered.
                    if (!learned) {
                        color = ChatFormatting.GRAY;
                        status.m_130946_(" §7(------)");
                    } else if (xp < req) {
                        color = ChatFormatting.AQUA;
                        // The XP is rounded to a whole number, so 12.6 out of 50 shows as "[13/50
                        // XP]".
                        status.m_130946_(String.format(" §b[%.0f/%d XP]", xp, req));
                    } else {
                        // Only a mastered technique turns gold when it is selected; a selected
                        // technique still in progress keeps its aqua colour.
                        color = (i == selectedIndex) ? ChatFormatting.GOLD : ChatFormatting.DARK_AQUA;
                        status.m_130946_(" §2[MASTER]");
                    }

                    MutableComponent name = Component.m_237115_("tooltip.fenvevik." + key).m_130940_(color);
                    name.m_7220_(status);

                    MutableComponent line = Component.m_237113_("");
                    // The selected entry is wrapped in bold gold arrow markers, and the others are
                    // indented by three spaces.
                    if (i == selectedIndex) {
                        line.m_130946_("§l§6 > ").m_7220_(name).m_130946_(" §l§6 <");
                    } else {
                        line.m_130946_("   ").m_7220_(name);
                    }

                    tooltip.add(line);
                }
                
            });
        }
    }
}
