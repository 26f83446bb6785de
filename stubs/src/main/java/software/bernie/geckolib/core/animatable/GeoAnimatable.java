// Stand-in for GeckoLib's software.bernie.geckolib.core.animatable.GeoAnimatable (host type, not rebuilt).
package software.bernie.geckolib.core.animatable;

public interface GeoAnimatable {
}
