// Stand-in for GeckoLib's software.bernie.geckolib.util.RenderUtils (library type, not rebuilt).
package software.bernie.geckolib.util;

public final class RenderUtils {
    private RenderUtils() {
    }

    /** The client's game clock in ticks (20 per second of wall time). */
    public static double getCurrentTick() {
        return System.nanoTime() / 1_000_000L / 50.0D;
    }
}
