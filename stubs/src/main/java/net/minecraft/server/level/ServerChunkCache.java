// Stand-in for Minecraft's net.minecraft.server.level.ServerChunkCache: a server level's chunk source; packets to trackers go to HostLog.
package net.minecraft.server.level;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.chunk.ChunkSource;
import standin.host.HostLog;

public class ServerChunkCache extends ChunkSource {
    private final ServerLevel level;

    public ServerChunkCache(ServerLevel level) {
        super(level);
        this.level = level;
    }

    public ServerLevel getLevel() {
        return level;
    }

    // Every player in the level other than the entity itself tracks it here.
    public void broadcast(Entity entity, Packet<?> packet) {
        for (ServerPlayer player : level.players()) {
            if (player != entity) HostLog.payload("to client", packet);
        }
    }

    public void m_8445_(Entity entity, Packet<?> packet) { broadcast(entity, packet); }
}
