// Stand-in for GeckoLib's software.bernie.geckolib.cache.object.GeoBone (host type, not rebuilt).
package software.bernie.geckolib.cache.object;

public class GeoBone implements software.bernie.geckolib.core.animatable.model.CoreGeoBone {
}
