/*
 * Registers the mod's first creative inventory tab under the fenvevik namespace, with a translated
 * title, an icon built from the mask item, and a fixed list of consumables and armor pieces. The
 * tab exists only as a deferred registration. Nothing is built until register hands the register
 * to the mod event bus, and the registry event then runs the builder supplier. The contents lambda
 * runs later still, when the tab's contents are built, so every ItemInit entry it reads must
 * already be registered by then.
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

public class ModCreativeTabs {

    /**
     * A register only for creative tabs, kept apart from item registration. Combining this
     * registry key with the namespace gives the tab the id fenvevik:naruto_tab.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.f_279569_, "fenvevik");

    /**
     * The stored value is a handle plus a builder supplier, so ItemInit is not touched until the
     * registry event fires. Calling get on this handle before registration throws instead of
     * returning a tab.
     */
    public static final RegistryObject<CreativeModeTab> NARUTO_TAB = CREATIVE_MODE_TABS.register("naruto_tab",
            () -> CreativeModeTab.builder()
                    .m_257737_(() -> new ItemStack(ItemInit.OBITO_MASK.get()))
                    .m_257941_(Component.m_237115_("creativetab.naruto_tab"))
                    .m_257501_((parameters, output) -> {
                        // Alimentos y Esenciales
                        output.m_246326_(ItemInit.MILITARY_RATIONS_PILL.get());
                        // Slots appear in the order items are passed to output, so the sequence of
                        // these calls is the on-screen layout. Inserting a line shifts every later
                        // slot.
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
                        output.m_246326_(ItemInit.HASHIRAMA_FLESH.get());

                        // Armadura - Trajes Especiales
                        output.m_246326_(ItemInit.AKATSUKI_ROBE.get());
                        output.m_246326_(ItemInit.MASK_ANBU_1.get());
                        output.m_246326_(ItemInit.MASK_ANBU_2.get());
                        output.m_246326_(ItemInit.MASK_ANBU_3.get());
                        output.m_246326_(ItemInit.MASK_ANBU_4.get());
                        output.m_246326_(ItemInit.NINJA_ARMOR_ANBU.get());
                        output.m_246326_(ItemInit.NINJA_ARMOR_ANBU_PLANTS.get());
                        output.m_246326_(ItemInit.NINJA_ARMOR_ANBU_BOOTS.get());
                        output.m_246326_(ItemInit.ANBU_ROBE.get());

                        // Armadura - Aldeas
                        output.m_246326_(ItemInit.NINJA_ARMOR_KONOHA_BODY.get());
                        output.m_246326_(ItemInit.NINJA_ARMOR_KONOHA_PLANTS.get());
                        output.m_246326_(ItemInit.NINJA_ARMOR_KONOHA_BOOTS.get());
                        output.m_246326_(ItemInit.NINJA_ARMOR_AME_HELMET.get());
                        // Each get resolves a registered item at build time. A missing
                        // registration makes building the tab contents fail rather than leaving a
                        // gap.
                        output.m_246326_(ItemInit.NINJA_ARMOR_AME_ROBE.get());
                        
                        // Armadura - Bone
                        output.m_246326_(ItemInit.BONE_ARMOR.get());

                        // Armadura - Máscaras
                        output.m_246326_(ItemInit.OBITO_WAR_MASK.get());
                        // The icon item is also listed here because the icon supplier only creates
                        // a display stack and does not add the item to the tab contents.
                        output.m_246326_(ItemInit.OBITO_MASK.get());

                        // From here the armor runs set by set, with no group heading. The sets are
                        // grouped by the prefix in each name, so a new piece placed beside its set
                        // keeps that set together in the tab.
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
                        // The robes come after all the sets, so they fill the slots following the
                        // last set's pieces.
                        output.m_246326_(ItemInit.KAGE_ROBE.get());
                        output.m_246326_(ItemInit.MINATO_ROBE.get());
                        output.m_246326_(ItemInit.ROBE_JIRAIYA.get());
                        // The samurai, six path and tenseigan pieces close the list, so anything
                        // appended after them appears at the very end of the tab.
                        output.m_246326_(ItemInit.SAMURAI_ARMOR_HELMET.get());
                        output.m_246326_(ItemInit.SAMURAI_ARMOR_CHESTPLATE.get());
                        output.m_246326_(ItemInit.SAMURAI_ARMOR_BODYLEG.get());
                        output.m_246326_(ItemInit.SIX_PATH_CHESTPLATE.get());
                        output.m_246326_(ItemInit.SIX_PATH_LEGGINGS.get());
                        output.m_246326_(ItemInit.TENSEIGAN_CHAKRA_BODY.get());
                        output.m_246326_(ItemInit.TENSEIGAN_CHAKRA_LEGS.get());
                    })
                    .m_257652_());

    /**
     * Must be called once with the mod event bus while the mod is being constructed. Without this
     * call the tab is never registered and NARUTO_TAB.get throws.
     */
    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
