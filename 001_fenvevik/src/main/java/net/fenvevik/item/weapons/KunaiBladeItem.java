/*
 * A plain sword on the SHINOBI_WEAPON tier with 2 bonus and -3.2F speed.
 */
package net.fenvevik.item.weapons;

import net.minecraft.world.item.SwordItem;
import net.fenvevik.init.ModTiers;

public class KunaiBladeItem extends SwordItem {
    public KunaiBladeItem() {
        super(ModTiers.SHINOBI_WEAPON, 2, -3.2F, new Properties());
    }
}
