/*
 * Defines a message that carries no data under the use_class_ability id and registers it with the
 * mod's network table at common setup.
 */
package net.mcreator.akashiclibrary.network;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.mcreator.akashiclibrary.port.network.StreamCodec;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.mcreator.akashiclibrary.port.network.IPayloadContext;

@EventBusSubscriber(modid = "akashic_library", bus = EventBusSubscriber.Bus.MOD)
public record LibraryUseClassAbilityPayload() implements CustomPacketPayload {
   public static final Type<LibraryUseClassAbilityPayload> TYPE = new Type(
      ResourceLocation.fromNamespaceAndPath("akashic_library", "use_class_ability")
   );
   /**
    * StreamCodec.unit writes nothing and decodes every message to this single shared instance, so
    * the payload's arrival is its whole content.
    */
   public static final StreamCodec<RegistryFriendlyByteBuf, LibraryUseClassAbilityPayload> STREAM_CODEC = StreamCodec.unit(
      new LibraryUseClassAbilityPayload()
   );

   public Type<LibraryUseClassAbilityPayload> type() {
      return TYPE;
   }

   public static void handleData(LibraryUseClassAbilityPayload message, IPayloadContext context) {
   }

   @SubscribeEvent
   public static void register(FMLCommonSetupEvent event) {
      AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibraryUseClassAbilityPayload::handleData);
   }
}
