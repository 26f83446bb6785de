/*
 * Registers a second creative tab, naruto_tab2, through its own deferred register in the fenvevik
 * namespace, with SAMEHADA as the icon and a fixed, ordered item list. It works the same way as
 * the first tab class: the tab exists only after register(eventBus) is called, and item lookups
 * run lazily inside the builder lambdas.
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

public class ModTabs2 {
	/**
	 * A DeferredRegister separate from the one in ModCreativeTabs, so each must be registered on
	 * the bus on its own for both tabs to appear.
	 */
	public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
			DeferredRegister.create(Registries.f_279569_, "fenvevik");
	
	/**
     * NARUTO_TAB2
     * - Contains weapons, tools and jutsu items
     * - Uses SAMEHADA as the tab icon
     */
	public static final RegistryObject<CreativeModeTab> NARUTO_TAB2 = CREATIVE_MODE_TABS.register("naruto_tab2",
		() -> CreativeModeTab.builder()
			.m_257737_(() -> new ItemStack(ItemInit.SAMEHADA.get()))
			.m_257941_(Component.m_237115_("creativetab.naruto_tab2"))
			.m_257501_((parameters, output) -> {
			    // Weapons lead the tab, in the order these calls run; each accept adds one entry.
			    output.m_246326_(ItemInit.KUNAI.get());
			    output.m_246326_(ItemInit.ANBU_SWORD.get());
			    output.m_246326_(ItemInit.ASH_BONE.get());
			    output.m_246326_(ItemInit.ADAMANTINE_NYOI.get());
			    output.m_246326_(ItemInit.BONE_DRILL.get());
			    output.m_246326_(ItemInit.BONE_SWORD.get());
			    output.m_246326_(ItemInit.FUMA_SHURIKEN.get());
			    output.m_246326_(ItemInit.FUMA_SHURIKEN_FOLDED.get());
			    output.m_246326_(ItemInit.HIRAMEKAREI_SWORD.get());
			    output.m_246326_(ItemInit.TOTSUKA_SWORD.get());
			    output.m_246326_(ItemInit.KAGUTSUCHI_SWORD.get());
			    output.m_246326_(ItemInit.ZABUZA_SWORD.get());
			    output.m_246326_(ItemInit.HIDAN_THROW.get());
			    output.m_246326_(ItemInit.SCY_THE_HIDAN.get());
			    output.m_246326_(ItemInit.KABUTOWARI_AXE.get());
			    output.m_246326_(ItemInit.KABUTOWARI_HAMMER.get());
			    output.m_246326_(ItemInit.KUSANAGI.get());
			    // SAMEHADA is listed here as well as used as the icon, because the icon does not
			    // put it in the contents.
			    output.m_246326_(ItemInit.SAMEHADA.get());
			    output.m_246326_(ItemInit.NUIBARI.get());
			    output.m_246326_(ItemInit.SHIBUKI.get());
			    output.m_246326_(ItemInit.CHOKUTO.get());
			    //  -------------------- KUNAI --------------------
			    output.m_246326_(ItemInit.KUNAI_3_PRONG.get());
			    output.m_246326_(ItemInit.KUNAI_BLADE.get());
			    output.m_246326_(ItemInit.KUNAI_EXPLOSIVE.get());
			    output.m_246326_(ItemInit.KUNAI_HIRAISHIN.get());
			    output.m_246326_(ItemInit.SMOKE_BOMB.get());
			    output.m_246326_(ItemInit.POISON_BOMB.get());
			    output.m_246326_(ItemInit.SHURIKEN.get());
			    output.m_246326_(ItemInit.ASURA_CANON.get());
			    output.m_246326_(ItemInit.KAMUI_SHURIKEN.get());
			    output.m_246326_(ItemInit.SENBON.get());
			    output.m_246326_(ItemInit.ICE_SENBON.get());
			    output.m_246326_(ItemInit.PAPPER_SENBON.get());
			    output.m_246326_(ItemInit.KIBA_BLADE.get());
			    output.m_246326_(ItemInit.MEDICAL.get());
			    // From here to the end, each entry is a single item added once, in this order.
			    output.m_246326_(ItemInit.KATON.get());
			    output.m_246326_(ItemInit.BAKUTON.get());
			    output.m_246326_(ItemInit.DOTON.get());
			    output.m_246326_(ItemInit.FUTON.get());
			    output.m_246326_(ItemInit.MOKUTON.get());
			    output.m_246326_(ItemInit.SHAKUTON.get());
			    output.m_246326_(ItemInit.INTON.get());
			    output.m_246326_(ItemInit.JINTON.get());
			    output.m_246326_(ItemInit.JITON.get());
			    output.m_246326_(ItemInit.RANTON.get());
			    output.m_246326_(ItemInit.RAITON.get());
			    output.m_246326_(ItemInit.SUITON.get());
			    output.m_246326_(ItemInit.SENJUTSU.get());
			    output.m_246326_(ItemInit.SIX_PATH.get());
			    output.m_246326_(ItemInit.EIGHT_GATES.get());
			    output.m_246326_(ItemInit.KEKKEI_MORA.get());
			    output.m_246326_(ItemInit.NINJUTSU.get());
			    output.m_246326_(ItemInit.TENSEIGAN_CHAKRA_MODE.get());
			    output.m_246326_(ItemInit.BONE_REALISE.get());
			    output.m_246326_(ItemInit.YOTON.get());
			    output.m_246326_(ItemInit.HYOTON.get());
			    output.m_246326_(ItemInit.RINNEGAN_PATH_CONTROLL.get());
			    // Last entry; any item added after it appears at the end of the tab.
			    output.m_246326_(ItemInit.PAPER.get());
			    }).m_257652_()
		);

	/**
	 * Must be called once with the event bus, separately from ModCreativeTabs.register, or
	 * naruto_tab2 is never created.
	 */
	public static void register(IEventBus eventBus) {
		CREATIVE_MODE_TABS.register(eventBus);
	}
}
