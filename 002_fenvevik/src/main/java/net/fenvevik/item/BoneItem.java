/*
 * Runs one of two selectable techniques through item use. SelectedJutsuIndex on the stack picks a
 * key from JUTSUS, the key picks a shared IJutsuHandler, and m_7203_, m_5929_ and m_5551_ call its
 * onStart, onTick and onRelease in that order. On the server, the inventory tick teaches the
 * holder both keys. While bone_armor_attack is selected, it also calls
 * BoneArmorAttackJutsu.tickPassive. The tooltip shows owner data and, while Screen.m_96638_ is
 * true, whether each technique is learned, in progress or mastered.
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
import net.fenvevik.procedures.dojutsu.ability.bone.BoneArmorAttackJutsu;
import net.fenvevik.procedures.dojutsu.ability.bone.BoneSpikeJutsu;
import net.fenvevik.util.JutsuRegistry;
import net.fenvevik.world.cap.NinjaDataProvider;

public class BoneItem extends Item {

	public BoneItem() {
        super(new Properties()
                .m_41487_(1)
                .m_41497_(Rarity.EPIC)
                .m_41486_());
    }

    /**
     * Index 0 is bone_spike and index 1 is bone_armor_attack. The passive tick depends on index 1,
     * so reordering moves it.
     */
    public static final String[] JUTSUS = {"bone_spike", "bone_armor_attack"};

    /**
     * The instances are built once and shared by all stacks. Map.ofEntries throws on duplicate
     * keys at class load.
     */
    private static final Map<String, IJutsuHandler> HANDLERS = Map.ofEntries(
            Map.entry("bone_spike", new BoneSpikeJutsu()),
            Map.entry("bone_armor_attack", new BoneArmorAttackJutsu())
    );

    @Nullable
    private IJutsuHandler getHandler(ItemStack stack) {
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

        if (handler == null) {
            return InteractionResultHolder.m_19098_(stack);
        }

        // A true onStart leads to m_6672_ and m_19096_; a false one returns m_19092_ with the
        // f_46443_ flag.
        if (handler.onStart(level, player, stack)) {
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
            // Counts up from zero as remainingUseDuration falls from getDuration, the value
            // m_8105_ reports. A duration of 20 with 5 remaining gives 15.
            int ticksUsed = handler.getDuration() - remainingUseDuration;
            handler.onTick(level, player, stack, ticksUsed);
        }
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeCharged) {
        // Only players reach onRelease.
        if (entity instanceof Player player) {
            IJutsuHandler handler = getHandler(stack);
            if (handler != null) {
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
        // 72000 is returned when there is no valid selection.
        return (handler != null) ? handler.getDuration() : 72000;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // This runs only on the server, through f_46443_. Unlike BakutonItem, there is no
        // SwordOwnershipHelper.tryAccess call here.
        if (!level.f_46443_ && entity instanceof Player player) {
            if (player instanceof ServerPlayer serverPlayer) {
                serverPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                    boolean learnedNew = false;
                    // Both keys are learned on the first tick that finds them missing.
                    for (String jutsuKey : JUTSUS) {
                        if (!cap.isTechniqueLearned(jutsuKey)) {
                            cap.learnTechnique(jutsuKey);
                            learnedNew = true;
                        }
                    }
                    // The sync, message and sound run only on a tick that learned something, not
                    // on every tick.
                    if (learnedNew) {
                        ModEvents.syncChakra(serverPlayer, cap);
                        serverPlayer.m_5661_(
                                Component.m_237110_("tooltip.fenvevik.sucsessfullresearch",
                                        new Object[]{stack.m_41786_()}), true);
                        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                                SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5f, 1.0f);
                    }
                });
            }

            // This runs on each server inventory tick whenever the stored selection is
            // bone_armor_attack. It applies in any slot, whatever the selected flag, and for any
            // Player, not only a ServerPlayer.
            IJutsuHandler handler = getHandler(stack);
            if (handler instanceof BoneArmorAttackJutsu boneArmor) {
                boneArmor.tickPassive(level, player, stack);
            }
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The tag is null-checked. OwnerMaxChakra is cast to int, so 80.9 shows as 80.
        CompoundTag nbt = stack.m_41783_();
        
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", new Object[]{nbt.m_128461_("OwnerName")}));
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", new Object[]{(int)nbt.m_128459_("OwnerMaxChakra")}));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        
        tooltip.add(Component.m_237119_());

        // Detail lines appear only while Screen.m_96638_ is true; otherwise a yellow hint is
        // shown.
        if (Screen.m_96638_()) {
            addDetailedTooltips(stack, tooltip);
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }

    private void addDetailedTooltips(ItemStack stack, List<Component> tooltip) {
        // The index is not range-checked, so an out-of-range value marks no row. A null player
        // from Minecraft.m_91087_().f_91074_ adds no lines.
        int selectedIndex = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;

        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            for (int i = 0; i < JUTSUS.length; i++) {
                String key = JUTSUS[i];
                boolean learned = cap.isTechniqueLearned(key);
                double xp = cap.getJutsuXp(key);
                int req = JutsuRegistry.getRequiredXp(key);

                MutableComponent status = Component.m_237113_("");
                ChatFormatting color;

                // A technique shows gray dashes when not learned and green progress below
                // JutsuRegistry.getRequiredXp. At or above it, it shows MASTER, in white when
                // selected and dark green otherwise. The comparison uses the unrounded xp, so 49.5
                // of 50 prints [50/50 XP] but stays in progress.
                if (!learned) {
                    color = ChatFormatting.GRAY;
                    status.m_130946_(" §7(------)");
                } else if (xp < req) {
                    color = ChatFormatting.GREEN;
                    status.m_130946_(String.format(" §a[%.0f/%d XP]", xp, req));
                } else {
                    color = (i == selectedIndex) ? ChatFormatting.WHITE : ChatFormatting.DARK_GREEN;
                    status.m_130946_(" §2[MASTER]");
                }

                MutableComponent name = Component.m_237115_("tooltip.fenvevik." + key).m_130940_(color);
                name.m_7220_(status);

                MutableComponent line = Component.m_237113_("");
                // The selected row is framed by bold white markers; the others are indented three
                // spaces.
                if (i == selectedIndex) {
                    line.m_130946_("§l§f > ").m_7220_(name).m_130946_(" §l§f <");
                } else {
                    line.m_130946_("   ").m_7220_(name);
                }
                tooltip.add(line);
            }
        });
    }
}
