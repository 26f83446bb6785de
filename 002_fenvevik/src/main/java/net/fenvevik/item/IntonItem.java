/*
 * Binds six shadow and genjutsu techniques to one rare, fire-resistant, single-stack item. The
 * stored SelectedJutsuIndex picks a key from JUTSUS, whose handler in HANDLERS receives start,
 * per-tick and release calls. On the server the inventory tick runs the ownership check and
 * teaches every listed key; unlike the ice item, it drives no passive ticks. The tooltip shows
 * owner data and a shift-expanded status list.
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
import net.fenvevik.procedures.dojutsu.ability.inton.DarkBindingJutsu;
import net.fenvevik.procedures.dojutsu.ability.inton.GenjutsuJutsu;
import net.fenvevik.procedures.dojutsu.ability.inton.KageManeJutsu;
import net.fenvevik.procedures.dojutsu.ability.inton.KageTsukameJutsu;
import net.fenvevik.procedures.dojutsu.ability.inton.ShadowStitchingJutsu;
import net.fenvevik.procedures.dojutsu.ability.inton.SoulSeparationJutsu;
import net.fenvevik.util.JutsuRegistry;
import net.fenvevik.util.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

public class IntonItem extends Item {

    /**
     * Array position is the stored selection index: 0 is genjutsu and 5 is soul_separation.
     */
    public static final String[] JUTSUS = {"genjutsu", "kage_mane", "kage_tsukame", "shadow_stitching", "dark_binding", "soul_separation"};

    /**
     * Each key maps to one shared handler instance used by all stacks of this item.
     */
    private static final Map<String, IJutsuHandler> HANDLERS = Map.of(
            "genjutsu", new GenjutsuJutsu(),
            "kage_mane", new KageManeJutsu(),
            "kage_tsukame", new KageTsukameJutsu(),
            "shadow_stitching", new ShadowStitchingJutsu(),
            "dark_binding", new DarkBindingJutsu(),
            "soul_separation", new SoulSeparationJutsu()
    );

    public IntonItem() {
        super(new Properties().m_41487_(1).m_41497_(Rarity.RARE).m_41486_());
    }

    @Nullable
    private IJutsuHandler getHandler(ItemStack stack) {
        // A stack with no tag gets an empty one here and reads 0, so genjutsu is selected by
        // default.
        int index = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        if (index >= 0 && index < JUTSUS.length) {
            return HANDLERS.get(JUTSUS[index]);
        }
        return null;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        IJutsuHandler handler = getHandler(stack);

        // No use starts, so none of the tick or release callbacks run.
        if (handler == null) return InteractionResultHolder.m_19098_(stack);

        if (handler.onStart(level, player, stack)) {
            // Entering continuous use is what makes the per-tick and release callbacks run for
            // this cast.
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        } else {
            return InteractionResultHolder.m_19092_(stack, level.f_46443_);
        }
    }

    @Override
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
        if (entity instanceof Player player) {
            IJutsuHandler handler = getHandler(stack);
            if (handler == null) return;

            // Elapsed ticks since use began. For example, a 60-tick duration with 45 remaining
            // gives 15.
            int ticksUsed = handler.getDuration() - remainingUseDuration;

            handler.onTick(level, player, stack, ticksUsed);
        }
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeCharged) {
        if (entity instanceof Player player) {
            IJutsuHandler handler = getHandler(stack);
            // The charged time is ignored; the handler gets only level, player and stack.
            if (handler != null) handler.onRelease(level, player, stack);
        }
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        IJutsuHandler h = getHandler(stack);
        // Use length follows the selected handler, which bounds how long a cast can be held.
        return h != null ? h.getDuration() : 72000;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Server only, on every tick the stack sits in a player's inventory.
        if (!level.f_46443_ && entity instanceof Player player) {
            SwordOwnershipHelper.tryAccess(stack, player);
            if (player instanceof ServerPlayer serverPlayer) {
                serverPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                    boolean learnedNew = false;
                    // Marks every missing key as learned. Once all six are known, later ticks
                    // change nothing and stay silent.
                    for (String jutsuKey : JUTSUS) {
                        if (!cap.isTechniqueLearned(jutsuKey)) {
                            cap.learnTechnique(jutsuKey);
                            learnedNew = true;
                        }
                    }
                    if (learnedNew) {
                        // The sync, action-bar message and sound happen only on the tick that
                        // learned something.
                        ModEvents.syncChakra(serverPlayer, cap);
                        serverPlayer.m_5661_(Component.m_237110_("tooltip.fenvevik.sucsessfullresearch", stack.m_41786_()), true);
                        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5f, 1.0f);
                    }
                });
            }
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // getTag can be null for a stack never written to. Unlike getHandler, this does not create
        // a tag.
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int)nbt.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        tooltip.add(Component.m_237119_());

        // Without shift, a yellow hint line replaces the per-technique list.
        if (Screen.m_96638_()) {
            addDetailedTooltips(stack, tooltip);
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }

    private void addDetailedTooltips(ItemStack stack, List<Component> tooltip) {
        int selectedIndex = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        // Statuses come from the viewing client's player. A null player, as before a world loads,
        // adds nothing.
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;

        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            for (int i = 0; i < JUTSUS.length; i++) {
                String jutsuKey = JUTSUS[i];
                boolean isLearned = cap.isTechniqueLearned(jutsuKey);
                double currentXp = cap.getJutsuXp(jutsuKey);
                int reqXp = JutsuRegistry.getRequiredXp(jutsuKey);

                MutableComponent statusText = Component.m_237113_("");
                ChatFormatting color;

                // Not learned shows a dashed placeholder. Learned but short of the requirement
                // shows rounded XP against the required amount, for example 12.4 of 30 as [12/30
                // XP]. Otherwise the line shows as mastered.
                if (!isLearned) {
                    color = ChatFormatting.GRAY;
                    statusText.m_130946_(" §7(------)");
                } else if (currentXp < reqXp) {
                    color = ChatFormatting.AQUA;
                    statusText.m_130946_(String.format(" §b[%.0f/%d XP]", currentXp, reqXp));
                } else {
                    // The selection changes the colour only on mastered lines.
                    color = (i == selectedIndex) ? ChatFormatting.GOLD : ChatFormatting.DARK_AQUA;
                    statusText.m_130946_(" §2[MASTER]");
                }

                MutableComponent jutsuName = Component.m_237115_("tooltip.fenvevik." + jutsuKey).m_130940_(color);
                jutsuName.m_7220_(statusText);

                MutableComponent finalLine = Component.m_237113_("");
                // The selected entry is framed by bold markers; the others are indented three
                // spaces.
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
