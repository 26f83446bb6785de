/*
 * Registers a "naruto_tab5" tab in the "fenvevik" namespace, using the same deferred pattern as
 * the other tab classes. Only one item is added to it.
 */
package net.fenvevik.item.tabs;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;
import net.fenvevik.init.ItemInit;

public class ModTabs5 {

	 public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
		DeferredRegister.create(Registries.f_279569_, "fenvevik");
	

	   public static final RegistryObject<CreativeModeTab> NARUTO_TAB5 =
		        CREATIVE_MODE_TABS.register("naruto_tab5",
		            () -> CreativeModeTab.builder()
		                .m_257737_(() -> new ItemStack(ItemInit.SENJUTSU.get()))
		                .m_257941_(Component.m_237115_("creativetab.naruto_tab5"))
		                .m_257501_((CreativeModeTab.ItemDisplayParameters parameters, CreativeModeTab.Output o) -> {

		                	// This is the only entry. The m_257737_ supplier reads SENJUTSU while
		                	// the list holds SANIN_MODE, so both must be registered.
		                	o.m_246326_(ItemInit.SANIN_MODE.get());
		                })
		                .m_257652_()
		        );
	    /**
	     * Must be called before the registry event for NARUTO_TAB5 to register.
	     */
	    public static void register(IEventBus eventBus) {
	        CREATIVE_MODE_TABS.register(eventBus);
	    }
	}
