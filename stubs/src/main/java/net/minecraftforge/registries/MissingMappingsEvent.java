// Stand-in for Forge's net.minecraftforge.registries.MissingMappingsEvent: saved ids that no longer exist.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class MissingMappingsEvent extends Event {
    private final ResourceKey<? extends Registry<?>> key;
    private final List<Mapping<?>> mappings;

    public MissingMappingsEvent(ResourceKey<? extends Registry<?>> key, List<Mapping<?>> mappings) {
        this.key = key;
        this.mappings = mappings;
    }

    public ResourceKey<? extends Registry<?>> getKey() {
        return key;
    }

    @SuppressWarnings("unchecked")
    public <T> List<Mapping<T>> getMappings(ResourceKey<? extends Registry<? extends T>> registryKey, String namespace) {
        List<Mapping<T>> list = new ArrayList<>();
        if (!net.neoforged.neoforge.registries.RegisterEvent.sameKey(registryKey, key)) {
            return list;
        }
        for (Mapping<?> mapping : mappings) {
            if (mapping.getKey().getNamespace().equals(namespace)) {
                list.add((Mapping<T>) mapping);
            }
        }
        return list;
    }

    public List<Mapping<?>> getAllMappings() {
        return mappings;
    }

    public static class Mapping<T> {
        private final ResourceLocation key;
        private Action action = Action.DEFAULT;
        private T target;

        public Mapping(ResourceLocation key) {
            this.key = key;
        }

        public ResourceLocation getKey() {
            return key;
        }

        public void ignore() {
            action = Action.IGNORE;
        }

        public void warn() {
            action = Action.WARN;
        }

        public void fail() {
            action = Action.FAIL;
        }

        /**
         * Accepts any target, null included, without checks; Forge rejects a null target.
         */
        public void remap(T target) {
            this.target = target;
            action = Action.REMAP;
        }

        public Action getAction() {
            return action;
        }

        public T getTarget() {
            return target;
        }

        public enum Action {
            DEFAULT, IGNORE, WARN, FAIL, REMAP
        }
    }
}
