/*
 * Entry point for the mod id "fenvevik": the constructor runs once at load, initialises GeckoLib
 * and hooks config, messages, creative tabs, registries, key mappings, particles and chunk
 * generators onto the mod event bus. It then adds two setup listeners and registers the instance
 * with the game-wide Forge bus. Common setup queues PacketHandler.init and client setup queues the
 * fire block's render layer, both through enqueueWork.
 */
package net.fenvevik;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.fenvevik.client.handler.KeyBin;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.dimension.KamuiRegistration;
import net.fenvevik.init.BlockInit;
import net.fenvevik.init.EffectInit;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ItemInit;
import net.fenvevik.init.MenuInit;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.init.SoundInit;
import net.fenvevik.item.tabs.ModCreativeTabs;
import net.fenvevik.item.tabs.ModTabs2;
import net.fenvevik.item.tabs.ModTabs3;
import net.fenvevik.network.ModMessages;
import net.fenvevik.network.PacketHandler;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import software.bernie.geckolib.GeckoLib;

@Mod("fenvevik")
public class FenveVik {
    public static final String MODID = "fenvevik";
    /**
     * With no argument, log4j names the logger after the calling class.
     */
    public static final Logger LOGGER = LogManager.getLogger();

    public FenveVik() {
        GeckoLib.initialize();

        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Config
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ModConfiguration.SPEC);

        // Packets
        ModMessages.register();

        // Creative Tabs
        ModCreativeTabs.register(modEventBus);
        ModTabs2.register(modEventBus);
        ModTabs3.register(modEventBus);

        // Registries
        ItemInit.ITEMS.register(modEventBus);
        BlockInit.BLOCKS.register(modEventBus);
        BlockInit.BLOCK_ITEMS.register(modEventBus);
        EntityInit.ENTITIES.register(modEventBus);
        SoundInit.SOUNDS.register(modEventBus);
        MenuInit.MENUS.register(modEventBus);
        EffectInit.EFFECTS.register(modEventBus);
        
        // Key mappings are registered on the mod bus
        modEventBus.addListener(KeyBin::registerKeys);
        
        // Particles
        ParticleInit.PARTICLE_TYPES.register(modEventBus);
        
        // Kamui Dimension
        KamuiRegistration.CHUNK_GENERATORS.register(modEventBus);

        // These listeners fire later in loading, after the constructor has returned and
        // registration has been queued.
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::clientSetup);
        
        // Registers this instance on MinecraftForge.EVENT_BUS, which is a different bus from
        // modEventBus.
        MinecraftForge.EVENT_BUS.register(this);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // enqueueWork defers the runnable to the main thread after the parallel setup phase,
        // rather than running it on a worker thread.
        event.enqueueWork(() -> {
            PacketHandler.init();
        });
    }

    private void clientSetup(final FMLClientSetupEvent event) {
        event.enqueueWork(() -> {
            // BlockInit.AMATERASU_FIRE.get() only resolves once the BLOCKS registration hooked up
            // in the constructor has completed, which is why this runs in client setup.
            ItemBlockRenderTypes.setRenderLayer(BlockInit.AMATERASU_FIRE.get(), RenderType.m_110463_());
        });
        // This logs as soon as the work is queued, so the message appears before the queued
        // render-layer call has run.
        LOGGER.info("Naruto New Era: Client Setup Complete");
    }
}
