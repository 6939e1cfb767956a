// Stand-in for Placebo's dev.shadowsoffire.placebo.util.StepFunction: a value that rises in steps over 0..1.
package dev.shadowsoffire.placebo.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record StepFunction(double min, int steps, double step) {
    public static final Codec<StepFunction> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.doubleRange(-Double.MAX_VALUE, Double.MAX_VALUE).fieldOf("min").forGetter(StepFunction::min),
            Codec.intRange(0, Integer.MAX_VALUE).optionalFieldOf("steps", 0).forGetter(StepFunction::steps),
            Codec.doubleRange(-Double.MAX_VALUE, Double.MAX_VALUE).optionalFieldOf("step", 0D).forGetter(StepFunction::step)
    ).apply(i, StepFunction::new));

    public static StepFunction constant(double value) {
        return new StepFunction(value, 0, 0);
    }

    public double get(float level) {
        return min + step * (int) (Math.max(0F, Math.min(1F, level)) * (steps + 0.5F));
    }

    public double max() {
        return min + step * steps;
    }
}
