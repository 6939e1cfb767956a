// Stand-in for Minecraft's net.minecraft.server.packs.resources.ResourceManagerReloadListener: called members only.
package net.minecraft.server.packs.resources;

public interface ResourceManagerReloadListener {
    void onResourceManagerReload(ResourceManager manager);
}
