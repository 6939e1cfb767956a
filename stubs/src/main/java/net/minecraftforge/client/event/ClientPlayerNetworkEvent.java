// Stand-in for Forge's net.minecraftforge.client.event.ClientPlayerNetworkEvent: called members only.
package net.minecraftforge.client.event;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.Connection;

public class ClientPlayerNetworkEvent extends net.minecraftforge.eventbus.api.Event {
    private final LocalPlayer player;
    private final Connection connection;

    public ClientPlayerNetworkEvent(LocalPlayer player, Connection connection) {
        this.player = player;
        this.connection = connection;
    }

    public LocalPlayer getPlayer() {
        return player;
    }

    public Connection getConnection() {
        return connection;
    }

    public static class LoggingIn extends ClientPlayerNetworkEvent {
        public LoggingIn(LocalPlayer player, Connection connection) {
            super(player, connection);
        }
    }

    public static class LoggingOut extends ClientPlayerNetworkEvent {
        public LoggingOut(LocalPlayer player, Connection connection) {
            super(player, connection);
        }
    }
}
