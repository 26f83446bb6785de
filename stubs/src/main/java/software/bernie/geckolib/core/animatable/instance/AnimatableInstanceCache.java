// Stand-in for GeckoLib's software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache (host type, not rebuilt).
package software.bernie.geckolib.core.animatable.instance;

public interface AnimatableInstanceCache {
}
