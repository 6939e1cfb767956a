/*
 * Carries a laser beam from server to client. It names the mech by entity id, a side number, and
 * the beam's start and end points. On the client the queued work passes it to
 * NuclearLaserEffects.receive, which draws it. register installs the codec and an inline handler
 * at common setup.
 */
package net.mcreator.akashiclibrary.network;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.client.mech.NuclearLaserEffects;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.mcreator.akashiclibrary.port.network.IPayloadContext;
import net.mcreator.akashiclibrary.port.network.StreamCodec;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(modid = "akashic_library", bus = Mod.EventBusSubscriber.Bus.MOD)
public record LibraryNuclearLaserEffectPayload(int mech, int side, Vec3 start, Vec3 end)implements CustomPacketPayload {
    /**
     * Shorter constructor for callers that don't choose a side. It fills side with 0.
     */
    public LibraryNuclearLaserEffectPayload(int mech, Vec3 start, Vec3 end) { this(mech, 0, start, end); }
    /**
     * Built from the single "namespace:path" string rather than separate namespace and path
     * arguments.
     */
    public static final CustomPacketPayload.Type<LibraryNuclearLaserEffectPayload> TYPE = new CustomPacketPayload.Type<>(new ResourceLocation("akashic_library:nuclear_laser_effect"));
    /**
     * The layout is mech and side as ints, then start's three doubles, then end's three doubles: 4
     * + 4 + 6 × 8 = 56 bytes. The decoder builds start from the first triple and end from the
     * second.
     */
    public static final StreamCodec<FriendlyByteBuf, LibraryNuclearLaserEffectPayload> CODEC = StreamCodec.of((b,m)->{b.writeInt(m.mech);b.writeInt(m.side);for(Vec3 v:new Vec3[]{m.start,m.end}){b.writeDouble(v.f_82479_);b.writeDouble(v.f_82480_);b.writeDouble(v.f_82481_);}},b->new LibraryNuclearLaserEffectPayload(b.readInt(),b.readInt(),new Vec3(b.readDouble(),b.readDouble(),b.readDouble()),new Vec3(b.readDouble(),b.readDouble(),b.readDouble())));
    @Override public CustomPacketPayload.Type<LibraryNuclearLaserEffectPayload> type() { return TYPE; }
    /**
     * The handler is a lambda acting only on clientbound packets. Unlike the parry payloads, it
     * applies no range check to the fields before queueing the effect.
     */
    @SubscribeEvent public static void register(FMLCommonSetupEvent e){ AkashicLibraryMod.addNetworkMessage(TYPE,CODEC,(m,c)->{ if(c.flow()==PacketFlow.CLIENTBOUND) c.enqueueWork(()->NuclearLaserEffects.receive(m)); }); }
}
