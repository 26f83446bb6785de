// Stand-in for GeckoLib's software.bernie.geckolib.core.animation.Animation (library type, not rebuilt).
package software.bernie.geckolib.core.animation;

/** An animation clip by name; its length in ticks is 0 when no animation file defines it. */
public record Animation(String name, double length, LoopType loopType) {
    /**
     * An enum here; GeckoLib's LoopType is an interface, which allows custom loop types.
     */
    public enum LoopType {
        DEFAULT,
        PLAY_ONCE,
        HOLD_ON_LAST_FRAME,
        LOOP;
    }
}
