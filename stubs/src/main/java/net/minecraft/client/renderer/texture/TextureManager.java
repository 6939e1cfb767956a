// Stand-in for Minecraft's net.minecraft.client.renderer.texture.TextureManager: a map of textures.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, AbstractTexture> textures = new HashMap<>();

    public void register(ResourceLocation location, AbstractTexture texture) {
        AbstractTexture old = textures.put(location, texture);
        if (old != null && old != texture) old.close();
    }

    public void m_118495_(ResourceLocation location, AbstractTexture texture) {
        register(location, texture);
    }

    /**
     * Gives null for an unknown location; Minecraft instead creates, registers and returns a
     * texture loaded from it.
     */
    public AbstractTexture getTexture(ResourceLocation location) {
        return textures.get(location);
    }

    public AbstractTexture m_118506_(ResourceLocation location) {
        return getTexture(location);
    }

    public void release(ResourceLocation location) {
        AbstractTexture old = textures.remove(location);
        if (old != null) old.close();
    }

    public void m_118513_(ResourceLocation location) {
        release(location);
    }
}
