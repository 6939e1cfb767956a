// Stand-in for GeckoLib's software.bernie.geckolib.animation.PlayState (GeckoLib 4.5+ (1.21)).
package software.bernie.geckolib.animation;

public enum PlayState {
    CONTINUE, STOP;
}
