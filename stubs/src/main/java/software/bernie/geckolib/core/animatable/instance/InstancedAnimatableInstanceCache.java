// Stand-in for GeckoLib's software.bernie.geckolib.core.animatable.instance.InstancedAnimatableInstanceCache (library type, not rebuilt).
package software.bernie.geckolib.core.animatable.instance;

public class InstancedAnimatableInstanceCache implements AnimatableInstanceCache {
    protected final software.bernie.geckolib.core.animatable.GeoAnimatable animatable;
    protected software.bernie.geckolib.core.animation.AnimatableManager<?> manager;

    public InstancedAnimatableInstanceCache(software.bernie.geckolib.core.animatable.GeoAnimatable animatable) {
        this.animatable = animatable;
    }

    /** One animatable, one manager, whatever the id. */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends software.bernie.geckolib.core.animatable.GeoAnimatable> software.bernie.geckolib.core.animation.AnimatableManager<T> getManagerForId(long uniqueId) {
        if (this.manager == null) {
            this.manager = new software.bernie.geckolib.core.animation.AnimatableManager<>(this.animatable);
        }
        return (software.bernie.geckolib.core.animation.AnimatableManager<T>) this.manager;
    }
}
