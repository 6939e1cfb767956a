// Stand-in for Forge's net.minecraftforge.registries.RegisterEvent: one registry's turn to take mod entries.
package net.minecraftforge.registries;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class RegisterEvent extends Event implements IModBusEvent {
    private final ResourceKey<? extends Registry<?>> registryKey;
    private final Registry<?> registry;

    public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey, Registry<?> registry) {
        this.registryKey = registryKey;
        this.registry = registry;
    }

    public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey) {
        this(registryKey, net.neoforged.neoforge.registries.RegisterEvent.registryFor(registryKey));
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() {
        return registryKey;
    }

    public Registry<?> getVanillaRegistry() {
        return registry;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> IForgeRegistry<T> getForgeRegistry() {
        return new ForgeRegistry<>((Registry) registry);
    }

    @SuppressWarnings("unchecked")
    public <T> void register(ResourceKey<? extends Registry<T>> key, ResourceLocation name, Supplier<T> value) {
        if (net.neoforged.neoforge.registries.RegisterEvent.sameKey(key, registryKey)) {
            Registry.register((Registry<T>) registry, name, value.get());
        }
    }

    public <T> void register(ResourceKey<? extends Registry<T>> key, Consumer<RegisterHelper<T>> consumer) {
        if (net.neoforged.neoforge.registries.RegisterEvent.sameKey(key, registryKey)) {
            consumer.accept((name, value) -> register(key, name, () -> value));
        }
    }

    @FunctionalInterface
    public interface RegisterHelper<T> {
        void register(ResourceLocation name, T value);
    }
}
