// Stand-in for GeckoLib's software.bernie.geckolib.renderer.GeoEntityRenderer (host type, not rebuilt).
package software.bernie.geckolib.renderer;

public abstract class GeoEntityRenderer<T extends net.minecraft.world.entity.Entity & software.bernie.geckolib.core.animatable.GeoAnimatable> extends net.minecraft.client.renderer.entity.EntityRenderer<T> {
}
