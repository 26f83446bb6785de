// Stand-in for GeckoLib's software.bernie.geckolib.core.object.Color (host type, not rebuilt).
package software.bernie.geckolib.core.object;

public class Color {
}
