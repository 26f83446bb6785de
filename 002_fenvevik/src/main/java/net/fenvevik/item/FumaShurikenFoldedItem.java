/*
 * A plain SwordItem on the SHINOBI_WEAPON tier with attack damage bonus 2 and attack speed -3.2,
 * with no behaviour of its own.
 */
package net.fenvevik.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.fenvevik.init.ModTiers;

public class FumaShurikenFoldedItem extends SwordItem {
    public FumaShurikenFoldedItem() {
        super(ModTiers.SHINOBI_WEAPON, 2, -3.2F, new Item.Properties());
    }
}
