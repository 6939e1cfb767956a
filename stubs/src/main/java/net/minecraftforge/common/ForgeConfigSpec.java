// Stand-in for Forge's net.minecraftforge.common.ForgeConfigSpec: built values answer their default until set.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class ForgeConfigSpec implements net.minecraftforge.fml.config.IConfigSpec<ForgeConfigSpec> {
    private final Map<String, ConfigValue<?>> values;

    private ForgeConfigSpec(Map<String, ConfigValue<?>> values) {
        this.values = Collections.unmodifiableMap(values);
    }

    public Map<String, ConfigValue<?>> getValues() {
        return values;
    }

    public static class Builder {
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();
        private final List<String> path = new ArrayList<>();
        private String[] comment = new String[0];

        public Builder comment(String... lines) {
            comment = lines;
            return this;
        }

        /**
         * The key is ignored here, while Forge records it as the translation key of the next
         * value.
         */
        public Builder translation(String key) {
            return this;
        }

        /**
         * Does nothing here, while Forge marks the next value as needing a world restart.
         */
        public Builder worldRestart() {
            return this;
        }

        public Builder push(String name) {
            path.addAll(Arrays.asList(name.split("\\.")));
            return this;
        }

        public Builder push(List<String> names) {
            path.addAll(names);
            return this;
        }

        public Builder pop() {
            return pop(1);
        }

        public Builder pop(int count) {
            for (int i = 0; i < count; i++) {
                path.remove(path.size() - 1);
            }
            return this;
        }

        private <V extends ConfigValue<?>> V add(String name, V value) {
            ConfigValue<?> plain = value;
            plain.comment = comment;
            comment = new String[0];
            values.put(plain.key, plain);
            return value;
        }

        private String key(String name) {
            List<String> full = new ArrayList<>(path);
            full.add(name);
            return String.join(".", full);
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return add(name, new ConfigValue<>(key(name), () -> defaultValue));
        }

        /**
         * The validator is ignored, while Forge checks loaded values against it.
         */
        public <T> ConfigValue<T> define(String name, T defaultValue, Predicate<Object> validator) {
            return define(name, defaultValue);
        }

        public <T> ConfigValue<T> define(String name, Supplier<T> defaultSupplier, Predicate<Object> validator) {
            return add(name, new ConfigValue<>(key(name), defaultSupplier));
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(name, new BooleanValue(key(name), () -> defaultValue));
        }

        /**
         * min and max are ignored here, while Forge enforces this range on loaded values.
         */
        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(name, new IntValue(key(name), () -> defaultValue));
        }

        public LongValue defineInRange(String name, long defaultValue, long min, long max) {
            return add(name, new LongValue(key(name), () -> defaultValue));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(name, new DoubleValue(key(name), () -> defaultValue));
        }

        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(name, new ConfigValue<>(key(name), () -> defaultValue));
        }

        /**
         * Same as defineList here, so an empty list is accepted either way, while in Forge only
         * this variant allows one.
         */
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return defineList(name, defaultValue, elementValidator);
        }

        public <E extends Enum<E>> EnumValue<E> defineEnum(String name, E defaultValue) {
            return add(name, new EnumValue<>(key(name), () -> defaultValue));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(new LinkedHashMap<>(values));
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final String key;
        private final Supplier<T> defaultSupplier;
        private String[] comment = new String[0];
        private T value;
        private boolean set;

        ConfigValue(String key, Supplier<T> defaultSupplier) {
            this.key = key;
            this.defaultSupplier = defaultSupplier;
        }

        public List<String> getPath() {
            return Arrays.asList(key.split("\\."));
        }

        public String getKey() {
            return key;
        }

        public List<String> getComment() {
            return Arrays.asList(comment);
        }

        @Override
        public T get() {
            return set ? value : defaultSupplier.get();
        }

        public T getDefault() {
            return defaultSupplier.get();
        }

        /**
         * Only keeps the value in memory, while Forge writes it into the loaded config; save()
         * here writes nothing.
         */
        public void set(T value) {
            this.value = value;
            this.set = true;
        }

        public void save() {
        }

        public void clearCache() {
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String key, Supplier<Boolean> defaultSupplier) {
            super(key, defaultSupplier);
        }

        public boolean getAsBoolean() {
            return get();
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String key, Supplier<Integer> defaultSupplier) {
            super(key, defaultSupplier);
        }

        public int getAsInt() {
            return get();
        }
    }

    public static class LongValue extends ConfigValue<Long> {
        LongValue(String key, Supplier<Long> defaultSupplier) {
            super(key, defaultSupplier);
        }

        public long getAsLong() {
            return get();
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String key, Supplier<Double> defaultSupplier) {
            super(key, defaultSupplier);
        }

        public double getAsDouble() {
            return get();
        }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        EnumValue(String key, Supplier<T> defaultSupplier) {
            super(key, defaultSupplier);
        }
    }
}
