// Stand-in for Minecraft's net.minecraft.server.packs.resources.Resource: called members only.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import net.minecraft.server.packs.PackResources;

public class Resource {
    private final PackResources source;
    private final IoSupplier<InputStream> streamSupplier;

    public Resource(PackResources source, IoSupplier<InputStream> streamSupplier) {
        this.source = source;
        this.streamSupplier = streamSupplier;
    }

    public PackResources source() {
        return source;
    }

    public String sourcePackId() {
        // A null source gives "unknown" here, while the game's Resource reads the pack id straight
        // from its source.
        return source == null ? "unknown" : source.packId();
    }

    public InputStream open() throws IOException {
        return streamSupplier.get();
    }

    public InputStream m_215507_() throws IOException {
        return open();
    }

    public BufferedReader openAsReader() throws IOException {
        return new BufferedReader(new InputStreamReader(open(), StandardCharsets.UTF_8));
    }

    public BufferedReader m_215508_() throws IOException {
        return openAsReader();
    }
}
