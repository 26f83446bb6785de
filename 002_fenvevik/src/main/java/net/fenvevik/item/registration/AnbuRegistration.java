/*
 * Registers helmet-slot armor items in ItemInit.ITEMS, one per call, under a given name and
 * material. The supplier builds an anonymous ArmorItem whose armor texture path comes from the
 * material's name, so masks differ only by name and material.
 */
package net.fenvevik.item.registration;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;
import net.fenvevik.init.ItemInit;

public class AnbuRegistration {

	/**
	 * Returns the registry handle right away; the item itself is created only when the registry
	 * invokes the supplier.
	 */
	public static RegistryObject<Item> registerMask(String name, ArmorMaterial material) {
		return ItemInit.ITEMS.register(name, () -> new ArmorItem(material, ArmorItem.Type.HELMET, new Item.Properties()){
        public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
            String matName = f_40379_.m_6082_();

            // A namespaced material name such as "fenvevik:anbu" keeps only the part after the
            // colon, giving "fenvevik:textures/models/armor/anbu.png".
            if (matName.contains(":")) {
                matName = matName.split(":")[1];
            }

            // Every mask reads its texture from the same folder, so a material named X needs X.png
            // there; the slot and type arguments play no part.
            return "fenvevik:textures/models/armor/" + matName + ".png";
        }
    });
	}



}
