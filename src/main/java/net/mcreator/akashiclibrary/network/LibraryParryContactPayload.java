/*
 * Carries a parry contact point from server to clients: a dimension, a world position, a time and
 * a seed. The clientbound handler hands the record to ParryContactEffects.receive on the work
 * queue, but only after valid() has checked the numbers. register adds it to the mod's network
 * table at common setup.
 */
package net.mcreator.akashiclibrary.network;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.client.ParryContactEffects;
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
 * The wire order is dimension, then x, y, z as doubles, then time, then seed as an int. valid()
 * requires each coordinate to be finite and within 32,000,000 of zero, and time to be at least 0.
 * So x = NaN or z = 32,000,001 is rejected. The seed is passed through unchecked.
 */
@Mod.EventBusSubscriber(modid = "akashic_library", bus = Mod.EventBusSubscriber.Bus.MOD)
public record LibraryParryContactPayload(ResourceLocation dimension, double x, double y, double z, long time, int seed)implements CustomPacketPayload{public static final CustomPacketPayload.Type<LibraryParryContactPayload>TYPE=new CustomPacketPayload.Type<>(new ResourceLocation("akashic_library","parry_contact"));public static final StreamCodec<FriendlyByteBuf,LibraryParryContactPayload>STREAM_CODEC=StreamCodec.of((b,v)->{b.m_130085_(v.dimension);b.writeDouble(v.x);b.writeDouble(v.y);b.writeDouble(v.z);b.m_130103_(v.time);b.writeInt(v.seed);},b->new LibraryParryContactPayload(b.m_130281_(),b.readDouble(),b.readDouble(),b.readDouble(),b.m_130258_(),b.readInt()));@Override public CustomPacketPayload.Type<LibraryParryContactPayload>type(){return TYPE;}public boolean valid(){return Double.isFinite(x)&&Double.isFinite(y)&&Double.isFinite(z)&&Math.abs(x)<=32_000_000D&&Math.abs(z)<=32_000_000D&&Math.abs(y)<=32_000_000D&&time>=0L;}public static void handle(LibraryParryContactPayload p,IPayloadContext c){if(c.flow()==PacketFlow.CLIENTBOUND&&p.valid())c.enqueueWork(()->ParryContactEffects.receive(p));}@SubscribeEvent public static void register(FMLCommonSetupEvent e){AkashicLibraryMod.addNetworkMessage(TYPE,STREAM_CODEC,LibraryParryContactPayload::handle);}}
