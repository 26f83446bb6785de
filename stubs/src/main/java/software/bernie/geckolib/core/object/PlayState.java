// Stand-in for GeckoLib's software.bernie.geckolib.core.object.PlayState (host type, not rebuilt).
package software.bernie.geckolib.core.object;

public enum PlayState {
    CONTINUE,
    STOP;
}

