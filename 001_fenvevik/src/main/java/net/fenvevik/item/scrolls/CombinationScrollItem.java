/*
 * Turns two matching eye items in a player's inventory into one combined item when the scroll is
 * used. A static table maps unordered eye pairs to their result, and it is filled once when the
 * class loads. On use, the handler walks that table and checks the inventory for both eyes of a
 * pair with hasItem. If both are present, it takes one of each with removeItem, gives the result
 * and reports success; otherwise it reports failure with a translated message. At most one pair is
 * combined per use.
 */
package net.fenvevik.item.scrolls;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.fenvevik.init.ItemInit;

public class CombinationScrollItem extends Item {
    public CombinationScrollItem() {
        // Passes 5 to m_41487_ and marks the item RARE.
        super(new Item.Properties().m_41487_(5).m_41497_(Rarity.RARE));
    }

    /**
     * The field is declared above the static block, so it already holds a map when
     * registerCombination runs there. Moving it below the block would leave it null during
     * registration.
     */
    private static final Map<EyePair, Item> COMBINATIONS = new HashMap<>();

    static {
        // Sixteen pairs are registered here. Because the two eyes of a pair are interchangeable,
        // registering the swapped pair again would overwrite this entry rather than add a new one.
        registerCombination(ItemInit.MADARA_MSH.get(), ItemInit.IZUNA_MSH.get(), ItemInit.MSHMA_MSHIZ.get());
        registerCombination(ItemInit.MADARA_MSH.get(), ItemInit.ITACHI_MSH.get(), ItemInit.MSHMA_MSHIT.get());
        registerCombination(ItemInit.MADARA_MSH.get(), ItemInit.SHISUI_MSH.get(), ItemInit.MSHMA_MSHSHI.get());
        registerCombination(ItemInit.MADARA_MSH.get(), ItemInit.SASKE_MSH.get(), ItemInit.MSHMA_MSHSA.get());
        registerCombination(ItemInit.MADARA_MSH.get(), ItemInit.OBITO_MSH.get(), ItemInit.MSHMA_MSHOB.get());
        
        registerCombination(ItemInit.IZUNA_MSH.get(), ItemInit.ITACHI_MSH.get(), ItemInit.MSHIZ_MSHIT.get());
        registerCombination(ItemInit.IZUNA_MSH.get(), ItemInit.SASKE_MSH.get(), ItemInit.MSHIZ_MSHSA.get());
        registerCombination(ItemInit.IZUNA_MSH.get(), ItemInit.OBITO_MSH.get(), ItemInit.MSHIZ_MSHOB.get());
        
        registerCombination(ItemInit.ITACHI_MSH.get(), ItemInit.OBITO_MSH.get(), ItemInit.MSHIT_MSHOB.get());
        registerCombination(ItemInit.SASKE_MSH.get(), ItemInit.OBITO_MSH.get(), ItemInit.MSHSA_MSHOB.get());
        
        registerCombination(ItemInit.TENSEIGAN.get(), ItemInit.BYAKUGAN.get(), ItemInit.TENSEIGAN_BYAKUGAN.get());
        registerCombination(ItemInit.TENSEIGAN.get(), ItemInit.RINNEGAN.get(), ItemInit.TENSEIGAN_RINNEGAN.get());
        registerCombination(ItemInit.RINNEGAN.get(), ItemInit.RINNE_SHARINGAN.get(), ItemInit.RINNESHARINGAN_RINNEGAN.get());
    
        registerCombination(ItemInit.MADARA_EMSH.get(), ItemInit.RINNEGAN.get(), ItemInit.EMSHMA_RINNEGAN.get());
        registerCombination(ItemInit.IZUNA_EMSH.get(), ItemInit.RINNEGAN.get(), ItemInit.EMSHIZ_RINNEGAN.get());
        registerCombination(ItemInit.SASKE_EMSH.get(), ItemInit.RINNEGAN.get(), ItemInit.EMSHSA_RINNEGAN.get());
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack scrollStack = player.m_21120_(hand);
        
        // The combining runs only when level.f_46443_ is false. Otherwise control falls straight
        // to the return with the stack untouched.
        if (!level.f_46443_) {
            boolean combined = false;
            
            // 检查所有可能的组合
            for (Map.Entry<EyePair, Item> entry : COMBINATIONS.entrySet()) {
                // HashMap iteration does not follow registration order. If the inventory holds
                // eyes for several pairs, for example MADARA_MSH, IZUNA_MSH and ITACHI_MSH, that
                // order decides which pair combines.
                EyePair pair = entry.getKey();
                Item resultItem = entry.getValue();
                
                // Each check scans the whole inventory on its own, so the two eyes may sit in any
                // slots.
                if (hasItem(player, pair.eye1) && hasItem(player, pair.eye2)) {
                    // 移除两个眼睛
                    removeItem(player, pair.eye1);
                    removeItem(player, pair.eye2);
                    
                    // 给予结果物品
                    ItemStack resultStack = new ItemStack(resultItem);
                    // When m_36054_ on the inventory returns false for the result, the same stack
                    // is passed to m_36176_ instead.
                    if (!player.m_150109_().m_36054_(resultStack)) {
                        player.m_36176_(resultStack, false);
                    }
                    
                    player.m_5661_(Component.m_237115_("message.fenvevik.comb.combine_success"), true);
                    
                    // The scroll is reduced only when f_35937_ of m_150110_ is false; otherwise it
                    // stays as it is.
                    if (!player.m_150110_().f_35937_) {
                        scrollStack.m_41774_(1);
                    }
                    
                    combined = true;
                    // Stopping here means one use consumes at most one scroll and one pair of
                    // eyes.
                    break;
                }
            }
            
            // Reached when no registered pair has both eyes present, which includes an empty
            // inventory.
            if (!combined) {
                player.m_5661_(Component.m_237115_("message.fenvevik.comb.need_two_eye"), true);
            }
        }
        
        // The held scroll stack is returned on every path, with level.m_5776_() as the second
        // argument.
        return InteractionResultHolder.m_19092_(scrollStack, level.m_5776_());
    }
    
    /**
     * Checks slots 0 up to m_6643_() minus one. It returns true at the first non-empty slot whose
     * stack matches item, and false if no slot does.
     */
    private boolean hasItem(Player player, Item item) {
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (!stack.m_41619_() && stack.m_150930_(item)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Uses the same scan as hasItem but calls m_41774_(1) on the first match and then stops. Only
     * one unit is taken from one slot, and nothing happens when no slot matches.
     */
    private void removeItem(Player player, Item item) {
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (!stack.m_41619_() && stack.m_150930_(item)) {
                stack.m_41774_(1);
                break;
            }
        }
    }

    private static void registerCombination(Item eye1, Item eye2, Item result) {
        COMBINATIONS.put(new EyePair(eye1, eye2), result);
    }
    
    // 两只眼睛的顺序无关
    private static class EyePair {
        final Item eye1;
        final Item eye2;
        
        EyePair(Item eye1, Item eye2) {
            this.eye1 = eye1;
            this.eye2 = eye2;
        }
        
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof EyePair)) return false;
            EyePair other = (EyePair) obj;
            // Compares Item instances by reference, in either order.
            return (eye1 == other.eye1 && eye2 == other.eye2) || (eye1 == other.eye2 && eye2 == other.eye1);
        }
        
        @Override
        public int hashCode() {
            // The sum is the same for (a, b) and (b, a), which matches the order-free equals so
            // that swapped pairs land on the same map key.
            return eye1.hashCode() + eye2.hashCode();
        }
    }
}
