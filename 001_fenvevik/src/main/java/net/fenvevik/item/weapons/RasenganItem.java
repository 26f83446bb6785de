/*
 * A plain Item built with Rarity.RARE and m_41487_(1); it overrides no Item methods.
 */
package net.fenvevik.item.weapons;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class RasenganItem extends Item {

	private static final String NBT_ITEM_ELEMENT = "ITEM_ELEMENT";
	private static final String NBT_DAMAGE_BONUS = "BONUS";

	public RasenganItem() {
	    super(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE));
	}
 }
