// Stand-in for Minecraft's net.minecraft.server.packs.metadata.MetadataSectionSerializer: called members only.
package net.minecraft.server.packs.metadata;

import com.google.gson.JsonObject;

public interface MetadataSectionSerializer<T> {
    String getMetadataSectionName();

    T fromJson(JsonObject json);
}
