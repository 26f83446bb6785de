/*
 * A plain sword on ModTiers.SHINOBI_WEAPON with values 2 and -3.2f and no extra behaviour.
 */
package net.fenvevik.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.fenvevik.init.ModTiers;

public class KunaiBladeItem extends SwordItem {
    public KunaiBladeItem() {
        super(ModTiers.SHINOBI_WEAPON, 2, -3.2f, new Item.Properties());
    }
}
