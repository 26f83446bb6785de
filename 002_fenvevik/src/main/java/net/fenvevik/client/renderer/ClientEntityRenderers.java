/*
 * Binds client-only renderers for two entity types when the mod bus fires the
 * renderer-registration event. Both use PlayerLikeRenderer and differ only in the float given to
 * its constructor.
 */
package net.fenvevik.client.renderer;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.fenvevik.init.EntityInit;

@Mod.EventBusSubscriber(modid = "fenvevik", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientEntityRenderers {
    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The statue gets 1.0 and the head gets 0.5.
        event.registerEntityRenderer(EntityInit.ENTITY_C3_STATUE.get(), ctx -> new PlayerLikeRenderer<>(ctx, 1.0f));
        event.registerEntityRenderer(EntityInit.ENTITY_C4_HEAD.get(), ctx -> new PlayerLikeRenderer<>(ctx, 0.5f));
    }
}
