// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.parameters.LootContextParamSets: called members only.
package net.minecraft.world.level.storage.loot.parameters;

/**
 * Sets here hold only a name, not Minecraft's lists of required and allowed parameters.
 */
public class LootContextParamSets {
    public static final LootContextParamSet EMPTY = new LootContextParamSet("minecraft:empty");
    public static final LootContextParamSet CHEST = new LootContextParamSet("minecraft:chest");
    public static final LootContextParamSet ENTITY = new LootContextParamSet("minecraft:entity");
    public static final LootContextParamSet BLOCK = new LootContextParamSet("minecraft:block");
    public static final LootContextParamSet ALL_PARAMS = new LootContextParamSet("minecraft:generic");
    public static final LootContextParamSet f_81410_ = EMPTY;
    public static final LootContextParamSet f_81411_ = CHEST;
    public static final LootContextParamSet f_81420_ = ALL_PARAMS;
}
