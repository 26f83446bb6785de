// Stand-in for GeckoLib's software.bernie.geckolib.renderer.GeoBlockRenderer (host type, not rebuilt).
package software.bernie.geckolib.renderer;

public class GeoBlockRenderer<T extends net.minecraft.world.level.block.entity.BlockEntity & software.bernie.geckolib.core.animatable.GeoAnimatable> implements net.minecraft.client.renderer.blockentity.BlockEntityRenderer<T> {
}
