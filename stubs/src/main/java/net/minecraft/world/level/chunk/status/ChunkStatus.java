// Stand-in for Minecraft's net.minecraft.world.level.chunk.status.ChunkStatus: called members only.
package net.minecraft.world.level.chunk.status;

/**
 * Only the full status exists here.
 */
public class ChunkStatus {
    public static final ChunkStatus FULL = new ChunkStatus("full");

    private final String name;

    private ChunkStatus(String name) {
        this.name = name;
    }

    @Override
    public String toString() { return name; }
}
