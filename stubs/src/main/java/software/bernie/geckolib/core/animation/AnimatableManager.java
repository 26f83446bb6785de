// Stand-in for GeckoLib's software.bernie.geckolib.core.animation.AnimatableManager (host type, not rebuilt).
package software.bernie.geckolib.core.animation;

public class AnimatableManager {
    public static class ControllerRegistrar {
    }
}
