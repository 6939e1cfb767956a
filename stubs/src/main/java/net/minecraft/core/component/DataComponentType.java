// Stand-in for Minecraft's net.minecraft.core.component.DataComponentType: called members only.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

public interface DataComponentType<T> {
    Codec<T> codec();

    static <T> Builder<T> builder() {
        return new Builder<>();
    }

    class Builder<T> {
        private Codec<T> codec;

        public Builder<T> persistent(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        /**
         * The stream codec argument is ignored in this stub, so no built type carries a network
         * codec.
         */
        public Builder<T> networkSynchronized(Object streamCodec) {
            return this;
        }

        public Builder<T> cacheEncoding() {
            return this;
        }

        public DataComponentType<T> build() {
            Codec<T> built = codec;
            return new DataComponentType<>() {
                @Override
                public Codec<T> codec() {
                    return built;
                }

                @Override
                public String toString() {
                    return "DataComponentType";
                }
            };
        }
    }
}
