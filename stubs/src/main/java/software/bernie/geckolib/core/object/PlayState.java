// Stand-in for GeckoLib's software.bernie.geckolib.core.object.PlayState (GeckoLib 4 (1.20.1)).
package software.bernie.geckolib.core.object;

public enum PlayState {
    CONTINUE, STOP;
}
