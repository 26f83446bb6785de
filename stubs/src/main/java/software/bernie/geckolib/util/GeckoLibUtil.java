// Stand-in for GeckoLib's software.bernie.geckolib.util.GeckoLibUtil (host type, not rebuilt).
package software.bernie.geckolib.util;

public class GeckoLibUtil {
    public static software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache createInstanceCache(software.bernie.geckolib.core.animatable.GeoAnimatable animatable) {
        // Unlike GeckoLib, this stub does not first check the animatable's
        // animatableCacheOverride.
        if (animatable instanceof software.bernie.geckolib.animatable.SingletonGeoAnimatable) {
            return new software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache(animatable);
        }
        return new software.bernie.geckolib.core.animatable.instance.InstancedAnimatableInstanceCache(animatable);
    }
}

