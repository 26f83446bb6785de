/*
 * Runs one of six selectable techniques through item use, picking an IJutsuHandler by the
 * SelectedJutsuIndex value stored on the stack. The use callbacks drive the chosen handler in
 * order: onStart from m_7203_, onTick from m_5929_ with a tick count that rises from zero, and
 * onRelease from m_5551_. On the server, the inventory tick calls SwordOwnershipHelper.tryAccess
 * and teaches the holder every key in JUTSUS. The tooltip shows owner data and, while
 * Screen.m_96638_ is true, the state of each technique.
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
import net.fenvevik.procedures.dojutsu.ability.bakuton.C1AnimatedClayJutsu;
import net.fenvevik.procedures.dojutsu.ability.bakuton.C2Jutsu;
import net.fenvevik.procedures.dojutsu.ability.bakuton.C3GiantStatueJutsu;
import net.fenvevik.procedures.dojutsu.ability.bakuton.C4Jutsu;
import net.fenvevik.procedures.dojutsu.ability.bakuton.ExplodingPalmJutsu;
import net.fenvevik.procedures.dojutsu.ability.bakuton.LandmineJutsu;
import net.fenvevik.util.JutsuRegistry;
import net.fenvevik.util.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

public class BakutonItem extends Item {
    /**
     * SelectedJutsuIndex refers to positions in this array: 0 is landmine and 5 is c4, so
     * reordering changes what saved stacks select. Each key needs a HANDLERS entry, or getHandler
     * returns null.
     */
    public static final String[] JUTSUS = {
            "landmine", 
            "exploding_palm", 
            "c1_animated_clay", 
            "c2", 
            "c3_giant_statue", 
            "c4"
    };

    /**
     * There is one instance per key, shared by every stack and user. Map.of throws on a duplicate
     * key when the class loads.
     */
    private static final Map<String, IJutsuHandler> HANDLERS = Map.of(
            "landmine", new LandmineJutsu(),
            "exploding_palm", new ExplodingPalmJutsu(),
            "c1_animated_clay", new C1AnimatedClayJutsu(),
            "c2", new C2Jutsu(),
            "c3_giant_statue", new C3GiantStatueJutsu(),
            "c4", new C4Jutsu()
    );

    public BakutonItem() {
        super(new Properties()
                .m_41487_(1)
                .m_41497_(Rarity.RARE)
                .m_41486_()
        );
    }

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

        // With no valid selection, nothing starts and the m_19098_ holder is returned.
        if (handler == null) {
            return InteractionResultHolder.m_19098_(stack);
        }

        // Only a true onStart leads to player.m_6672_ and the m_19096_ holder. A false result
        // returns m_19092_ with the level's f_46443_ flag.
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

            // These are elapsed ticks, counting up from zero when remainingUseDuration began at
            // getDuration, which m_8105_ also returns. A duration of 40 with 30 remaining gives
            // 10.
            int ticksUsed = handler.getDuration() - remainingUseDuration;
            handler.onTick(level, player, stack, ticksUsed);
        }
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeCharged) {
        // Non-player entities finish without any handler call.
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
        // 72000 is the fallback when no valid technique is selected.
        return (handler != null) ? handler.getDuration() : 72000;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // This runs only on the server, through the f_46443_ check. tryAccess runs on every
        // inventory tick, and its result does not gate the learning below.
        if (!level.f_46443_ && entity instanceof Player player) {
            SwordOwnershipHelper.tryAccess(stack, player);
            if (player instanceof ServerPlayer serverPlayer) {
                serverPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                    boolean learnedNew = false;
                    // The first such tick teaches all six missing keys at once; later ticks find
                    // nothing to learn.
                    for (String jutsuKey : JUTSUS) {
                        if (!cap.isTechniqueLearned(jutsuKey)) {
                            cap.learnTechnique(jutsuKey);
                            learnedNew = true;
                        }
                    }
                    
                    // The sync, the message naming the stack and the sound fire only on a tick
                    // that learned something. They therefore run once per player while the
                    // capability keeps the keys.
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
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // m_41783_ may return null, hence the check. OwnerMaxChakra is cast to int, so 150.7 shows
        // as 150.
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", new Object[]{nbt.m_128461_("OwnerName")}));
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", new Object[]{(int)nbt.m_128459_("OwnerMaxChakra")}));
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

    /**
     * Adds one line per JUTSUS key from the capability of Minecraft.m_91087_().f_91074_. A null
     * player adds nothing, and an out-of-range selectedIndex marks no row.
     */
    private void addDetailedTooltips(ItemStack stack, List<Component> tooltip) {
        int selectedIndex = stack.m_41784_().m_128451_("SelectedJutsuIndex");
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
                // A technique shows gray dashes when not learned, aqua progress below
                // JutsuRegistry.getRequiredXp, and MASTER at or above it. %.0f rounds half up, so
                // 199.6 of 200 shows [200/200 XP] while still in the progress state.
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
                // The selected row gets bold gold > and < markers; the others get a three-space
                // indent.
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
