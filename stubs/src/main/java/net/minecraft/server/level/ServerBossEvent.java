// Stand-in for Minecraft's net.minecraft.server.level.ServerBossEvent: a boss bar and the players who see it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();
    private boolean visible = true;

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(UUID.randomUUID(), name, color, overlay);
    }

    // The client shows a visible bar when it is first sent to it.
    public void addPlayer(ServerPlayer player) {
        // A console line stands in for the packet the game sends to the player's connection.
        if (players.add(player) && visible) standin.host.HostLog.out.println("[boss bar] " + getName().getString());
    }

    public void removePlayer(ServerPlayer player) {
        players.remove(player);
    }

    public void removeAllPlayers() {
        players.clear();
    }

    public Collection<ServerPlayer> getPlayers() {
        return Collections.unmodifiableCollection(new ArrayList<>(players));
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        // Only the flag changes, where the game also sends add or remove packets to every player
        // when the value changes.
        this.visible = visible;
    }

    public void m_6543_(ServerPlayer player) { addPlayer(player); }
    public void m_6539_(ServerPlayer player) { removePlayer(player); }
    public void m_7706_() { removeAllPlayers(); }
}
