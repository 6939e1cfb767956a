// Stand-in for Minecraft's net.minecraft.server.players.PlayerList: the server's online players.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Set<UUID> ops = new HashSet<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    /** As the game's placeNewPlayer: a joining player gets its server-side connection. */
    public void addPlayer(ServerPlayer player) {
        if (player.connection == null) new net.minecraft.server.network.ServerGamePacketListenerImpl(server, null, player);
        players.add(player);
    }

    public void remove(ServerPlayer player) {
        players.remove(player);
    }

    /**
     * As the game's respawn: the old player leaves his level and the list; a new player of the same profile and entity id takes
     * the connection, what restoreFrom copies, and the respawn point (else the overworld's spawn), raised out of whatever stands
     * there to a clear spot; he joins the level and the list, then the respawn event is posted in both loaders' forms.
     */
    public ServerPlayer respawn(ServerPlayer old, boolean keepEverything) {
        players.remove(old);
        old.discard();
        old.serverLevel().removeEntity(old);
        ServerLevel level = server.overworld();
        BlockPos spawn = level.getSharedSpawnPos();
        if (old.getRespawnPosition() != null && server.getLevel(old.getRespawnDimension()) != null) {
            level = server.getLevel(old.getRespawnDimension());
            spawn = old.getRespawnPosition();
        }
        ServerPlayer player = new ServerPlayer(server, level, old.getGameProfile());
        old.connection.player = player;
        old.connection.f_9743_ = player;
        player.setConnection(old.connection);
        player.restoreFrom(old, keepEverything);
        player.setId(old.getId());
        for (String tag : old.getTags()) player.addTag(tag);
        player.moveTo(spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5, 0.0F, 0.0F);
        while (!level.noCollision(player) && player.getY() < level.getMaxBuildHeight()) player.moveTo(player.getX(), player.getY() + 1.0, player.getZ(), 0.0F, 0.0F);
        level.addFreshEntity(player);
        players.add(player);
        var bus = net.neoforged.neoforge.common.NeoForge.EVENT_BUS;
        bus.post(new net.minecraftforge.event.entity.player.PlayerEvent.PlayerRespawnEvent(player, keepEverything));
        bus.post(new net.neoforged.neoforge.event.entity.player.PlayerEvent.PlayerRespawnEvent(player, keepEverything));
        return player;
    }

    public List<ServerPlayer> getPlayers() {
        return Collections.unmodifiableList(new ArrayList<>(players));
    }

    public List<ServerPlayer> m_11314_() { return getPlayers(); }

    public MinecraftServer m_7873_() { return getServer(); }

    public int getPlayerCount() {
        return players.size();
    }

    public ServerPlayer getPlayer(UUID id) {
        for (ServerPlayer p : players) if (p.getUUID().equals(id)) return p;
        return null;
    }

    public ServerPlayer m_11259_(UUID id) { return getPlayer(id); }

    public ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer p : players) if (p.getGameProfile().getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    public void op(UUID id) {
        ops.add(id);
    }

    public boolean isOp(UUID id) {
        return ops.contains(id);
    }

    public void broadcastSystemMessage(Component message, boolean overlay) {
        for (ServerPlayer p : getPlayers()) p.sendSystemMessage(message);
    }


    public void saveAll() {
    }

}
