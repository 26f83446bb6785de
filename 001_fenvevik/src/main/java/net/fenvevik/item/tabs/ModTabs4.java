/*
 * Registers a second-style tab, "naruto_tab4", in the same "fenvevik" namespace, following the
 * same deferred pattern as ModTabs3. The builder supplier runs during registration. Its m_257501_
 * lambda passes 27 spawn-egg items from ItemInit to o.m_246326_ in the written order.
 * register(IEventBus) must be called before the registry event, or the tab never registers.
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

/**
 * The class keeps static fields only and is used without instances.
 */
public class ModTabs4 {

	 /**
	  * Separate register for the fourth tab; it shares the "fenvevik" namespace with the other
	  * tab classes, so its tab name must not collide with theirs.
	  */
	 public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
		DeferredRegister.create(Registries.f_279569_, "fenvevik");
	

	   /**
	    * This field must follow CREATIVE_MODE_TABS in the source, because its initializer calls
	    * register on that field during static initialization.
	    */
	   public static final RegistryObject<CreativeModeTab> NARUTO_TAB4 =
		        CREATIVE_MODE_TABS.register("naruto_tab4",
		            () -> CreativeModeTab.builder()
		                .m_257737_(() -> new ItemStack(ItemInit.ITACHI_SPAWN_EGG.get()))
		                .m_257941_(Component.m_237115_("creativetab.naruto_tab4"))
		                .m_257501_((CreativeModeTab.ItemDisplayParameters parameters, CreativeModeTab.Output o) -> {

		                	// ITACHI_SPAWN_EGG is both the first entry here and the item behind
		                	// the m_257737_ supplier, so it needs to be registered before either
		                	// lambda runs.
		                	o.m_246326_(ItemInit.ITACHI_SPAWN_EGG.get());
		                	o.m_246326_(ItemInit.KISAME_SPAWN_EGG.get());
		                	o.m_246326_(ItemInit.SASORI_SPAWN_EGG.get());
		                	o.m_246326_(ItemInit.PAIN_SPAWN_EGG.get());
		                	o.m_246326_(ItemInit.OBITO_SPAWN_EGG.get());
		                	o.m_246326_(ItemInit.DEIDARA_SPAWN_EGG.get());
		                	o.m_246326_(ItemInit.HIDAN_SPAWN_EGG.get());
		                	o.m_246326_(ItemInit.KAKUZU_SPAWN_EGG.get());
		                	o.m_246326_(ItemInit.KONAN_SPAWN_EGG.get());
		                	o.m_246326_(ItemInit.ZETSU_SPAWN_EGG.get());
		                	o.m_246326_(ItemInit.WHITE_ZETSU_SPAWN_EGG.get());
		                	o.m_246326_(ItemInit.KONOHA_SHINOBI_EGG.get());
		                	o.m_246326_(ItemInit.KONOHA_TRADER_EGG.get());
		                	o.m_246326_(ItemInit.SHUKAKU_SPAWN_EGG.get());
		                	o.m_246326_(ItemInit.MATATABI_SPAWN_EGG.get());
		                	o.m_246326_(ItemInit.ISOBU_SPAWN_EGG.get());
		                	o.m_246326_(ItemInit.SONGOKU_SPAWN_EGG.get());
		                	o.m_246326_(ItemInit.KOKUO_SPAWN_EGG.get());
		                	o.m_246326_(ItemInit.SAIKEN_SPAWN_EGG.get());
		                	o.m_246326_(ItemInit.CHOMEI_SPAWN_EGG.get());
		                	o.m_246326_(ItemInit.GYUKI_SPAWN_EGG.get());
		                	o.m_246326_(ItemInit.KURAMA_SPAWN_EGG.get());
		                	o.m_246326_(ItemInit.ZBAUZA_SPAWN_EGG.get());
		                	o.m_246326_(ItemInit.HAKU_SPAWN_EGG.get());
		                	o.m_246326_(ItemInit.KAKASHI_SPAWN_EGG.get());
		                	o.m_246326_(ItemInit.IRUKA_SPAWN_EGG.get());
		                	o.m_246326_(ItemInit.GUY_SPAWN_EGG.get());
		                })
		                .m_257652_()
		        );
	    /**
	     * Hooks only this class's register onto the bus. NARUTO_TAB4 has no tab to return until
	     * the registry event that follows this call.
	     */
	    public static void register(IEventBus eventBus) {
	        CREATIVE_MODE_TABS.register(eventBus);
	    }
	}
