/*
 * Syncs a player's parry-heart state from server to client. It holds the player's UUID, a
 * dimension, a stack count and two flags. Packets that pass valid() are queued to
 * LibraryParryHeartClient.state. register installs TYPE, STREAM_CODEC and handle at common setup.
 */
package net.mcreator.akashiclibrary.network;

import java.util.UUID;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.client.LibraryParryHeartClient;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.mcreator.akashiclibrary.port.network.IPayloadContext;
import net.mcreator.akashiclibrary.port.network.StreamCodec;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

/**
 * Fields travel as player, dimension, stacks, enabled, then available. valid() keeps stacks within
 * 0–10 and rejects enabled without available. For example, enabled=true with available=false is
 * dropped, while enabled=false passes whatever available is.
 */
@Mod.EventBusSubscriber(modid = "akashic_library", bus = Mod.EventBusSubscriber.Bus.MOD)
public record LibraryParryHeartPayload(UUID player,ResourceLocation dimension,int stacks,boolean enabled,boolean available)implements CustomPacketPayload{public static final CustomPacketPayload.Type<LibraryParryHeartPayload>TYPE=new CustomPacketPayload.Type<>(new ResourceLocation("akashic_library:parry_heart"));public static final StreamCodec<FriendlyByteBuf,LibraryParryHeartPayload>STREAM_CODEC=StreamCodec.of((b,v)->{b.m_130077_(v.player);b.m_130085_(v.dimension);b.m_130130_(v.stacks);b.writeBoolean(v.enabled);b.writeBoolean(v.available);},b->new LibraryParryHeartPayload(b.m_130259_(),b.m_130281_(),b.m_130242_(),b.readBoolean(),b.readBoolean()));@Override public CustomPacketPayload.Type<LibraryParryHeartPayload>type(){return TYPE;}public boolean valid(){return stacks>=0&&stacks<=10&&(!enabled||available);}public static void handle(LibraryParryHeartPayload value,IPayloadContext ctx){if(ctx.flow()==PacketFlow.CLIENTBOUND&&value.valid())ctx.enqueueWork(()->LibraryParryHeartClient.state(value));}@SubscribeEvent public static void register(FMLCommonSetupEvent e){AkashicLibraryMod.addNetworkMessage(TYPE,STREAM_CODEC,LibraryParryHeartPayload::handle);}}
