// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer: a Player on the stand-in server; what it is sent goes to HostLog.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.OptionalInt;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import standin.host.HostLog;
import standin.host.ScreenInput;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final MinecraftServer f_8924_;
    public ServerGamePacketListenerImpl connection;
    public ServerGamePacketListenerImpl f_8906_;
    public final ServerPlayerGameMode gameMode;
    public final ServerPlayerGameMode f_8941_;
    private int containerCounter;
    private ResourceKey<Level> respawnDimension = Level.OVERWORLD;
    private BlockPos respawnPosition;
    private boolean respawnForced;
    private final PlayerAdvancements advancements = new PlayerAdvancements();
    private final ServerStatsCounter stats = new ServerStatsCounter();

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, level == null ? BlockPos.ZERO : level.getSharedSpawnPos(), 0F, profile);
        this.server = server;
        this.f_8924_ = server;
        this.gameMode = new ServerPlayerGameMode(this);
        this.f_8941_ = gameMode;
    }

    public void setConnection(ServerGamePacketListenerImpl connection) {
        this.connection = connection;
        this.f_8906_ = connection;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    public ServerLevel m_284548_() {
        return serverLevel();
    }

    @Override
    public void m_213846_(Component message) {
        HostLog.chat(message);
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        HostLog.chat(actionBar ? Component.literal("[action bar] ").append(message) : message);
    }

    // Closes the open menu, builds the provider's menu under the next container id, makes it the open one and tells the client.
    public OptionalInt openMenu(MenuProvider provider) {
        if (provider == null) return OptionalInt.empty();
        if (containerMenu != inventoryMenu) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        f_36096_ = menu;
        Component title = provider.getDisplayName();
        HostLog.menu((title != null ? title.getString() + " " : "") + "(" + menu.getClass().getName() + ", id " + containerCounter + ")");
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerContainerEvent.Open(this, menu));
        ScreenInput.serverOpened(this, menu, title);
        return OptionalInt.of(containerCounter);
    }

    // Closes the open menu and, as the container close packet does, the client's screen on it.
    @Override
    public void m_6915_() {
        boolean open = containerMenu != inventoryMenu;
        doCloseContainer();
        if (open) ScreenInput.serverClosed(this);
    }

    // Closes the open menu on the server only, as when the client closed it.
    public void doCloseContainer() {
        AbstractContainerMenu open = containerMenu;
        super.m_6915_();
        if (open != null && open != inventoryMenu) open.removed(this);
    }

    public OptionalInt m_5893_(MenuProvider provider) {
        return openMenu(provider);
    }

    public ResourceKey<Level> getRespawnDimension() {
        return respawnDimension;
    }

    public BlockPos getRespawnPosition() {
        return respawnPosition;
    }

    public boolean isRespawnForced() {
        return respawnForced;
    }

    public void setRespawnPosition(ResourceKey<Level> dimension, BlockPos pos, float angle, boolean forced, boolean sendMessage) {
        this.respawnDimension = dimension == null ? Level.OVERWORLD : dimension;
        this.respawnPosition = pos;
        this.respawnForced = forced;
    }

    // Permission level 4 for an operator of the server's player list, else 0.
    public int getPermissionLevel() {
        return server != null && server.getPlayerList().isOp(getUUID()) ? 4 : 0;
    }

    @Override
    public boolean hasPermissions(int level) {
        return getPermissionLevel() >= level;
    }

    public net.minecraft.commands.CommandSourceStack createCommandSourceStack() {
        return new net.minecraft.commands.CommandSourceStack(server, position(), new net.minecraft.world.phys.Vec2(getXRot(), getYRot()),
                serverLevel(), getPermissionLevel(), getGameProfile().getName(), getDisplayName(), this);
    }

    // Moves the player into the given level (out of the old one's entity list, into the new one's) at the position and rotation.
    // A change of dimension posts Forge's travel event first (cancelled: no move) and the changed-dimension event after.
    public void teleportTo(ServerLevel target, double x, double y, double z, float yRot, float xRot) {
        Level old = level();
        boolean travel = target != null && target != old;
        var bus = net.neoforged.neoforge.common.NeoForge.EVENT_BUS;
        if (travel && bus.post(new net.minecraftforge.event.entity.EntityTravelToDimensionEvent(this, target.dimension())).isCanceled()) return;
        if (travel) {
            if (old != null) old.removeEntity(this);
            setLevel(target);
            target.addFreshEntity(this);
        }
        moveTo(x, y, z, yRot, xRot);
        if (travel && old != null) {
            bus.post(new net.minecraftforge.event.entity.player.PlayerEvent.PlayerChangedDimensionEvent(this, old.dimension(), target.dimension()));
            bus.post(new net.neoforged.neoforge.event.entity.player.PlayerEvent.PlayerChangedDimensionEvent(this, old.dimension(), target.dimension()));
        }
    }

    public PlayerAdvancements getAdvancements() {
        return advancements;
    }

    public ServerStatsCounter getStats() {
        return stats;
    }

    public ServerStatsCounter m_8951_() { return getStats(); }

    public boolean hasDisconnected() {
        return connection != null && !connection.connection.isConnected();
    }

    public boolean m_9232_() {
        return hasDisconnected();
    }

    public void refreshTabListName() {
    }

    /**
     * As the game's restoreFrom, for the new player that a respawn makes: without keepInventory (the stand-in has no game rules)
     * nothing of the inventory or experience comes over; Forge's "PlayerPersisted" part of the persistent data and the
     * respawn point do, then Clone is posted in both loaders' forms.
     */
    public void restoreFrom(ServerPlayer that, boolean keepEverything) {
        if (that.getPersistentData().contains("PlayerPersisted")) getPersistentData().put("PlayerPersisted", that.getPersistentData().get("PlayerPersisted"));
        setRespawnPosition(that.respawnDimension, that.respawnPosition, 0.0F, that.respawnForced, false);
        var bus = net.neoforged.neoforge.common.NeoForge.EVENT_BUS;
        bus.post(new net.minecraftforge.event.entity.player.PlayerEvent.Clone(this, that, !keepEverything));
        bus.post(new net.neoforged.neoforge.event.entity.player.PlayerEvent.Clone(this, that, !keepEverything));
    }

    @Override
    public String toString() {
        return "ServerPlayer[" + getGameProfile().getName() + "]";
    }
}
