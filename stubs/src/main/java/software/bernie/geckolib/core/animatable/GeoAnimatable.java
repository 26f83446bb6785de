// Stand-in for GeckoLib's software.bernie.geckolib.core.animatable.GeoAnimatable (host type, not rebuilt).
package software.bernie.geckolib.core.animatable;

public interface GeoAnimatable {
    void registerControllers(software.bernie.geckolib.core.animation.AnimatableManager.ControllerRegistrar controllers);

    software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache getAnimatableInstanceCache();

    /** The animation clock, in ticks, for the given object (the entity, stack or block entity). */
    double getTick(Object object);
}

