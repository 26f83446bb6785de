/*
 * Registers a second creative tab, naruto_tab2, through its own deferred register for the same tab
 * registry and namespace, so its name has to differ from the first tab's. It lists sixty-six items
 * in four commented groups, with a sword stack as its icon. Like the first tab, it is created only
 * after register is called with the mod event bus. Its contents lambda reads ItemInit entries when
 * the contents are built, not when the class loads.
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
     * This is a second DeferredRegister for the tab registry. It and the one in ModCreativeTabs
     * each register only their own entries, so both need their own register call.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.f_279569_, "fenvevik");

    /**
     * The tab id becomes fenvevik:naruto_tab2. Its title comes from the creativetab.naruto_tab2
     * translation key, and the raw key is shown if no translation exists.
     */
    public static final RegistryObject<CreativeModeTab> NARUTO_TAB2 = CREATIVE_MODE_TABS.register("naruto_tab2",
            () -> CreativeModeTab.builder()
                    .m_257737_(() -> new ItemStack(ItemInit.SAMEHADA.get()))
                    .m_257941_(Component.m_237115_("creativetab.naruto_tab2"))
                    .m_257501_((parameters, output) -> {
                        // General
                        output.m_246326_(ItemInit.KUNAI.get());
                        // Call order sets slot order, so the kunai added just above takes the
                        // first slot and this sword the second.
                        output.m_246326_(ItemInit.ANBU_SWORD.get());
                        output.m_246326_(ItemInit.ASH_BONE.get());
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
                        // The icon item is listed once here because the icon supplier by itself
                        // would not put it in the tab contents.
                        output.m_246326_(ItemInit.SAMEHADA.get());
                        output.m_246326_(ItemInit.NUIBARI.get());
                        output.m_246326_(ItemInit.CHOKUTO.get());
                        output.m_246326_(ItemInit.KUNAI_3_PRONG.get());
                        output.m_246326_(ItemInit.KUNAI_BLADE.get());
                        output.m_246326_(ItemInit.KUNAI_EXPLOSIVE.get());
                        output.m_246326_(ItemInit.KUNAI_HIRAISHIN.get());
                        output.m_246326_(ItemInit.SMOKE_BOMB.get());
                        output.m_246326_(ItemInit.POISON_BOMB.get());
                        output.m_246326_(ItemInit.SHURIKEN.get());
                        output.m_246326_(ItemInit.KAMUI_SHURIKEN.get());
                        output.m_246326_(ItemInit.SENBON.get());
                        output.m_246326_(ItemInit.ICE_SENBON.get());
                        output.m_246326_(ItemInit.PAPPER_SENBON.get());
                        output.m_246326_(ItemInit.POISON_SENBON.get());
                        output.m_246326_(ItemInit.KIBA_BLADE.get());
                        output.m_246326_(ItemInit.KORINITI.get());
                        output.m_246326_(ItemInit.BENIHISAGO.get());
                        output.m_246326_(ItemInit.BANSYOSEN.get());
                        output.m_246326_(ItemInit.KOHAKU.get());
                        // This is the last entry of the first group. Items added after it push all
                        // the jutsu entries one slot further along.
                        output.m_246326_(ItemInit.MEDICAL.get());

                        // Jutsus
                        output.m_246326_(ItemInit.KATON.get());
                        // The jutsu items keep their listed order. Moving a line moves its slot,
                        // and nothing else sorts them.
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

                        // Kekkei & Otros
                        output.m_246326_(ItemInit.KEKKEI_MORA.get());
                        // Each get must resolve to a registered item when the contents are built,
                        // or building the tab contents fails.
                        output.m_246326_(ItemInit.NINJUTSU.get());
                        output.m_246326_(ItemInit.TENSEIGAN_CHAKRA_MODE.get());
                        output.m_246326_(ItemInit.BONE_REALISE.get());
                        output.m_246326_(ItemInit.YOTON.get());
                        output.m_246326_(ItemInit.HYOTON.get());
                        output.m_246326_(ItemInit.RINNEGAN_PATH_CONTROLL.get());

                        // Economía
                        output.m_246326_(ItemInit.PAPER.get());
                        // The currency items follow the rising number in their names, from 5 up to
                        // 1M.
                        output.m_246326_(ItemInit.RYO_5.get());
                        output.m_246326_(ItemInit.RYO_10.get());
                        output.m_246326_(ItemInit.RYO_1000.get());
                        output.m_246326_(ItemInit.RYO_10000.get());
                        output.m_246326_(ItemInit.RYO_100K.get());
                        // This is the final slot of the tab, and anything appended after it lands
                        // at the end.
                        output.m_246326_(ItemInit.RYO_1M.get());
                    })
                    .m_257652_());

    /**
     * Takes the mod event bus just like ModCreativeTabs.register. Calling only one of the two
     * leaves the other tab unregistered.
     */
    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
