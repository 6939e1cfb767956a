// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayerGameMode: called members only.
package net.minecraft.server.level;

public class ServerPlayerGameMode {
    protected final ServerPlayer player;
    protected final ServerPlayer f_9245_;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
        this.f_9245_ = player;
    }
}
