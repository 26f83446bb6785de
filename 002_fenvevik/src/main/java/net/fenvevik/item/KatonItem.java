/*
 * Fire-technique item that hands its use to one of six shared IJutsuHandler objects, picked by the
 * stack's SelectedJutsuIndex tag. A start succeeds only when the handler's onStart returns true;
 * then each use tick passes the elapsed tick count to onTick, and release calls onRelease. The use
 * length comes from the same handler's getDuration, which is what makes the elapsed-tick count
 * line up. Inventory updates check ownership and run the flame slice passive while that technique
 * is selected. The tooltip shows owner details and, when Screen.m_96638_ is true, each technique's
 * learned, XP or mastered state from the local player's NinjaData.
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
import net.fenvevik.procedures.dojutsu.ability.katon.FireAnnihilationJutsu;
import net.fenvevik.procedures.dojutsu.ability.katon.FireStreamJutsu;
import net.fenvevik.procedures.dojutsu.ability.katon.FlameFormationJutsu;
import net.fenvevik.procedures.dojutsu.ability.katon.FlameSliceJutsu;
import net.fenvevik.procedures.dojutsu.ability.katon.GreatFireballJutsu;
import net.fenvevik.procedures.dojutsu.ability.katon.HidingInAshJutsu;
import net.fenvevik.util.JutsuRegistry;
import net.fenvevik.util.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class KatonItem extends Item {
    
    /**
     * Array order is what SelectedJutsuIndex means: 0 is fire_annihilation and 5 is hiding_in_ash,
     * so reordering changes which technique existing stacks point at and which tooltip line gets
     * highlighted.
     */
    public static final String[] JUTSUS = {
        "fire_annihilation", 
        "fire_stream", 
        "flame_formation", 
        "flame_slice", 
        "great_fireball",
        "hiding_in_ash"
    };
    
    /**
     * Every name in JUTSUS must be a key here, or getHandler yields null for that index and use
     * never starts. Map.of builds an immutable map and throws on duplicate keys while the class
     * initializes. The handler objects are static, so every stack of this item shares them along
     * with any state they keep.
     */
    private static final Map<String, IJutsuHandler> HANDLERS = Map.of(
        "fire_annihilation", new FireAnnihilationJutsu(),
        "fire_stream", new FireStreamJutsu(),
        "flame_formation", new FlameFormationJutsu(),
        "flame_slice", new FlameSliceJutsu(),
        "great_fireball", new GreatFireballJutsu(),
        "hiding_in_ash", new HidingInAshJutsu()
    );

    public KatonItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE).m_41486_());
    }

    @Nullable
    private IJutsuHandler getHandler(ItemStack stack) {
        // An index outside 0 to 5, such as -1 or 6, yields null instead of throwing, and each
        // caller below treats null as no technique selected.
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
        // Without a handler, the stack is returned in the m_19098_ result and use is not begun.
        if (handler == null) return InteractionResultHolder.m_19098_(stack);

        // Use is begun on the hand only when onStart returns true, and that is what leads to the
        // per-tick and release calls; a false start returns the m_19100_ result.
        if (handler.onStart(level, player, stack)) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        }
        return InteractionResultHolder.m_19100_(stack);
    }

    @Override
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
        if (!(entity instanceof Player player)) return;
        
        IJutsuHandler handler = getHandler(stack);
        if (handler == null) return;
        
        // Example: with getDuration 60 and 45 ticks remaining, ticksUsed is 15; this only counts
        // up from 0 because m_8105_ reports the same getDuration for the stack.
        int ticksUsed = handler.getDuration() - remainingUseDuration;
        handler.onTick(level, player, stack, ticksUsed);
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeCharged) {
        if (!(entity instanceof Player player)) return;
        
        IJutsuHandler handler = getHandler(stack);
        if (handler != null) {
            // onRelease is called whatever timeCharged is, since the charge time is not passed on.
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
        // 72000 is used only when no handler exists, and in that case m_7203_ never begins use.
        return handler != null ? handler.getDuration() : 72000;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Ownership and the passive run only for players, and only when f_46443_ is false.
        if (level.f_46443_ || !(entity instanceof Player player)) return;
        SwordOwnershipHelper.tryAccess(stack, player);
    
        int index = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        // The passive runs on every call while flame_slice is selected, whatever the slot and
        // selected arguments are; the instanceof check means tickPassive is called only if the
        // mapped handler really is a FlameSliceJutsu.
        if (index >= 0 && index < JUTSUS.length && JUTSUS[index].equals("flame_slice")) {
            IJutsuHandler handler = HANDLERS.get("flame_slice");
            if (handler instanceof FlameSliceJutsu fs) {
                fs.tickPassive(level, player, stack);
            }
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int)nbt.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        // The empty component puts a blank line between the owner lines and the technique section.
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
        // The technique list comes from the client's local player, not from the stack, so it
        // reflects that player's capability; with no player, nothing is added after the owner
        // lines.
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;

        // If the capability is absent, ifPresent skips the lambda and no technique lines appear.
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(data -> {
            NinjaData cap = (NinjaData) data;
            for (int i = 0; i < JUTSUS.length; i++) {
                String jutsuKey = JUTSUS[i];
                boolean isLearned = cap.isTechniqueLearned(jutsuKey);
                double currentXp = cap.getJutsuXp(jutsuKey);
                int reqXp = JutsuRegistry.getRequiredXp(jutsuKey);
                MutableComponent statusText = Component.m_237113_("");
                ChatFormatting color;
                
                if (!isLearned) { 
                    color = ChatFormatting.GRAY; 
                    statusText.m_130946_(" §7(------)"); 
                } 
                else if (currentXp < reqXp) {
                    color = ChatFormatting.AQUA; 
                    statusText.m_130946_(String.format(" §b[%.0f/%d XP]", currentXp, reqXp));
                }
                else { 
                    // Gold marks a mastered technique only when it is the selected one; the
                    // unlearned and in-progress colors ignore the selection.
                    color = (i == selectedIndex) ? ChatFormatting.GOLD : ChatFormatting.DARK_AQUA; 
                    statusText.m_130946_(" §2[MASTER]");
                }
                
                MutableComponent jutsuName = Component.m_237115_("tooltip.fenvevik." + jutsuKey).m_130940_(color);
                jutsuName.m_7220_(statusText);
                MutableComponent finalLine = Component.m_237113_("");
                
                // The selected technique is framed by bold gold markers written as § codes, and
                // the other lines are indented by three spaces so their names sit roughly under
                // it.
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
