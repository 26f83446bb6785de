/*
 * Multi-technique item: an int SelectedJutsuIndex in the stack tag picks one of the five JUTSUS
 * entries, and the matching IJutsuHandler from HANDLERS runs the use. m_7203_ calls onStart and
 * starts use if it accepts, m_5929_ forwards each use tick with the elapsed count, m_5551_ calls
 * onRelease, and m_8105_ takes its length from the same handler. While carried, m_6883_ runs
 * SwordOwnershipHelper.tryAccess and teaches all five ids to the holder, and the tooltip lists
 * them with learning progress.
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
import net.fenvevik.procedures.dojutsu.ability.tenseigan_chakra_mode.GudodamaBombJutsu;
import net.fenvevik.procedures.dojutsu.ability.tenseigan_chakra_mode.GudodamsCreatedJutsu;
import net.fenvevik.procedures.dojutsu.ability.tenseigan_chakra_mode.TailedBeastBombJutsu;
import net.fenvevik.procedures.dojutsu.ability.tenseigan_chakra_mode.TenseiganChakraModeJutsu;
import net.fenvevik.procedures.dojutsu.ability.tenseigan_chakra_mode.TenseiganWaveJutsu;
import net.fenvevik.util.JutsuRegistry;
import net.fenvevik.util.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class TenseiganChakraModeItem extends Item {

    /**
     * Order matters: SelectedJutsuIndex is a position in this array, so reordering changes which
     * technique a stored index selects and which tooltip line is marked.
     */
    public static final String[] JUTSUS = {
            "tenseigan_chakra_mode",
            "tenseigan_wave",
            "gudodama_bomb",
            "tailed_beast_bomb",
            "gudodams_created"
    };

    /**
     * One handler instance per id is created once and shared by every stack and player, so any
     * state a handler keeps is shared as well. Every JUTSUS entry has a key here, so a valid index
     * never maps to null.
     */
    private static final Map<String, IJutsuHandler> HANDLERS = Map.of(
            "tenseigan_chakra_mode", new TenseiganChakraModeJutsu(),
            "tenseigan_wave", new TenseiganWaveJutsu(),
            "gudodama_bomb", new GudodamaBombJutsu(),
            "tailed_beast_bomb", new TailedBeastBombJutsu(),
            "gudodams_created", new GudodamsCreatedJutsu()
    );

    public TenseiganChakraModeItem() {
        super(new Item.Properties()
                .m_41487_(1)
                .m_41497_(Rarity.EPIC)
                .m_41486_());
    }

    @Nullable
    private IJutsuHandler getHandler(ItemStack stack) {
        int index = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        // Guards the array lookup: an index of 5 or -1 returns null, which every caller treats as
        // no technique. Example: index 2 gives gudodama_bomb and its GudodamaBombJutsu.
        if (index < 0 || index >= JUTSUS.length) return null;
        return HANDLERS.get(JUTSUS[index]);
    }
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        IJutsuHandler handler = getHandler(stack);
        if (handler == null) return InteractionResultHolder.m_19098_(stack);

        // A refused start returns m_19092_ without starting use, so m_5929_ and m_5551_ do not
        // follow this click.
        if (!handler.onStart(level, player, stack)) {
            return InteractionResultHolder.m_19092_(stack, level.f_46443_);
        }

        // Starting use here is what leads to the later m_5929_ and m_5551_ calls. Each of those
        // calls looks the handler up from the stack again, so changing the index during use
        // changes which handler receives them.
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
        if (!(entity instanceof Player player)) return;
        IJutsuHandler handler = getHandler(stack);
        if (handler == null) return;

        // Вся магия внутри обработчика
        int ticksUsed = handler.getDuration() - remainingUseDuration;
        handler.onTick(level, player, stack, ticksUsed);
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeCharged) {
        if (!(entity instanceof Player player)) return;
        IJutsuHandler handler = getHandler(stack);
        if (handler != null) {
            handler.onRelease(level, player, stack);
        }
    }

    @Override public UseAnim m_6164_(ItemStack stack) { return UseAnim.BOW; }
    @Override public int m_8105_(ItemStack stack) {
        IJutsuHandler handler = getHandler(stack);
        // With no valid handler the fallback length is 72000.
        return handler != null ? handler.getDuration() : 72000;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        if (!level.f_46443_ && entity instanceof Player player) {
            SwordOwnershipHelper.tryAccess(stack, player);
            if (player instanceof ServerPlayer serverPlayer) {
                serverPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(capability -> {
                    NinjaData cap = (NinjaData) capability;
                    // Tracks whether any id was newly learned, so the sync, message and sound
                    // happen once per tick that adds something, not once per id and not on every
                    // tick.
                    boolean learnedNew = false;
                    for (String kube : JUTSUS) {
                        if (!cap.isTechniqueLearned(kube)) {
                            cap.learnTechnique(kube);
                            learnedNew = true;
                        }
                    }
                    if (learnedNew) {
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
            // OwnerMaxChakra is read as a double and cast to int, which drops the fraction: 1499.9
            // shows as 1499.
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int) nbt.m_128459_("OwnerMaxChakra")));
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
        // Progress comes from the capability of the client's own player, not from the stack, so
        // the lines reflect whoever views the tooltip; when that player is null nothing is added.
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;

        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(capability -> {
            NinjaData cap = (NinjaData) capability;
            for (int i = 0; i < JUTSUS.length; i++) {
                String kube = JUTSUS[i];
                boolean isLearned = cap.isTechniqueLearned(kube);
                double currentXp = cap.getJutsuXp(kube);
                int reqXp = JutsuRegistry.getRequiredXp(kube);
                MutableComponent statusText = Component.m_237113_("");
                ChatFormatting color;
                // Three states per technique: a gray placeholder when not learned, aqua with an XP
                // counter while currentXp is below JutsuRegistry.getRequiredXp, and MASTER
                // otherwise, gold only for the selected entry.
                if (!isLearned) {
                    color = ChatFormatting.GRAY;
                    statusText.m_130946_(" §7(------)");
                } else if (currentXp < reqXp) {
                    color = ChatFormatting.AQUA;
                    // %.0f rounds the double XP: 12.6 against a requirement of 50 prints [13/50
                    // XP].
                    statusText.m_130946_(String.format(" §b[%.0f/%d XP]", currentXp, reqXp));
                } else {
                    color = (i == selectedIndex) ? ChatFormatting.GOLD : ChatFormatting.DARK_AQUA;
                    statusText.m_130946_(" §2[MASTER]");
                }
                MutableComponent jutsuName = Component.m_237115_("tooltip.fenvevik." + kube).m_130940_(color);
                jutsuName.m_7220_(statusText);
                MutableComponent finalLine = Component.m_237113_("");
                // The selected technique gets bold gold markers on both sides; the others get a
                // three-space indent.
                if (i == selectedIndex) finalLine.m_130946_("§l§6 > ").m_7220_(jutsuName).m_130946_(" §l§6 <");
                else finalLine.m_130946_("   ").m_7220_(jutsuName);
                tooltip.add(finalLine);
            }
        });
    }
}
