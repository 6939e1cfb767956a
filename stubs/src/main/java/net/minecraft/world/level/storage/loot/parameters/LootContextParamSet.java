// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.parameters.LootContextParamSet: called members only.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParamSet {
    private final String name;

    public LootContextParamSet(String name) {
        this.name = name;
    }

    @Override
    public String toString() { return name; }
}
