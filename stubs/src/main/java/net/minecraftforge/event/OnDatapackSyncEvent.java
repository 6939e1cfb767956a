// Stand-in for Forge's net.minecraftforge.event.OnDatapackSyncEvent: called members only.
package net.minecraftforge.event;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;

public class OnDatapackSyncEvent extends net.minecraftforge.eventbus.api.Event {
    private final PlayerList playerList;
    private final ServerPlayer player;

    public OnDatapackSyncEvent(PlayerList playerList, ServerPlayer player) {
        this.playerList = playerList;
        this.player = player;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

}
