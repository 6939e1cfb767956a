/*
 * Declares the payload contract: each payload reports a Type record wrapping its id.
 */
package net.mcreator.akashiclibrary.port.network;

import java.util.Objects;

import net.minecraft.resources.ResourceLocation;

public interface CustomPacketPayload {
    Type<? extends CustomPacketPayload> type();

    record Type<T extends CustomPacketPayload>(ResourceLocation id) {
        public Type {
            // A null id fails at construction rather than at send time.
            Objects.requireNonNull(id);
        }
    }
}
