/*
 * Connects the fenvevik client to Forge through two groups of handlers. Mod-bus handlers run
 * during loading and register a HUD overlay, particle providers, entity renderer factories and
 * model layer definitions. Forge-bus handlers run on each client tick and during rendering. The
 * tick handlers poll key mappings and turn press and release edges into packets sent through
 * PacketHandler. They remember the previous key state in static boolean fields, in an int tag on
 * the held stack, or in a boolean in f_91074_'s persistent data. The render handlers tint entities
 * that PaperWrapEffect marks between the Pre and Post living-render events, and deny name tags for
 * players wearing certain masks.
 */
package net.fenvevik.client.event;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.VexRenderer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.fenvevik.client.effect.PaperWrapEffect;
import net.fenvevik.client.gui.ClanSelectionScreen;
import net.fenvevik.client.handler.KeyBin;
import net.fenvevik.client.model.AkatsukiRobeModel;
import net.fenvevik.client.model.EarthSpikeModel;
import net.fenvevik.client.model.FireballModel;
import net.fenvevik.client.model.KirinModel;
import net.fenvevik.client.model.LightningWolfModel;
import net.fenvevik.client.renderer.AmenotejikaraPortalRenderer;
import net.fenvevik.client.renderer.BugBallShieldRenderer;
import net.fenvevik.client.renderer.C2ClayRenderer;
import net.fenvevik.client.renderer.PlayerLikeRenderer;
import net.fenvevik.entity.EntityC2Clay;
import net.fenvevik.init.ItemInit;
import net.fenvevik.item.registration.dojutsu.IDojutsuItem;
import net.fenvevik.network.HiraishinPacket;
import net.fenvevik.network.PacketFumaTransform;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.C2SDoubleJumpPacket;
import net.fenvevik.network.packet.C2SEyeAbilityPacket;
import net.fenvevik.network.packet.PacketC2FlyControl;
import net.fenvevik.network.packet.PacketCycleJutsu;
import net.fenvevik.network.packet.PacketSandUse;
import net.fenvevik.procedures.dojutsu.ability.eight_gates.GateOfDeathJutsu;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Outer holder for the nested subscriber classes. It also declares AKATSUKI_LAYER at the bottom,
 * which registerLayers references, so that field must stay reachable from ModBusEvents.
 */
public class ClientEvents {
    /**
     * Subscribed on the mod bus and only on the client dist. Its handlers fire once each during
     * loading, when Forge posts the matching registration event, not per tick.
     */
    @Mod.EventBusSubscriber(modid = "fenvevik", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ModBusEvents {
    @SubscribeEvent
    public static void onRegisterOverlays(net.minecraftforge.client.event.RegisterGuiOverlaysEvent event) {
        // The overlay is registered under the id "chakra_hud" with registerAboveAll, so it draws
        // after every overlay already in the list. Two overlays in the same namespace cannot share
        // this id.
        event.registerAboveAll("chakra_hud", net.fenvevik.client.gui.ChakraOverlay.HUD_CHAKRA);
    }

    @SubscribeEvent
    public static void onRegisterParticles(net.minecraftforge.client.event.RegisterParticleProvidersEvent event) {
        // Each particle type from ParticleInit is paired with its Provider constructor. The
        // provider receives the type's sprite set, so the particle can pick textures from it. The
        // .get() calls resolve the registry entries at event time, so those types must already be
        // registered.
        event.registerSpriteSet(net.fenvevik.init.ParticleInit.GATE_AURA.get(), net.fenvevik.client.particle.GateAuraParticle.Provider::new);
        event.registerSpriteSet(net.fenvevik.init.ParticleInit.ICE_AURA.get(), net.fenvevik.client.particle.IceAuraParticle.Provider::new);
        event.registerSpriteSet(net.fenvevik.init.ParticleInit.ICE_CRYSTAL.get(), net.fenvevik.client.particle.IceCrystalParticle.Provider::new); 
        event.registerSpriteSet(net.fenvevik.init.ParticleInit.PAPER_LEAF.get(), net.fenvevik.client.particle.PaperLeafParticle.Provider::new);
    }

    @SubscribeEvent
public static void onRegisterEntityRenderers(net.minecraftforge.client.event.EntityRenderersEvent.RegisterRenderers event) {
    // Each call binds an entity type to a factory. Forge invokes the factory with the renderer
    // context when renderers are built, not at this call. A method reference works whenever the
    // renderer constructor takes only that context.
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.RASENSHURIKEN.get(), net.fenvevik.client.renderer.RasenshurikenRenderer::new); 
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.GREAT_FIREBALL.get(), net.fenvevik.client.renderer.GreatFireballRenderer::new);
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.EARTH_GOLEM.get(), net.fenvevik.client.renderer.EarthGolemRenderer::new);
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.EARTH_SPIKE.get(), net.fenvevik.client.renderer.EarthSpikeRenderer::new);
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.EARTH_SANDWICH.get(), net.fenvevik.client.renderer.EarthSandwichRenderer::new);
    // NoopRenderer draws no model. The entity types routed to it here and below have nothing drawn
    // by their entity renderer.
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.EARTH_SWAMP_PIT.get(), net.minecraft.client.renderer.entity.NoopRenderer::new);
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.CHARGE_MARKER.get(), net.minecraft.client.renderer.entity.NoopRenderer::new);
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.WATER_PRISON.get(), net.minecraft.client.renderer.entity.NoopRenderer::new);
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.WATER_CANNON.get(), net.minecraft.client.renderer.entity.NoopRenderer::new);
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.WATER_DRAGON.get(), net.fenvevik.client.renderer.WaterDragonRenderer::new);
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.WATER_SHARK.get(), net.fenvevik.client.renderer.WaterSharkRenderer::new);
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.FALSE_DARKNESS_BEAM.get(), net.minecraft.client.renderer.entity.NoopRenderer::new);
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.STORM_NIGHT_ORB.get(), net.minecraft.client.renderer.entity.NoopRenderer::new);
    // Two entity types share LightningWolfRenderer and differ only in the texture location passed
    // to the constructor. A lambda is needed because the constructor takes that second argument
    // besides the context.
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.LIGHTNING_BEAST_ENTITY.get(), 
        c -> new net.fenvevik.client.renderer.LightningWolfRenderer<>(c,
            new net.minecraft.resources.ResourceLocation("fenvevik", "textures/entity/wolf_lightning.png")));
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.LIGHTNING_PANTHER_ENTITY.get(), 
        c -> new net.fenvevik.client.renderer.LightningWolfRenderer<>(c,
            new net.minecraft.resources.ResourceLocation("fenvevik", "textures/entity/blackcat.png")));
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.KIRIN_ENTITY.get(), net.fenvevik.client.renderer.KirinRenderer::new);
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.WATER_SPHERE_ENTITY.get(), net.minecraft.client.renderer.entity.NoopRenderer::new);
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.KAGE_BUNSHIN_CLONE.get(), net.fenvevik.client.renderer.KageBunshinRenderer::new);

    event.registerEntityRenderer(net.fenvevik.init.EntityInit.RASENGAN.get(), net.fenvevik.client.renderer.RasenganRenderer::new);
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.AMENOTEJIKARA_PORTAL.get(), AmenotejikaraPortalRenderer::new);
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.BUG_BALL_SHIELD.get(), BugBallShieldRenderer::new);

    // C1 clay reuses the vanilla VexRenderer rather than a mod renderer.
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.C1_CLAY.get(), VexRenderer::new);
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.C2_CLAY.get(), C2ClayRenderer::new);
    // The C3 statue and the C4 head use the same PlayerLikeRenderer class and differ only in the
    // float argument, 1f here and 0.5f on the next line.
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.ENTITY_C3_STATUE.get(), c -> new PlayerLikeRenderer<>(c, 1f));
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.ENTITY_C4_HEAD.get(), c -> new PlayerLikeRenderer<>(c, 0.5f));

    event.registerEntityRenderer(net.fenvevik.init.EntityInit.IRON_SAND_PYRAMID.get(), c -> new net.fenvevik.client.renderer.IronSandPyramidRenderer(c));
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.WOOD_SEGMENT.get(), net.fenvevik.client.renderer.WoodSegmentRenderer::new);
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.NATIVITY_SPIKE.get(), c -> new net.fenvevik.client.renderer.NativityOfTreesRenderer(c));
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.WOOD_GOLEM.get(), c -> new net.fenvevik.client.renderer.WoodGolemRenderer(c));
    
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.SCORCH_SPHERE.get(), net.fenvevik.client.renderer.ScorchSphereRenderer::new);
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.SENPO_MOKU_SHINSHUSENJU.get(), net.fenvevik.client.renderer.SenpoMokuShinshusenjuRenderer::new);
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.MYOJINMON.get(), net.fenvevik.client.renderer.MyojinmonRenderer::new);
    
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.GEDO_MAZO.get(), net.fenvevik.client.renderer.GedoMazoRenderer::new);
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.GUDODAMA.get(), net.fenvevik.client.renderer.GudodamaRenderer::new);
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.BONE_SPIKE.get(), net.fenvevik.client.renderer.BoneSpikeRenderer::new);
    // The lambda form here behaves the same as the NoopRenderer::new references above. Each call
    // builds a fresh NoopRenderer from the context.
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.SAND_ORBIT.get(), c -> new net.minecraft.client.renderer.entity.NoopRenderer<>(c));
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.LIMBO_CLONE.get(), net.fenvevik.client.renderer.LimboCloneRenderer::new);
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.PUPPET_THREAD.get(), net.fenvevik.client.renderer.PuppetThreadRenderer::new);

    // These six pairs go through EntityRenderers.m_174036_ directly instead of
    // event.registerEntityRenderer, with the same shape of arguments: an entity type and a
    // context-taking constructor.
    net.minecraft.client.renderer.entity.EntityRenderers.m_174036_(net.fenvevik.init.EntityInit.EXPANSIVE_GUDODAMA.get(),
                net.fenvevik.client.renderer.ExpansiveGudodamaRenderer::new);
    net.minecraft.client.renderer.entity.EntityRenderers.m_174036_(net.fenvevik.init.EntityInit.BOSHOBU_PROJECTILE.get(), net.fenvevik.client.renderer.BoshobuProjectileRenderer::new);
    net.minecraft.client.renderer.entity.EntityRenderers.m_174036_(net.fenvevik.init.EntityInit.TENSEIGAN_WAVE.get(), net.fenvevik.client.renderer.TenseiganWaveRenderer::new);
    net.minecraft.client.renderer.entity.EntityRenderers.m_174036_(net.fenvevik.init.EntityInit.GUDODAMA_BOMB.get(), net.fenvevik.client.renderer.GudodamaBombRenderer::new);
    net.minecraft.client.renderer.entity.EntityRenderers.m_174036_(net.fenvevik.init.EntityInit.TAILED_BEAST_BOMB.get(), net.fenvevik.client.renderer.TailedBeastBombRenderer::new);
    net.minecraft.client.renderer.entity.EntityRenderers.m_174036_(net.fenvevik.init.EntityInit.ICE_MIRROR.get(), net.fenvevik.client.renderer.IceMirrorRenderer::new);    
    // Registration returns to the event object for the remaining types.
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.SUSANOO.get(), net.fenvevik.client.renderer.SusanooRenderer::new);
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.FLOATING_BLOCK.get(), net.fenvevik.client.renderer.FloatingBlockRenderer::new);
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.CHIBAKU_TENSEI_BALL.get(), net.fenvevik.client.renderer.ChibakuTenseiBallRenderer::new);

    event.registerEntityRenderer(net.fenvevik.init.EntityInit.ITACHI.get(), net.fenvevik.client.renderer.ItachiRenderer::new);
    // Most Akatsuki-style entities share AkatsukyiRenderer and are told apart only by the texture
    // path string. HIDAN is the one that passes a second path, which goes to the same renderer
    // class.
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.KISAME.get(), (ctx) -> new net.fenvevik.client.renderer.AkatsukyiRenderer<>(ctx, "textures/entity/kisame.png"));
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.SASORI.get(), (ctx) -> new net.fenvevik.client.renderer.AkatsukyiRenderer<>(ctx, "textures/entity/sasori.png"));
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.PAIN.get(), (ctx) -> new net.fenvevik.client.renderer.AkatsukyiRenderer<>(ctx, "textures/entity/pain.png"));
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.OBITO.get(), (ctx) -> new net.fenvevik.client.renderer.AkatsukyiRenderer<>(ctx, "textures/entity/obito.png"));
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.DEIDARA.get(), (ctx) -> new net.fenvevik.client.renderer.AkatsukyiRenderer<>(ctx, "textures/entity/deidara.png"));
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.HIDAN.get(), (ctx) -> new net.fenvevik.client.renderer.AkatsukyiRenderer<>(ctx, "textures/entity/hidan.png", "textures/entity/hidan_blood.png"));
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.KAKUZU.get(), (ctx) -> new net.fenvevik.client.renderer.AkatsukyiRenderer<>(ctx, "textures/entity/kakuzu.png"));
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.KONAN.get(), (ctx) -> new net.fenvevik.client.renderer.AkatsukyiRenderer<>(ctx, "textures/entity/konan.png"));
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.ASURA.get(), (ctx) -> new net.fenvevik.client.renderer.AkatsukyiRenderer<>(ctx, "textures/entity/asura.png"));
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.HUMAN.get(), (ctx) -> new net.fenvevik.client.renderer.AkatsukyiRenderer<>(ctx, "textures/entity/human.png"));
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.ANIMAL.get(), (ctx) -> new net.fenvevik.client.renderer.AkatsukyiRenderer<>(ctx, "textures/entity/animal.png"));
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.PRETA.get(), (ctx) -> new net.fenvevik.client.renderer.AkatsukyiRenderer<>(ctx, "textures/entity/preta.png"));
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.NARAKI.get(), (ctx) -> new net.fenvevik.client.renderer.AkatsukyiRenderer<>(ctx, "textures/entity/naraki.png"));
    event.registerEntityRenderer(net.fenvevik.init.EntityInit.PAPER_WRAP_PROJECTILE.get(), net.fenvevik.client.renderer.EntityPaperWrapRenderer::new);
}

    @SubscribeEvent
public static void registerLayers(net.minecraftforge.client.event.EntityRenderersEvent.RegisterLayerDefinitions event) {
    // Each model layer location is bound to its createBodyLayer supplier. Any model baked from one
    // of these locations needs its definition registered here first.
    event.registerLayerDefinition(net.fenvevik.client.model.RasenshurikenModel.LAYER_LOCATION, net.fenvevik.client.model.RasenshurikenModel::createBodyLayer);
    event.registerLayerDefinition(net.fenvevik.client.model.AkatsukiRobeModel.LAYER_LOCATION, net.fenvevik.client.model.AkatsukiRobeModel::createBodyLayer);
    event.registerLayerDefinition(net.fenvevik.client.model.SteamArmorModel.LAYER_LOCATION, net.fenvevik.client.model.SteamArmorModel::createBodyLayer);
    event.registerLayerDefinition(net.fenvevik.client.model.AnbuArmorModel.LAYER_LOCATION, net.fenvevik.client.model.AnbuArmorModel::createBodyLayer);
    event.registerLayerDefinition(net.fenvevik.client.model.AmoNinjaArmor.LAYER_LOCATION, net.fenvevik.client.model.AmoNinjaArmor::createBodyLayer);
    event.registerLayerDefinition(net.fenvevik.client.model.IwaArmorModel.LAYER_LOCATION, net.fenvevik.client.model.IwaArmorModel::createBodyLayer);
    event.registerLayerDefinition(net.fenvevik.client.model.JiraiyaArmorModel.LAYER_LOCATION, net.fenvevik.client.model.JiraiyaArmorModel::createBodyLayer);
    event.registerLayerDefinition(net.fenvevik.client.model.KiriArmorModel.LAYER_LOCATION, net.fenvevik.client.model.KiriArmorModel::createBodyLayer);
    event.registerLayerDefinition(net.fenvevik.client.model.NarutoArmor.LAYER_LOCATION, net.fenvevik.client.model.NarutoArmor::createBodyLayer);
    event.registerLayerDefinition(net.fenvevik.client.model.KumoArmorModel.LAYER_LOCATION, net.fenvevik.client.model.KumoArmorModel::createBodyLayer);
    event.registerLayerDefinition(net.fenvevik.client.model.ObitoWarArmorModel.LAYER_LOCATION, net.fenvevik.client.model.ObitoWarArmorModel::createBodyLayer);    
    event.registerLayerDefinition(net.fenvevik.client.model.OtoArmorModel.LAYER_LOCATION, net.fenvevik.client.model.OtoArmorModel::createBodyLayer);
    event.registerLayerDefinition(net.fenvevik.client.model.SakuraArmorModel.LAYER_LOCATION, net.fenvevik.client.model.SakuraArmorModel::createBodyLayer);
    event.registerLayerDefinition(net.fenvevik.client.model.SoundArmorModel.LAYER_LOCATION, net.fenvevik.client.model.SoundArmorModel::createBodyLayer);
    event.registerLayerDefinition(net.fenvevik.client.model.SamuraiArmorModel.LAYER_LOCATION, net.fenvevik.client.model.SamuraiArmorModel::createBodyLayer);

    // Robes and dojutsu overlays
    event.registerLayerDefinition(net.fenvevik.client.model.TenseiganChakraModel.LAYER_LOCATION, net.fenvevik.client.model.TenseiganChakraModel::createBodyLayer);
    // Robe and eye overlay models follow the same pattern as the armor models above: one static
    // LAYER_LOCATION paired with one static createBodyLayer.
    event.registerLayerDefinition(net.fenvevik.client.model.MinatoRobeModel.LAYER_LOCATION, net.fenvevik.client.model.MinatoRobeModel::createBodyLayer);
    event.registerLayerDefinition(net.fenvevik.client.model.JiraiyaRobeModel.LAYER_LOCATION, net.fenvevik.client.model.JiraiyaRobeModel::createBodyLayer);
    event.registerLayerDefinition(net.fenvevik.client.model.KageRobeModel.LAYER_LOCATION, net.fenvevik.client.model.KageRobeModel::createBodyLayer);
    event.registerLayerDefinition(net.fenvevik.client.model.dojutsu.sharingan.LAYER_LOCATION, net.fenvevik.client.model.dojutsu.sharingan::createBodyLayer);
    event.registerLayerDefinition(net.fenvevik.client.model.dojutsu.mshma_mshiz.LAYER_LOCATION, net.fenvevik.client.model.dojutsu.mshma_mshiz::createBodyLayer);
    event.registerLayerDefinition(AKATSUKI_LAYER, AkatsukiRobeModel::createBodyLayer);


    // Projectiles and Entities
    event.registerLayerDefinition(FireballModel.LAYER_LOCATION, FireballModel::createBodyLayer);    
    // Projectile and summoned-entity models. Their renderers registered in
    // onRegisterEntityRenderers bake from these locations.
    event.registerLayerDefinition(EarthSpikeModel.LAYER_LOCATION, EarthSpikeModel::createBodyLayer);
    event.registerLayerDefinition(LightningWolfModel.LAYER_LOCATION, LightningWolfModel::createBodyLayer);
    event.registerLayerDefinition(KirinModel.LAYER_LOCATION, KirinModel::createBodyLayer);
    event.registerLayerDefinition(net.fenvevik.client.model.C2ClayModel.LAYER_LOCATION, net.fenvevik.client.model.C2ClayModel::createBodyLayer);
    event.registerLayerDefinition(net.fenvevik.client.model.IronSandPyramidModel.LAYER_LOCATION, net.fenvevik.client.model.IronSandPyramidModel::createBodyLayer);
    event.registerLayerDefinition(net.fenvevik.client.model.WoodSegmentModel.LAYER_LOCATION, net.fenvevik.client.model.WoodSegmentModel::createBodyLayer);
    event.registerLayerDefinition(net.fenvevik.client.model.NativityOfTreesModel.LAYER_LOCATION, net.fenvevik.client.model.NativityOfTreesModel::createBodyLayer);
    event.registerLayerDefinition(net.fenvevik.client.model.WoodGolemModel.LAYER_LOCATION, net.fenvevik.client.model.WoodGolemModel::createBodyLayer);
    event.registerLayerDefinition(net.fenvevik.client.model.SenpoMokuShinshusenjuModel.LAYER_LOCATION, net.fenvevik.client.model.SenpoMokuShinshusenjuModel::createBodyLayer);
    event.registerLayerDefinition(net.fenvevik.client.model.MyojinmonModel.LAYER_LOCATION, net.fenvevik.client.model.MyojinmonModel::createBodyLayer);    
        
    // Other models
    event.registerLayerDefinition(net.fenvevik.client.model.GudodamaModel.LAYER_LOCATION, net.fenvevik.client.model.GudodamaModel::createBodyLayer);
    // Further model definitions, registered the same way with a location and a supplier.
    event.registerLayerDefinition(net.fenvevik.client.model.BoneArmorModel.LAYER_LOCATION, net.fenvevik.client.model.BoneArmorModel::createBodyLayer);
    event.registerLayerDefinition(net.fenvevik.client.model.BoneSpikeModel.LAYER_LOCATION, net.fenvevik.client.model.BoneSpikeModel::createBodyLayer);
    event.registerLayerDefinition(net.fenvevik.client.model.SandGroundModel.LAYER_LOCATION, net.fenvevik.client.model.SandGroundModel::createBodyLayer);
    event.registerLayerDefinition(net.fenvevik.client.model.IceMirrorModel.LAYER_LOCATION, net.fenvevik.client.model.IceMirrorModel::createBodyLayer);
    event.registerLayerDefinition(net.fenvevik.client.model.GudodamaModel.LAYER_LOCATION, net.fenvevik.client.model.GudodamaModel::createBodyLayer);
    event.registerLayerDefinition(net.fenvevik.client.model.ItachiUchihaModel.LAYER_LOCATION, net.fenvevik.client.model.ItachiUchihaModel::createBodyLayer);
    event.registerLayerDefinition(net.fenvevik.client.model.AkatsukyiModel.LAYER_LOCATION, net.fenvevik.client.model.AkatsukyiModel::createBodyLayer);
    }                                                          
    }

    /**
     * Handles the client setup lifecycle event. The render-layer assignment is wrapped in
     * enqueueWork so it runs later on the main thread, not on the parallel worker that dispatches
     * this event.
     */
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        event.enqueueWork(() -> {
            // Assigns STATIC_WATER the render type returned by RenderType.m_110466_(). Without
            // this entry the block keeps its default render type.
            ItemBlockRenderTypes.setRenderLayer(net.fenvevik.init.BlockInit.STATIC_WATER.get(), RenderType.m_110466_());
        });
    }

    /**
     * Holds the Forge-bus subscribers below and the private isAnbuMask helper. ForgeBusEvents can
     * call that helper because both are nested in this class.
     */
    @Mod.EventBusSubscriber(modid = "fenvevik", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ClientModEvents {

    /**
     * Subscribed on the Forge bus for input and tick events on the client. The static fields keep
     * the previous tick's state so that presses and releases can be detected as edges.
     */
    @Mod.EventBusSubscriber(modid = "fenvevik", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static class ClientKeyEvents {
        /**
         * wasSpaceDown stores the jump key's state from the previous END tick. doubleJumpUsed
         * becomes true after a double-jump packet is sent and is cleared on landing.
         */
        private static boolean wasSpaceDown = false;
        private static boolean wasOnGround  = false;
        private static boolean doubleJumpUsed = false;

        @SubscribeEvent
        public static void onKeyInput(InputEvent.Key event) {
            // Checked on every key input event. When HIRAISHIN_KEY.m_90859_() returns true, one
            // HiraishinPacket goes to the server, and the server side handles the effect.
            if (KeyBin.HIRAISHIN_KEY.m_90859_()) {
                PacketHandler.sendToServer(new HiraishinPacket());
            }
        }

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // Client tick events fire in both START and END phases. Returning on START keeps the
            // edge state below from being updated twice per tick.
            if (event.phase != TickEvent.Phase.END) return;
            Minecraft mc = Minecraft.m_91087_();
            // Both guards come before any use of f_91074_, so the rest of the method can
            // dereference it. Nothing below runs while f_91080_ is set, and that includes
            // WingsAppearEffect.tick.
            if (mc.f_91074_ == null || mc.f_91080_ != null) return;

            // Both states are read once per tick, so every test below works from the same
            // snapshot.
            boolean spaceDown = mc.f_91066_.f_92089_.m_90857_();
            boolean onGround  = mc.f_91074_.m_20096_();

            // Landing clears the flag, which allows one air jump per airborne stretch. For
            // example: a jump leaves the ground, the next press in the air sends a packet and sets
            // the flag, and further presses are ignored until the ground check is true again.
            if (onGround) doubleJumpUsed = false;

            // Edge-trigger: space just pressed while airborne and not yet used
            if (spaceDown && !wasSpaceDown && !onGround && !doubleJumpUsed) {
                // A packet is sent only when GateOfDeathJutsu.isActive accepts the stack from
                // m_21205_. If it is not active, doubleJumpUsed stays false, so a later fresh
                // press in the same airtime can still fire once it becomes active.
                ItemStack heldStack = mc.f_91074_.m_21205_();
                if (GateOfDeathJutsu.isActive(heldStack)) {
                    PacketHandler.sendToServer(new C2SDoubleJumpPacket());
                    doubleJumpUsed = true;
                }
            }

            // The previous state is stored after the edge test. If it were stored before,
            // wasSpaceDown would equal spaceDown during the test and the press edge could never be
            // seen.
            wasSpaceDown = spaceDown;
            wasOnGround  = onGround; 

            // WingsAppearEffect.tick runs at most once per END tick. It runs only on ticks that
            // passed the guards at the top.
            if (event.phase == TickEvent.Phase.END) {
            net.fenvevik.client.effect.WingsAppearEffect.tick();
        }

            // Without f_91073_ the eye-key handling below is skipped. WAS_DOWN is not touched in
            // that case.
            if (mc.f_91073_ == null) return;     

            // When the HEAD slot item is not an IDojutsuItem, all four entries of WAS_DOWN are
            // cleared. As a result, a key that is held when a dojutsu item is equipped again
            // counts as a new press on the first tick.
            final ItemStack helmet = mc.f_91074_.m_6844_(EquipmentSlot.HEAD);
            if (!(helmet.m_41720_() instanceof IDojutsuItem)) {
                for (int i = 0; i < 4; i++) WAS_DOWN[i] = false;
                return;
            }

            // For each jutsu key, a press edge sends C2SEyeAbilityPacket(i, true) and a release
            // edge sends (i, false). For example, holding JUTSU_3 for three ticks sends one (2,
            // true) packet on the first tick, nothing on the next two, and one (2, false) on the
            // tick it is let go.
            for (int i = 0; i < JUTSU_KEYS.length; i++) {
                boolean isDown = JUTSU_KEYS[i].m_90857_();
                if (isDown && !WAS_DOWN[i]) {
                    PacketHandler.sendToServer(new C2SEyeAbilityPacket(i, true));
                } else if (!isDown && WAS_DOWN[i]) {
                    PacketHandler.sendToServer(new C2SEyeAbilityPacket(i, false));
                }
                WAS_DOWN[i] = isDown;
            }
        }

        private static final boolean[]     WAS_DOWN  = new boolean[4];
        /**
         * The array order fixes the index sent to the server: JUTSU_1 is 0, JUTSU_2 is 1, JUTSU_3
         * is 2 and JUTSU_4 is 3. Reordering the array changes which ability each key triggers.
         */
        private static final KeyMapping[]  JUTSU_KEYS = {
            KeyBin.JUTSU_1, KeyBin.JUTSU_2, KeyBin.JUTSU_3, KeyBin.JUTSU_4
        };
    }

    /**
     * No bus is named in the annotation, so the default, the Forge bus, receives these handlers.
     */
    @Mod.EventBusSubscriber(modid = "fenvevik", value = Dist.CLIENT)
 public static class ForgeBusEvents {
        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // This handler does its work only in the END phase.
            if (event.phase != TickEvent.Phase.END) return;
            Minecraft mc = Minecraft.m_91087_();

            if (mc.f_91074_ != null && mc.f_91080_ == null) {
                // The clan screen opens when the capability is present and the clan is empty or
                // equals "None" in any letter case; "none" or "NONE" also match. Because the check
                // requires f_91080_ to be null, it does not repeat while f_91080_ stays set.
                mc.f_91074_.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                    if (cap.getClan().equalsIgnoreCase("None") || cap.getClan().isEmpty()) {
                        mc.m_91152_(new ClanSelectionScreen());
                    }
                });
            }
      
            // The loop runs as long as FUMA_KEY.m_90859_() returns true and sends one
            // PacketFumaTransform per true result. Several queued presses in one tick therefore
            // produce several packets.
            while (KeyBin.FUMA_KEY.m_90859_()) {
                PacketHandler.sendToServer(new PacketFumaTransform());
            }     
            // Each press advances SelectedJutsuIndex on the held stack's NBT on the client,
            // wrapping modulo the list length, before PacketCycleJutsu is sent. For example, with
            // 3 jutsus and cur 2, (2 + 1) % 3 gives 0. The packet is sent even when f_91074_ is
            // null or no jutsu list is found.
            while (KeyBin.JUTSU_SWITCH_KEY.m_90859_()) {  
                if (mc.f_91074_ != null) {
                    ItemStack heldStack = mc.f_91074_.m_21205_();
                    String[] jutsus = PacketCycleJutsu.getJutsusFor(heldStack);
                    // The length check guards the modulo below: with an empty list, %
                    // jutsus.length would divide by zero.
                    if (jutsus != null && jutsus.length > 0) {
                        net.minecraft.nbt.CompoundTag nbt = heldStack.m_41784_();
                        int cur = nbt.m_128451_("SelectedJutsuIndex");
                        nbt.m_128405_("SelectedJutsuIndex", (cur + 1) % jutsus.length);
                    }
                }
                PacketHandler.sendToServer(new PacketCycleJutsu());
            }

            // The previous right-button state for sand use lives in f_91074_'s persistent data
            // under "SandRmbWasDown" rather than in a static field.
            if (mc.f_91074_ != null && mc.f_91080_ == null) {
                boolean rmbDown = mc.f_91066_.f_92095_.m_90857_();
                boolean wasDown = mc.f_91074_.getPersistentData().m_128471_("SandRmbWasDown");
                ItemStack chest = mc.f_91074_.m_6844_(EquipmentSlot.CHEST);
                // Packets go out only while the CHEST item is a SandGroundItem, but the stored
                // flag is updated every tick regardless. So equipping the item while the button is
                // already held sends no press packet until the button is released and pressed
                // again.
                if (chest.m_41720_() instanceof net.fenvevik.item.registration.SandGroundItem) {
                    if (rmbDown && !wasDown) {
                        PacketHandler.sendToServer(new PacketSandUse(true));
                    } else if (!rmbDown && wasDown) {
                        PacketHandler.sendToServer(new PacketSandUse(false));
                    }
                }
                // Written after the edge test for the same reason as wasSpaceDown: writing it
                // first would make the stored value equal the current one, and no edge would ever
                // be seen.
                mc.f_91074_.getPersistentData().m_128379_("SandRmbWasDown", rmbDown);
            }
        }

        @SubscribeEvent
        @OnlyIn(Dist.CLIENT)
        public static void onRenderLivingPre(RenderLivingEvent.Pre<?, ?> event) {
            int id = event.getEntity().m_19879_();
            if (!PaperWrapEffect.isWrapped(id)) return;
            float[] tint = PaperWrapEffect.getTint(id);
            RenderSystem.setShaderColor(tint[0], tint[1], tint[2], 1.0F);
        }

        @SubscribeEvent
        @OnlyIn(Dist.CLIENT)
        public static void onRenderLivingPost(RenderLivingEvent.Post<?, ?> event) {
            // Only wrapped entities get the reset to white, matching the Pre handler. Without the
            // reset, every later draw would keep the tint.
            if (!PaperWrapEffect.isWrapped(event.getEntity().m_19879_())) return;
            RenderSystem.setShaderColor(1F, 1F, 1F, 1F);
        }
        
        @SubscribeEvent
        public static void onRenderName(RenderNameTagEvent event) {
              if (event.getEntity() instanceof Player player) {
                    ItemStack headItem = player.m_6844_(EquipmentSlot.HEAD);
                    if (isAnbuMask(headItem)) {
                          event.setResult(Event.Result.DENY);
                    }
              }
        }
    }
    
    /**
     * An empty stack returns false before its item is read. The item is then compared by identity
     * against six registered items, which works because each registry entry is a single shared
     * Item instance.
     */
    private static boolean isAnbuMask(ItemStack stack) {
          if (stack.m_41619_()) return false;
          Item item = stack.m_41720_();
  
          return item == ItemInit.MASK_ANBU_1.get()
                || item == ItemInit.MASK_ANBU_2.get()
                || item == ItemInit.MASK_ANBU_3.get()
                || item == ItemInit.MASK_ANBU_4.get()
                || item == ItemInit.OBITO_MASK.get()
                || item == ItemInit.OBITO_WAR_MASK.get();
      }
  }

    /**
     * Runs the same clan check, Fuma loop and jutsu-cycle loop as ForgeBusEvents.onClientTick. It
     * adds flight control while f_91074_'s m_20202_() is an EntityC2Clay.
     */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();

        if (mc.f_91074_ != null && mc.f_91080_ == null) {
            mc.f_91074_.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                if (cap.getClan().equalsIgnoreCase("None") || cap.getClan().isEmpty()) {
                    mc.m_91152_(new ClanSelectionScreen());
                }
            });
        }
  
        while (KeyBin.FUMA_KEY.m_90859_()) {
            PacketHandler.sendToServer(new PacketFumaTransform());
        }     
        while (KeyBin.JUTSU_SWITCH_KEY.m_90859_()) {  
            if (mc.f_91074_ != null) {
                ItemStack heldStack = mc.f_91074_.m_21205_();
                String[] jutsus = PacketCycleJutsu.getJutsusFor(heldStack);
                if (jutsus != null && jutsus.length > 0) {
                    net.minecraft.nbt.CompoundTag nbt = heldStack.m_41784_();
                    int cur = nbt.m_128451_("SelectedJutsuIndex");
                    nbt.m_128405_("SelectedJutsuIndex", (cur + 1) % jutsus.length);
                }
            }
            PacketHandler.sendToServer(new PacketCycleJutsu());
        }
        
        // The flight inputs are sent as levels, not edges: one PacketC2FlyControl per END tick
        // while the condition holds, even when both flags are false. The server therefore receives
        // the current state every tick.
        if (mc.f_91074_ != null && mc.f_91074_.m_20202_() instanceof EntityC2Clay) {
            boolean flyUp   = mc.f_91066_.f_92089_.m_90857_();
            boolean flyDown = mc.f_91066_.f_92091_.m_90857_();
            PacketHandler.sendToServer(new PacketC2FlyControl(flyUp, flyDown));
        }       
    }
    
    /**
     * Location fenvevik:akatsuki_robe with layer name "main". registerLayers binds it to
     * AkatsukiRobeModel::createBodyLayer, and it is public so renderers can bake that model from
     * it.
     */
    public static final ModelLayerLocation AKATSUKI_LAYER = new ModelLayerLocation(
        net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("fenvevik", "akatsuki_robe"), "main"
);

}
