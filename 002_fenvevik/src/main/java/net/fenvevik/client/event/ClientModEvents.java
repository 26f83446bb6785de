/*
 * Registers client-side renderers for the mod's entities when the mod bus fires RegisterRenderers.
 * Most entities go through event.registerEntityRenderer, either with their own renderer class or
 * with a UniversalProjectileRenderer whose constructor arguments vary per entity. Three entities
 * are instead passed to EntityRenderers.m_174036_ from inside the same handler. Every EntityInit
 * entry is resolved with get() here, so those registry objects must already exist when the event
 * fires.
 */
package net.fenvevik.client.event;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.fenvevik.client.renderer.AshBoneRenderer;
import net.fenvevik.client.renderer.FlameWallRenderer;
import net.fenvevik.client.renderer.FumaShurikenRenderer;
import net.fenvevik.client.renderer.GreatFireballRenderer;
import net.fenvevik.client.renderer.SamehadaRenderer;
import net.fenvevik.client.renderer.UniversalProjectileRenderer;
import net.fenvevik.init.EntityInit;

/**
 * The value and bus arguments make this handler run only on the client and only for mod-lifecycle
 * events, not game events.
 */
@Mod.EventBusSubscriber(modid = "fenvevik", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModEvents {

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(EntityInit.ASH_BONE_ENTITY.get(), AshBoneRenderer::new);
        event.registerEntityRenderer(EntityInit.FUMA_SHURIKEN_ENTITY.get(), FumaShurikenRenderer::new);
        event.registerEntityRenderer(EntityInit.SAMEHADA_ENTITY.get(), SamehadaRenderer::new);

        // 普通飞行物
        event.registerEntityRenderer(EntityInit.KUNAI_ENTITY.get(),
            context -> new UniversalProjectileRenderer<>(context, 1.0F, 0, 0f, 0f, -90f));
        // The three-prong, explosive and Hiraishin kunai share identical arguments. They differ
        // from the plain kunai only in the last float, which is 0f instead of -90f.
        event.registerEntityRenderer(EntityInit.KUNAI_3_PRONG_ENTITY.get(),
            context -> new UniversalProjectileRenderer<>(context, 1.0F, 0, 0f, 0f, 0f));
        event.registerEntityRenderer(EntityInit.EXPLOSIVE_KUNAI_ENTITY.get(),
            context -> new UniversalProjectileRenderer<>(context, 1.0F, 0, 0f, 0f, 0f));
        event.registerEntityRenderer(EntityInit.KUNAI_HIRAISHIN_ENTITY.get(),
            context -> new UniversalProjectileRenderer<>(context, 1.0F, 0, 0f, 0f, 0f));
        // Senbon uses 0.4F as the first float, while the ice and paper senbon use 1.0F. All three
        // otherwise match the plain kunai's arguments.
        event.registerEntityRenderer(EntityInit.SENBON_ENTITY.get(),
            context -> new UniversalProjectileRenderer<>(context, 0.4F, 0, 0f, 0f, -90f));
        event.registerEntityRenderer(EntityInit.ICE_SENBON_ENTITY.get(),
            context -> new UniversalProjectileRenderer<>(context, 1.0F, 0, 0f, 0f, -90f));
        event.registerEntityRenderer(EntityInit.PAPPER_SENBON.get(),
            context -> new UniversalProjectileRenderer<>(context, 1.0F, 0, 0f, 0f, -90f));
        // The shuriken is the only entry in this group with 1 as the int argument, as the two
        // bombs below also have.
        event.registerEntityRenderer(EntityInit.SHURIKEN_ENTITY.get(),
            context -> new UniversalProjectileRenderer<>(context, 1.0F, 1, 0f, 0f, -90f));
        // The Kamui shuriken has the largest first float, 3.5F, and puts its -90f in the
        // second-to-last float, leaving the last one at 0f.
        event.registerEntityRenderer(EntityInit.KAMUI_SHURIKEN_ENTITY.get(),
            context -> new UniversalProjectileRenderer<>(context, 3.5F, 0, 0f, -90f, 0f));

        // 烟雾弹与毒雾弹
        event.registerEntityRenderer(EntityInit.SMOKE_BOMB_ENTITY.get(),
            context -> new UniversalProjectileRenderer<>(context, 1.2F, 1, 0f, 0f, 0f));
        // The poison bomb reuses the smoke bomb's exact arguments: 1.2F, 1 and three zero floats.
        event.registerEntityRenderer(EntityInit.POISON_BOMB_ENTITY.get(),
            context -> new UniversalProjectileRenderer<>(context, 1.2F, 1, 0f, 0f, 0f));

        // 注册 Great Fire Ball 和 Flame Wall 渲染器
        net.minecraft.client.renderer.entity.EntityRenderers.m_174036_(
            EntityInit.GREAT_FIREBALL.get(), GreatFireballRenderer::new);
        // The flame wall and the ash cloud take the same path as the great fireball, through
        // EntityRenderers.m_174036_ rather than the event. The ash cloud gets a NoopRenderer built
        // from the context.
        net.minecraft.client.renderer.entity.EntityRenderers.m_174036_(
            EntityInit.FLAME_WALL.get(), FlameWallRenderer::new);
        // 灰烬云：使用空渲染器
        net.minecraft.client.renderer.entity.EntityRenderers.m_174036_(
            EntityInit.ASH_CLOUD.get(), (net.minecraft.client.renderer.entity.EntityRendererProvider.Context ctx) -> new net.minecraft.client.renderer.entity.NoopRenderer<>(ctx));
    }
}
