// Stand-in for NeoForge's net.neoforged.neoforge.common.ModConfigSpec: built values answer their default until set.
package net.neoforged.neoforge.common;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public class ModConfigSpec implements net.neoforged.fml.config.IConfigSpec {
    private final Map<String, DoubleValue> values;

    private ModConfigSpec(Map<String, DoubleValue> values) {
        this.values = Collections.unmodifiableMap(values);
    }

    public Map<String, DoubleValue> getValues() {
        return values;
    }

    public static class Builder {
        private final Map<String, DoubleValue> values = new LinkedHashMap<>();

        public Builder comment(String... lines) {
            return this;
        }

        /** No config file is read here, so the value stays at its default, which lies in min..max. */
        public DoubleValue defineInRange(String key, double defaultValue, double min, double max) {
            DoubleValue value = new DoubleValue(defaultValue);
            values.put(key, value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(new LinkedHashMap<>(values));
        }
    }

    public static class DoubleValue implements Supplier<Double> {
        private final double value;

        DoubleValue(double value) {
            this.value = value;
        }

        @Override
        public Double get() {
            return value;
        }
    }
}
