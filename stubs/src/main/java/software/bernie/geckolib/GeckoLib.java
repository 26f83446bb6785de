// Stand-in for GeckoLib's software.bernie.geckolib.GeckoLib (host type, not rebuilt).
package software.bernie.geckolib;

public class GeckoLib {
    private static volatile boolean hasInitialized;

    /** Called once by the mod at construction; later calls change nothing. */
    public static synchronized void initialize() {
        hasInitialized = true;
    }
}

