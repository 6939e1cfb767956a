// Stand-in for Minecraft's net.minecraft.tags.TagKey: a registry key plus a tag id.
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    /**
     * A new instance each call; the game interns keys, equals still matches.
     */
    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return create(registry, location);
    }

    public ResourceLocation f_203868_() { return location; }

    @Override public String toString() { return "TagKey[" + registry.location() + " / " + location + "]"; }
}
