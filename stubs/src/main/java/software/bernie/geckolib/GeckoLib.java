// Stand-in for GeckoLib's software.bernie.geckolib.GeckoLib (host type, not rebuilt).
package software.bernie.geckolib;

public class GeckoLib {
}
