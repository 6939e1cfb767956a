/*
 * Snapshots every stat definition from LibraryStatConfigManager, with its effects, into a payload
 * the server sends to clients, optionally telling the client to open the stat editor. create
 * builds the snapshot, and write and read form the wire codec used by STREAM_CODEC. handleData
 * queues clientbound messages for ClientHandler. syncAll is a separate helper that pushes each
 * online player their own stats sync.
 */
package net.mcreator.akashiclibrary.network;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.client.stateditor.LibraryStatEditorScreen;
import net.mcreator.akashiclibrary.set.LibrarySetDefinition;
import net.mcreator.akashiclibrary.stat.LibraryStatConfigManager;
import net.mcreator.akashiclibrary.stat.LibraryStatDefinition;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.mcreator.akashiclibrary.port.network.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.mcreator.akashiclibrary.port.network.IPayloadContext;

@EventBusSubscriber(modid = "akashic_library", bus = EventBusSubscriber.Bus.MOD)
public record LibraryStatAdminPayload(List<LibraryStatAdminPayload.StatData> stats, boolean openScreen) implements CustomPacketPayload {
   public static final Type<LibraryStatAdminPayload> TYPE = new Type(ResourceLocation.fromNamespaceAndPath("akashic_library", "stat_admin"));
   public static final StreamCodec<RegistryFriendlyByteBuf, LibraryStatAdminPayload> STREAM_CODEC = StreamCodec.of(
      (buffer, message) -> write(buffer, message), buffer -> read(buffer)
   );

   /**
    * Wire layout, which read must mirror exactly: a VarInt stat count, then per stat the id and
    * display name (128 chars each) and a VarInt effect count. Each effect follows as source type,
    * effect id (256 chars), operation, value and maximum, and the openScreen flag comes last. For
    * one stat with two effects that is VarInt 1, two strings, VarInt 2, two effect entries, then
    * one boolean.
    */
   private static void write(RegistryFriendlyByteBuf buffer, LibraryStatAdminPayload message) {
      buffer.writeVarInt(message.stats.size());

      for (LibraryStatAdminPayload.StatData stat : message.stats) {
         buffer.writeUtf(stat.internalId, 128);
         buffer.writeUtf(stat.displayName, 128);
         buffer.writeVarInt(stat.effects.size());

         for (LibraryStatAdminPayload.EffectData effect : stat.effects) {
            // writeEnum sends the constant's ordinal, so both sides need the same EffectSourceType
            // and EffectOperation constant order; reordering them changes what a received effect
            // decodes to.
            buffer.writeEnum(effect.sourceType);
            buffer.writeUtf(effect.effectId, 256);
            buffer.writeEnum(effect.operation);
            buffer.writeDouble(effect.value);
            buffer.writeDouble(effect.maximum);
         }
      }

      buffer.writeBoolean(message.openScreen);
   }

   private static LibraryStatAdminPayload read(RegistryFriendlyByteBuf buffer) {
      int statCount = buffer.readVarInt();
      List<LibraryStatAdminPayload.StatData> stats = new ArrayList<>();

      for (int i = 0; i < statCount; i++) {
         String internalId = buffer.readUtf(128);
         String displayName = buffer.readUtf(128);
         int effectCount = buffer.readVarInt();
         List<LibraryStatAdminPayload.EffectData> effects = new ArrayList<>();

         for (int j = 0; j < effectCount; j++) {
            effects.add(
               new LibraryStatAdminPayload.EffectData(
                  (LibrarySetDefinition.EffectSourceType)buffer.readEnum(LibrarySetDefinition.EffectSourceType.class),
                  buffer.readUtf(256),
                  (LibrarySetDefinition.EffectOperation)buffer.readEnum(LibrarySetDefinition.EffectOperation.class),
                  buffer.readDouble(),
                  buffer.readDouble()
               )
            );
         }

         stats.add(new LibraryStatAdminPayload.StatData(internalId, displayName, effects));
      }

      // The boolean is read after every stat, matching write, so it is only reached once all
      // counts and entries were consumed in the same order.
      return new LibraryStatAdminPayload(stats, buffer.readBoolean());
   }

   public Type<LibraryStatAdminPayload> type() {
      return TYPE;
   }

   /**
    * Copies each definition's id, name and effects into plain records in the order getAll returns
    * them; openScreen is passed straight through.
    */
   public static LibraryStatAdminPayload create(boolean openScreen) {
      List<LibraryStatAdminPayload.StatData> stats = new ArrayList<>();

      for (LibraryStatDefinition definition : LibraryStatConfigManager.getAll()) {
         List<LibraryStatAdminPayload.EffectData> effects = new ArrayList<>();

         for (LibrarySetDefinition.SetEffect effect : definition.getEffects()) {
            effects.add(
               new LibraryStatAdminPayload.EffectData(
                  effect.getSourceType(), effect.getEffectId(), effect.getOperation(), effect.getValue(), effect.getMaximum()
               )
            );
         }

         stats.add(new LibraryStatAdminPayload.StatData(definition.getInternalId(), definition.getDisplayName(), effects));
      }

      return new LibraryStatAdminPayload(stats, openScreen);
   }

   /**
    * The source player is used only to reach the server; each online player then gets a sync built
    * for that player by LibraryRequestStatsSyncPayload.createSync. With no server nothing is sent.
    */
   public static void syncAll(ServerPlayer source) {
      if (source.getServer() != null) {
         for (ServerPlayer player : source.getServer().getPlayerList().getPlayers()) {
            PacketDistributor.sendToPlayer(player, LibraryRequestStatsSyncPayload.createSync(player));
         }
      }
   }

   public static void handleData(LibraryStatAdminPayload message, IPayloadContext context) {
      if (context.flow() == PacketFlow.CLIENTBOUND) {
         context.enqueueWork(() -> LibraryStatAdminPayload.ClientHandler.handle(message));
      }
   }

   @SubscribeEvent
   public static void registerMessage(FMLCommonSetupEvent event) {
      AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibraryStatAdminPayload::handleData);
   }

   private static final class ClientHandler {
      /**
       * The received stats are only used to open the editor; when openScreen is false the handler
       * does nothing with them.
       */
      private static void handle(LibraryStatAdminPayload message) {
         if (message.openScreen) {
            Minecraft.getInstance().setScreen(new LibraryStatEditorScreen(message.stats));
         }
      }
   }

   /**
    * One effect of a stat, carried as sent: source type, effect id, operation, value and maximum.
    */
   public record EffectData(LibrarySetDefinition.EffectSourceType sourceType, String effectId, LibrarySetDefinition.EffectOperation operation, double value, double maximum) {
   }

   public record StatData(String internalId, String displayName, List<LibraryStatAdminPayload.EffectData> effects) {
   }
}
