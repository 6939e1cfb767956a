// Stand-in for Minecraft's net.minecraft.world.level.storage.PrimaryLevelData: called members only.
package net.minecraft.world.level.storage;

public class PrimaryLevelData implements ServerLevelData, WorldData {
    private long gameTime;
    private long dayTime;
    /**
     * Fixed to "world" here, whereas Minecraft takes the name from the level's settings.
     */
    private String levelName = "world";

    @Override
    public long getGameTime() { return gameTime; }

    @Override
    public long getDayTime() { return dayTime; }

    public void setGameTime(long gameTime) { this.gameTime = gameTime; }

    public void setDayTime(long dayTime) { this.dayTime = dayTime; }

    @Override
    public String getLevelName() { return levelName; }

    @Override
    public ServerLevelData overworldData() { return this; }
}
