// Stand-in for Forge's net.minecraftforge.common.capabilities.CapabilityToken: names a capability type via an anonymous subclass.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class CapabilityToken<T> {
    protected final String getType() {
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType parameterized) {
            return parameterized.getActualTypeArguments()[0].getTypeName();
        }
        return getClass().getName();
    }
}
