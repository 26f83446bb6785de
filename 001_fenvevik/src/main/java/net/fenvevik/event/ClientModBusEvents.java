/*
 * Connects this mod's particle types and two of its blocks to the client renderer, and runs only
 * on the physical client through the mod event bus. Forge fires the particle-provider event first,
 * so every particle type from ParticleInit gets a factory before any of them can spawn. Most types
 * use a sprite-set provider; the bridge types get fixed provider instances. Client setup then
 * assigns render layers to two blocks from BlockInit.
 */
package net.fenvevik.event;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.fenvevik.client.particle.AnimeFireParticle;
import net.fenvevik.client.particle.ChakraParticle;
import net.fenvevik.client.particle.EarthChunkParticle;
import net.fenvevik.client.particle.EarthDustParticle;
import net.fenvevik.client.particle.GateAuraParticle;
import net.fenvevik.client.particle.GoldSandParticle;
import net.fenvevik.client.particle.IceAuraParticle;
import net.fenvevik.client.particle.IceCrystalParticle;
import net.fenvevik.client.particle.IronSandParticle;
import net.fenvevik.client.particle.LightningArcParticle;
import net.fenvevik.client.particle.PaperLeafParticle;
import net.fenvevik.client.particle.StormShockwaveParticle;
import net.fenvevik.client.particle.ThunderCloudParticle;
import net.fenvevik.client.particle.WaterJutsuParticle;
import net.fenvevik.client.particle.WindCloudParticle;
import net.fenvevik.client.particle.WindLeafParticle;
import net.fenvevik.client.particle.aaa.AirJumpBridgeParticle;
import net.fenvevik.client.particle.aaa.AmaterasuCasterBridgeParticle;
import net.fenvevik.client.particle.aaa.AshCasterBridgeParticle;
import net.fenvevik.client.particle.aaa.BijuChargeCasterBridgeParticle;
import net.fenvevik.client.particle.aaa.BijudamaExploidBridgeParticle;
import net.fenvevik.client.particle.aaa.ByakuganVisionBridgeParticle;
import net.fenvevik.client.particle.aaa.DzhashinPentagramBridgeParticle;
import net.fenvevik.client.particle.aaa.GatesOpenBridgeParticle;
import net.fenvevik.client.particle.aaa.KatonCasterBridgeParticle;
import net.fenvevik.client.particle.aaa.ShinroTenseiBridgeParticle;
import net.fenvevik.client.particle.aaa.SixtyFourPalmBridgeParticle;
import net.fenvevik.client.particle.aaa.SpinBridgeParticle;
import net.fenvevik.client.particle.aaa.StrongHitBridgeParticle;
import net.fenvevik.client.particle.aaa.WaterAuraCasterBridgeParticle;
import net.fenvevik.client.particle.aaa.WaterChargeCasterBridgeParticle;
import net.fenvevik.client.particle.aaa.WindBlastBridgeParticle;
import net.fenvevik.client.particle.aaa.WindBlastFlyBridgeParticle;
import net.fenvevik.client.particle.aaa.WindCutBridgeParticle;
import net.fenvevik.init.BlockInit;
import net.fenvevik.init.ParticleInit;

/**
 * Subscribing on the MOD bus with Dist.CLIENT keeps this class and its client-only particle
 * imports from loading on a dedicated server, where those renderer classes are absent.
 */
@Mod.EventBusSubscriber(modid = "fenvevik", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientModBusEvents {
    /**
     * Holds only static handlers, so instances are never needed.
     */
    private ClientModBusEvents() {}

    /**
     * Every particle type registered in ParticleInit needs one provider here, or spawning that
     * type on the client has no factory to build it.
     */
    @SubscribeEvent
    public static void onRegisterParticles(RegisterParticleProvidersEvent event) {
        // With registerSpriteSet, Forge loads the sprites listed in the particle type's own
        // definition file and passes them to the provider's constructor.
        event.registerSpriteSet(ParticleInit.TECHNIQUE_FIRE.get(), AnimeFireParticle.Provider::new);
        // Both fire types are built by the same provider class, but each registration gets the
        // sprite set loaded for its own type.
        event.registerSpriteSet(ParticleInit.TECHNIQUE_FIRE_SMALL.get(), AnimeFireParticle.Provider::new);
        event.registerSpriteSet(ParticleInit.WIND_LEAF.get(), WindLeafParticle.Provider::new);
        event.registerSpriteSet(ParticleInit.WIND_CLOUD.get(), WindCloudParticle.Provider::new);
        event.registerSpriteSet(ParticleInit.EARTH_CHUNK.get(), EarthChunkParticle.Provider::new);
        event.registerSpriteSet(ParticleInit.EARTH_DUST.get(), EarthDustParticle.Provider::new);
        event.registerSpriteSet(ParticleInit.WATER_JUTSU.get(), WaterJutsuParticle.Provider::new);
        // This class names its factory Factory rather than Provider, but it plays the same role: a
        // constructor that takes the sprite set.
        event.registerSpriteSet(ParticleInit.LIGHTNING_ARC.get(), LightningArcParticle.Factory::new);
        event.registerSpriteSet(ParticleInit.IRON_SAND.get(), IronSandParticle.Provider::new);
        event.registerSpriteSet(ParticleInit.GOLD_SAND.get(), GoldSandParticle.Provider::new);
        event.registerSpriteSet(ParticleInit.ICE_AURA.get(), IceAuraParticle.Provider::new);
        event.registerSpriteSet(ParticleInit.ICE_CRYSTAL.get(), IceCrystalParticle.Provider::new);
        event.registerSpriteSet(ParticleInit.PAPER_LEAF.get(), PaperLeafParticle.Provider::new);
        event.registerSpriteSet(ParticleInit.GATE_AURA.get(), GateAuraParticle.Provider::new);
        event.registerSpriteSet(ParticleInit.THUNDER_CLOUD.get(), ThunderCloudParticle.Provider::new);
        event.registerSpriteSet(ParticleInit.STORM_SHOCKWAVE.get(), StormShockwaveParticle.Provider::new);
        // registerSpecial takes a ready provider instance and supplies no sprite set, so the
        // particles it builds cannot rely on sprites loaded for their type.
        event.registerSpecial(ParticleInit.WIND_CUT.get(), new WindCutBridgeParticle.Provider());
        event.registerSpecial(ParticleInit.KATON_CASTER.get(), new KatonCasterBridgeParticle.Provider());
        event.registerSpecial(ParticleInit.AMATERASU_FIRE.get(), new AmaterasuCasterBridgeParticle.Provider());
        event.registerSpecial(ParticleInit.ASH.get(), new AshCasterBridgeParticle.Provider());
        event.registerSpecial(ParticleInit.WATER_CHARGE.get(), new WaterChargeCasterBridgeParticle.Provider());
        event.registerSpecial(ParticleInit.WATER_AURA.get(), new WaterAuraCasterBridgeParticle.Provider());
        // Here the bridge particle class itself is passed as the provider, so that class must
        // implement the provider interface rather than having a nested Provider.
        event.registerSpecial(ParticleInit.SHINRO_TENSEI.get(), new ShinroTenseiBridgeParticle());
        event.registerSpecial(ParticleInit.SIXTY_FOUR_PALM.get(), new SixtyFourPalmBridgeParticle());
        event.registerSpecial(ParticleInit.WIND_BLAST.get(), new WindBlastBridgeParticle());
        event.registerSpecial(ParticleInit.WIND_BLAST_FLY.get(), new WindBlastFlyBridgeParticle());
        event.registerSpecial(ParticleInit.SPIN.get(), new SpinBridgeParticle());
        event.registerSpecial(ParticleInit.BIJUDAMA_EXPLOID.get(), new BijudamaExploidBridgeParticle());
        event.registerSpecial(ParticleInit.BIJU_CHARGE.get(), new BijuChargeCasterBridgeParticle.Provider());
        event.registerSpecial(ParticleInit.GATES_OPEN.get(), new GatesOpenBridgeParticle.Provider());
        event.registerSpecial(ParticleInit.STRONG_HIT.get(), new StrongHitBridgeParticle.Provider());
        event.registerSpecial(ParticleInit.DZHASHIN_PENTAGRAM.get(), new DzhashinPentagramBridgeParticle());
        event.registerSpecial(ParticleInit.AIR_JUMP.get(), new AirJumpBridgeParticle.Provider());
        event.registerSpecial(ParticleInit.BYAKUGAN_VISION.get(), new ByakuganVisionBridgeParticle());
        // Unlike the special registrations above it, CHAKRA goes back to the sprite-set form, so
        // its provider receives loaded sprites.
        event.registerSpriteSet(ParticleInit.CHAKRA.get(), ChakraParticle.Provider::new);
    }

    /**
     * Runs after registries are filled, so BlockInit suppliers can be resolved with get() here.
     */
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Forge may run client-setup handlers in parallel across mods, and enqueueWork defers this
        // block to the main thread so the shared render-layer map is not changed from a worker
        // thread.
        event.enqueueWork(() -> {
            // The two blocks are given different render layers, so each one draws in its own pass
            // rather than the default solid pass.
            ItemBlockRenderTypes.setRenderLayer(BlockInit.AMATERASU_FIRE.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(BlockInit.FIRE_BARRIER.get(), RenderType.m_110466_());
        });
    }
}
