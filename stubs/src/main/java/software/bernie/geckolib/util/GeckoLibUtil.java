// Stand-in for GeckoLib's software.bernie.geckolib.util.GeckoLibUtil (host type, not rebuilt).
package software.bernie.geckolib.util;

public class GeckoLibUtil {
}
