// Stand-in for Minecraft's net.minecraft.world.food.FoodData: called members only.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
    private float exhaustionLevel;

    public int getFoodLevel() { return foodLevel; }
    public int m_38702_() { return getFoodLevel(); }
    public void setFoodLevel(int level) { foodLevel = level; }
    public float getSaturationLevel() { return saturationLevel; }
    public float m_38722_() { return getSaturationLevel(); }
    public void setSaturation(float saturation) { saturationLevel = saturation; }
    public float getExhaustionLevel() { return exhaustionLevel; }
    public void addExhaustion(float exhaustion) { exhaustionLevel = Math.min(exhaustionLevel + exhaustion, 40.0F); }
    public boolean needsFood() { return foodLevel < 20; }

    /** The server player's tick: each 4 of exhaustion takes a point of saturation, or of food once saturation is gone. */
    public void tick(net.minecraft.world.entity.player.Player player) {
        // No healing at full food and no starving at zero happen here, unlike the game.
        if (exhaustionLevel <= 4.0F) return;
        exhaustionLevel -= 4.0F;
        if (saturationLevel > 0.0F) saturationLevel = Math.max(saturationLevel - 1.0F, 0.0F);
        else if (player.level().getDifficulty() != net.minecraft.world.Difficulty.PEACEFUL) foodLevel = Math.max(foodLevel - 1, 0);
    }

    public void eat(int nutrition, float saturationModifier) {
        foodLevel = Math.min(nutrition + foodLevel, 20);
        saturationLevel = Math.min(saturationLevel + nutrition * saturationModifier * 2.0F, foodLevel);
    }
}
