package net.mcreator.akashiclibrary.port.network;

import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * Writes a payload to a buffer and reads it back. LibraryNetwork calls encode before sending and
 * decode on the receiving side, with the same buffer type on both.
 */
public interface StreamCodec<B, T> {
    T decode(B buffer);

    void encode(B buffer, T value);

    static <B, T> StreamCodec<B, T> of(BiConsumer<B, T> encoder, Function<B, T> decoder) {
        return new StreamCodec<>() {
            @Override
            public T decode(B buffer) {
                return decoder.apply(buffer);
            }

            @Override
            public void encode(B buffer, T value) {
                encoder.accept(buffer, value);
            }
        };
    }

    /**
     * Writes no bytes and always decodes to the given instance.
     */
    static <B, T> StreamCodec<B, T> unit(T value) {
        return of((buffer, ignored) -> {
        }, buffer -> value);
    }
}
