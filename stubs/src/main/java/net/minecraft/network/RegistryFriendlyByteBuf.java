// Stand-in for Minecraft's net.minecraft.network.RegistryFriendlyByteBuf: a FriendlyByteBuf that carries registries, as in 1.21.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    private static final RegistryAccess BUILT_IN = RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);
    private final RegistryAccess registryAccess;

    public RegistryFriendlyByteBuf(ByteBuf source) {
        this(source, BUILT_IN);
    }

    public RegistryFriendlyByteBuf(ByteBuf source, RegistryAccess registryAccess) {
        super(source);
        // A null registry access falls back to the built-in registries here, whereas Minecraft
        // keeps the argument as given.
        this.registryAccess = registryAccess == null ? BUILT_IN : registryAccess;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }
}
