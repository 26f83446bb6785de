// Stand-in for GeckoLib's software.bernie.geckolib.animatable.GeoEntity (host type, not rebuilt).
package software.bernie.geckolib.animatable;

public interface GeoEntity extends software.bernie.geckolib.core.animatable.GeoAnimatable {
}
