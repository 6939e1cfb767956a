/*
 * An ingredient that matches one vending catalog key by comparing the key with a string identity
 * computed for each tested stack, rather than by item alone. Keys come from the constructor, from
 * JSON or from the network, and both buffer paths cap them at 256 characters. toJson writes the
 * same type and key fields that the Serializer reads back.
 */
package net.mcreator.akashiclibrary.enhancement.recycling;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tacz.guns.api.item.IAttachment;

import java.util.stream.Stream;

import net.mcreator.akashiclibrary.shop.LibraryVending;
import net.mcreator.akashiclibrary.util.LibraryCollectionLock;
import net.mcreator.akashiclibrary.util.LibraryItemIdentity;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.crafting.AbstractIngredient;
import net.minecraftforge.common.crafting.IIngredientSerializer;

public final class VendingIngredient extends AbstractIngredient {
 public static final ResourceLocation ID = new ResourceLocation("akashic_library", "vending_item");
 public static final Serializer SERIALIZER = new Serializer();
 private final String key;

 public VendingIngredient(String key) {
  super(Stream.of(new Ingredient.ItemValue(LibraryVending.stack(key))));
  // Rejected keys are null, longer than 256 characters, or ones the vending list cannot turn into
  // a non-empty stack.
  if (key == null || key.length() > 256 || LibraryVending.stack(key).m_41619_()) {
   throw new IllegalArgumentException("Invalid vending ingredient");
  }
  this.key = key;
 }

 public static String identity(ItemStack stack) {
  if (stack == null || stack.m_41619_()) return "minecraft:air";
  IAttachment attachment = IAttachment.getIAttachmentOrNull(stack);
  // Attachments are keyed by attachment id as tacz_attachment|<id>, the prefix that
  // CreateRecycling.id keeps unchanged.
  if (attachment != null) {
   var id = attachment.getAttachmentId(stack);
   return id == null ? "minecraft:air" : "tacz_attachment|" + id;
  }
  return LibraryItemIdentity.key(stack);
 }

 @Override public boolean test(ItemStack stack) {
  // Locked stacks never match, even when their identity equals the key.
  return stack != null && !stack.m_41619_() && !LibraryCollectionLock.isLocked(stack) && key.equals(identity(stack));
 }
 /**
  * Because the ingredient is not simple, matching goes through test for each stack instead of by
  * item.
  */
 @Override public boolean isSimple() { return false; }
 @Override public IIngredientSerializer<? extends Ingredient> getSerializer() { return SERIALIZER; }
 @Override public JsonElement m_43942_() {
  JsonObject json = new JsonObject();
  json.addProperty("type", ID.toString());
  json.addProperty("key", key);
  return json;
 }

 public static final class Serializer implements IIngredientSerializer<VendingIngredient> {
  @Override public VendingIngredient parse(FriendlyByteBuf buffer) { return new VendingIngredient(buffer.m_130136_(256)); }
  @Override public VendingIngredient parse(JsonObject json) { return new VendingIngredient(json.get("key").getAsString()); }
  @Override public void write(FriendlyByteBuf buffer, VendingIngredient ingredient) { buffer.m_130072_(ingredient.key, 256); }
 }
}
