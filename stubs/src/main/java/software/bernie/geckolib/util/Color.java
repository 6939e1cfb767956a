// Stand-in for GeckoLib's software.bernie.geckolib.util.Color: called members only.
package software.bernie.geckolib.util;

public record Color(int argbInt) {
    public static final Color WHITE = new Color(0xFFFFFFFF);

    public int getColor() {
        return argbInt;
    }

    public int getArgbInt() {
        return argbInt;
    }

    public int getAlpha() {
        return argbInt >>> 24 & 0xFF;
    }

    public int getRed() {
        return argbInt >> 16 & 0xFF;
    }

    public int getGreen() {
        return argbInt >> 8 & 0xFF;
    }

    public int getBlue() {
        return argbInt & 0xFF;
    }
}
