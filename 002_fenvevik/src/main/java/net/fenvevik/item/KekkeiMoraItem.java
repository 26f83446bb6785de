/*
 * Item for six kekkei mora techniques that passes use to a shared IJutsuHandler chosen by the
 * stack's SelectedJutsuIndex tag. The handler's onStart decides whether use begins; then onTick
 * gets the elapsed ticks and onRelease runs at the end, and the same handler's getDuration sets
 * the use length. On each inventory update for a ServerPlayer holder, it checks ownership and then
 * teaches any of the six techniques missing from the player's NinjaData. When something new is
 * taught, it syncs chakra data, sends a message and plays a sound once. The tooltip shows owner
 * details and, when Screen.m_96638_ is true, each technique's learned, XP or mastered state from
 * the local player's capability.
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
import net.fenvevik.procedures.dojutsu.ability.kekkei_mora.BoshobuJutsu;
import net.fenvevik.procedures.dojutsu.ability.kekkei_mora.ExpansiveGudodamaJutsu;
import net.fenvevik.procedures.dojutsu.ability.kekkei_mora.ShinJukaiKotanJutsu;
import net.fenvevik.procedures.dojutsu.ability.kekkei_mora.TomogoroshiNoHaikotsuJutsu;
import net.fenvevik.procedures.dojutsu.ability.kekkei_mora.YashogamiKugekiJutsu;
import net.fenvevik.procedures.dojutsu.ability.kekkei_mora.YomotsuHirasakaJutsu;
import net.fenvevik.util.JutsuRegistry;
import net.fenvevik.util.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class KekkeiMoraItem extends Item {
    
    /**
     * Positions in this array are the values SelectedJutsuIndex refers to (0 is
     * tomogoroshi_no_haikotsu, 5 is shin_jukai_kotan). The inventory loop also teaches exactly
     * these names, so adding one here both makes it selectable and grants it.
     */
    public static final String[] JUTSUS = {
        "tomogoroshi_no_haikotsu", 
        "yashogami_kugeki", 
        "yomotsu_hirasaka", 
        "expansive_gudodama", 
        "boshobu",
        "shin_jukai_kotan"
    };
    
    /**
     * Keys must match JUTSUS entry for entry, or that index gets no handler and use does nothing.
     * Map.of is immutable and rejects duplicate keys at class initialization. One static instance
     * of each handler serves every stack.
     */
    private static final Map<String, IJutsuHandler> HANDLERS = Map.of(
        "tomogoroshi_no_haikotsu", new TomogoroshiNoHaikotsuJutsu(),
        "yashogami_kugeki", new YashogamiKugekiJutsu(),
        "yomotsu_hirasaka", new YomotsuHirasakaJutsu(),
        "expansive_gudodama", new ExpansiveGudodamaJutsu(),
        "boshobu", new BoshobuJutsu(),
        "shin_jukai_kotan", new ShinJukaiKotanJutsu()
    );

    public KekkeiMoraItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC).m_41486_());
    }

    @Nullable
    private IJutsuHandler getHandler(ItemStack stack) {
        // Any index outside 0 to 5 returns null rather than throwing, and each caller handles null
        // by doing nothing or by using the fallback duration.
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
        // No handler means the stack comes back in the m_19098_ result without use starting.
        if (handler == null) return InteractionResultHolder.m_19098_(stack);

        // Only a true onStart begins use on this hand; without that, the tick and release methods
        // are never reached for this use.
        if (handler.onStart(level, player, stack)) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        }
        // The failure result is built with m_19092_ and the level's f_46443_ flag, so its kind
        // depends on that flag.
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
        if (!(entity instanceof Player player)) return;
        
        IJutsuHandler handler = getHandler(stack);
        if (handler == null) return;
        
        // Example: getDuration 100 with 70 remaining gives ticksUsed 30; this matches only because
        // m_8105_ returns that same getDuration.
        int ticksUsed = handler.getDuration() - remainingUseDuration;
        handler.onTick(level, player, stack, ticksUsed);
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeCharged) {
        if (!(entity instanceof Player player)) return;
        
        IJutsuHandler handler = getHandler(stack);
        if (handler != null) {
            // timeCharged is not forwarded, so the handler gets only the level, player and stack
            // at release.
            handler.onRelease(level, player, stack);
        }
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        IJutsuHandler handler = getHandler(stack);
        // The 72000 fallback applies only when getHandler finds nothing, and in that case m_7203_
        // does not begin use.
        return handler != null ? handler.getDuration() : 72000;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        if (level.f_46443_ || !(entity instanceof Player player)) return;
        
        SwordOwnershipHelper.tryAccess(stack, player);
        // syncChakra and m_5661_ need a ServerPlayer, so a plain Player stops here after the
        // ownership check.
        if (!(player instanceof ServerPlayer serverPlayer)) return;
        
        // Holding the item teaches every technique it contains
        serverPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(data -> {
            // The cast assumes the capability object is a NinjaData; any other type would throw
            // ClassCastException inside the lambda.
            NinjaData cap = (NinjaData) data;
            boolean learnedNew = false;
            
            // The slot and selected arguments are never consulted, so this loop runs for the stack
            // wherever this method is called for it.
            for (String jutsuKey : JUTSUS) {
                if (!cap.isTechniqueLearned(jutsuKey)) {
                    cap.learnTechnique(jutsuKey);
                    learnedNew = true;
                }
            }
            
            // learnedNew batches the notice: if a player already knows four of the six, the two
            // missing ones are added and one sync, one message and one sound follow. Later calls
            // find all six learned and do nothing.
            if (learnedNew) {
                // Syncing follows the learning loop, so the data sent includes every technique
                // just added.
                ModEvents.syncChakra(serverPlayer, cap);
                // The message key takes the stack's m_41786_ name as its argument, and true is
                // passed as the second argument of m_5661_.
                serverPlayer.m_5661_(Component.m_237110_("tooltip.fenvevik.sucsessfullresearch", stack.m_41786_()), true);
                // The sound plays at the player's position in the PLAYERS category, at volume 0.5
                // and pitch 1.0, with null as the first argument.
                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5F, 1.0F);
            }
        });
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        CompoundTag nbt = stack.m_41783_();
        // m_41783_ may be null, so untagged stacks take the fallback line; the chakra limit is
        // cast from double to int, so 99.7 shows as 99.
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int)nbt.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        // The blank component separates the owner lines from the technique section.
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
        // Reads the local client player, so the list shows that player's progress rather than
        // anything stored on the stack; a null player adds no technique lines.
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;
        
        // An absent capability makes ifPresent skip the lambda, leaving only the lines above.
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(data -> {
            NinjaData cap = (NinjaData) data;
            for (int i = 0; i < JUTSUS.length; i++) {
                String jutsuKey = JUTSUS[i];
                boolean isLearned = cap.isTechniqueLearned(jutsuKey);
                double currentXp = cap.getJutsuXp(jutsuKey);
                int reqXp = JutsuRegistry.getRequiredXp(jutsuKey);
                MutableComponent statusText = Component.m_237113_("");
                ChatFormatting color;
                
                // Because holding this item teaches all six techniques, the grey unlearned
                // placeholder shows only until the inventory update has run for that player.
                if (!isLearned) { 
                    color = ChatFormatting.GRAY; 
                    statusText.m_130946_(" §7(------)"); 
                } 
                else if (currentXp < reqXp) {
                    color = ChatFormatting.AQUA; 
                    statusText.m_130946_(String.format(" §b[%.0f/%d XP]", currentXp, reqXp));
                }
                else { 
                    // Mastered techniques are gold when selected and dark aqua otherwise; the
                    // selection does not change the unlearned or in-progress colors.
                    color = (i == selectedIndex) ? ChatFormatting.GOLD : ChatFormatting.DARK_AQUA; 
                    statusText.m_130946_(" §2[MASTER]");
                }
                
                MutableComponent jutsuName = Component.m_237115_("tooltip.fenvevik." + jutsuKey).m_130940_(color);
                jutsuName.m_7220_(statusText);
                MutableComponent finalLine = Component.m_237113_("");
                
                // The selected line is wrapped in bold gold arrows built from § codes, and the
                // rest are indented by three spaces to roughly align with it.
                if (i == selectedIndex) {
                    finalLine.m_130946_("§l§6 > ").m_7220_(jutsuName).m_130946_(" §l§6 <");
                } 
                else {
                    finalLine.m_130946_("   ").m_7220_(jutsuName);
                }
                
                tooltip.add(finalLine);
            }
        });
    }
}
