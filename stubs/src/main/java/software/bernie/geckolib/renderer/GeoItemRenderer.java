// Stand-in for GeckoLib's software.bernie.geckolib.renderer.GeoItemRenderer (host type, not rebuilt).
package software.bernie.geckolib.renderer;

public class GeoItemRenderer<T extends net.minecraft.world.item.Item & software.bernie.geckolib.core.animatable.GeoAnimatable> extends net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer {
}
