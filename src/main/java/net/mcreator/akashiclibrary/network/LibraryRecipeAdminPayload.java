/*
 * Builds and ships the data for the recipe editor. On the server, create parses the stored recipe
 * configuration as a JSON object, appends an "available" array that describes the server's
 * crafting recipes, and wraps the serialized result in a payload. On the client, the JSON string
 * is passed unchanged into a new recipe editor screen. The string travels as one UTF field capped
 * at 4,000,000 characters, and common setup registers the codec and handler with the mod's network
 * channel.
 */
package net.mcreator.akashiclibrary.network;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.client.recipe.LibraryRecipeEditorScreen;
import net.mcreator.akashiclibrary.recipe.LibraryRecipeConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.mcreator.akashiclibrary.port.network.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.mcreator.akashiclibrary.port.network.IPayloadContext;

@EventBusSubscriber(modid = "akashic_library", bus = EventBusSubscriber.Bus.MOD)
public record LibraryRecipeAdminPayload(String json) implements CustomPacketPayload {
 public static final CustomPacketPayload.Type<LibraryRecipeAdminPayload> TYPE = new CustomPacketPayload.Type(ResourceLocation.fromNamespaceAndPath("akashic_library", "recipe_admin"));
 public static final StreamCodec<RegistryFriendlyByteBuf, LibraryRecipeAdminPayload> STREAM_CODEC = StreamCodec.of((b, m) -> b.writeUtf(m.json, 4000000), b -> new LibraryRecipeAdminPayload(b.readUtf(4000000)));

 public static LibraryRecipeAdminPayload create(MinecraftServer server) {
 JsonObject root = JsonParser.parseString(LibraryRecipeConfig.json()).getAsJsonObject();
 JsonArray available = new JsonArray();
 for (RecipeHolder<?> holder : server.getRecipeManager().getRecipes()) {
 Recipe<?> recipe = holder.value();
 // Non-crafting recipes and special crafting recipes are skipped, as are recipes whose result is
 // empty or has no registry key.
 if (!(recipe instanceof CraftingRecipe) || recipe.isSpecial()) continue;
 ItemStack result = recipe.getResultItem(server.registryAccess());
 ResourceLocation resultId = BuiltInRegistries.ITEM.getKey(result.getItem());
 if (result.isEmpty() || resultId == null) continue;
 JsonObject entry = new JsonObject();
 entry.addProperty("target", holder.id().toString());
 entry.addProperty("result", resultId.toString());
 entry.addProperty("count", result.getCount());
 // Any crafting recipe that is not a ShapedRecipe is marked shapeless.
 entry.addProperty("shapeless", !(recipe instanceof ShapedRecipe));
 JsonArray slots = new JsonArray();
 // The grid always starts as nine empty strings, so cells that no ingredient fills stay blank in
 // the output.
 for (int i = 0; i < 9; ++i) {
 slots.add("");
 }
 int width = recipe instanceof ShapedRecipe shaped ? shaped.getWidth() : 3;
 int index = 0;
 for (Ingredient ingredient : recipe.getIngredients()) {
 if (index >= 9) break;
 // Only the first listed item of each ingredient is recorded; an ingredient with no items leaves
 // its cell empty but still advances the index.
 ItemStack[] choices = ingredient.getItems();
 if (choices.length > 0) {
 ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(choices[0].getItem());
 if (itemId != null) {
 // shaped recipes are laid out by their own width, mapped onto the 3x3 grid
 int pos = recipe instanceof ShapedRecipe ? (index / width) * 3 + (index % width) : index;
 slots.set(pos, new JsonPrimitive(itemId.toString()));
 }
 }
 ++index;
 }
 entry.add("slots", slots);
 available.add(entry);
 }
 root.add("available", available);
 return new LibraryRecipeAdminPayload(root.toString());
 }

 public CustomPacketPayload.Type<LibraryRecipeAdminPayload> type() { return TYPE; }

 public static void handleData(LibraryRecipeAdminPayload m, IPayloadContext c) {
 // Only clientbound copies are forwarded to the nested handler, which queues opening the editor
 // with the raw JSON string.
 if (c.flow() == PacketFlow.CLIENTBOUND) {
 ClientHandler.handleData(m, c);
 }
 }

 @SubscribeEvent
 public static void register(FMLCommonSetupEvent e) {
 AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC,
 (message, context) -> handleData((LibraryRecipeAdminPayload)message, context));
 }

 private static final class ClientHandler {
 public static void handleData(LibraryRecipeAdminPayload m, IPayloadContext c) {
 if (c.flow() == PacketFlow.CLIENTBOUND) {
 c.enqueueWork(() -> Minecraft.getInstance().setScreen(new LibraryRecipeEditorScreen(m.json)));
 }
 }
 }
}
