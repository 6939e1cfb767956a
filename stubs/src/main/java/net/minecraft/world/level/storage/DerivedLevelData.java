// Stand-in for Minecraft's net.minecraft.world.level.storage.DerivedLevelData: called members only.
package net.minecraft.world.level.storage;

public class DerivedLevelData implements ServerLevelData {
    private final WorldData worldData;
    private final ServerLevelData wrapped;

    public DerivedLevelData(WorldData worldData, ServerLevelData wrapped) {
        this.worldData = worldData;
        this.wrapped = wrapped;
    }

    public WorldData worldData() { return worldData; }

    @Override
    public long getGameTime() { return wrapped.getGameTime(); }

    @Override
    public long getDayTime() { return wrapped.getDayTime(); }
}
