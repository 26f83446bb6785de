/*
 * Grants kekkei genkai items when a player holds both releases of a registered pair. Pairs are
 * stored as unordered, case-insensitive keys that map to the reward item. checkGenkai scans every
 * pair and skips rewards whose registry path is already a held release. It also enforces a
 * clan-based cap on how many are granted.
 */
package net.fenvevik.event.manager;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.registries.ForgeRegistries;
import net.fenvevik.init.ItemInit;
import net.fenvevik.world.cap.NinjaData;

public class KekkeiGenkaiGived {
    /**
     * The map is filled once in the static block, and later lookups rely on RealisePair equality.
     */
    private static final Map<RealisePair, Item> KEKKEI_GENKAI = new HashMap<>();
    
    
    static {
        // Each ItemInit entry is resolved with get() when this class first loads, so the items
        // must already be registered by then.
        registerGenkai("suiton", "futon", ItemInit.HYOTON.get());
        registerGenkai("katon", "futon", ItemInit.SHAKUTON.get());
        registerGenkai("suiton", "raiton", ItemInit.RANTON.get());
        registerGenkai("doton", "futon", ItemInit.JINTON.get());
        registerGenkai("doton", "raiton", ItemInit.BAKUTON.get());
        registerGenkai("doton", "suiton", ItemInit.MOKUTON.get());
    }
    
    public static void checkGenkai(Player player, NinjaData cap) {
        // HashMap iteration order is unspecified, so when several pairs qualify, the first item
        // granted does not follow the registration order.
        for (var entry : KEKKEI_GENKAI.entrySet()) {
            RealisePair realise = entry.getKey();
            Item item = entry.getValue();
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
            // The m_135815_ value of the item's registry id is the release name used in the check
            // below.
            String name = id.m_135815_();
            
            if (cap.isHasRelease(realise.realise1) && cap.isHasRelease(realise.realise2) && !cap.isHasRelease(name)) {
                if (cap.getClan().equalsIgnoreCase("uchiha") || 
                    cap.getClan().equalsIgnoreCase("hyuga") || 
                    cap.getClan().equalsIgnoreCase("senju")) {
                    // The cap returns from the whole method, not just from this pair: Uchiha,
                    // Hyuga and Senju stop at 1 grant, and other clans stop at 2. Example: a
                    // player of another clan with count 1 holds doton, futon and raiton, so two
                    // pairs qualify. The first one visited is granted and the count becomes 2, so
                    // the second one returns.
                    if (cap.getGenkaiCount() >= 1) return;
                } else {
                    if (cap.getGenkaiCount() >= 2) return;
                }
                
                ItemStack stack = new ItemStack(item);
                ItemHandlerHelper.giveItemToPlayer(player, stack);
                cap.addGenkaiCount(1);
            }
        }
    }
    
    private static void registerGenkai(String realise1, String realise2, Item result) {
        KEKKEI_GENKAI.put(new RealisePair(realise1, realise2), result);
    }
    
    private static class RealisePair {
        final String realise1;
        final String realise2;
        
        RealisePair(String realise1, String realise2) {
            this.realise1 = realise1;
            this.realise2 = realise2;
        }
        
        /**
         * Equality ignores both order and case, so (futon, suiton) equals (SUITON, futon).
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof RealisePair)) return false;
            RealisePair oth = (RealisePair) o;
            return (realise1.equalsIgnoreCase(oth.realise1) && realise2.equalsIgnoreCase(oth.realise2)) ||
                   (realise1.equalsIgnoreCase(oth.realise2) && realise2.equalsIgnoreCase(oth.realise1));
        }
        
        @Override
        public int hashCode() {
            // The sum of the lowercased hashes is the same in either order, so equal pairs share a
            // hash. A duplicate pair in registerGenkai replaces the earlier item.
            return realise1.toLowerCase().hashCode() + realise2.toLowerCase().hashCode();
        }
    }
}
