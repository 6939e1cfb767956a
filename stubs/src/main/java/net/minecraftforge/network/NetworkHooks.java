// Stand-in for Forge's net.minecraftforge.network.NetworkHooks: opening menus with extra data, entity spawn packets.
package net.minecraftforge.network;

import java.util.function.Consumer;

import io.netty.buffer.Unpooled;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;

public final class NetworkHooks {
    /** The stand-in has no vanilla packet path: entities need no spawn packet. */
    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        return null;
    }

    public static void openScreen(ServerPlayer player, MenuProvider provider) {
        openScreen(player, provider, buffer -> {
        });
    }

    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        openScreen(player, provider, buffer -> buffer.writeBlockPos(pos));
    }

    /** Writes the extra data as Forge would send it, then opens the menu for the player. */
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        extraDataWriter.accept(buffer);
        player.openMenu(provider);
    }

    private NetworkHooks() {
    }
}
