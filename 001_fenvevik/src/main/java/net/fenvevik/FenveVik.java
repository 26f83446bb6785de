/*
 * Mod entry point. The constructor registers the common config and starts GeckoLib, then attaches
 * the deferred registers and tab sets to the mod event bus and hooks handlers onto the Forge game
 * bus. Network packets, the TerraBlender overworld region and the surface rules are set up later,
 * in the common setup event. The NinjaData capability is registered when capabilities are
 * registered.
 */
package net.fenvevik;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.fenvevik.client.handler.C2FlyKeyHandler;
import net.fenvevik.client.handler.GudodamaProtectionHandler;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.dimension.KamuiRegistration;
import net.fenvevik.event.ModEvents;
import net.fenvevik.event.manager.world.GameRuleManager;
import net.fenvevik.init.BlockEntityInit;
import net.fenvevik.init.BlockInit;
import net.fenvevik.init.EffectInit;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ItemInit;
import net.fenvevik.init.MenuInit;
import net.fenvevik.init.ModFeatures;
import net.fenvevik.init.ModFluidTypes;
import net.fenvevik.init.ModFluids;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.init.SoundInit;
import net.fenvevik.item.tabs.ModCreativeTabs;
import net.fenvevik.item.tabs.ModTabs2;
import net.fenvevik.item.tabs.ModTabs3;
import net.fenvevik.item.tabs.ModTabs4;
import net.fenvevik.item.tabs.ModTabs5;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.world.attributes.ModAttributes;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.worldgen.ModSurfaceRules;
import net.fenvevik.worldgen.ModTerraBlenderRegion;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import software.bernie.geckolib.GeckoLib;

import terrablender.api.Regions;
import terrablender.api.SurfaceRuleManager;

@Mod("fenvevik")
public class FenveVik {
    public static final String MODID = "fenvevik";
    public static final Logger LOGGER = LogManager.getLogger();

    public FenveVik() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ModConfiguration.SPEC);

        // GeckoLib
        GeckoLib.initialize();

        // Deferred registers must be attached to this bus inside the constructor, before registry
        // events fire, or their entries are never registered.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Register Client-Side Handlers
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> 
            MinecraftForge.EVENT_BUS.register(new C2FlyKeyHandler()));

        // 0. Creative Tabs
        ModCreativeTabs.register(modEventBus);
        ModTabs2.register(modEventBus);
        ModTabs3.register(modEventBus);
        ModTabs4.register(modEventBus);
        ModTabs5.register(modEventBus);

        // 1. Core Registries
        ItemInit.ITEMS.register(modEventBus);
        BlockInit.BLOCKS.register(modEventBus);
        BlockInit.BLOCK_ITEMS.register(modEventBus);
        EntityInit.ENTITIES.register(modEventBus);
        SoundInit.SOUNDS.register(modEventBus);
        MenuInit.MENUS.register(modEventBus);
        EffectInit.EFFECTS.register(modEventBus);
        ParticleInit.PARTICLE_TYPES.register(modEventBus);
        KamuiRegistration.CHUNK_GENERATORS.register(modEventBus);

        // 3. Block Entities
        BlockEntityInit.BLOCK_ENTITIES.register(modEventBus);

        // 4. Complex Features & Handlers
        ModFeatures.register(modEventBus);
        // Registered on both sides, unlike the fly-key handler above.
        MinecraftForge.EVENT_BUS.register(new GudodamaProtectionHandler());

        // 5. Fluids
        ModFluidTypes.FLUID_TYPES.register(modEventBus);
        ModFluids.FLUIDS.register(modEventBus);
        ModFluids.BLOCKS.register(modEventBus);

        // 6. Game Rules
        GameRuleManager.init();

        // 7. Attributes
        ModAttributes.ATTRIBUTES.register(modEventBus);

        // 8. General Forge Hooks
        modEventBus.addListener(this::commonSetup);
        // Lifecycle listeners go on the mod bus, while gameplay events go on the Forge bus below.
        modEventBus.addListener(this::registerCapabilities);
        MinecraftForge.EVENT_BUS.register(this);
		// Passing the class rather than an instance subscribes its static event methods.
		MinecraftForge.EVENT_BUS.register(ModEvents.class);
    }

    private void registerCapabilities(final RegisterCapabilitiesEvent event) {
        // Makes the capability type known to Forge, so NinjaDataProvider lookups, such as the clan
        // read when a barrier is placed or entered, can resolve.
        event.register(NinjaData.class);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // enqueueWork runs this on the main thread after the parallel setup phase, so these calls
        // into shared registries don't run at the same time as other mods' setup.
        event.enqueueWork(() -> {
            PacketHandler.init();
            Regions.register(new ModTerraBlenderRegion(new ResourceLocation(MODID, "overworld_region"), 3));
            // Register the surface rules
            SurfaceRuleManager.addSurfaceRules(
                SurfaceRuleManager.RuleCategory.OVERWORLD, 
                MODID, 
                ModSurfaceRules.makeRules()
            );
        });
    }
}
