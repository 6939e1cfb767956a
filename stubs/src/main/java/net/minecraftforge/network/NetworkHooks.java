// Stand-in for Forge's net.minecraftforge.network.NetworkHooks: opening menus with extra data, entity spawn packets.
package net.minecraftforge.network;

import java.util.function.Consumer;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;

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

    /**
     * Writes the extra data as Forge would send it, then opens the menu for the player; the client then builds its
     * menu from that data and opens the screen registered for the menu type.
     */
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        extraDataWriter.accept(buffer);
        if (player.openMenu(provider).isEmpty()) return;
        Minecraft minecraft = Minecraft.getInstance();
        AbstractContainerMenu menu = player.containerMenu;
        if (minecraft.player == null || menu.getType() == null || !(menu.getType().factory() instanceof IContainerFactory<?> factory)) return;
        AbstractContainerMenu clientMenu = factory.create(menu.f_38840_, minecraft.player.getInventory(), buffer);
        // Data slots and the slots' items reach the client copy as the game's container data and content packets do.
        menu.setSynchronizer(clientMenu::setData);
        menu.sendAllDataToRemote();
        for (int i = 0; i < Math.min(menu.f_38839_.size(), clientMenu.f_38839_.size()); i++) clientMenu.getSlot(i).set(menu.getSlot(i).getItem().copy());
        MenuScreens.create(menu.getType(), minecraft, clientMenu, minecraft.player.getInventory(), provider.getDisplayName());
    }

    private NetworkHooks() {
    }
}
