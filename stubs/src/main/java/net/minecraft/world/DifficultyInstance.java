// Stand-in for Minecraft's net.minecraft.world.DifficultyInstance: called members only.
package net.minecraft.world;

public class DifficultyInstance {
    private final Difficulty base;
    private final float effectiveDifficulty;

    public DifficultyInstance(Difficulty base, long dayTime, long chunkInhabitedTime, float moonBrightness) {
        this.base = base;
        // The time, inhabited-time and moon arguments are ignored, though the game's difficulty
        // formula uses them.
        this.effectiveDifficulty = base == Difficulty.PEACEFUL ? 0.0F : base.ordinal() * 0.75F;
    }

    public Difficulty getDifficulty() { return base; }

    public float getEffectiveDifficulty() { return effectiveDifficulty; }

    public float getSpecialMultiplier() { return 0.0F; }
}
