// Stand-in for GeckoLib's software.bernie.geckolib.core.animation.AnimationController (host type, not rebuilt).
package software.bernie.geckolib.core.animation;

public class AnimationController<T extends software.bernie.geckolib.core.animatable.GeoAnimatable> {
}
