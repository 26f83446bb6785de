// Stand-in for GeckoLib's software.bernie.geckolib.animatable.SingletonGeoAnimatable (host type, not rebuilt).
package software.bernie.geckolib.animatable;

public interface SingletonGeoAnimatable extends software.bernie.geckolib.core.animatable.GeoAnimatable {
}
