/*
 * Rare single item whose stack tag holds SelectedJutsuIndex, which picks one of six technique keys
 * and, through that key, one shared IJutsuHandler. Using the item asks the handler's onStart. If
 * it agrees, the item enters a held use: each held tick goes to onTick with the elapsed tick
 * count, and letting go calls onRelease. The handler's getDuration sets the use length. Each
 * inventory tick where level.f_46443_ is false checks owner access and teaches the holder any
 * techniques from JUTSUS they are missing, syncing once if anything was new. The tooltip shows
 * owner data and, while m_96638_ holds, learning progress per technique for the viewing player.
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
import net.fenvevik.procedures.dojutsu.ability.six_path.BanshoTeninJutsu;
import net.fenvevik.procedures.dojutsu.ability.six_path.GedoRinneTenseiJutsu;
import net.fenvevik.procedures.dojutsu.ability.six_path.GudodamaControlJutsu;
import net.fenvevik.procedures.dojutsu.ability.six_path.GudodamaFlightJutsu;
import net.fenvevik.procedures.dojutsu.ability.six_path.GudodamaThrowJutsu;
import net.fenvevik.procedures.dojutsu.ability.six_path.KuchiyoseGedoMazoJutsu;
import net.fenvevik.util.JutsuRegistry;
import net.fenvevik.util.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

public class SixPathItem extends Item {
    /**
     * Order matters here. SelectedJutsuIndex is a position in this array, and the tooltip lists
     * techniques in this order. Every key must also appear in HANDLERS and match the keys the
     * capability learns.
     */
    public static final String[] JUTSUS = {
        "bansho_tenin",        // 0
        "gedo_rinne_tensei",   // 1
        "kuchiyose_gedo_mazo", // 2
        "gudodama_control",    // 3
        "gudodama_throw",      // 4
        "gudodama_flight"      // 5
    };

    /**
     * One handler instance per key serves every stack and every player holding this item.
     */
    private static final Map<String, IJutsuHandler> HANDLERS = Map.ofEntries(
        Map.entry("bansho_tenin", new BanshoTeninJutsu()),
        Map.entry("gedo_rinne_tensei", new GedoRinneTenseiJutsu()),
        Map.entry("kuchiyose_gedo_mazo", new KuchiyoseGedoMazoJutsu()),
        Map.entry("gudodama_control", new GudodamaControlJutsu()),
        Map.entry("gudodama_throw", new GudodamaThrowJutsu()),
        Map.entry("gudodama_flight", new GudodamaFlightJutsu())
    );

    public SixPathItem() {
        super(new Properties().m_41487_(1).m_41497_(Rarity.RARE).m_41486_());
    }

    @Nullable
    private IJutsuHandler getHandler(ItemStack stack) {
        // m_41784_ creates the tag if it is absent, and a missing int reads as 0, so a fresh stack
        // selects bansho_tenin. An index such as 6 or -1 yields null.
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
        // With no handler, the use passes without starting anything.
        if (handler == null) return InteractionResultHolder.m_19098_(stack);

        // onStart decides whether the technique continues as a held use. Only then does the player
        // begin using the item, which is what makes the tick and release callbacks below fire.
        if (handler.onStart(level, player, stack)) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        }
        // A refused start still returns a success sided by f_46443_, but the item does not enter
        // the held state.
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
        if (entity instanceof Player player) {
            IJutsuHandler handler = getHandler(stack);
            if (handler == null) return;
            // Elapsed ticks are recovered from the countdown: with a getDuration of 40 and 35
            // remaining, onTick receives 5. The handler is looked up again from the tag on every
            // tick.
            int ticksUsed = handler.getDuration() - remainingUseDuration;
            handler.onTick(level, player, stack, ticksUsed);
        }
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeCharged) {
        if (entity instanceof Player player) {
            IJutsuHandler handler = getHandler(stack);
            // Release goes to whichever handler the tag selects at that moment.
            if (handler != null) handler.onRelease(level, player, stack);
        }
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) { return UseAnim.BOW; }

    @Override
    public int m_8105_(ItemStack stack) {
        IJutsuHandler handler = getHandler(stack);
        // When the index is out of range, 72000 ticks is used, so the item gets a long use length
        // rather than zero.
        return handler != null ? handler.getDuration() : 72000;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Learning and the access check run only when f_46443_ is false and the holder is a
        // player.
        if (!level.f_46443_ && entity instanceof Player player) {
            SwordOwnershipHelper.tryAccess(stack, player);
            if (player instanceof net.minecraft.server.level.ServerPlayer sp) {
                sp.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                    boolean learnedNew = false;
                    // One pass teaches every missing key. gudodama_control comes before the two
                    // chained keys in JUTSUS, so its learning step runs first in the same pass,
                    // and the chained check for throw and flight runs after it.
                    for (String key : JUTSUS) {
                        // Разрешаем цепную прокачку для полетов от главного контроля
                        if (key.equals("gudodama_throw") || key.equals("gudodama_flight")) {
                            if (!cap.isTechniqueLearned(key) && cap.isTechniqueLearned("gudodama_control")) {
                                cap.learnTechnique(key);
                                learnedNew = true;
                            }
                        } else {
                            if (!cap.isTechniqueLearned(key)) {
                                cap.learnTechnique(key);
                                learnedNew = true;
                            }
                        }
                    }
                    // Sync, message and sound happen at most once per tick, and only when
                    // something new was learned. A holder who already knows all six gets none of
                    // them.
                    if (learnedNew) {
                        ModEvents.syncChakra(sp, cap);
                        sp.m_5661_(Component.m_237110_("tooltip.fenvevik.sucsessfullresearch", stack.m_41786_()), true);
                        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5F, 1.0F);
                    }
                });
            }
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The null check covers stacks without a tag. The stored chakra limit is truncated for
        // display, so 150.9 shows as 150.
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int) nbt.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        tooltip.add(Component.m_237119_());
        // The full technique list appears only while m_96638_ is true; otherwise a yellow hint
        // line is added.
        if (Screen.m_96638_()) addDetailedTooltips(stack, tooltip);
        else tooltip.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
        super.m_7373_(stack, level, tooltip, flag);
    }

    private void addDetailedTooltips(ItemStack stack, List<Component> tooltip) {
        int selectedIndex = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        // Progress comes from the local client player's capability, not from the stack, so it
        // reflects whoever is viewing the tooltip. With no player, nothing is added.
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            for (int i = 0; i < JUTSUS.length; i++) {
                String jutsuKey = JUTSUS[i];
                boolean isLearned = cap.isTechniqueLearned(jutsuKey);
                double currentXp = cap.getJutsuXp(jutsuKey);
                int reqXp = JutsuRegistry.getRequiredXp(jutsuKey);

                ChatFormatting color;
                MutableComponent statusText = Component.m_237113_("");
                // There are three states: unlearned (gray with dashes), learned but below the
                // required XP (aqua with a counter), and mastered.
                if (!isLearned) {
                    color = ChatFormatting.GRAY;
                    statusText.m_130946_(" §7(------)");
                } else if (currentXp < reqXp) {
                    color = ChatFormatting.AQUA;
                    // %.0f rounds the XP, so 37.6 out of 100 shows as [38/100 XP].
                    statusText.m_130946_(String.format(" §b[%.0f/%d XP]", currentXp, reqXp));
                } else {
                    // Among mastered entries, the selected one is gold and the others are dark
                    // aqua.
                    color = (i == selectedIndex) ? ChatFormatting.GOLD : ChatFormatting.DARK_AQUA;
                    statusText.m_130946_(" §2[MASTER]");
                }

                MutableComponent jutsuName = Component.m_237115_("tooltip.fenvevik." + jutsuKey).m_130940_(color);
                jutsuName.m_7220_(statusText);

                MutableComponent finalLine = Component.m_237113_("");
                // The selected entry is framed by markers on both sides, while the others get a
                // three-space indent so the names line up.
                if (i == selectedIndex) finalLine.m_130946_("§l§6 > ").m_7220_(jutsuName).m_130946_(" §l§6 <");
                else finalLine.m_130946_("   ").m_7220_(jutsuName);

                tooltip.add(finalLine);
            }
        });
    }
}
