/*
 * Lets a client ask the server to set or clear the collection lock on one stack in the player's
 * own inventory. The client sends a menu id, a slot index, the stack it expects in that slot and
 * the wanted flag. The codec writes and reads these four fields in one fixed order. On the server,
 * handle rejects anything not serverbound. It then checks the menu, slot and stack against the
 * message in queued work, calls LibraryCollectionLock.setLocked and sends the player a status
 * message. register hooks the type, codec and handler into the mod's network during common setup.
 */
package net.mcreator.akashiclibrary.network;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.mcreator.akashiclibrary.port.network.IPayloadContext;
import net.mcreator.akashiclibrary.port.network.StreamCodec;
import net.mcreator.akashiclibrary.util.LibraryCollectionLock;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(modid = "akashic_library", bus = Mod.EventBusSubscriber.Bus.MOD)
public record LibraryCollectionLockPayload(int menuId, int slotId, ItemStack expected, boolean locked)
        implements CustomPacketPayload {

    public static final Type<LibraryCollectionLockPayload> TYPE =
            new Type<>(new ResourceLocation("akashic_library", "collection_lock"));

    public static final StreamCodec<FriendlyByteBuf, LibraryCollectionLockPayload> STREAM_CODEC = StreamCodec.of(
            (buf, message) -> {
                buf.m_130130_(message.menuId);
                buf.m_130130_(message.slotId);
                buf.m_130055_(message.expected);
                buf.writeBoolean(message.locked);
            },
            buf -> new LibraryCollectionLockPayload(
                    buf.m_130242_(), buf.m_130242_(), buf.m_130267_(), buf.readBoolean()));

    @Override
    public Type<LibraryCollectionLockPayload> type() {
        return TYPE;
    }

    public static void handle(LibraryCollectionLockPayload message, IPayloadContext context) {
        if (context.flow() != PacketFlow.SERVERBOUND) {
            return;
        }
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player && player.m_6084_()) {
                // The checks that follow are made against the menu the player has open at the time
                // the queued work runs, not at the time the packet was sent.
                AbstractContainerMenu menu = player.f_36096_;
                // Only the player's own inventory menu with an empty cursor is accepted
                if (menu != player.f_36095_
                        || menu.f_38840_ != message.menuId
                        || !menu.m_142621_().m_41619_()
                        || message.slotId < 0
                        || message.slotId >= menu.f_38839_.size()) {
                    return;
                }
                // Reached only when 0 <= slotId < slot count; a negative index, or one equal to
                // the slot count, has already returned above, so the lookup never goes out of
                // range.
                Slot slot = menu.m_38853_(message.slotId);
                // The slot must belong to the player's own inventory and hold a stack, and that
                // stack must pass the comparison with the stack the client sent. A packet built
                // for contents that have since changed therefore does nothing.
                if (slot.f_40218_ != player.m_150109_()
                        || slot.m_7993_().m_41619_()
                        || !ItemStack.m_41728_(
                                slot.m_7993_(), message.expected)) {
                    return;
                }
                // The flag is written before the slot and menu updates that follow, so those
                // updates and the name in the message see the changed stack.
                LibraryCollectionLock.setLocked(slot.m_7993_(), message.locked);
                slot.m_6654_();
                menu.m_38946_();
                // The Korean prefix reads ON or OFF, and the stack's name is appended after it.
                player.m_5661_(
                        Component.m_237113_(message.locked
                                        ? "도감 등록 잠금 ON: " : "도감 등록 잠금 OFF: ")
                                .m_7220_(slot.m_7993_().m_41786_()),
                        true);
            }
        });
    }

    @SubscribeEvent
    public static void register(FMLCommonSetupEvent event) {
        AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibraryCollectionLockPayload::handle);
    }
}
