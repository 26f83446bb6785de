/*
 * Ties eight ice techniques to one rare, fire-resistant item that stacks to 1. An int stored under
 * SelectedJutsuIndex in the stack tag picks a key from JUTSUS, and that key picks a handler from
 * HANDLERS. The use, per-tick-while-using and release callbacks all forward to that handler, in
 * that order. On the server, each inventory tick runs the ownership check, drives five handlers'
 * passive ticks, and teaches the player every key in JUTSUS. The tooltip shows owner data and,
 * with shift held, each technique's status from the local player's ninja capability.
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
import net.fenvevik.procedures.dojutsu.ability.hyoton.DemonicIceMirrorsJutsu;
import net.fenvevik.procedures.dojutsu.ability.hyoton.FreezingBlizzardJutsu;
import net.fenvevik.procedures.dojutsu.ability.hyoton.GlacierFistJutsu;
import net.fenvevik.procedures.dojutsu.ability.hyoton.IceDomeJutsu;
import net.fenvevik.procedures.dojutsu.ability.hyoton.IceNeedlesJutsu;
import net.fenvevik.procedures.dojutsu.ability.hyoton.IcePrisonJutsu;
import net.fenvevik.procedures.dojutsu.ability.hyoton.IceSpikesJutsu;
import net.fenvevik.procedures.dojutsu.ability.hyoton.ThousandIceNeedlesJutsu;
import net.fenvevik.util.JutsuRegistry;
import net.fenvevik.util.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

public class HyotonItem extends Item {

    /**
     * SelectedJutsuIndex is a position in this array, so 0 means demonic_ice_mirrors and 7 means
     * thousand_ice_needles. Reordering entries changes what existing stacks have selected and
     * which tooltip line is highlighted.
     */
    public static final String[] JUTSUS = {
            "demonic_ice_mirrors", "ice_needles", "ice_dome", "freezing_blizzard",
            "ice_prison", "glacier_fist", "ice_spikes", "thousand_ice_needles"
    };

    /**
     * One handler instance per key serves every stack of this item, so any state a handler holds
     * is shared. Map.of throws on a duplicate key when the class loads. The inventory tick casts
     * five entries to their concrete classes, so those keys must keep their types.
     */
    private static final Map<String, IJutsuHandler> HANDLERS = Map.of(
            "demonic_ice_mirrors", new DemonicIceMirrorsJutsu(),
            "ice_needles", new IceNeedlesJutsu(),
            "ice_dome", new IceDomeJutsu(),
            "freezing_blizzard", new FreezingBlizzardJutsu(),
            "ice_prison", new IcePrisonJutsu(),
            "glacier_fist", new GlacierFistJutsu(),
            "ice_spikes", new IceSpikesJutsu(),
            "thousand_ice_needles", new ThousandIceNeedlesJutsu()
    );

    public HyotonItem() {
        super(new Properties().m_41487_(1).m_41497_(Rarity.RARE).m_41486_());
    }

    @Nullable
    private IJutsuHandler getHandler(ItemStack stack) {
        // getOrCreateTag adds an empty tag when none exists, and a missing int reads as 0. A fresh
        // stack therefore selects demonic_ice_mirrors.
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

        if (handler == null) return InteractionResultHolder.m_19098_(stack);

        // onStart decides whether the cast begins. Only when it returns true does the player enter
        // continuous use, which is what makes the tick and release callbacks below fire.
        if (handler.onStart(level, player, stack)) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        } else {
            // A refused start reports success on the client and consume on the server, so the
            // click is not passed on.
            return InteractionResultHolder.m_19092_(stack, level.f_46443_);
        }
    }

    @Override
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
        if (entity instanceof Player player) {
            IJutsuHandler handler = getHandler(stack);
            if (handler == null) return;

            // The use duration comes from this same handler's getDuration, so this counts elapsed
            // ticks. For example, a 100-tick duration with 80 remaining gives 20.
            int ticksUsed = handler.getDuration() - remainingUseDuration;

            handler.onTick(level, player, stack, ticksUsed);
        }
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeCharged) {
        if (entity instanceof Player player) {
            IJutsuHandler handler = getHandler(stack);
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
        // The 72000 fallback applies only when the index is out of range. In that case use()
        // passes and starts no use.
        return h != null ? h.getDuration() : 72000;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        if (!level.f_46443_ && entity instanceof Player player) {
            SwordOwnershipHelper.tryAccess(stack, player);
            // These passive ticks run for the mirrors, dome, blizzard, prison and glacier fist
            // handlers on every server inventory tick, whatever index is selected.
            if (player instanceof ServerPlayer) {
                ((DemonicIceMirrorsJutsu) HANDLERS.get("demonic_ice_mirrors")).tickPassive(level, player, stack);

                ((IceDomeJutsu) HANDLERS.get("ice_dome")).tickPassive(level, player, stack);

                // Ativa o tickPassive das outras habilidades se precisarem

                ((FreezingBlizzardJutsu) HANDLERS.get("freezing_blizzard")).tickPassive(level, player, stack);
                ((IcePrisonJutsu) HANDLERS.get("ice_prison")).tickPassive(level, player, stack);
                ((GlacierFistJutsu) HANDLERS.get("glacier_fist")).tickPassive(level, player, stack);
            }
            if (player instanceof ServerPlayer serverPlayer) {
                serverPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                    boolean learnedNew = false;
                    // Learns each key the player lacks. After the first pass every key is learned,
                    // so later ticks find nothing new and skip the sync, message and sound.
                    for (String jutsuKey : JUTSUS) {
                        if (!cap.isTechniqueLearned(jutsuKey)) {
                            cap.learnTechnique(jutsuKey);
                            learnedNew = true;
                        }
                    }
                    if (learnedNew) {
                        // Only after a new key is learned: the capability is synced, an action-bar
                        // message naming the stack is shown, and a sound plays at the player.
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
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            // OwnerMaxChakra is stored as a double and truncated for display, so 149.9 shows as
            // 149. A missing key shows 0.
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int)nbt.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        tooltip.add(Component.m_237119_());

        if (Screen.m_96638_()) {
            addDetailedTooltips(stack, tooltip);
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }

    private void addDetailedTooltips(ItemStack stack, List<Component> tooltip) {
        int selectedIndex = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        // Reads the local client player, not the owner, so statuses belong to whoever views the
        // tooltip. With no player loaded, no detail lines are added.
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

                // Each key is in one of three states: not learned, learned but below the required
                // XP, or mastered once XP reaches the requirement. For example, 37.6 of 50 XP
                // shows [38/50 XP], because %.0f rounds.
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

                MutableComponent jutsuName = Component.m_237115_("tooltip.fenvevik." + jutsuKey).m_130940_(color);
                jutsuName.m_7220_(statusText);

                MutableComponent finalLine = Component.m_237113_("");
                // The selected index gets bold markers on both sides, and the other lines are
                // indented three spaces. An out-of-range index frames no line.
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
