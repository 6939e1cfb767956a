package net.mcreator.akashiclibrary.boss.sovereign;

import net.minecraft.nbt.CompoundTag;

/**
 * State and controller attached to the dragon it drives.
 */
public interface SovereignDragonAccess {
    /**
     * Per-dragon state tag; the overload below replaces it whole.
     */
    CompoundTag akashic$sovereignState();

    void akashic$sovereignState(CompoundTag state);

    SovereignDragonController akashic$sovereignController();
}
