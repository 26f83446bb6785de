// Stand-in for GeckoLib's software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache (library type, not rebuilt).
package software.bernie.geckolib.core.animatable.instance;

public class SingletonAnimatableInstanceCache implements AnimatableInstanceCache {
    protected final software.bernie.geckolib.core.animatable.GeoAnimatable animatable;
    protected final java.util.Map<Long, software.bernie.geckolib.core.animation.AnimatableManager<?>> managers = new java.util.HashMap<>();

    public SingletonAnimatableInstanceCache(software.bernie.geckolib.core.animatable.GeoAnimatable animatable) {
        this.animatable = animatable;
    }

    /** One animatable (an item), one manager per instance id (per stack). */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends software.bernie.geckolib.core.animatable.GeoAnimatable> software.bernie.geckolib.core.animation.AnimatableManager<T> getManagerForId(long uniqueId) {
        // Locks the map on each lookup, which GeckoLib's version does not.
        synchronized (this.managers) {
            return (software.bernie.geckolib.core.animation.AnimatableManager<T>) this.managers.computeIfAbsent(uniqueId, id -> new software.bernie.geckolib.core.animation.AnimatableManager<>(this.animatable));
        }
    }
}
