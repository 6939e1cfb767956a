// Stand-in for Mojang's DataFixerUpper com.mojang.serialization.DynamicOps: the members the stand-in codecs use.
package com.mojang.serialization;

import java.util.List;
import java.util.Map;

public interface DynamicOps<T> {
    T empty();

    T createString(String value);

    T createNumeric(Number value);

    T createBoolean(boolean value);

    T createList(List<T> values);

    /**
     * Maps key by String here; DataFixerUpper keys them by T.
     */
    T createMap(Map<String, T> values);

    DataResult<String> getStringValue(T input);

    DataResult<Number> getNumberValue(T input);

    DataResult<Boolean> getBooleanValue(T input);

    DataResult<List<T>> getList(T input);

    DataResult<Map<String, T>> getMap(T input);
}
