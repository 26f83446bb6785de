// Stand-in for GeckoLib's software.bernie.geckolib.animatable.GeoItem (host type, not rebuilt).
package software.bernie.geckolib.animatable;

public interface GeoItem extends software.bernie.geckolib.animatable.SingletonGeoAnimatable {
}
