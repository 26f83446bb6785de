// Stand-in for GeckoLib's software.bernie.geckolib.animatable.GeoBlockEntity (host type, not rebuilt).
package software.bernie.geckolib.animatable;

public interface GeoBlockEntity extends software.bernie.geckolib.core.animatable.GeoAnimatable {
}
