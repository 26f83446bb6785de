/*
 * Plain SwordItem with the SHINOBI_WEAPON tier, 2 and -3.2F, and no other behaviour.
 */
package net.fenvevik.item.weapons;

import net.minecraft.world.item.SwordItem;
import net.fenvevik.init.ModTiers;

public class FumaShurikenFoldedItem extends SwordItem {

    public FumaShurikenFoldedItem() {
        super(ModTiers.SHINOBI_WEAPON, 2, -3.2F, new Properties());
    }
}
