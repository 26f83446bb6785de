// Stand-in for GeckoLib's software.bernie.geckolib.core.animation.RawAnimation (host type, not rebuilt).
package software.bernie.geckolib.core.animation;

public class RawAnimation {
}
