// Stand-in for Minecraft's net.minecraft.util.datafix.DataFixTypes: called members only.
package net.minecraft.util.datafix;

public enum DataFixTypes {
    LEVEL,
    PLAYER,
    SAVED_DATA_COMMAND_STORAGE,
    SAVED_DATA_RAIDS;
}
