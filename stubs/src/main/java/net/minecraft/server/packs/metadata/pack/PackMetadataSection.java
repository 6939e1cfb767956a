// Stand-in for Minecraft's net.minecraft.server.packs.metadata.pack.PackMetadataSection: called members only.
package net.minecraft.server.packs.metadata.pack;

import com.google.gson.JsonObject;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;

public class PackMetadataSection {
    public static final MetadataSectionSerializer<PackMetadataSection> TYPE = new MetadataSectionSerializer<>() {
        @Override
        public String getMetadataSectionName() {
            return "pack";
        }

        @Override
        public PackMetadataSection fromJson(JsonObject json) {
            // The description is taken as a literal string, and missing fields give empty or 0.
            // The game parses a text component and throws if either field is missing.
            Component description = json.has("description") ? Component.literal(json.get("description").getAsString()) : Component.empty();
            return new PackMetadataSection(description, json.has("pack_format") ? json.get("pack_format").getAsInt() : 0);
        }
    };
    public static final MetadataSectionSerializer<PackMetadataSection> f_243696_ = TYPE;

    private final Component description;
    private final int packFormat;

    public PackMetadataSection(Component description, int packFormat) {
        this.description = description;
        this.packFormat = packFormat;
    }

    public Component description() {
        return description;
    }

    public int packFormat() {
        return packFormat;
    }

    public Component getDescription() {
        return description;
    }

    public Component m_10373_() {
        return description;
    }

    public int getPackFormat() {
        return packFormat;
    }
}
