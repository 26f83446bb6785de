/*
 * Wires the client side of the fenvevik mod into Forge. One nested class handles mod-bus setup
 * events: render types for two blocks and two fluids, three HUD overlays, an extra player render
 * layer, entity and block-entity renderers, and model layer definitions. Two more classes on the
 * Forge bus turn key and movement input into packets sent through PacketHandler, or into screens
 * passed to mc.m_91152_. Most held-key handling compares each tick's key state with the previous
 * one, kept in static fields or in tags on the local player's persistent data, so a packet goes
 * out only when a key changes. The movement handler rewrites the Input object in place, and the
 * render handlers tint entities marked in PaperWrapEffect and hide name tags behind certain head
 * items.
 */
package net.fenvevik.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.player.Input;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.client.renderer.entity.VexRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.fenvevik.client.gui.ClanSelectionScreen;
import net.fenvevik.client.gui.JutsuWheelScreen;
import net.fenvevik.client.handler.KeyBin;
import net.fenvevik.client.model.BoneSpikeModel;
import net.fenvevik.client.model.HumanoidModel;
import net.fenvevik.client.model.SandGroundModel;
import net.fenvevik.client.model.armor.AmoNinjaArmor;
import net.fenvevik.client.model.armor.AnbuArmorModel;
import net.fenvevik.client.model.armor.AnbuRobeModel;
import net.fenvevik.client.model.armor.BoneArmorModel;
import net.fenvevik.client.model.armor.IwaArmorModel;
import net.fenvevik.client.model.armor.JinchurikiAgroModel;
import net.fenvevik.client.model.armor.JinchurikiModeModel;
import net.fenvevik.client.model.armor.JiraiyaArmorModel;
import net.fenvevik.client.model.armor.JiraiyaRobeModel;
import net.fenvevik.client.model.armor.KageRobeModel;
import net.fenvevik.client.model.armor.KiriArmorModel;
import net.fenvevik.client.model.armor.KonohaArmorModel;
import net.fenvevik.client.model.armor.KumoArmorModel;
import net.fenvevik.client.model.armor.KuramaModeModel;
import net.fenvevik.client.model.armor.MinatoRobeModel;
import net.fenvevik.client.model.armor.NarutoArmor;
import net.fenvevik.client.model.armor.ObitoWarArmorModel;
import net.fenvevik.client.model.armor.OtoArmorModel;
import net.fenvevik.client.model.armor.SakuraArmorModel;
import net.fenvevik.client.model.armor.SamuraiArmorModel;
import net.fenvevik.client.model.armor.SixPathArmorModel;
import net.fenvevik.client.model.armor.SoundArmorModel;
import net.fenvevik.client.model.armor.SteamArmorModel;
import net.fenvevik.client.model.jutsu.EarthSpikeModel;
import net.fenvevik.client.model.jutsu.GudodamaModel;
import net.fenvevik.client.model.jutsu.IceMirrorModel;
import net.fenvevik.client.model.jutsu.LightningWolfModel;
import net.fenvevik.client.model.jutsu.RasenshurikenModel;
import net.fenvevik.client.model.jutsu.SenpoMokuShinshusenjuModel;
import net.fenvevik.client.model.jutsu.TenseiganChakraModel;
import net.fenvevik.client.model.jutsu.WindBulletModel;
import net.fenvevik.client.model.jutsu.bijudama;
import net.fenvevik.client.renderer.BarrierBlockEntityRenderer;
import net.fenvevik.client.renderer.BoshobuProjectileRenderer;
import net.fenvevik.client.renderer.GamabuntaRenderer;
import net.fenvevik.client.renderer.GedoMazoRenderer;
import net.fenvevik.client.renderer.HumanoidRenderer;
import net.fenvevik.client.renderer.biju.ChomeiRenderer;
import net.fenvevik.client.renderer.biju.GyukiRenderer;
import net.fenvevik.client.renderer.biju.IsobuRenderer;
import net.fenvevik.client.renderer.biju.KokuoRenderer;
import net.fenvevik.client.renderer.biju.KuramaRenderer;
import net.fenvevik.client.renderer.biju.MatatabiRenderer;
import net.fenvevik.client.renderer.biju.SaikenRenderer;
import net.fenvevik.client.renderer.biju.ShukakuRenderer;
import net.fenvevik.client.renderer.biju.SongokuRenderer;
import net.fenvevik.client.renderer.block.ChakraFruitRenderer;
import net.fenvevik.client.renderer.jutsu.AmenotejikaraPortalRenderer;
import net.fenvevik.client.renderer.jutsu.BijudamaRenderer;
import net.fenvevik.client.renderer.jutsu.BoneSpikeRenderer;
import net.fenvevik.client.renderer.jutsu.BugBallShieldRenderer;
import net.fenvevik.client.renderer.jutsu.C2ClayRenderer;
import net.fenvevik.client.renderer.jutsu.ChibakuTenseiBallRenderer;
import net.fenvevik.client.renderer.jutsu.EarthGolemRenderer;
import net.fenvevik.client.renderer.jutsu.EarthSandwichRenderer;
import net.fenvevik.client.renderer.jutsu.EarthSpikeRenderer;
import net.fenvevik.client.renderer.jutsu.EntityPaperWrapRenderer;
import net.fenvevik.client.renderer.jutsu.ExpansiveGudodamaRenderer;
import net.fenvevik.client.renderer.jutsu.FloatingBlockRenderer;
import net.fenvevik.client.renderer.jutsu.GreatFireballRenderer;
import net.fenvevik.client.renderer.jutsu.GudodamaBombRenderer;
import net.fenvevik.client.renderer.jutsu.GudodamaRenderer;
import net.fenvevik.client.renderer.jutsu.IceMirrorRenderer;
import net.fenvevik.client.renderer.jutsu.IronSandPyramidRenderer;
import net.fenvevik.client.renderer.jutsu.KageBunshinRenderer;
import net.fenvevik.client.renderer.jutsu.KirinRenderer;
import net.fenvevik.client.renderer.jutsu.LightningWolfRenderer;
import net.fenvevik.client.renderer.jutsu.LimboCloneRenderer;
import net.fenvevik.client.renderer.jutsu.MyojinmonRenderer;
import net.fenvevik.client.renderer.jutsu.NativityOfTreesRenderer;
import net.fenvevik.client.renderer.jutsu.PlayerLikeRenderer;
import net.fenvevik.client.renderer.jutsu.PuppetThreadRenderer;
import net.fenvevik.client.renderer.jutsu.RasenganRenderer;
import net.fenvevik.client.renderer.jutsu.RasenshurikenRenderer;
import net.fenvevik.client.renderer.jutsu.ScorchSphereRenderer;
import net.fenvevik.client.renderer.jutsu.SenpoMokuShinshusenjuRenderer;
import net.fenvevik.client.renderer.jutsu.SusanooRenderer;
import net.fenvevik.client.renderer.jutsu.TailedBeastBombRenderer;
import net.fenvevik.client.renderer.jutsu.TenseiganWaveRenderer;
import net.fenvevik.client.renderer.jutsu.WaterDragonRenderer;
import net.fenvevik.client.renderer.jutsu.WaterSharkRenderer;
import net.fenvevik.client.renderer.jutsu.WindBulletRenderer;
import net.fenvevik.client.renderer.jutsu.WoodGolemRenderer;
import net.fenvevik.client.renderer.jutsu.WoodSegmentRenderer;
import net.fenvevik.client.renderer.jutsu.WoodWrapRenderer;
import net.fenvevik.client.renderer.layer.EightGatesReddeningLayer;
import net.fenvevik.entity.jutsu.EntityC2Clay;
import net.fenvevik.init.BlockEntityInit;
import net.fenvevik.init.BlockInit;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ItemInit;
import net.fenvevik.item.dojutsu_eye.IDojutsuItem;
import net.fenvevik.item.registration.SandGroundItem;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.c2s.C2SAmaterasuClear;
import net.fenvevik.network.packet.c2s.C2SDojutsuPacket;
import net.fenvevik.network.packet.c2s.C2SEyesStateChoise;
import net.fenvevik.network.packet.c2s.C2SHiraishin;
import net.fenvevik.network.packet.c2s.C2SModesAbility;
import net.fenvevik.network.packet.c2s.C2SSylingBarrierStatus;
import net.fenvevik.network.packet.c2s.C2STailsModeControll;
import net.fenvevik.network.packet.c2s.PacketAirJumpRequest;
import net.fenvevik.network.packet.c2s.PacketC2FlyControl;
import net.fenvevik.network.packet.c2s.PacketFumaTransform;
import net.fenvevik.network.packet.c2s.PacketSandUse;
import net.fenvevik.world.cap.NinjaDataProvider;

public class ClientEvents {

    /**
     * Layer location with namespace fenvevik, path akatsuki_robe and layer name main.
     * registerLayers binds it to the same AkatsukiRobeModel::createBodyLayer factory that
     * AkatsukiRobeModel.LAYER_LOCATION uses, so a renderer can bake the robe from either location.
     */
    public static final ModelLayerLocation AKATSUKI_LAYER = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("fenvevik", "akatsuki_robe"), "main");


    /**
     * Listens on the mod event bus and only on the client dist, so these handlers run during
     * client setup and renderer registration, not per tick.
     */
    @Mod.EventBusSubscriber(modid = "fenvevik", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ModBusEvents {

        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            // FMLClientSetupEvent is dispatched in parallel across mods, so the render type writes
            // are queued through enqueueWork to run on the main thread instead.
            event.enqueueWork(() -> {
                // Both blocks, and on the next lines both toad oil fluids, get the render type
                // returned by RenderType.m_110466_(). The source and flowing fluids are separate
                // objects, so each needs its own entry.
                ItemBlockRenderTypes.setRenderLayer(BlockInit.STATIC_WATER.get(), RenderType.m_110466_());
                ItemBlockRenderTypes.setRenderLayer(BlockInit.FIRE_BARRIER.get(), RenderType.m_110466_());
                ItemBlockRenderTypes.setRenderLayer(net.fenvevik.init.ModFluids.TOAD_OIL_SOURCE.get(), RenderType.m_110466_());
                ItemBlockRenderTypes.setRenderLayer(net.fenvevik.init.ModFluids.TOAD_OIL_FLOWING.get(), RenderType.m_110466_());
            });
        }

        @SubscribeEvent
        public static void onRegisterOverlays(RegisterGuiOverlaysEvent event) {
            // Registers the chakra HUD and the two jinchuriki bars above all vanilla overlays. The
            // string ids name each overlay, and the drawing logic lives in the static overlay
            // fields passed in.
            event.registerAboveAll("chakra_hud", net.fenvevik.client.gui.ChakraOverlay.HUD_CHAKRA);
            event.registerAboveAll("jinchuriki_hud", net.fenvevik.client.gui.JinchurikiXpOverlay.HUD_JINCHURIKI_BAR);
            event.registerAboveAll("jinchuriki_state_hud", net.fenvevik.client.gui.JinchurikiStateXpOverlay.HUD_JINCHURIKI_STATE_BAR);
        }

        @SubscribeEvent
        public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
            // getSkin returns null when no renderer exists for that skin model name, which is why
            // each result is checked. The default and slim renderers are separate objects, so the
            // layer must be added to both or players using the other arm model would lack it.
            PlayerRenderer defaultRenderer = (PlayerRenderer) event.getSkin("default");
            if (defaultRenderer != null) {
                // Each renderer gets its own EightGatesReddeningLayer instance, constructed with
                // that renderer as its parent, and passed to m_115326_.
                defaultRenderer.m_115326_(new EightGatesReddeningLayer(defaultRenderer));
            }
            PlayerRenderer slimRenderer = (PlayerRenderer) event.getSkin("slim");
            if (slimRenderer != null) {
                slimRenderer.m_115326_(new EightGatesReddeningLayer(slimRenderer));
            }
        }

        @SubscribeEvent
        public static void onRegisterEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {

            // Each entity type from EntityInit maps to a renderer factory. Forge calls the factory
            // with a context when renderers are built, so every constructor reference or lambda
            // here must accept that context.
            event.registerEntityRenderer(EntityInit.RASENSHURIKEN.get(), RasenshurikenRenderer::new);
            event.registerEntityRenderer(EntityInit.GREAT_FIREBALL.get(), GreatFireballRenderer::new);
            event.registerEntityRenderer(EntityInit.EARTH_GOLEM.get(), EarthGolemRenderer::new);
            event.registerEntityRenderer(EntityInit.EARTH_SPIKE.get(), EarthSpikeRenderer::new);
            event.registerEntityRenderer(EntityInit.EARTH_SANDWICH.get(), EarthSandwichRenderer::new);
            // NoopRenderer draws nothing, so entity types mapped to it, here and further down, are
            // invisible on their own. They are still registered because every entity type that
            // reaches the client needs some renderer entry.
            event.registerEntityRenderer(EntityInit.EARTH_SWAMP_PIT.get(), NoopRenderer::new);
            event.registerEntityRenderer(EntityInit.CHARGE_MARKER.get(), NoopRenderer::new);
            event.registerEntityRenderer(EntityInit.WATER_PRISON.get(), NoopRenderer::new);
            event.registerEntityRenderer(EntityInit.WATER_CANNON.get(), NoopRenderer::new);
            event.registerEntityRenderer(EntityInit.WATER_DRAGON.get(), WaterDragonRenderer::new);
            event.registerEntityRenderer(EntityInit.WATER_SHARK.get(), WaterSharkRenderer::new);
            event.registerEntityRenderer(EntityInit.FALSE_DARKNESS_BEAM.get(), NoopRenderer::new);
            event.registerEntityRenderer(EntityInit.STORM_NIGHT_ORB.get(), NoopRenderer::new);
            // Both lightning beasts share LightningWolfRenderer and differ only in the texture
            // path passed through the lambda, so changing one texture leaves the other alone.
            event.registerEntityRenderer(EntityInit.LIGHTNING_BEAST_ENTITY.get(), context -> new LightningWolfRenderer<>(context, ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/entity/wolf_lightning.png")));
            event.registerEntityRenderer(EntityInit.LIGHTNING_PANTHER_ENTITY.get(), context -> new LightningWolfRenderer<>(context, ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/entity/blackcat.png")));
            event.registerEntityRenderer(EntityInit.KIRIN_ENTITY.get(), KirinRenderer::new);
            event.registerEntityRenderer(EntityInit.WATER_SPHERE_ENTITY.get(), NoopRenderer::new);
            event.registerEntityRenderer(EntityInit.KAGE_BUNSHIN_CLONE.get(), KageBunshinRenderer::new);
            event.registerEntityRenderer(EntityInit.RASENGAN.get(), RasenganRenderer::new);
            event.registerEntityRenderer(EntityInit.AMENOTEJIKARA_PORTAL.get(), AmenotejikaraPortalRenderer::new);
            event.registerEntityRenderer(EntityInit.BUG_BALL_SHIELD.get(), BugBallShieldRenderer::new);
            // C1_CLAY reuses the vanilla VexRenderer constructor, so it is drawn with that
            // renderer's model and texture rather than a fenvevik one.
            event.registerEntityRenderer(EntityInit.C1_CLAY.get(), VexRenderer::new);
            event.registerEntityRenderer(EntityInit.C2_CLAY.get(), C2ClayRenderer::new);
            // The C3 statue and the C4 head both use PlayerLikeRenderer. The only difference
            // between the two registrations is the float argument: 1.0f for the statue and 0.5f
            // for the head.
            event.registerEntityRenderer(EntityInit.ENTITY_C3_STATUE.get(), ctx -> new PlayerLikeRenderer<>(ctx, 1.0f));
            event.registerEntityRenderer(EntityInit.ENTITY_C4_HEAD.get(), ctx -> new PlayerLikeRenderer<>(ctx, 0.5f));
            event.registerEntityRenderer(EntityInit.IRON_SAND_PYRAMID.get(), ctx -> new IronSandPyramidRenderer(ctx));
            event.registerEntityRenderer(EntityInit.WOOD_SEGMENT.get(), WoodSegmentRenderer::new);
            event.registerEntityRenderer(EntityInit.NATIVITY_SPIKE.get(), ctx -> new NativityOfTreesRenderer(ctx));
            event.registerEntityRenderer(EntityInit.WOOD_GOLEM.get(), ctx -> new WoodGolemRenderer(ctx));
            event.registerEntityRenderer(EntityInit.SCORCH_SPHERE.get(), ScorchSphereRenderer::new);
            event.registerEntityRenderer(EntityInit.SENPO_MOKU_SHINSHUSENJU.get(), SenpoMokuShinshusenjuRenderer::new);
            event.registerEntityRenderer(EntityInit.MYOJINMON.get(), MyojinmonRenderer::new);
            event.registerEntityRenderer(EntityInit.GEDO_MAZO.get(), GedoMazoRenderer::new);
            event.registerEntityRenderer(EntityInit.GUDODAMA.get(), GudodamaRenderer::new);
            event.registerEntityRenderer(EntityInit.BONE_SPIKE.get(), BoneSpikeRenderer::new);
            event.registerEntityRenderer(EntityInit.SAND_ORBIT.get(), NoopRenderer::new);
            event.registerEntityRenderer(EntityInit.LIMBO_CLONE.get(), LimboCloneRenderer::new);
            event.registerEntityRenderer(EntityInit.PUPPET_THREAD.get(), PuppetThreadRenderer::new);
            // Unlike the surrounding calls, these six entity types are registered by calling
            // EntityRenderers.m_174036_ directly, with the same kind of factory reference.
            EntityRenderers.m_174036_(EntityInit.EXPANSIVE_GUDODAMA.get(), ExpansiveGudodamaRenderer::new);
            EntityRenderers.m_174036_(EntityInit.BOSHOBU_PROJECTILE.get(), BoshobuProjectileRenderer::new);
            EntityRenderers.m_174036_(EntityInit.TENSEIGAN_WAVE.get(), TenseiganWaveRenderer::new);
            EntityRenderers.m_174036_(EntityInit.GUDODAMA_BOMB.get(), GudodamaBombRenderer::new);
            EntityRenderers.m_174036_(EntityInit.TAILED_BEAST_BOMB.get(), TailedBeastBombRenderer::new);
            EntityRenderers.m_174036_(EntityInit.ICE_MIRROR.get(), IceMirrorRenderer::new);

            event.registerEntityRenderer(EntityInit.SUSANOO.get(), SusanooRenderer::new);
            event.registerEntityRenderer(EntityInit.FLOATING_BLOCK.get(), FloatingBlockRenderer::new);
            event.registerEntityRenderer(EntityInit.CHIBAKU_TENSEI_BALL.get(), ChibakuTenseiBallRenderer::new);
            // The named humanoid NPCs share HumanoidRenderer, each with its own texture path
            // string. Adding another such entity needs only another line in this form.
            event.registerEntityRenderer(EntityInit.ITACHI.get(), ctx -> new HumanoidRenderer<>(ctx, "textures/entity/itachi_uchiha.png"));
            event.registerEntityRenderer(EntityInit.KISAME.get(), ctx -> new HumanoidRenderer<>(ctx, "textures/entity/kisame.png"));
            event.registerEntityRenderer(EntityInit.SASORI.get(), ctx -> new HumanoidRenderer<>(ctx, "textures/entity/sasori.png"));
            event.registerEntityRenderer(EntityInit.PAIN.get(), ctx -> new HumanoidRenderer<>(ctx, "textures/entity/pain.png"));
            event.registerEntityRenderer(EntityInit.OBITO.get(), ctx -> new HumanoidRenderer<>(ctx, "textures/entity/obito.png"));
            event.registerEntityRenderer(EntityInit.DEIDARA.get(), ctx -> new HumanoidRenderer<>(ctx, "textures/entity/deidara.png"));
            // HIDAN is the only entry here that passes two texture paths, with hidan_blood.png as
            // the second argument; how it is used is decided inside HumanoidRenderer.
            event.registerEntityRenderer(EntityInit.HIDAN.get(), ctx -> new HumanoidRenderer<>(ctx, "textures/entity/hidan.png", "textures/entity/hidan_blood.png"));
            event.registerEntityRenderer(EntityInit.KAKUZU.get(), ctx -> new HumanoidRenderer<>(ctx, "textures/entity/kakuzu.png"));
            event.registerEntityRenderer(EntityInit.KONAN.get(), ctx -> new HumanoidRenderer<>(ctx, "textures/entity/konan.png"));
            event.registerEntityRenderer(EntityInit.ASURA.get(), ctx -> new HumanoidRenderer<>(ctx, "textures/entity/asura.png"));
            event.registerEntityRenderer(EntityInit.HUMAN.get(), ctx -> new HumanoidRenderer<>(ctx, "textures/entity/human.png"));
            event.registerEntityRenderer(EntityInit.ANIMAL.get(), ctx -> new HumanoidRenderer<>(ctx, "textures/entity/animal.png"));
            event.registerEntityRenderer(EntityInit.PRETA.get(), ctx -> new HumanoidRenderer<>(ctx, "textures/entity/preta.png"));
            event.registerEntityRenderer(EntityInit.NARAKI.get(), ctx -> new HumanoidRenderer<>(ctx, "textures/entity/naraki.png"));
            event.registerEntityRenderer(EntityInit.ZETSU.get(), ctx -> new HumanoidRenderer<>(ctx, "textures/entity/zetsu.png"));
            event.registerEntityRenderer(EntityInit.WHITE_ZETSU.get(), ctx -> new HumanoidRenderer<>(ctx, "textures/entity/white_zetsu.png"));
            event.registerEntityRenderer(EntityInit.PAPER_WRAP_PROJECTILE.get(), EntityPaperWrapRenderer::new);
            event.registerEntityRenderer(EntityInit.WIND_BULLET.get(), WindBulletRenderer::new);
            event.registerEntityRenderer(EntityInit.DAITOPPA.get(), NoopRenderer::new);
            event.registerEntityRenderer(EntityInit.FIRE_ANNIHILATION_WAVE.get(), NoopRenderer::new);
            event.registerEntityRenderer(EntityInit.KONOHA_SHINOBI.get(), ctx -> new HumanoidRenderer<>(ctx, "textures/entity/konoha_shinobi.png"));
            event.registerEntityRenderer(EntityInit.KONOHA_TRADER.get(), ctx -> new HumanoidRenderer<>(ctx, "textures/entity/konoha_trader.png"));
            event.registerEntityRenderer(EntityInit.GAMABUNTA.get(), GamabuntaRenderer::new);
            // Block entity renderers are registered through the same event as entity renderers.
            // BARRIER_BE uses a constructor reference that takes the context.
            event.registerBlockEntityRenderer(BlockEntityInit.BARRIER_BE.get(), BarrierBlockEntityRenderer::new);
            event.registerEntityRenderer(EntityInit.BIJUDAMA_FLIGHT.get(), BijudamaRenderer::new);
            event.registerEntityRenderer(EntityInit.EVENING_ELEPHANT.get(), NoopRenderer::new);

            // Each of the nine tailed beast entities has its own renderer class, unlike the
            // humanoid NPCs above, which share one.
            event.registerEntityRenderer(EntityInit.SAIKEN.get(), SaikenRenderer::new);
            event.registerEntityRenderer(EntityInit.CHOMEI.get(), ChomeiRenderer::new);
            event.registerEntityRenderer(EntityInit.SHUKAKU.get(), ShukakuRenderer::new);
            event.registerEntityRenderer(EntityInit.ISOBU.get(), IsobuRenderer::new);
            event.registerEntityRenderer(EntityInit.MATATABI.get(), MatatabiRenderer::new);
            event.registerEntityRenderer(EntityInit.KOKUO.get(), KokuoRenderer::new);
            event.registerEntityRenderer(EntityInit.SONGOKU.get(), SongokuRenderer::new);
            event.registerEntityRenderer(EntityInit.GYUKI.get(), GyukiRenderer::new);
            event.registerEntityRenderer(EntityInit.KURAMA.get(), KuramaRenderer::new);
            event.registerEntityRenderer(EntityInit.ZABUZA.get(), ctx -> new HumanoidRenderer<>(ctx, "textures/entity/zabuza.png"));
            event.registerEntityRenderer(EntityInit.HAKU.get(), ctx -> new HumanoidRenderer<>(ctx, "textures/entity/haku.png"));
            event.registerEntityRenderer(EntityInit.KAKASHI.get(), ctx -> new HumanoidRenderer<>(ctx, "textures/entity/kakashi.png"));
            event.registerEntityRenderer(EntityInit.IRUKA.get(), ctx -> new HumanoidRenderer<>(ctx, "textures/entity/iruka.png"));
            event.registerEntityRenderer(EntityInit.MIGHT_GUY.get(), ctx -> new HumanoidRenderer<>(ctx, "textures/entity/guy.png"));
            // ChakraFruitRenderer is built with no arguments, so the lambda ignores the context it
            // is given.
            event.registerBlockEntityRenderer(BlockEntityInit.CHAKRA_FRUIT_BE.get(), context -> new ChakraFruitRenderer());
            event.registerEntityRenderer(EntityInit.WOOD_WRAP.get(), WoodWrapRenderer::new);
            event.registerEntityRenderer(EntityInit.VORTEX_BARRIER.get(), NoopRenderer::new);
        }

        /**
         * Binds each model layer location to the factory that builds its mesh. A model that later
         * bakes one of these locations depends on this registration, so a new model class needs a
         * line here as well as its renderer entry.
         */
        @SubscribeEvent
        public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
            //Layers
            event.registerLayerDefinition(RasenshurikenModel.LAYER_LOCATION, RasenshurikenModel::createBodyLayer);
            event.registerLayerDefinition(net.fenvevik.client.model.armor.AkatsukiRobeModel.LAYER_LOCATION, net.fenvevik.client.model.armor.AkatsukiRobeModel::createBodyLayer);
            event.registerLayerDefinition(SteamArmorModel.LAYER_LOCATION, SteamArmorModel::createBodyLayer);
            event.registerLayerDefinition(AnbuArmorModel.LAYER_LOCATION, AnbuArmorModel::createBodyLayer);
            event.registerLayerDefinition(AmoNinjaArmor.LAYER_LOCATION, AmoNinjaArmor::createBodyLayer);
            event.registerLayerDefinition(IwaArmorModel.LAYER_LOCATION, IwaArmorModel::createBodyLayer);
            event.registerLayerDefinition(JiraiyaArmorModel.LAYER_LOCATION, JiraiyaArmorModel::createBodyLayer);
            event.registerLayerDefinition(KiriArmorModel.LAYER_LOCATION, KiriArmorModel::createBodyLayer);
            event.registerLayerDefinition(NarutoArmor.LAYER_LOCATION, NarutoArmor::createBodyLayer);
            event.registerLayerDefinition(KumoArmorModel.LAYER_LOCATION, KumoArmorModel::createBodyLayer);
            event.registerLayerDefinition(ObitoWarArmorModel.LAYER_LOCATION, ObitoWarArmorModel::createBodyLayer);
            event.registerLayerDefinition(OtoArmorModel.LAYER_LOCATION, OtoArmorModel::createBodyLayer);
            event.registerLayerDefinition(SakuraArmorModel.LAYER_LOCATION, SakuraArmorModel::createBodyLayer);
            event.registerLayerDefinition(SoundArmorModel.LAYER_LOCATION, SoundArmorModel::createBodyLayer);
            event.registerLayerDefinition(SamuraiArmorModel.LAYER_LOCATION, SamuraiArmorModel::createBodyLayer);
            event.registerLayerDefinition(TenseiganChakraModel.LAYER_LOCATION, TenseiganChakraModel::createBodyLayer);
            event.registerLayerDefinition(MinatoRobeModel.LAYER_LOCATION, MinatoRobeModel::createBodyLayer);
            event.registerLayerDefinition(JiraiyaRobeModel.LAYER_LOCATION, net.fenvevik.client.model.armor.JiraiyaRobeModel::createBodyLayer);
            event.registerLayerDefinition(KageRobeModel.LAYER_LOCATION, KageRobeModel::createBodyLayer);
            event.registerLayerDefinition(AKATSUKI_LAYER, net.fenvevik.client.model.armor.AkatsukiRobeModel::createBodyLayer);
            event.registerLayerDefinition(net.fenvevik.client.model.dojutsu.sharingan.LAYER_LOCATION, net.fenvevik.client.model.dojutsu.sharingan::createBodyLayer);
            event.registerLayerDefinition(net.fenvevik.client.model.dojutsu.mshma_mshiz.LAYER_LOCATION, net.fenvevik.client.model.dojutsu.mshma_mshiz::createBodyLayer);
            event.registerLayerDefinition(EarthSpikeModel.LAYER_LOCATION, EarthSpikeModel::createBodyLayer);
            event.registerLayerDefinition(LightningWolfModel.LAYER_LOCATION, LightningWolfModel::createBodyLayer);
            event.registerLayerDefinition(net.fenvevik.client.model.jutsu.C2ClayModel.LAYER_LOCATION, net.fenvevik.client.model.jutsu.C2ClayModel::createBodyLayer);
            event.registerLayerDefinition(net.fenvevik.client.model.jutsu.IronSandPyramidModel.LAYER_LOCATION, net.fenvevik.client.model.jutsu.IronSandPyramidModel::createBodyLayer);
            event.registerLayerDefinition(net.fenvevik.client.model.jutsu.WoodSegmentModel.LAYER_LOCATION, net.fenvevik.client.model.jutsu.WoodSegmentModel::createBodyLayer);
            event.registerLayerDefinition(net.fenvevik.client.model.jutsu.NativityOfTreesModel.LAYER_LOCATION, net.fenvevik.client.model.jutsu.NativityOfTreesModel::createBodyLayer);
            event.registerLayerDefinition(net.fenvevik.client.model.jutsu.WoodGolemModel.LAYER_LOCATION, net.fenvevik.client.model.jutsu.WoodGolemModel::createBodyLayer);
            event.registerLayerDefinition(SenpoMokuShinshusenjuModel.LAYER_LOCATION, SenpoMokuShinshusenjuModel::createBodyLayer);
            event.registerLayerDefinition(net.fenvevik.client.model.jutsu.MyojinmonModel.LAYER_LOCATION, net.fenvevik.client.model.jutsu.MyojinmonModel::createBodyLayer);
            event.registerLayerDefinition(GudodamaModel.LAYER_LOCATION, GudodamaModel::createBodyLayer);
            event.registerLayerDefinition(BoneArmorModel.LAYER_LOCATION, BoneArmorModel::createBodyLayer);
            event.registerLayerDefinition(BoneSpikeModel.LAYER_LOCATION, BoneSpikeModel::createBodyLayer);
            event.registerLayerDefinition(SandGroundModel.LAYER_LOCATION, SandGroundModel::createBodyLayer);
            event.registerLayerDefinition(IceMirrorModel.LAYER_LOCATION, IceMirrorModel::createBodyLayer);
            event.registerLayerDefinition(net.fenvevik.client.model.jutsu.GudodamaModel.LAYER_LOCATION, net.fenvevik.client.model.jutsu.GudodamaModel::createBodyLayer);
            event.registerLayerDefinition(HumanoidModel.LAYER_LOCATION, HumanoidModel::createBodyLayer);
            event.registerLayerDefinition(AnbuRobeModel.LAYER_LOCATION, AnbuRobeModel::createBodyLayer);
            event.registerLayerDefinition(SixPathArmorModel.LAYER_LOCATION, SixPathArmorModel::createBodyLayer);
            event.registerLayerDefinition(KonohaArmorModel.LAYER_LOCATION, KonohaArmorModel::createBodyLayer);
            event.registerLayerDefinition(WindBulletModel.LAYER_LOCATION, WindBulletModel::createBodyLayer);
            event.registerLayerDefinition(JinchurikiModeModel.LAYER_LOCATION, JinchurikiModeModel::createBodyLayer);
            event.registerLayerDefinition(JinchurikiAgroModel.LAYER_LOCATION, JinchurikiAgroModel::createBodyLayer);
            event.registerLayerDefinition(KuramaModeModel.LAYER_LOCATION, KuramaModeModel::createBodyLayer);
            event.registerLayerDefinition(bijudama.LAYER_LOCATION, bijudama::createBodyLayer);
        }
    }

    /**
     * Runs on the Forge game bus on the client, so its handlers fire on each movement input
     * update, key event and client tick. The static fields below carry key state from one tick to
     * the next for the whole session.
     */
    @Mod.EventBusSubscriber(modid = "fenvevik", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class ClientKeyEvents {
        /**
         * Jump and jutsu-switch key states from the previous tick. onClientTick compares them with
         * the current states so it reacts only on the tick a key goes down.
         */
        private static boolean wasJumpDown = false;
        private static boolean wasSwitchDown = false;
        /**
         * Previous-tick states for edge detection. Slots 0 to 3 follow JUTSU_KEYS.
         */
        private static boolean[] wasDown = new boolean[4];
        /**
         * The order sets the slot index sent in C2SDojutsuPacket: JUTSU_1 is slot 0 and JUTSU_4 is
         * slot 3. The array length must match the size of wasDown and the hard-coded 4 in the
         * reset loop of onClientTick.
         */
        private static final KeyMapping[] JUTSU_KEYS = {
                KeyBin.JUTSU_1,
                KeyBin.JUTSU_2,
                KeyBin.JUTSU_3,
                KeyBin.JUTSU_4
        };
        @SubscribeEvent
        public static void onPlayerInput(MovementInputUpdateEvent event) {
            // Fires while the local player's movement input is built each tick, before that input
            // moves the player, so changes made to event.getInput() here take effect on the same
            // tick.
            Player player = event.getEntity();
            CompoundTag nbt = player.getPersistentData();
            // If the ninja capability is missing, ifPresent skips the lock entirely and the input
            // passes through unchanged.
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                // Movement is locked when the jinchuriki state is exactly 2 without the control1
                // skill, above 2 without control2, or while isBlockedTechinque is true. State 3
                // with control1 but not control2 is still locked, because only control2 counts
                // above 2.
                if ((cap.getJinchurikiState() == 2 && !cap.hasSkill("control1")) || (cap.getJinchurikiState() > 2 && !cap.hasSkill("control2")) || cap.isBlockedTechinque()) {
                    // Clears both float fields and all six boolean fields on the input, so nothing
                    // from this tick's keys reaches the player's movement.
                    event.getInput().f_108567_ = 0;
                    event.getInput().f_108566_ = 0;
                    event.getInput().f_108568_ = false;
                    event.getInput().f_108569_ = false;
                    event.getInput().f_108570_ = false;
                    event.getInput().f_108571_ = false;
                    event.getInput().f_108572_ = false;
                    event.getInput().f_108573_ = false;
                }
            });
            // Runs after the lock, so when both apply, the swap below only exchanges values that
            // are already false and the recomputed floats stay 0.
            if (nbt.m_128471_("KotoamatsukamiActive")) {
                Input input = event.getInput();
                // All six originals are copied before any write, because each swap overwrites a
                // field that is read again as the partner in the same swap.
                boolean origUp = input.f_108568_;
                boolean origDown = input.f_108569_;
                boolean origLeft = input.f_108570_;
                boolean origRight = input.f_108571_;
                boolean origJumping = input.f_108572_;
                boolean origShift = input.f_108573_;

                // Swaps f_108568_ with f_108569_ and f_108570_ with f_108571_, then below
                // f_108572_ with f_108573_, reversing each pair.
                input.f_108568_ = origDown;
                input.f_108569_ = origUp;
                input.f_108570_ = origRight;
                input.f_108571_ = origLeft;

                input.f_108572_ = origShift;
                input.f_108573_ = origJumping;
                // The floats are recomputed from the swapped booleans because their old values
                // came from the unswapped keys. Equal booleans, both true or both false, give 0.
                // Example: if only f_108568_ was held, f_108569_ is true after the swap, so
                // forward becomes -1.0F.
                float forward = 0;
                if (input.f_108568_ != input.f_108569_) {
                    forward = input.f_108568_ ? 1.0F : -1.0F;
                }
                float left = 0;
                if (input.f_108570_ != input.f_108571_) {
                    left = input.f_108570_ ? 1.0F : -1.0F;
                }
                // Scaling reads f_108573_ after the swap, so the original f_108572_ is what
                // triggers it. With that set and the example above, forward becomes -0.3F.
                if (input.f_108573_) {
                    forward *= 0.3F;
                    left *= 0.3F;
                }
                input.f_108567_ = forward;
                input.f_108566_ = left;
            }
        }
        @SubscribeEvent
        public static void onKeyInput(InputEvent.Key event) {
            // Runs on every key event, not once per tick. HIRAISHIN_KEY sends C2SHiraishin with
            // true and HIRAISHIN_KEY_PUT_ON sends it with false.
            if (KeyBin.HIRAISHIN_KEY.m_90859_())
                PacketHandler.sendToServer(new C2SHiraishin(true));

            if (KeyBin.HIRAISHIN_KEY_PUT_ON.m_90859_())
                PacketHandler.sendToServer(new C2SHiraishin(false));
        }

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // ClientTickEvent fires at both the start and the end of each tick, so filtering on
            // END makes this body run once per tick.
            if (event.phase != TickEvent.Phase.END) return;

            Minecraft mc = Minecraft.m_91087_();
            // Nothing below runs while mc.f_91074_ is null or mc.f_91080_ is set. That includes
            // the updates of wasSwitchDown and wasJumpDown, so both keep their last values until
            // the early return stops happening.
            if (mc.f_91074_ == null || mc.f_91080_ != null) return;Player player = mc.f_91074_;
            boolean jumpDown = mc.f_91066_.f_92089_.m_90857_();
            // The air-jump request needs three things: f_92089_ down this tick, not down last
            // tick, and player.m_20096_() false. Holding the key therefore sends at most one
            // request per press.
            if (jumpDown && !wasJumpDown && !player.m_20096_()) {
                player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                    // With fewer than eight gates, or with no capability present, nothing is sent.
                    if (cap.getGates() >= 8) {
                        // This call goes through PacketHandler.INSTANCE rather than the static
                        // PacketHandler.sendToServer used elsewhere in this file.
                        PacketHandler.INSTANCE.sendToServer(new PacketAirJumpRequest());
                    }
                });
            }

            boolean isItDown = KeyBin.JUTSU_SWITCH_KEY.m_90857_();
            // Opens the wheel on the press edge only. On that tick wasSwitchDown is set to true,
            // and later ticks return early while mc.f_91080_ is set. A switch key still held when
            // mc.f_91080_ clears therefore does not reopen the wheel.
            if (isItDown && !wasSwitchDown) {
                mc.m_91152_(new JutsuWheelScreen());
            }

            // Unlike the switch key, the skill tree check uses m_90859_ and keeps no previous-tick
            // flag.
            if (KeyBin.OPEN_SKILL_TREE.m_90859_()) {
                mc.m_91152_(new net.fenvevik.client.gui.SkillTreeScreen(player));
            }

            wasSwitchDown = isItDown;
            wasJumpDown = jumpDown;

            // Advances WingsAppearEffect once per tick, but only on ticks that got past the early
            // return above.
            net.fenvevik.client.effect.WingsAppearEffect.tick();

            // Checked after the key handling, so the jump, wheel and skill tree logic above still
            // runs when mc.f_91073_ is null.
            if (mc.f_91073_ == null) return;

            ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
            // Without an IDojutsuItem on the head, all four flags are cleared and no dojutsu
            // packets go out. A key held while the helmet is put back on is then seen as a fresh
            // press and sends a press packet.
            if (!(helmet.m_41720_() instanceof IDojutsuItem)) {
                for (int i = 0; i < 4; i++) wasDown[i] = false;
                return;
            }

            // For each slot, a change from up to down sends C2SDojutsuPacket(i, true, ...) and a
            // change from down to up sends (i, false, ...); unchanged keys send nothing. Example:
            // JUTSU_3 held for five ticks sends one press for slot 2 and, when released, one
            // release for slot 2.
            for (int i = 0; i < JUTSU_KEYS.length; i++) {
                boolean isDown = JUTSU_KEYS[i].m_90857_();

                if (isDown && !wasDown[i]) {
                    // Screen.m_96638_() is sampled at each edge, so the press and release packets
                    // for the same key can carry different values.
                    boolean isShiftDown = net.minecraft.client.gui.screens.Screen.m_96638_();
                    PacketHandler.sendToServer(new C2SDojutsuPacket(i, true, isShiftDown));
                } else if (!isDown && wasDown[i]) {
                    boolean isShiftDown = net.minecraft.client.gui.screens.Screen.m_96638_();
                    PacketHandler.sendToServer(new C2SDojutsuPacket(i, false, isShiftDown));
                }
                wasDown[i] = isDown;
            }
        }
    }

    /**
     * Also on the Forge bus. This class has its own onClientTick, separate from the one in
     * ClientKeyEvents; Forge calls both each tick, and nothing in this code sets the order between
     * them.
     */
    @Mod.EventBusSubscriber(modid = "fenvevik", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class ForgeBusEvents {
        /**
         * Wall-clock time in milliseconds of the last C2SAmaterasuClear send. Starting at 0 lets
         * the first press send at once.
         */
        private static long lastAmaterasuClearTime = 0;
        /**
         * Previous state of MODES_ABILITY, so C2SModesAbility is sent once on press with true and
         * once on release with false.
         */
        private static boolean wasModesKeyDown = false;

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            if (event.phase != TickEvent.Phase.END) return;
            Minecraft mc = Minecraft.m_91087_();

            // The check repeats on every tick where mc.f_91074_ is present, mc.f_91080_ is null,
            // and the clan is None in any letter case or empty. In that case a new
            // ClanSelectionScreen is passed to mc.m_91152_.
            if (mc.f_91074_ != null && mc.f_91080_ == null) {
                mc.f_91074_.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                    if (cap.getClan().equalsIgnoreCase("None") || cap.getClan().isEmpty()) {
                        mc.m_91152_(new ClanSelectionScreen());
                    }
                });
            }

            // Applies only while mc.f_91074_.m_20202_() is an EntityC2Clay. The last sent states
            // live in persistent data under C2FlyUp and C2FlyDown, and a PacketC2FlyControl goes
            // out only when either key differs from them. Example: holding f_92089_ sends (true,
            // false) once, and nothing more until release sends (false, false).
            if (mc.f_91074_ != null && mc.f_91074_.m_20202_() instanceof EntityC2Clay) {
                boolean flyUp = mc.f_91066_.f_92089_.m_90857_();
                boolean flyDown = mc.f_91066_.f_92091_.m_90857_();
                CompoundTag data = mc.f_91074_.getPersistentData();
                boolean wasUp = data.m_128471_("C2FlyUp");
                boolean wasDown = data.m_128471_("C2FlyDown");

                if (flyUp != wasUp || flyDown != wasDown) {
                    PacketHandler.sendToServer(new PacketC2FlyControl(flyUp, flyDown));
                    // The tags are written only after a send, and they are left unchanged once the
                    // entity check fails, so the next ride compares against whatever was last
                    // sent.
                    data.m_128379_("C2FlyUp", flyUp);
                    data.m_128379_("C2FlyDown", flyDown);
                }
            }

            // These bindings use m_90859_ and act on their own on each tick they report true. They
            // are not guarded by the mc.f_91074_ or mc.f_91080_ checks used elsewhere.
            if (KeyBin.FUMA_KEY.m_90859_()) {
                PacketHandler.sendToServer(new PacketFumaTransform());
            }

            if (KeyBin.TAILS_MODE_ON.m_90859_()) {
                PacketHandler.sendToServer(new C2STailsModeControll(true));
            }

            if (KeyBin.TAILS_MODE_OFF.m_90859_()) {
                PacketHandler.sendToServer(new C2STailsModeControll(false));
            }

            // Each of the four visual settings keys opens HudEditScreen for a different
            // HudElementId: CHAKRA_BAR, ELEMENT_WHEEL, JUTSU_CURRENT and SENJUTSU.
            if (KeyBin.CHAKRA_VISUAL_SETTINGS.m_90859_()) {
                mc.m_91152_(new net.fenvevik.client.hud.HudEditScreen(net.fenvevik.client.hud.HudElementId.CHAKRA_BAR));
            }

            if (KeyBin.REALISE_VISUAL_SETTINGS.m_90859_()) {
                mc.m_91152_(new net.fenvevik.client.hud.HudEditScreen(net.fenvevik.client.hud.HudElementId.ELEMENT_WHEEL));
            }

            if (KeyBin.TECHNIQUE_VISUAL_SETTINGS.m_90859_()) {
                mc.m_91152_(new net.fenvevik.client.hud.HudEditScreen(net.fenvevik.client.hud.HudElementId.JUTSU_CURRENT));
            }

            if (KeyBin.SENJUTSU_VISUAL_SETTINGS.m_90859_()) {
                mc.m_91152_(new net.fenvevik.client.hud.HudEditScreen(net.fenvevik.client.hud.HudElementId.SENJUTSU));
            }

            // EYES_STATE_UP sends C2SEyesStateChoise(true) and EYES_STATE_DOWN sends false. The
            // checks are independent, so both can send on the same tick.
            if (KeyBin.EYES_STATE_UP.m_90859_()) {
                PacketHandler.sendToServer(new C2SEyesStateChoise(true));
            }
            if (KeyBin.EYES_STATE_DOWN.m_90859_()) {
                PacketHandler.sendToServer(new C2SEyesStateChoise(false));
            }

            if (mc.f_91074_ != null && mc.f_91080_ == null) {
                // wasModesKeyDown changes only inside this guarded block. If the key is released
                // while mc.f_91080_ is set, the release packet is sent on the first guarded tick
                // afterwards.
                boolean isKeyDown = KeyBin.MODES_ABILITY.m_90857_();
                if (isKeyDown && !wasModesKeyDown) {
                    PacketHandler.sendToServer(new C2SModesAbility(true));
                    wasModesKeyDown = true;
                } else if (!isKeyDown && wasModesKeyDown) {
                    PacketHandler.sendToServer(new C2SModesAbility(false));
                    wasModesKeyDown = false;
                }
            }

            if (mc.f_91074_ != null && mc.f_91080_ == null) {
                // These two keys have no previous-state check, so every tick a key reports down
                // sends another packet. Holding one for 20 ticks sends 20 packets.
                if (KeyBin.CHAKRA_FRUIT_GROWING.m_90857_()) {
                    PacketHandler.sendToServer(new net.fenvevik.network.packet.c2s.C2SFruitGrowing());
                }
                if (KeyBin.BARRIER_CREATE.m_90857_()) {
                    PacketHandler.sendToServer(new C2SSylingBarrierStatus(true));
                }
            }

            if (mc.f_91074_ != null && mc.f_91080_ == null) {
                // The previous f_92095_ state is kept under SandRmbWasDown. Packets are sent only
                // while the chest slot holds a SandGroundItem, but the tag is written on every
                // guarded tick. A button held while the item is equipped therefore counts as a
                // press only after it is released and pressed again.
                boolean rmbDown = mc.f_91066_.f_92095_.m_90857_();
                boolean wasDown = mc.f_91074_.getPersistentData().m_128471_("SandRmbWasDown");

                ItemStack chest = mc.f_91074_.m_6844_(net.minecraft.world.entity.EquipmentSlot.CHEST);
                if (chest.m_41720_() instanceof SandGroundItem) {
                    if (rmbDown && !wasDown) {
                        PacketHandler.sendToServer(new PacketSandUse(true));
                    } else if (!rmbDown && wasDown) {
                        PacketHandler.sendToServer(new PacketSandUse(false));
                    }
                }
                mc.f_91074_.getPersistentData().m_128379_("SandRmbWasDown", rmbDown);
            }

            if (mc.f_91074_ != null && mc.f_91080_ == null && mc.f_91066_.f_92090_.m_90857_()) {
                // Throttles C2SAmaterasuClear by wall-clock time: while f_92090_ is held, a send
                // happens only when more than 500 ms have passed since the last one. Example: with
                // ticks 50 ms apart, sends happen at 0 ms and then at 550 ms, because a 500 ms gap
                // is not more than 500.
                long currentTime = System.currentTimeMillis();

                if (currentTime - lastAmaterasuClearTime > 500L) {
                    PacketHandler.sendToServer(new C2SAmaterasuClear());
                    lastAmaterasuClearTime = currentTime;
                }
            }

            if (mc.f_91074_ != null && mc.f_91080_ == null) {
                // jutsuKeyDown in persistent data holds the previous JUTSU_CAST state. ELEMENT and
                // JUTSU_NUM are read fresh each tick, so the release packet carries the values
                // current at release, which differ from the press packet if they changed while the
                // key was held.
                boolean keyDown = KeyBin.JUTSU_CAST.m_90857_();
                boolean wasDown = mc.f_91074_.getPersistentData().m_128471_("jutsuKeyDown");

                String element = mc.f_91074_.getPersistentData().m_128461_("ELEMENT");
                int jutsuNum = mc.f_91074_.getPersistentData().m_128451_("JUTSU_NUM");

                if (keyDown && !wasDown) {
                    PacketHandler.sendToServer(new net.fenvevik.network.packet.c2s.C2SJutsuKeyUse(true, element, jutsuNum));
                } else if (!keyDown && wasDown) {
                    PacketHandler.sendToServer(new net.fenvevik.network.packet.c2s.C2SJutsuKeyUse(false, element, jutsuNum));
                }
                mc.f_91074_.getPersistentData().m_128379_("jutsuKeyDown", keyDown);
            }
        }

        @SubscribeEvent
        @OnlyIn(Dist.CLIENT)
        public static void onRenderLivingPre(RenderLivingEvent.Pre<?, ?> event) {
            // Pre and Post both check PaperWrapEffect.isWrapped for the entity id. Pre sets the
            // shader color to the entity's tint with alpha 1, and Post resets it to white, so the
            // tint covers only this entity's draw.
            int id = event.getEntity().m_19879_();
            if (!net.fenvevik.client.effect.PaperWrapEffect.isWrapped(id)) return;

            // getTint must return at least three values, used as the red, green and blue
            // multipliers.
            float[] tint = net.fenvevik.client.effect.PaperWrapEffect.getTint(id);
            com.mojang.blaze3d.systems.RenderSystem.setShaderColor(tint[0], tint[1], tint[2], 1.0f);
        }

        @SubscribeEvent
        @OnlyIn(Dist.CLIENT)
        public static void onRenderLivingPost(RenderLivingEvent.Post<?, ?> event) {
            int id = event.getEntity().m_19879_();
            if (!net.fenvevik.client.effect.PaperWrapEffect.isWrapped(id)) return;

            // The reset runs only when isWrapped is still true in the Post event. Both checks must
            // agree for the color set in Pre to be cleared before other entities render.
            com.mojang.blaze3d.systems.RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        }

        @SubscribeEvent
        public static void onRenderName(net.minecraftforge.client.event.RenderNameTagEvent event) {
            // Hides a player's name tag by setting the result to DENY when the head slot item
            // passes isAnbuMask. Other entities and other head items keep the default result.
            if (event.getEntity() instanceof Player player) {
                net.minecraft.world.item.ItemStack headItem = player.m_6844_(net.minecraft.world.entity.EquipmentSlot.HEAD);
                if (isAnbuMask(headItem)) {
                    event.setResult(net.minecraftforge.eventbus.api.Event.Result.DENY);
                }
            }
        }
    }
    /**
     * Returns false when stack.m_41619_() is true. Otherwise it returns true only when the item is
     * one of six registered items: the four MASK_ANBU variants, OBITO_MASK or OBITO_WAR_MASK,
     * compared by identity with the registered instances.
     */
    private static boolean isAnbuMask(ItemStack stack) {
        if (stack.m_41619_()) return false;
        Item item = stack.m_41720_();
        return item == ItemInit.MASK_ANBU_1.get()
                || item == ItemInit.MASK_ANBU_2.get()
                || item == ItemInit.MASK_ANBU_3.get()
                || item == ItemInit.MASK_ANBU_4.get()
                || item == ItemInit.OBITO_MASK.get() || item == ItemInit.OBITO_WAR_MASK.get();
    }
}
