// Stand-in for Minecraft's net.minecraft.world.food.FoodProperties (Forge 1.20.1 form): called members only.
package net.minecraft.world.food;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import com.mojang.datafixers.util.Pair;

import net.minecraft.world.effect.MobEffectInstance;

public class FoodProperties {
    private final int nutrition;
    private final float saturationModifier;
    private final boolean isMeat;
    private final boolean canAlwaysEat;
    private final boolean fastFood;
    private final List<Pair<Supplier<MobEffectInstance>, Float>> effects;

    FoodProperties(Builder builder) {
        this.nutrition = builder.nutrition;
        this.saturationModifier = builder.saturationModifier;
        this.isMeat = builder.isMeat;
        this.canAlwaysEat = builder.canAlwaysEat;
        this.fastFood = builder.fastFood;
        this.effects = List.copyOf(builder.effects);
    }

    public int getNutrition() { return nutrition; }
    public int m_38744_() { return getNutrition(); }
    public float getSaturationModifier() { return saturationModifier; }
    public float m_38745_() { return getSaturationModifier(); }
    public boolean isMeat() { return isMeat; }
    public boolean m_38746_() { return isMeat(); }
    public boolean canAlwaysEat() { return canAlwaysEat; }
    public boolean m_38747_() { return canAlwaysEat(); }
    public boolean isFastFood() { return fastFood; }
    public boolean m_38748_() { return isFastFood(); }
    public List<Pair<MobEffectInstance, Float>> getEffects() {
        List<Pair<MobEffectInstance, Float>> out = new ArrayList<>();
        for (Pair<Supplier<MobEffectInstance>, Float> e : effects) out.add(Pair.of(e.getFirst().get(), e.getSecond()));
        return out;
    }

    public static class Builder {
        private int nutrition;
        private float saturationModifier;
        private boolean isMeat;
        private boolean canAlwaysEat;
        private boolean fastFood;
        private final List<Pair<Supplier<MobEffectInstance>, Float>> effects = new ArrayList<>();

        public Builder nutrition(int nutrition) {
            this.nutrition = nutrition;
            return this;
        }
        public Builder m_38760_(int nutrition) { return nutrition(nutrition); }
        public Builder saturationMod(float modifier) {
            this.saturationModifier = modifier;
            return this;
        }
        public Builder m_38758_(float modifier) { return saturationMod(modifier); }
        public Builder meat() {
            isMeat = true;
            return this;
        }
        public Builder m_38757_() { return meat(); }
        public Builder alwaysEat() {
            canAlwaysEat = true;
            return this;
        }
        public Builder m_38765_() { return alwaysEat(); }
        public Builder fast() {
            fastFood = true;
            return this;
        }
        public Builder m_38766_() { return fast(); }
        public Builder effect(Supplier<MobEffectInstance> effect, float probability) {
            effects.add(Pair.of(effect, probability));
            return this;
        }
        public FoodProperties build() { return new FoodProperties(this); }
        public FoodProperties m_38767_() { return build(); }
    }
}
