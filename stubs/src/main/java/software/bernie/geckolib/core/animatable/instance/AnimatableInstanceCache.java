// Stand-in for GeckoLib's software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache (host type, not rebuilt).
package software.bernie.geckolib.core.animatable.instance;

public interface AnimatableInstanceCache {
    /** The animation manager of one instance (an entity id, a stack id, a block position). */
    <T extends software.bernie.geckolib.core.animatable.GeoAnimatable> software.bernie.geckolib.core.animation.AnimatableManager<T> getManagerForId(long uniqueId);
}

