// Stand-in for Mojang's DataFixerUpper com.mojang.serialization.Codec: called members only.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Codecs here have only encodeStart and parse; DataFixerUpper's Codec also builds on Encoder and
 * Decoder, with prefix-based encode and a decode that returns a Pair.
 */
public interface Codec<A> {
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    Codec<String> STRING = of(DynamicOps::createString, DynamicOps::getStringValue);
    Codec<Boolean> BOOL = of(DynamicOps::createBoolean, DynamicOps::getBooleanValue);
    Codec<Integer> INT = number(Number::intValue);
    Codec<Long> LONG = number(Number::longValue);
    Codec<Float> FLOAT = number(Number::floatValue);
    Codec<Double> DOUBLE = number(Number::doubleValue);

    interface Encode<A> {
        <T> T encode(DynamicOps<T> ops, A value);
    }

    interface Decode<A> {
        <T> DataResult<A> decode(DynamicOps<T> ops, T input);
    }

    static <A> Codec<A> of(Encode<A> encode, Decode<A> decode) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
                return DataResult.success(encode.encode(ops, input));
            }

            @Override
            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
                return decode.decode(ops, input);
            }
        };
    }

    private static <N extends Number> Codec<N> number(Function<Number, N> convert) {
        return of(new Encode<>() {
            @Override
            public <T> T encode(DynamicOps<T> ops, N value) {
                return ops.createNumeric(value);
            }
        }, new Decode<>() {
            @Override
            public <T> DataResult<N> decode(DynamicOps<T> ops, T input) {
                return ops.getNumberValue(input).map(convert);
            }
        });
    }

    static <A> Codec<A> unit(Supplier<A> value) {
        return MapCodec.unit(value).codec();
    }

    static <A> Codec<A> unit(A value) {
        return unit(() -> value);
    }

    static Codec<Integer> intRange(int min, int max) {
        return INT.validate(v -> v >= min && v <= max ? DataResult.success(v) : DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]"));
    }

    static Codec<Double> doubleRange(double min, double max) {
        return DOUBLE.validate(v -> v >= min && v <= max ? DataResult.success(v) : DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]"));
    }

    static Codec<Float> floatRange(float min, float max) {
        return FLOAT.validate(v -> v >= min && v <= max ? DataResult.success(v) : DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]"));
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Map<K, V> input) {
                Map<String, T> out = new LinkedHashMap<>();
                for (Map.Entry<K, V> e : input.entrySet()) {
                    DataResult<String> key = keyCodec.encodeStart(ops, e.getKey()).flatMap(ops::getStringValue);
                    DataResult<T> value = valueCodec.encodeStart(ops, e.getValue());
                    if (key.isError()) return DataResult.error(() -> key.errorMessage().orElse(""));
                    if (value.isError()) return value;
                    out.put(key.getOrThrow(), value.getOrThrow());
                }
                return DataResult.success(ops.createMap(out));
            }

            @Override
            public <T> DataResult<Map<K, V>> parse(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(map -> {
                    Map<K, V> out = new LinkedHashMap<>();
                    for (Map.Entry<String, T> e : map.entrySet()) {
                        DataResult<K> key = keyCodec.parse(ops, ops.createString(e.getKey()));
                        DataResult<V> value = valueCodec.parse(ops, e.getValue());
                        if (key.isError()) return DataResult.error(() -> key.errorMessage().orElse(""));
                        if (value.isError()) return DataResult.error(() -> value.errorMessage().orElse(""));
                        out.put(key.getOrThrow(), value.getOrThrow());
                    }
                    return DataResult.success(out);
                });
            }
        };
    }

    default Codec<List<A>> listOf() {
        Codec<A> element = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<A> input) {
                List<T> out = new ArrayList<>();
                for (A a : input) {
                    DataResult<T> r = element.encodeStart(ops, a);
                    if (r.isError()) return r;
                    out.add(r.getOrThrow());
                }
                return DataResult.success(ops.createList(out));
            }

            @Override
            public <T> DataResult<List<A>> parse(DynamicOps<T> ops, T input) {
                return ops.getList(input).flatMap(list -> {
                    List<A> out = new ArrayList<>();
                    // Stops at the first bad element and drops what decoded; DataFixerUpper's list
                    // codec goes on and keeps decoded elements as a partial result.
                    for (T t : list) {
                        DataResult<A> r = element.parse(ops, t);
                        if (r.isError()) return DataResult.error(() -> r.errorMessage().orElse(""));
                        out.add(r.getOrThrow());
                    }
                    return DataResult.success(List.copyOf(out));
                });
            }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return comapFlatMap(a -> DataResult.success(to.apply(a)), from);
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        Codec<A> base = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, S input) {
                return base.encodeStart(ops, from.apply(input));
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T> DataResult<S> parse(DynamicOps<T> ops, T input) {
                return base.parse(ops, input).flatMap(a -> (DataResult<S>) to.apply(a));
            }
        };
    }

    /**
     * Checks only on parse; DataFixerUpper's validate runs the check on encode too, so intRange
     * and the like reject out-of-range values there as well.
     */
    default Codec<A> validate(Function<A, DataResult<A>> check) {
        return comapFlatMap(check, Function.identity());
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.field(name, this, null, false);
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return MapCodec.field(name, this, defaultValue, true);
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return MapCodec.field(name, xmap(Optional::of, o -> o.orElse(null)), Optional.empty(), true);
    }
}
