package net.mcreator.akashiclibrary.client.render;

/** Decides whether a goggle overlay target is skipped. */
public final class GoggleTargetPolicy {
    private GoggleTargetPolicy() {}

    /** Skips only when TFMG is loaded and the target is not a block or the world is not ready. */
    public static boolean skip(boolean tfmgLoaded, boolean blockTarget, boolean worldReady) {
        // With TFMG absent this always returns false, whatever the other flags say.
        return tfmgLoaded && (!blockTarget || !worldReady);
    }
}
