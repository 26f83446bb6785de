/*
 * Registers one creative-mode tab named "naruto_tab3" under the "fenvevik" namespace through a
 * Forge DeferredRegister. The register stores a supplier and calls it only during registration.
 * That supplier builds the tab from two lambdas: the one given to m_257737_ and the one given to
 * m_257501_. Both lambdas read item RegistryObjects from ItemInit, so those items must already be
 * registered by the time either lambda runs. The m_257501_ lambda passes 90 items, one at a time,
 * to o.m_246326_ in the order written. Nothing reaches the game registry until register(IEventBus)
 * attaches the register to a bus.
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
 * Holds only static state: the register and its single tab entry. Both are built when the class is
 * first initialized, and the tab entry is still unresolved at that point.
 */
public class ModTabs3 {

	 /**
	  * This field must stay declared above NARUTO_TAB3. Static fields initialize in text order,
	  * and NARUTO_TAB3's initializer calls register on this field, which would still be null if
	  * the two were swapped.
	  */
	 public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
		DeferredRegister.create(Registries.f_279569_, "fenvevik");
	

	   /**
	    * The registry name "naruto_tab3" must stay unique within the "fenvevik" namespace across
	    * every tab class, since ModTabs4 and ModTabs5 create separate registers against the same
	    * namespace and registry.
	    */
	   public static final RegistryObject<CreativeModeTab> NARUTO_TAB3 =
		        CREATIVE_MODE_TABS.register("naruto_tab3",
		            () -> CreativeModeTab.builder()
		                .m_257737_(() -> new ItemStack(ItemInit.SCROLL_CHIDORI.get()))
		                .m_257941_(Component.m_237115_("creativetab.naruto_tab3"))
		                .m_257501_((CreativeModeTab.ItemDisplayParameters parameters, CreativeModeTab.Output o) -> {

		                	// This lambda runs whenever the tab's contents are built, not when the
		                	// class loads, so each ItemInit get() call here is resolved at that
		                	// later time. Entries appear in exactly this order. For example,
		                	// SCROLL_CHIDORI is third here and also serves as the item behind the
		                	// m_257737_ supplier above.
		                	o.m_246326_(ItemInit.BODY_REPLACEMENT.get());
		                	o.m_246326_(ItemInit.CELLULAR_ACTIVATION.get());
		                	o.m_246326_(ItemInit.SCROLL_CHIDORI.get());
		                	o.m_246326_(ItemInit.SCROLL_EARTH_GOLEM.get());
		                	o.m_246326_(ItemInit.SCROLL_EARTH_SANDWICH.get());
		                	o.m_246326_(ItemInit.SCROLL_EARTH_SPEARS.get());
		                	o.m_246326_(ItemInit.SCROLL_EARTH_WALL.get());
		                	o.m_246326_(ItemInit.SCROLL_ENCHANCED_STRENGTH.get());
		                	o.m_246326_(ItemInit.SCROLL_FIRE_ANNIHILATION.get());
		                	o.m_246326_(ItemInit.SCROLL_FIRE_STREAM.get());
		                	o.m_246326_(ItemInit.SCROLL_FLAME_FORMATION.get());
		                	o.m_246326_(ItemInit.SCROLL_FLAME_SLICE.get());
		                	o.m_246326_(ItemInit.SCROLL_FUTON_CHAKRA_FLOW.get());
		                	o.m_246326_(ItemInit.SCROLL_EARTH_VACUUM.get());
		                	o.m_246326_(ItemInit.SCROLL_GENJUTSU.get());
		                	o.m_246326_(ItemInit.SCROLL_GREAT_FIREBALL.get());
		                	o.m_246326_(ItemInit.SCROLL_HEALING.get());
		                	o.m_246326_(ItemInit.SCROLL_HIDING_IN_ASH.get());
		                	o.m_246326_(ItemInit.SCROLL_HIDING_IN_CAMOUFLAGE.get());
		                	o.m_246326_(ItemInit.SCROLL_HIDING_IN_MIST.get());
		                	o.m_246326_(ItemInit.SCROLL_HIDING_IN_ROCK.get());
		                	o.m_246326_(ItemInit.SCROLL_HIRAISHIN.get());
		                	o.m_246326_(ItemInit.SCROLL_KAGE_BUNSHIN.get());
		                	o.m_246326_(ItemInit.SCROLL_KIRIN.get());
		                	o.m_246326_(ItemInit.SCROLL_LIGHTNING_BEAST.get());
		                	o.m_246326_(ItemInit.SCROLL_LIGHTNING_CHAKRA_MODE.get());
		                	o.m_246326_(ItemInit.SCROLL_LIGHTNING_PANTHER.get());
		                	o.m_246326_(ItemInit.SCROLL_MIND_TRANSFER.get());
		                	o.m_246326_(ItemInit.SCROLL_MULTI_SIZE.get());
		                	o.m_246326_(ItemInit.SCROLL_POISON_MIST.get());
		                	o.m_246326_(ItemInit.SCROLL_POPPET.get());
		                	o.m_246326_(ItemInit.SCROLL_RASENGAN.get());
		                	o.m_246326_(ItemInit.SCROLL_SANSHOUO.get());
		                	o.m_246326_(ItemInit.SCROLL_SEALING_4_SYMBOLS.get());
		                	o.m_246326_(ItemInit.SCROLL_SEALING_CHAINS.get());
		                	o.m_246326_(ItemInit.SCROLL_SHADOW_IMITATION.get());
		                	o.m_246326_(ItemInit.SCROLL_VACUUM_WAVE.get());
		                	o.m_246326_(ItemInit.SCROLL_WATER_CANNON.get());
		                	o.m_246326_(ItemInit.SCROLL_WATER_DRAGON.get());
		                	o.m_246326_(ItemInit.SCROLL_WATER_PRISON.get());
		                	o.m_246326_(ItemInit.SCROLL_WATER_SHARK.get());
		                	o.m_246326_(ItemInit.SCROLL_WATER_SHOCKWAVE.get());
		                	o.m_246326_(ItemInit.SCROLL_WATER_STREAM.get());
		                	o.m_246326_(ItemInit.SCROLL_WIND_BLADE.get());
		                	// From this point, non-scroll entries such as AMENOTEJIKARA, BUG_BALL
		                	// and TRANSFORMATION_JUTSU are mixed in among the scrolls. Position in
		                	// this list is the only grouping, so an entry inserted here shows at
		                	// this spot in the tab.
		                	o.m_246326_(ItemInit.AMENOTEJIKARA.get());
		                	o.m_246326_(ItemInit.BUG_BALL.get());
		                	o.m_246326_(ItemInit.SCROLL_WIND_BULLET.get());
		                	o.m_246326_(ItemInit.SCROLL_FUTON_DAITOPA.get());
		                	o.m_246326_(ItemInit.TRANSFORMATION_JUTSU.get());
		                	o.m_246326_(ItemInit.SCROLL_SWAMP_PIT.get());
		                	o.m_246326_(ItemInit.SCROLL_WATER_SPHERE.get());
		                	o.m_246326_(ItemInit.SCROLL_FOUR_SYMBOLS_SEAL.get());
		                	o.m_246326_(ItemInit.TEAM_SCROLL.get());
		                	o.m_246326_(ItemInit.MEDICAL_SCROLL.get());
		                	o.m_246326_(ItemInit.COMBINATION_SCROLL.get());
		                	o.m_246326_(ItemInit.HASHIRAMA_SEALING_SCROLL.get());
			                	// There are 56 entries above this one and 34 from here to the end,
			                	// 90 in total. Each entry is a separate call, so removing an item
			                	// from ItemInit means removing its line here, or this lambda will
			                	// no longer compile.
			                	o.m_246326_(ItemInit.SHARINGAN.get());
		                	o.m_246326_(ItemInit.MADARA_MSH.get());
		                	o.m_246326_(ItemInit.IZUNA_MSH.get());
		                	o.m_246326_(ItemInit.ITACHI_MSH.get());
		                	o.m_246326_(ItemInit.SHISUI_MSH.get());
		                	o.m_246326_(ItemInit.SASKE_MSH.get());
		                	o.m_246326_(ItemInit.OBITO_MSH.get());
		                	o.m_246326_(ItemInit.MADARA_EMSH.get());
		                	o.m_246326_(ItemInit.IZUNA_EMSH.get());
		                	o.m_246326_(ItemInit.ITACHI_EMSH.get());
		                	o.m_246326_(ItemInit.SHISUI_EMSH.get());
		                	o.m_246326_(ItemInit.SASKE_EMSH.get());
		                	o.m_246326_(ItemInit.OBITO_EMSH.get());
		                	o.m_246326_(ItemInit.BYAKUGAN.get());
		                	o.m_246326_(ItemInit.GOLDEN_BYAKUGAN.get());
		                	o.m_246326_(ItemInit.TENSEIGAN.get());
		                	o.m_246326_(ItemInit.RINNEGAN.get());
		                	o.m_246326_(ItemInit.RINNE_SHARINGAN.get());
		                	o.m_246326_(ItemInit.MSHMA_MSHIZ.get());
		                	o.m_246326_(ItemInit.MSHMA_MSHIT.get());
		                	o.m_246326_(ItemInit.MSHMA_MSHSHI.get());
		                	o.m_246326_(ItemInit.MSHMA_MSHSA.get());
		                	o.m_246326_(ItemInit.MSHMA_MSHOB.get());
		                	o.m_246326_(ItemInit.MSHIZ_MSHIT.get());
		                	o.m_246326_(ItemInit.MSHIZ_MSHSA.get());
		                	o.m_246326_(ItemInit.MSHIZ_MSHOB.get());
		                	o.m_246326_(ItemInit.MSHIT_MSHOB.get());
		                	o.m_246326_(ItemInit.MSHSA_MSHOB.get());
		                	o.m_246326_(ItemInit.RINNESHARINGAN_RINNEGAN.get());
		                	o.m_246326_(ItemInit.TENSEIGAN_RINNEGAN.get());
		                	o.m_246326_(ItemInit.TENSEIGAN_BYAKUGAN.get());
		                	o.m_246326_(ItemInit.EMSHMA_RINNEGAN.get());
		                	o.m_246326_(ItemInit.EMSHIZ_RINNEGAN.get());
		                	// This is the last call, so an item added after it appears at the end
		                	// of the tab.
		                	o.m_246326_(ItemInit.EMSHSA_RINNEGAN.get());
		                })
		                .m_257652_()
		        );

	    /**
	     * Attaches the register to the given bus, so the stored supplier is called when the
	     * registry event fires on that bus. This must happen before that event. Until then,
	     * NARUTO_TAB3 has no tab to return.
	     */
	    public static void register(IEventBus eventBus) {
	        // Only this class's register is attached here. ModTabs4 and ModTabs5 each hold their
	        // own register, so each needs its own call.
	        CREATIVE_MODE_TABS.register(eventBus);
	    }
	}
