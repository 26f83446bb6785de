// Stand-in for GeckoLib's software.bernie.geckolib.animatable.SingletonGeoAnimatable (host type, not rebuilt).
package software.bernie.geckolib.animatable;

public interface SingletonGeoAnimatable extends software.bernie.geckolib.core.animatable.GeoAnimatable {
    /** Host side: the animatables whose animations are synced by id. */
    java.util.Set<software.bernie.geckolib.core.animatable.GeoAnimatable> SYNCED_ANIMATABLES = java.util.Collections.synchronizedSet(new java.util.LinkedHashSet<>());

    static void registerSyncedAnimatable(software.bernie.geckolib.core.animatable.GeoAnimatable animatable) {
        SYNCED_ANIMATABLES.add(animatable);
    }

    @Override
    default double getTick(Object object) {
        return software.bernie.geckolib.util.RenderUtils.getCurrentTick();
    }
}

