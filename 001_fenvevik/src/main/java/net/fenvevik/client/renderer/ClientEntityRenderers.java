/*
 * Runs on the client mod event bus and binds the statue and head entity types to
 * PlayerLikeRenderer, passing 1f for the statue and 0.5f for the head. The .get() calls resolve
 * the registered entity types when the event fires.
 */
package net.fenvevik.client.renderer;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.fenvevik.client.renderer.jutsu.PlayerLikeRenderer;
import net.fenvevik.init.EntityInit;

@Mod.EventBusSubscriber(modid = "fenvevik", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientEntityRenderers {
    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(
                EntityInit.ENTITY_C3_STATUE.get(),
                ctx -> new PlayerLikeRenderer<>(ctx, 1f));
        event.registerEntityRenderer(
                EntityInit.ENTITY_C4_HEAD.get(),
                ctx -> new PlayerLikeRenderer<>(ctx, 0.5f));
    }
}
