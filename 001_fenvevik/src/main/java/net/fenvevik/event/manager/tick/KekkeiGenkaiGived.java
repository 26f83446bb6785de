/*
 * Grants combined-release items to a player who owns both releases of a registered pair. A static
 * map, keyed by an unordered, case-insensitive pair of release names, holds six combinations.
 * checkGenkai walks this map, gives each result the player lacks, and counts the grants against a
 * clan cap of one or two. It also gives the eight_gates item to players who have "phisical3" but
 * lack that release.
 */
package net.fenvevik.event.manager.tick;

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

// Registro de combinaciones como clase estática
public class KekkeiGenkaiGived {
    /**
     * Because RealisePair ignores order and case, ("futon", "suiton") finds the same entry as
     * ("suiton", "futon"), and registering a swapped pair would overwrite the earlier one.
     */
    private static final Map<RealisePair, Item> KEKKEI_GENKAI = new HashMap<>();
    
    static {
        // Registro todas las combinaciones aquí
        registerGenkai("suiton", "futon", ItemInit.HYOTON.get());
        registerGenkai("katon", "futon", ItemInit.SHAKUTON.get());
        registerGenkai("suiton", "raiton", ItemInit.RANTON.get());
        registerGenkai("doton", "futon", ItemInit.JINTON.get());
        registerGenkai("doton", "raiton", ItemInit.BAKUTON.get());
        registerGenkai("doton", "suiton", ItemInit.MOKUTON.get());
    }

    
    public static void checkGenkai(Player player, NinjaData cap) {
        for (Map.Entry<RealisePair, Item> entry : KEKKEI_GENKAI.entrySet()) {
            RealisePair realise = entry.getKey();
            Item item = entry.getValue();
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
            String name = id.m_135815_();
            if (cap.isHasRelease(realise.realise1) && cap.isHasRelease(realise.realise2) && !cap.isHasRelease(name)){
                // Genkai max check
                if (cap.getClan().equalsIgnoreCase("uchiha") ||
                        cap.getClan().equalsIgnoreCase("hyuga") ||
                            cap.getClan().equalsIgnoreCase("senju")) {
                    // Reaching the cap ends the whole loop, not just this entry, and HashMap order
                    // decides which pairs are granted first. For example, a clan not listed above
                    // with a count of 1 gets one item, the count becomes 2, and the next
                    // qualifying pair stops the loop.
                    if (cap.getGenkaiCount()>=1) {
                        break;
                    };
                } else if (cap.getGenkaiCount()>=2) {
                    break;
                };
                ItemStack stack = new ItemStack(item);
                ItemHandlerHelper.giveItemToPlayer(player, stack);
                cap.addGenkaiCount(1);
            }
        };
        // If they have phisical3 and no eight_gates release yet, give the eight_gates item
        if(cap.hasSkill("phisical3") && !cap.isHasRelease("eight_gates")){
            // This grant runs even after the loop stopped at the cap, and it does not add to the
            // genkai count.
            ItemStack gate = new ItemStack(ItemInit.EIGHT_GATES.get());
            ItemHandlerHelper.giveItemToPlayer(player, gate);
    }

    }
    
    private static void registerGenkai(String realise1, String realise2, Item result) {
        KEKKEI_GENKAI.put(new RealisePair(realise1, realise2), result);
    }

    private static class RealisePair {
        final String realise1, realise2;
        
        RealisePair(String realise1, String realise2) {
            this.realise1 = realise1;
            this.realise2 = realise2;
        }
        
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof RealisePair)) return false;
            RealisePair other = (RealisePair) o;
            // Para que sea simétrico en orden
            return (realise1.equalsIgnoreCase(other.realise1) && realise2.equalsIgnoreCase(other.realise2)) ||
                    (realise1.equalsIgnoreCase(other.realise2) && realise2.equalsIgnoreCase(other.realise1));
        }
        
        @Override
        public int hashCode() {
            // Summing the lowercase hashes gives the same hash for either order, which keeps
            // hashCode consistent with equals.
            return realise1.toLowerCase().hashCode() + realise2.toLowerCase().hashCode();
        }
    }
}
