/*
 * Registers one creative mode tab under the "fenvevik" namespace through a Forge DeferredRegister
 * and fills it with items taken from ItemInit. The tab is built inside a supplier, so the builder
 * chain and every ItemInit lookup run when Forge fires the registry event, not when this class
 * loads. register(IEventBus) has to be called during mod setup; until the register is attached to
 * a bus, the queued entry is never created and NARUTO_TAB3 has no tab behind it.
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

public class ModTabs3 {
    /**
     * Queue of tab entries for the registry named by Registries.f_279569_. Entries added to it are
     * created only after register(IEventBus) attaches it to a bus, and the "fenvevik" string
     * becomes the first half of each entry's id.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, "fenvevik");

    /**
     * Handle to the tab with id fenvevik:naruto_tab3. The factory lambda gives the builder three
     * things in turn: a supplier for a stack of SCROLL_CHIDORI, a component made from the string
     * creativetab.naruto_tab3, and a callback that receives pParams and pOutput. m_257652_ then
     * produces the finished tab. Reading NARUTO_TAB3.get() before registration has run finds no
     * tab.
     */
    public static final RegistryObject<CreativeModeTab> NARUTO_TAB3 = CREATIVE_MODE_TABS.register("naruto_tab3", () -> CreativeModeTab.builder()
            .m_257737_(() -> new ItemStack(ItemInit.SCROLL_CHIDORI.get()))
            .m_257941_(Component.m_237115_("creativetab.naruto_tab3"))
            .m_257501_((pParams, pOutput) -> {
                // The callback passes items to pOutput one call at a time, in the order written,
                // so moving or inserting a line changes the order in which items are handed over.
                // Each .get() resolves a RegistryObject, so every item named here must already be
                // registered when the callback runs.
                pOutput.m_246326_(ItemInit.BLACK_RECEIVER.get());
                pOutput.m_246326_(ItemInit.CHAKRA_BLADES.get());
                pOutput.m_246326_(ItemInit.BODY_REPLACEMENT.get());
                pOutput.m_246326_(ItemInit.CELLULAR_ACTIVATION.get());

                // Scrolls
                pOutput.m_246326_(ItemInit.SCROLL_CHIDORI.get());
                // The scroll entries run in alphabetical order except SCROLL_EARTH_VACUUM, which
                // sits between SCROLL_FUTON_CHAKRA_FLOW and SCROLL_GENJUTSU. SCROLL_CHIDORI, just
                // above, is also the item behind the stack supplier given to the builder.
                pOutput.m_246326_(ItemInit.SCROLL_EARTH_GOLEM.get());
                pOutput.m_246326_(ItemInit.SCROLL_EARTH_SANDWICH.get());
                pOutput.m_246326_(ItemInit.SCROLL_EARTH_SPEARS.get());
                pOutput.m_246326_(ItemInit.SCROLL_EARTH_WALL.get());
                pOutput.m_246326_(ItemInit.SCROLL_ENCHANCED_STRENGTH.get());
                pOutput.m_246326_(ItemInit.SCROLL_FALSE_DARKNESS.get());
                pOutput.m_246326_(ItemInit.SCROLL_FIRE_ANNIHILATION.get());
                pOutput.m_246326_(ItemInit.SCROLL_FIRE_STREAM.get());
                pOutput.m_246326_(ItemInit.SCROLL_FLAME_FORMATION.get());
                pOutput.m_246326_(ItemInit.SCROLL_FLAME_SLICE.get());
                pOutput.m_246326_(ItemInit.SCROLL_FUTON_CHAKRA_FLOW.get());
                pOutput.m_246326_(ItemInit.SCROLL_EARTH_VACUUM.get());
                pOutput.m_246326_(ItemInit.SCROLL_GENJUTSU.get());
                pOutput.m_246326_(ItemInit.SCROLL_GREAT_FIREBALL.get());
                pOutput.m_246326_(ItemInit.SCROLL_HEALING.get());
                pOutput.m_246326_(ItemInit.SCROLL_HIDING_IN_ASH.get());
                pOutput.m_246326_(ItemInit.SCROLL_HIDING_IN_CAMOUFLAGE.get());
                pOutput.m_246326_(ItemInit.SCROLL_HIDING_IN_MIST.get());
                pOutput.m_246326_(ItemInit.SCROLL_HIDING_IN_ROCK.get());
                pOutput.m_246326_(ItemInit.SCROLL_HIRAISHIN.get());
                pOutput.m_246326_(ItemInit.SCROLL_HIRUKO.get());
                pOutput.m_246326_(ItemInit.SCROLL_KAGE_BUNSHIN.get());
                pOutput.m_246326_(ItemInit.SCROLL_KARASU.get());
                pOutput.m_246326_(ItemInit.SCROLL_KIKAICHU_SPHERE.get());
                pOutput.m_246326_(ItemInit.SCROLL_KIRIN.get());
                pOutput.m_246326_(ItemInit.SCROLL_LIGHTNING_BEAST.get());
                pOutput.m_246326_(ItemInit.SCROLL_LIGHTNING_CHAKRA_MODE.get());
                pOutput.m_246326_(ItemInit.SCROLL_LIGHTNING_PANTHER.get());
                pOutput.m_246326_(ItemInit.SCROLL_MIND_TRANSFER.get());
                pOutput.m_246326_(ItemInit.SCROLL_MULTI_SIZE.get());
                pOutput.m_246326_(ItemInit.SCROLL_POISON_MIST.get());
                pOutput.m_246326_(ItemInit.SCROLL_POPPET.get());
                pOutput.m_246326_(ItemInit.SCROLL_RASENGAN.get());
                pOutput.m_246326_(ItemInit.SCROLL_SANSHOUO.get());
                pOutput.m_246326_(ItemInit.SCROLL_SEALING_4_SYMBOLS.get());
                pOutput.m_246326_(ItemInit.SCROLL_SEALING_CHAINS.get());
                pOutput.m_246326_(ItemInit.SCROLL_SHADOW_IMITATION.get());
                pOutput.m_246326_(ItemInit.SCROLL_SWAMP_PIT.get());
                pOutput.m_246326_(ItemInit.SCROLL_VACUUM_WAVE.get());
                pOutput.m_246326_(ItemInit.SCROLL_WATER_CANNON.get());
                pOutput.m_246326_(ItemInit.SCROLL_WATER_DRAGON.get());
                pOutput.m_246326_(ItemInit.SCROLL_WATER_PRISON.get());
                pOutput.m_246326_(ItemInit.SCROLL_WATER_SHARK.get());
                pOutput.m_246326_(ItemInit.SCROLL_WATER_SHOCKWAVE.get());
                pOutput.m_246326_(ItemInit.SCROLL_WATER_STREAM.get());
                pOutput.m_246326_(ItemInit.SCROLL_WIND_BLADE.get());

                // Het resto (Utilidades)
                pOutput.m_246326_(ItemInit.AMENOTEJIKARA.get());
                pOutput.m_246326_(ItemInit.BUG_BALL.get());
                pOutput.m_246326_(ItemInit.TRANSFORMATION_JUTSU.get());
                pOutput.m_246326_(ItemInit.TEAM_SCROLL.get());
                pOutput.m_246326_(ItemInit.MEDICAL_SCROLL.get());

                // Blank lines split the remaining entries into groups. The six _MSH entries and
                // the six _EMSH entries after them use the same prefixes in the same order, MADARA
                // through OBITO.
                pOutput.m_246326_(ItemInit.SHARINGAN.get());
                pOutput.m_246326_(ItemInit.MADARA_MSH.get());
                pOutput.m_246326_(ItemInit.IZUNA_MSH.get());
                pOutput.m_246326_(ItemInit.ITACHI_MSH.get());
                pOutput.m_246326_(ItemInit.SHISUI_MSH.get());
                pOutput.m_246326_(ItemInit.SASKE_MSH.get());
                pOutput.m_246326_(ItemInit.OBITO_MSH.get());
                pOutput.m_246326_(ItemInit.MADARA_EMSH.get());
                pOutput.m_246326_(ItemInit.IZUNA_EMSH.get());
                pOutput.m_246326_(ItemInit.ITACHI_EMSH.get());
                pOutput.m_246326_(ItemInit.SHISUI_EMSH.get());
                pOutput.m_246326_(ItemInit.SASKE_EMSH.get());
                pOutput.m_246326_(ItemInit.OBITO_EMSH.get());
                pOutput.m_246326_(ItemInit.BYAKUGAN.get());
                pOutput.m_246326_(ItemInit.GOLDEN_BYAKUGAN.get());
                pOutput.m_246326_(ItemInit.TENSEIGAN.get());
                pOutput.m_246326_(ItemInit.RINNEGAN.get());
                pOutput.m_246326_(ItemInit.RINNE_SHARINGAN.get());

                // Ten entries whose names each join two of the prefixes MSHMA, MSHIZ, MSHIT,
                // MSHSHI, MSHSA and MSHOB. In each name the first prefix comes earlier in that
                // sequence than the second.
                pOutput.m_246326_(ItemInit.MSHMA_MSHIZ.get());
                pOutput.m_246326_(ItemInit.MSHMA_MSHIT.get());
                pOutput.m_246326_(ItemInit.MSHMA_MSHSHI.get());
                pOutput.m_246326_(ItemInit.MSHMA_MSHSA.get());
                pOutput.m_246326_(ItemInit.MSHMA_MSHOB.get());
                pOutput.m_246326_(ItemInit.MSHIZ_MSHIT.get());
                pOutput.m_246326_(ItemInit.MSHIZ_MSHSA.get());
                pOutput.m_246326_(ItemInit.MSHIZ_MSHOB.get());
                pOutput.m_246326_(ItemInit.MSHIT_MSHOB.get());
                pOutput.m_246326_(ItemInit.MSHSA_MSHOB.get());


                pOutput.m_246326_(ItemInit.RINNESHARINGAN_RINNEGAN.get());
                pOutput.m_246326_(ItemInit.TENSEIGAN_RINNEGAN.get());
                pOutput.m_246326_(ItemInit.TENSEIGAN_BYAKUGAN.get());
                pOutput.m_246326_(ItemInit.EMSHMA_RINNEGAN.get());
                pOutput.m_246326_(ItemInit.EMSHIZ_RINNEGAN.get());
                pOutput.m_246326_(ItemInit.EMSHSA_RINNEGAN.get());
            })
            .m_257652_());

    /**
     * Attaches CREATIVE_MODE_TABS to the given bus so that its queued tab is created when the
     * registry event fires; it therefore has to run before that event is posted.
     */
    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
