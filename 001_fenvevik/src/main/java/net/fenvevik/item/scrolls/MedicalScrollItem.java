/*
 * Turns two eye items from the player's inventory into one result item when the scroll is used, on
 * the branch where level.f_46443_ is false. A static table, built once when the class initializes,
 * maps each unordered pair of eyes to its result, and EyePair makes (A, B) and (B, A) the same
 * key. Use walks that table and checks counts with countItem. On a match it takes one of each eye
 * with removeItem, gives the result, caches an eye name in the player's NinjaData and grants an
 * advancement. The scroll needs the sharingan3 skill, and at most one pair is combined per use.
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
import net.fenvevik.event.ModEvents;
import net.fenvevik.init.ItemInit;
import net.fenvevik.util.helps.EyeCacheSwitch;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class MedicalScrollItem extends Item {
    public MedicalScrollItem() {
        super(new Item.Properties().m_41487_(5).m_41497_(Rarity.RARE));
    }

    // Maps a pair of eyes (order-independent) to the item produced by combining them
    private static final Map<EyePair, Item> COMBINATIONS = new HashMap<>();

    // Initialize combination recipes 
    static {
        // MADARA_MSH combinations
        registerCombination(ItemInit.MADARA_MSH.get(), ItemInit.MADARA_MSH.get(), ItemInit.MADARA_EMSH.get());
        // Each get() in this block runs when the class is first initialized, so every ItemInit
        // entry used here must already be available then. COMBINATIONS must also stay declared
        // above this block: static initializers run in source order, and a later declaration would
        // leave the map null during these puts.
        registerCombination(ItemInit.MADARA_MSH.get(), ItemInit.IZUNA_MSH.get(), ItemInit.MADARA_EMSH.get());
        // Every pair in this group that includes MADARA_MSH yields MADARA_EMSH, whatever the
        // partner.
        registerCombination(ItemInit.MADARA_MSH.get(), ItemInit.ITACHI_MSH.get(), ItemInit.MADARA_EMSH.get());
        registerCombination(ItemInit.MADARA_MSH.get(), ItemInit.SHISUI_MSH.get(), ItemInit.MADARA_EMSH.get());
        registerCombination(ItemInit.MADARA_MSH.get(), ItemInit.OBITO_MSH.get(), ItemInit.MADARA_EMSH.get());
        registerCombination(ItemInit.MADARA_MSH.get(), ItemInit.SASKE_MSH.get(), ItemInit.MADARA_EMSH.get());
        
        // IZUNA_MSH combinations
        registerCombination(ItemInit.IZUNA_MSH.get(), ItemInit.IZUNA_MSH.get(), ItemInit.IZUNA_EMSH.get());
        // In this group each mixed pair yields the EMSH of the eye paired with IZUNA_MSH, not
        // IZUNA_EMSH.
        registerCombination(ItemInit.IZUNA_MSH.get(), ItemInit.ITACHI_MSH.get(), ItemInit.ITACHI_EMSH.get());
        registerCombination(ItemInit.IZUNA_MSH.get(), ItemInit.SHISUI_MSH.get(), ItemInit.SHISUI_EMSH.get());
        registerCombination(ItemInit.IZUNA_MSH.get(), ItemInit.OBITO_MSH.get(), ItemInit.OBITO_EMSH.get());
        registerCombination(ItemInit.IZUNA_MSH.get(), ItemInit.SASKE_MSH.get(), ItemInit.SASKE_EMSH.get());

        // SHISUI_MSH combinations
        registerCombination(ItemInit.SHISUI_MSH.get(), ItemInit.SHISUI_MSH.get(), ItemInit.SHISUI_EMSH.get());
        // Here each mixed pair with SHISUI_MSH yields the partner's EMSH, and the ITACHI and SASKE
        // groups below follow the same pattern.
        registerCombination(ItemInit.SHISUI_MSH.get(), ItemInit.ITACHI_MSH.get(), ItemInit.ITACHI_EMSH.get());
        registerCombination(ItemInit.SHISUI_MSH.get(), ItemInit.OBITO_MSH.get(), ItemInit.OBITO_EMSH.get());
        registerCombination(ItemInit.SHISUI_MSH.get(), ItemInit.SASKE_MSH.get(), ItemInit.SASKE_EMSH.get());

        // ITACHI_MSH combinations
        registerCombination(ItemInit.ITACHI_MSH.get(), ItemInit.ITACHI_MSH.get(), ItemInit.ITACHI_EMSH.get());
        registerCombination(ItemInit.ITACHI_MSH.get(), ItemInit.OBITO_MSH.get(), ItemInit.OBITO_EMSH.get());
        registerCombination(ItemInit.ITACHI_MSH.get(), ItemInit.SASKE_MSH.get(), ItemInit.SASKE_EMSH.get());

        // SASKE_MSH combinations
        registerCombination(ItemInit.SASKE_MSH.get(), ItemInit.SASKE_MSH.get(), ItemInit.SASKE_EMSH.get());
        registerCombination(ItemInit.SASKE_MSH.get(), ItemInit.OBITO_MSH.get(), ItemInit.OBITO_EMSH.get());
        registerCombination(ItemInit.OBITO_MSH.get(), ItemInit.OBITO_MSH.get(), ItemInit.OBITO_EMSH.get());

        // Combine MSHMA_* with MSH items
        registerCombination(ItemInit.MSHMA_MSHIZ.get(), ItemInit.MADARA_MSH.get(), ItemInit.MADARA_EMSH.get());
        // Every MSHMA_ entry yields MADARA_EMSH with any plain MSH partner. Each MSHMA_ item
        // counts as its own eye, so the player needs one of it plus one plain MSH.
        registerCombination(ItemInit.MSHMA_MSHIZ.get(), ItemInit.IZUNA_MSH.get(), ItemInit.MADARA_EMSH.get());
        registerCombination(ItemInit.MSHMA_MSHIZ.get(), ItemInit.ITACHI_MSH.get(), ItemInit.MADARA_EMSH.get());
        registerCombination(ItemInit.MSHMA_MSHIZ.get(), ItemInit.SHISUI_MSH.get(), ItemInit.MADARA_EMSH.get());
        registerCombination(ItemInit.MSHMA_MSHIZ.get(), ItemInit.SASKE_MSH.get(), ItemInit.MADARA_EMSH.get());
        registerCombination(ItemInit.MSHMA_MSHIZ.get(), ItemInit.OBITO_MSH.get(), ItemInit.MADARA_EMSH.get());

        registerCombination(ItemInit.MSHMA_MSHIT.get(), ItemInit.MADARA_MSH.get(), ItemInit.MADARA_EMSH.get());
        registerCombination(ItemInit.MSHMA_MSHIT.get(), ItemInit.IZUNA_MSH.get(), ItemInit.MADARA_EMSH.get());
        registerCombination(ItemInit.MSHMA_MSHIT.get(), ItemInit.ITACHI_MSH.get(), ItemInit.MADARA_EMSH.get());
        registerCombination(ItemInit.MSHMA_MSHIT.get(), ItemInit.SHISUI_MSH.get(), ItemInit.MADARA_EMSH.get());
        registerCombination(ItemInit.MSHMA_MSHIT.get(), ItemInit.SASKE_MSH.get(), ItemInit.MADARA_EMSH.get());
        registerCombination(ItemInit.MSHMA_MSHIT.get(), ItemInit.OBITO_MSH.get(), ItemInit.MADARA_EMSH.get());

        registerCombination(ItemInit.MSHMA_MSHSHI.get(), ItemInit.MADARA_MSH.get(), ItemInit.MADARA_EMSH.get());
        registerCombination(ItemInit.MSHMA_MSHSHI.get(), ItemInit.IZUNA_MSH.get(), ItemInit.MADARA_EMSH.get());
        registerCombination(ItemInit.MSHMA_MSHSHI.get(), ItemInit.ITACHI_MSH.get(), ItemInit.MADARA_EMSH.get());
        registerCombination(ItemInit.MSHMA_MSHSHI.get(), ItemInit.SHISUI_MSH.get(), ItemInit.MADARA_EMSH.get());
        registerCombination(ItemInit.MSHMA_MSHSHI.get(), ItemInit.SASKE_MSH.get(), ItemInit.MADARA_EMSH.get());
        registerCombination(ItemInit.MSHMA_MSHSHI.get(), ItemInit.OBITO_MSH.get(), ItemInit.MADARA_EMSH.get());

        registerCombination(ItemInit.MSHMA_MSHSA.get(), ItemInit.MADARA_MSH.get(), ItemInit.MADARA_EMSH.get());
        registerCombination(ItemInit.MSHMA_MSHSA.get(), ItemInit.IZUNA_MSH.get(), ItemInit.MADARA_EMSH.get());
        registerCombination(ItemInit.MSHMA_MSHSA.get(), ItemInit.ITACHI_MSH.get(), ItemInit.MADARA_EMSH.get());
        registerCombination(ItemInit.MSHMA_MSHSA.get(), ItemInit.SHISUI_MSH.get(), ItemInit.MADARA_EMSH.get());
        registerCombination(ItemInit.MSHMA_MSHSA.get(), ItemInit.SASKE_MSH.get(), ItemInit.MADARA_EMSH.get());
        registerCombination(ItemInit.MSHMA_MSHSA.get(), ItemInit.OBITO_MSH.get(), ItemInit.MADARA_EMSH.get());

        registerCombination(ItemInit.MSHMA_MSHOB.get(), ItemInit.MADARA_MSH.get(), ItemInit.MADARA_EMSH.get());
        registerCombination(ItemInit.MSHMA_MSHOB.get(), ItemInit.IZUNA_MSH.get(), ItemInit.MADARA_EMSH.get());
        registerCombination(ItemInit.MSHMA_MSHOB.get(), ItemInit.ITACHI_MSH.get(), ItemInit.MADARA_EMSH.get());
        registerCombination(ItemInit.MSHMA_MSHOB.get(), ItemInit.SHISUI_MSH.get(), ItemInit.MADARA_EMSH.get());
        registerCombination(ItemInit.MSHMA_MSHOB.get(), ItemInit.SASKE_MSH.get(), ItemInit.MADARA_EMSH.get());
        registerCombination(ItemInit.MSHMA_MSHOB.get(), ItemInit.OBITO_MSH.get(), ItemInit.MADARA_EMSH.get());

        // Combine MSHIZ_* with MSH items
        registerCombination(ItemInit.MSHIZ_MSHIT.get(), ItemInit.MADARA_MSH.get(), ItemInit.MADARA_EMSH.get());
        registerCombination(ItemInit.MSHIZ_MSHIT.get(), ItemInit.IZUNA_MSH.get(), ItemInit.IZUNA_EMSH.get());
        registerCombination(ItemInit.MSHIZ_MSHIT.get(), ItemInit.ITACHI_MSH.get(), ItemInit.ITACHI_EMSH.get());
        // Results in the MSHIZ_, MSHIT_ and MSHSA_ groups vary by partner and are not always the
        // partner's own EMSH. For example, MSHIZ_MSHIT with SHISUI_MSH gives ITACHI_EMSH.
        registerCombination(ItemInit.MSHIZ_MSHIT.get(), ItemInit.SHISUI_MSH.get(), ItemInit.ITACHI_EMSH.get());
        registerCombination(ItemInit.MSHIZ_MSHIT.get(), ItemInit.SASKE_MSH.get(), ItemInit.SASKE_EMSH.get());
        registerCombination(ItemInit.MSHIZ_MSHIT.get(), ItemInit.OBITO_MSH.get(), ItemInit.OBITO_EMSH.get());

        registerCombination(ItemInit.MSHIZ_MSHSA.get(), ItemInit.MADARA_MSH.get(), ItemInit.MADARA_EMSH.get());
        registerCombination(ItemInit.MSHIZ_MSHSA.get(), ItemInit.IZUNA_MSH.get(), ItemInit.IZUNA_EMSH.get());
        registerCombination(ItemInit.MSHIZ_MSHSA.get(), ItemInit.ITACHI_MSH.get(), ItemInit.SASKE_EMSH.get());
        registerCombination(ItemInit.MSHIZ_MSHSA.get(), ItemInit.SHISUI_MSH.get(), ItemInit.ITACHI_EMSH.get());
        registerCombination(ItemInit.MSHIZ_MSHSA.get(), ItemInit.SASKE_MSH.get(), ItemInit.SASKE_EMSH.get());
        registerCombination(ItemInit.MSHIZ_MSHSA.get(), ItemInit.OBITO_MSH.get(), ItemInit.OBITO_EMSH.get());

        registerCombination(ItemInit.MSHIZ_MSHOB.get(), ItemInit.MADARA_MSH.get(), ItemInit.MADARA_EMSH.get());
        registerCombination(ItemInit.MSHIZ_MSHOB.get(), ItemInit.IZUNA_MSH.get(), ItemInit.IZUNA_EMSH.get());
        registerCombination(ItemInit.MSHIZ_MSHOB.get(), ItemInit.ITACHI_MSH.get(), ItemInit.ITACHI_EMSH.get());
        registerCombination(ItemInit.MSHIZ_MSHOB.get(), ItemInit.SHISUI_MSH.get(), ItemInit.SHISUI_EMSH.get());
        registerCombination(ItemInit.MSHIZ_MSHOB.get(), ItemInit.SASKE_MSH.get(), ItemInit.SASKE_EMSH.get());
        registerCombination(ItemInit.MSHIZ_MSHOB.get(), ItemInit.OBITO_MSH.get(), ItemInit.OBITO_EMSH.get());

        // Combine MSHIT_MSHOB with MSH items
        registerCombination(ItemInit.MSHIT_MSHOB.get(), ItemInit.MADARA_MSH.get(), ItemInit.MADARA_EMSH.get());
        registerCombination(ItemInit.MSHIT_MSHOB.get(), ItemInit.IZUNA_MSH.get(), ItemInit.ITACHI_EMSH.get());
        registerCombination(ItemInit.MSHIT_MSHOB.get(), ItemInit.ITACHI_MSH.get(), ItemInit.ITACHI_EMSH.get());
        registerCombination(ItemInit.MSHIT_MSHOB.get(), ItemInit.SHISUI_MSH.get(), ItemInit.ITACHI_EMSH.get());
        registerCombination(ItemInit.MSHIT_MSHOB.get(), ItemInit.SASKE_MSH.get(), ItemInit.SASKE_EMSH.get());
        registerCombination(ItemInit.MSHIT_MSHOB.get(), ItemInit.OBITO_MSH.get(), ItemInit.OBITO_EMSH.get());

        // Combine MSHSA_MSHOB with MSH items
        registerCombination(ItemInit.MSHSA_MSHOB.get(), ItemInit.MADARA_MSH.get(), ItemInit.MADARA_EMSH.get());
        registerCombination(ItemInit.MSHSA_MSHOB.get(), ItemInit.IZUNA_MSH.get(), ItemInit.MADARA_EMSH.get());
        registerCombination(ItemInit.MSHSA_MSHOB.get(), ItemInit.ITACHI_MSH.get(), ItemInit.SASKE_EMSH.get());
        registerCombination(ItemInit.MSHSA_MSHOB.get(), ItemInit.SHISUI_MSH.get(), ItemInit.SHISUI_EMSH.get());
        registerCombination(ItemInit.MSHSA_MSHOB.get(), ItemInit.SASKE_MSH.get(), ItemInit.SASKE_EMSH.get());
        registerCombination(ItemInit.MSHSA_MSHOB.get(), ItemInit.OBITO_MSH.get(), ItemInit.OBITO_EMSH.get());
    }

    /**
     * Reads the held scroll stack and the player's NinjaData, then tries the combinations on the
     * branch where level.f_46443_ is false. The holder returned at the end carries the same stack
     * whether or not a pair matched.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack scrollStack = player.m_21120_(hand);
        NinjaData cap = player.getCapability(NinjaDataProvider.NINJA_DATA).resolve().orElse(null);

        if (!level.f_46443_) {
            // Check if player has Sharingan 3
            if (!cap.hasSkill("sharingan3")) {
                // Without sharingan3 the method returns early with m_19098_, consuming nothing and
                // sending no message.
                return InteractionResultHolder.m_19098_(scrollStack);
            }
            
            // Try each combination until one matches the player's inventory
            boolean combined = false;
            
            // HashMap iteration order is unspecified and unrelated to the order of the static
            // block, so when several pairs are satisfied, the map's internal order decides which
            // one is combined. Example: one MADARA_MSH, one IZUNA_MSH and one ITACHI_MSH satisfy
            // three entries (MADARA+IZUNA, MADARA+ITACHI, IZUNA+ITACHI), and only the first one
            // reached is used.
            for (Map.Entry<EyePair, Item> entry : COMBINATIONS.entrySet()) {
                EyePair pair = entry.getKey();
                Item resultItem = entry.getValue();
                boolean hasEnough = false;
                
                // Special case: same eye type (need 2 of same)
                if (pair.eye1 == pair.eye2) {
                    // Two copies are required because removeItem is called twice for this eye.
                    // With a single stack of 2, the first call leaves 1 and the second leaves 0.
                    hasEnough = countItem(player, pair.eye1) >= 2;
                } else {
                    // Different eye types (need 1 of each)
                    hasEnough = countItem(player, pair.eye1) >= 1 && countItem(player, pair.eye2) >= 1;
                }
                
                if (hasEnough) {
                    // Remove items based on the combination
                    removeItem(player, pair.eye1);
                    removeItem(player, pair.eye2);
                    
                    // Give result item
                    ItemStack resultStack = new ItemStack(resultItem);
                    // When m_36054_ returns false for the result stack, the same stack is passed
                    // to m_36176_ instead.
                    if (!player.m_150109_().m_36054_(resultStack)) {
                        player.m_36176_(resultStack, false);
                    }
                    
                    player.m_5661_(Component.m_237115_("message.fenvevik.medical_scroll.awaken_ems_success"), true);
                    // The cached eye is derived from the result's registry name, as cacheUchihaEye expects.
                    String name = net.minecraftforge.registries.ForgeRegistries.ITEMS.getKey(resultItem).m_135815_();
                    cap.setCacheEye(EyeCacheSwitch.cacheUchihaEye(name));
                    ModEvents.giveAdvancement(player, "ninjutsu/uchiha/eternal");
		            // The scroll shrinks by one only when the f_35937_ ability flag is false,
		            // while the eyes above were taken either way.
		            if (!player.m_150110_().f_35937_) {
                        scrollStack.m_41774_(1);
                    }
                    combined = true;
                    break;  // Stop after finding the first matching combination
                }
            }

            // Sent only when no entry matched, which includes holding two eyes whose pair has no
            // entry.
            if (!combined) {
                player.m_5661_(Component.m_237115_("message.fenvevik.medical_scroll.need_two_msh"), true);
            }
        }

        // Reached on both branches of the f_46443_ check and whether or not a combination
        // happened; only the missing-sharingan3 path returns differently.
        return InteractionResultHolder.m_19092_(scrollStack, level.m_5776_());
    }

    /**
     * Adds the counts of every non-empty stack matching the item across all m_6643_ slots, and
     * returns 0 when none match. Example: matching stacks of 1 and 2 in different slots give 3.
     */
    private int countItem(Player player, Item item) {
        int total = 0;
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (!stack.m_41619_() && stack.m_150930_(item)) {
                total += stack.m_41613_();
            }
        }
        return total;
    }

    /**
     * Shrinks the first non-empty matching stack by one and stops. It does nothing when no slot
     * matches, so the caller checks countItem first.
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

    // Helper class for item pairs
    private static class EyePair {
        /**
         * equals compares both eyes by reference, so a key matches only the same Item instances
         * that ItemInit supplied.
         */
        final Item eye1;
        final Item eye2;
        
        EyePair(Item eye1, Item eye2) {
            this.eye1 = eye1;
            this.eye2 = eye2;
        }
        
        /**
         * Treats the pair as unordered: (A, B) equals (B, A), while (A, A) equals only (A, A).
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof EyePair)) return false;
            EyePair other = (EyePair) obj;
            return (this.eye1 == other.eye1 && this.eye2 == other.eye2) ||
                   (this.eye1 == other.eye2 && this.eye2 == other.eye1);
        }
        
        /**
         * The sum is symmetric, so (A, B) and (B, A) hash alike, which HashMap needs to honour the
         * order-free equals. int overflow wraps identically in either order, and for (A, A) the
         * hash is twice A's.
         */
        @Override
        public int hashCode() {
            return eye1.hashCode() + eye2.hashCode();
        }
    }
    
    /**
     * Because keys are unordered, registering a pair again in either order replaces its earlier
     * result instead of adding a second entry, so the last call in the static block wins.
     */
    private static void registerCombination(Item eye1, Item eye2, Item result) {
        COMBINATIONS.put(new EyePair(eye1, eye2), result);
    }
}
