/*
 * Registers client renderers for the mod's weapon, projectile and jutsu entity types during the
 * mod-bus renderer registration event. Some weapons get dedicated renderers. Most use a shared
 * UniversalProjectileRenderer, configured per type with a scale, an int and three floats. The
 * fireball, flame wall and ash cloud are registered through the static EntityRenderers method
 * instead.
 */
package net.fenvevik.client.event;

import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.fenvevik.client.renderer.AshBoneRenderer;
import net.fenvevik.client.renderer.FumaShurikenRenderer;
import net.fenvevik.client.renderer.UniversalProjectileRenderer;
import net.fenvevik.client.renderer.jutsu.FlameWallRenderer;
import net.fenvevik.client.renderer.jutsu.GreatFireballRenderer;
import net.fenvevik.client.renderer.jutsu.SamehadaRenderer;
import net.fenvevik.init.EntityInit;

@Mod.EventBusSubscriber(modid = "fenvevik", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModEvents {

    @SubscribeEvent
    public static void registerRenderers(final EntityRenderersEvent.RegisterRenderers event) {
        // Each registry object is cast to the raw EntityType, which drops the generic check
        // between the entity type and the renderer factory.
        event.registerEntityRenderer((EntityType) EntityInit.ASH_BONE_ENTITY.get(), AshBoneRenderer::new);
        event.registerEntityRenderer((EntityType) EntityInit.FUMA_SHURIKEN_ENTITY.get(), FumaShurikenRenderer::new);
        event.registerEntityRenderer((EntityType) EntityInit.SAMEHADA_ENTITY.get(), SamehadaRenderer::new);

        // The first argument is the scale. The plain kunai and the explosive kunai share identical
        // settings (1, 0, 90, -90, 90).
        event.registerEntityRenderer((EntityType) EntityInit.KUNAI_ENTITY.get(),
                context -> new UniversalProjectileRenderer<>(context, 1f, 0, 90f, -90f, 90f));

        // The three-prong and Hiraishin kunai share (1, 0, 0, 0, 90), which differs from the plain
        // kunai only in the middle two floats.
        event.registerEntityRenderer((EntityType) EntityInit.KUNAI_3_PRONG_ENTITY.get(),
                context -> new UniversalProjectileRenderer<>(context, 1f, 0, 0f, 0f, 90f));

        event.registerEntityRenderer((EntityType) EntityInit.EXPLOSIVE_KUNAI_ENTITY.get(),
                context -> new UniversalProjectileRenderer<>(context, 1f, 0, 90f, -90f, 90f));

        event.registerEntityRenderer((EntityType) EntityInit.KUNAI_HIRAISHIN_ENTITY.get(),
                context -> new UniversalProjectileRenderer<>(context, 1f, 0, 0f, 0f, 90f));

        // All senbon variants end in -90. The plain senbon is the only one scaled down, to 0.4,
        // while the ice, PAPPER_SENBON and poison variants use 1.
        event.registerEntityRenderer((EntityType) EntityInit.SENBON_ENTITY.get(),
                context -> new UniversalProjectileRenderer<>(context, 0.4f, 0, 0f, 0f, -90f));

        event.registerEntityRenderer((EntityType) EntityInit.ICE_SENBON_ENTITY.get(),
                context -> new UniversalProjectileRenderer<>(context, 1f, 0, 0f, 0f, -90f));

        event.registerEntityRenderer((EntityType) EntityInit.PAPPER_SENBON.get(),
                context -> new UniversalProjectileRenderer<>(context, 1f, 0, 0f, 0f, -90f));

        event.registerEntityRenderer((EntityType) EntityInit.POISON_SENBON.get(),
                context -> new UniversalProjectileRenderer<>(context, 1f, 0, 0f, 0f, -90f));

        // The shuriken is the only thrown blade with the int argument set to 1, a value it shares
        // with the two bombs below.
        event.registerEntityRenderer((EntityType) EntityInit.SHURIKEN_ENTITY.get(),
                context -> new UniversalProjectileRenderer<>(context, 1f, 1, 0f, 0f, -90f));

        // The Kamui shuriken is drawn at 3.5 scale and uses a float pattern (0, -90, 0) that
        // appears in no other entry.
        event.registerEntityRenderer((EntityType) EntityInit.KAMUI_SHURIKEN_ENTITY.get(),
                context -> new UniversalProjectileRenderer<>(context, 3.5f, 0, 0f, -90f, 0f));
        // The smoke bomb and poison bomb share the same settings: scale 1.2, int 1 and all three
        // floats zero.
        event.registerEntityRenderer((EntityType) EntityInit.SMOKE_BOMB_ENTITY.get(),
                context -> new UniversalProjectileRenderer<>(context, 1.2f, 1, 0f, 0f, 0f));

        event.registerEntityRenderer((EntityType) EntityInit.POISON_BOMB_ENTITY.get(),
                context -> new UniversalProjectileRenderer<>(context, 1.2f, 1, 0f, 0f, 0f));

        // Jutsu de partículas/energia
        EntityRenderers.m_174036_((EntityType) EntityInit.GREAT_FIREBALL.get(), GreatFireballRenderer::new);
        // These go through the static EntityRenderers method rather than the event object that
        // every entry above uses.
        EntityRenderers.m_174036_((EntityType) EntityInit.FLAME_WALL.get(), FlameWallRenderer::new);
        // NoopRenderer draws nothing for the ash cloud entity itself.
        EntityRenderers.m_174036_((EntityType) EntityInit.ASH_CLOUD.get(), ctx -> new NoopRenderer<>(ctx));
    }
}
