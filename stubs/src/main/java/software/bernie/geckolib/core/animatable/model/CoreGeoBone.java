// Stand-in for GeckoLib's software.bernie.geckolib.core.animatable.model.CoreGeoBone (host type, not rebuilt).
package software.bernie.geckolib.core.animatable.model;

public interface CoreGeoBone {
}
