/*
 * Builds one creative tab in a deferred register for the fenvevik namespace and fills it with a
 * fixed, ordered list of items. The tab is created only after register(eventBus) hands the
 * deferred register to the bus; until then NARUTO_TAB is not bound to a tab. Every ItemInit lookup
 * sits inside a lambda, so item objects are fetched when the tab builds its icon or contents, not
 * when this class loads.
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
 * Creative tab for food, armor and clothing. It shares the "fenvevik" namespace with ModTabs2, so
 * the two registers must use different tab ids.
 */
public class ModCreativeTabs {
	/**
	 * Static, so it exists as soon as the class loads. Entries registered on it below are only
	 * queued until register(eventBus) runs.
	 */
	public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
			DeferredRegister.create(Registries.f_279569_, "fenvevik");
	
	/**
     * NARUTO_TAB
     * - Contains food, armor and clothing items
     * - Uses OBITO_MASK as the tab icon
     */
	public static final RegistryObject<CreativeModeTab> NARUTO_TAB = CREATIVE_MODE_TABS.register("naruto_tab",
		() -> CreativeModeTab.builder()
			.m_257737_(() -> new ItemStack(ItemInit.OBITO_MASK.get()))
			.m_257941_(Component.m_237115_("creativetab.naruto_tab"))
			.m_257501_((parameters, output) -> {
			    // Each accept call appends one entry, and the tab shows entries in call order, so
			    // moving a line here moves that item in the tab.
			    output.m_246326_(ItemInit.MILITARY_RATIONS_PILL.get());
			    output.m_246326_(ItemInit.MILITARY_RATIONS_PILL_GOLD.get());
			    output.m_246326_(ItemInit.ONIGIRI.get());
			    output.m_246326_(ItemInit.ICHIRAKU_RAMEN.get());
			    output.m_246326_(ItemInit.RICE.get());
			    output.m_246326_(ItemInit.SAKE.get());
			    output.m_246326_(ItemInit.TEA.get());
			    output.m_246326_(ItemInit.CURRY_OF_LIFE.get());
			    output.m_246326_(ItemInit.CURRY_AND_RICE.get());
			    output.m_246326_(ItemInit.CHAKRA_FRUIT.get());
			    output.m_246326_(ItemInit.WHITE_ZETSU_FLESH.get());
			    // From here on, entries that share a name prefix are kept next to each other,
			    // mostly ordered from headgear down to boots.
			    output.m_246326_(ItemInit.AKATSUKI_ROBE.get());
			    output.m_246326_(ItemInit.MASK_ANBU_1.get());
			    output.m_246326_(ItemInit.MASK_ANBU_2.get());
			    output.m_246326_(ItemInit.MASK_ANBU_3.get());
			    output.m_246326_(ItemInit.MASK_ANBU_4.get());
			    output.m_246326_(ItemInit.NINJA_ARMOR_ANBU.get());
			    output.m_246326_(ItemInit.NINJA_ARMOR_ANBU_PLANTS.get());
			    output.m_246326_(ItemInit.NINJA_ARMOR_ANBU_BOOTS.get());
			    output.m_246326_(ItemInit.ANBU_ROBE.get());
			    output.m_246326_(ItemInit.NINJA_ARMOR_BODY.get());
			    output.m_246326_(ItemInit.NINJA_ARMOR_PLANTS.get());
			    output.m_246326_(ItemInit.NINJA_ARMOR_BOOTS.get());
			    output.m_246326_(ItemInit.NINJA_ARMOR_AME_HELMET.get());
			    output.m_246326_(ItemInit.NINJA_ARMOR_AME_ROBE.get());
			    output.m_246326_(ItemInit.ASURA_PATH_CHESTPLATE.get());
			    output.m_246326_(ItemInit.BONE_ARMOR.get());
			    output.m_246326_(ItemInit.SAND_GROUND.get());
			    output.m_246326_(ItemInit.PAPPER_WINGS.get());
			    output.m_246326_(ItemInit.CLOTHES_TSUCHIKAGE.get());
			    output.m_246326_(ItemInit.STEAM_ARMOR_HAT.get());
			    output.m_246326_(ItemInit.STEAM_ARMOR_BODY.get());
			    output.m_246326_(ItemInit.STEAM_ARMOR_LEGGINGS.get());
			    output.m_246326_(ItemInit.OBITO_WAR_MASK.get());
			    // OBITO_MASK serves as the tab icon and is also listed here; the icon supplier
			    // does not add it to the contents, so this line is what makes it selectable.
			    output.m_246326_(ItemInit.OBITO_MASK.get());
			    output.m_246326_(ItemInit.NINJA_ARMOR_IWA_HEADBAND.get());
			    output.m_246326_(ItemInit.NINJA_ARMOR_IWA_BODY.get());
			    output.m_246326_(ItemInit.NINJA_ARMOR_IWA_PANTS.get());
			    output.m_246326_(ItemInit.NINJA_ARMOR_IWA_BOOTS.get());
			    output.m_246326_(ItemInit.NINJA_ARMOR_JIRAIYA_HEADBAND.get());
			    output.m_246326_(ItemInit.NINJA_ARMOR_JIRAIYA_JACKET.get());
			    output.m_246326_(ItemInit.NINJA_ARMOR_JIRAIYA_PANTS.get());
			    output.m_246326_(ItemInit.NINJA_ARMOR_KIRI_HEADBAND.get());
			    output.m_246326_(ItemInit.NINJA_ARMOR_KIRI_BODY.get());
			    output.m_246326_(ItemInit.NINJA_ARMOR_KIRI_PANTS.get());
			    output.m_246326_(ItemInit.NINJA_ARMOR_KIRI_BOOTS.get());
			    output.m_246326_(ItemInit.NINJA_ARMOR_KONOHA_HEADBAND.get());
			    output.m_246326_(ItemInit.NINJA_ARMOR_KONOHA_HEADBAND_2.get());
			    output.m_246326_(ItemInit.NINJA_ARMOR_KUMO_HEADBAND.get());
			    output.m_246326_(ItemInit.NINJA_ARMOR_KUMO_BODY.get());
			    output.m_246326_(ItemInit.NINJA_ARMOR_KUMO_PANTS.get());
			    output.m_246326_(ItemInit.NINJA_ARMOR_KUMO_BOOTS.get());
			    output.m_246326_(ItemInit.NINJA_ARMOR_NARUTO.get());
			    output.m_246326_(ItemInit.NINJA_ARMOR_NARUTO_JACKET.get());
			    output.m_246326_(ItemInit.NINJA_ARMOR_OBITO_WAR.get());
			    output.m_246326_(ItemInit.NINJA_ARMOR_OTO_HELMET.get());
			    output.m_246326_(ItemInit.NINJA_ARMOR_OTO_ROBE.get());
			    output.m_246326_(ItemInit.NINJA_ARMOR_OTO_BODY.get());
			    output.m_246326_(ItemInit.NINJA_ARMOR_SAKURA_BODY.get());
			    output.m_246326_(ItemInit.NINJA_ARMOR_SAKURA_LEGGINGS.get());
			    output.m_246326_(ItemInit.NINJA_ARMOR_SOUND_ROBE.get());
			    output.m_246326_(ItemInit.NINJA_ARMOR_SOUND_HEAD.get());
			    output.m_246326_(ItemInit.NINJA_ARMOR_SUNA_HELMET.get());
			    output.m_246326_(ItemInit.NINJA_ARMOR_SUNA_CHESTPLATE.get());
			    output.m_246326_(ItemInit.NINJA_ARMOR_SUNA_LEGGINGS.get());
			    output.m_246326_(ItemInit.NINJA_ARMOR_SUNA_BOOTS.get());
			    output.m_246326_(ItemInit.NINJA_ARMOR_WAR_1.get());
			    output.m_246326_(ItemInit.KAGE_ROBE.get());
			    output.m_246326_(ItemInit.MINATO_ROBE.get());
			    output.m_246326_(ItemInit.ROBE_JIRAIYA.get());
			    output.m_246326_(ItemInit.SAMURAI_ARMOR_HELMET.get());
			    output.m_246326_(ItemInit.SAMURAI_ARMOR_CHESTPLATE.get());
			    output.m_246326_(ItemInit.SAMURAI_ARMOR_BODYLEG.get());
			    output.m_246326_(ItemInit.SIX_PATH_CHESTPLATE.get());
			    output.m_246326_(ItemInit.SIX_PATH_LEGGINGS.get());
			    // Last entries; any item added after this line lands at the end of the tab.
			    output.m_246326_(ItemInit.TENSEIGAN_CHAKRA_BODY.get());
			    output.m_246326_(ItemInit.TENSEIGAN_CHAKRA_LEGS.get());
			}).m_257652_()
		);

	/**
	 * Must be called once with the event bus during setup. Without it the tab is never created and
	 * NARUTO_TAB cannot be resolved.
	 */
	public static void register(IEventBus eventBus) {
		CREATIVE_MODE_TABS.register(eventBus);
	}
}
