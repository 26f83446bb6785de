/*
 * Creates the menu type register for the "fenvevik" namespace; no menu types are added to it here.
 */
package net.fenvevik.init;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class MenuInit {
	public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "fenvevik");
}
