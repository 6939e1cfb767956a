// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializer: called members only.
package net.minecraft.network.syncher;

import java.util.function.UnaryOperator;

public interface EntityDataSerializer<T> {
    default T copy(T value) {
        return value;
    }

    static <T> EntityDataSerializer<T> simple(UnaryOperator<T> copier) {
        return new EntityDataSerializer<>() {
            @Override
            public T copy(T value) {
                return copier.apply(value);
            }
        };
    }
}
