// Stand-in for Minecraft 1.20.1's own items and blocks, registered under their ids as the game's bootstrap does, from
// the plain list minecraft_items_blocks.txt: a block's item is a block item that places it, food is eaten for its values,
// armour is worn for its defense and toughness.
// An id already registered keeps its registration (the stand-in's own classes: swords, bows, potions, chests and the rest).
package standin.host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

final class VanillaItems {
    private VanillaItems() {
    }

    static void register() {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                VanillaItems.class.getResourceAsStream("/minecraft_items_blocks.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.startsWith("#")) continue;
                // id, kind, and for food its nutrition and saturation modifier, for armour its defense and toughness
                String[] f = line.split("\t");
                ResourceLocation id = ResourceLocation.withDefaultNamespace(f[0]);
                Block block = null;
                if (f[1].startsWith("block"))
                    block = BuiltInRegistries.BLOCK.getOptional(id).orElseGet(() -> new Block(BlockBehaviour.Properties.of()).named(id.toString()));
                if (f[1].equals("block") || BuiltInRegistries.ITEM.containsKey(id)) continue;
                Item.Properties properties = new Item.Properties();
                if (f[1].equals("food"))
                    properties.food(new FoodProperties.Builder().nutrition(Integer.parseInt(f[2])).saturationMod(Float.parseFloat(f[3])).build());
                if (f[1].equals("armor")) {
                    String part = f[0].substring(f[0].lastIndexOf('_') + 1);
                    Registry.register(BuiltInRegistries.ITEM, id, ArmorItem.piece(switch (part) {
                        case "helmet" -> EquipmentSlot.HEAD; case "chestplate" -> EquipmentSlot.CHEST; case "leggings" -> EquipmentSlot.LEGS; default -> EquipmentSlot.FEET;
                    }, Double.parseDouble(f[2]), Double.parseDouble(f[3])));
                    continue;
                }
                Registry.register(BuiltInRegistries.ITEM, id, block != null ? new BlockItem(block, properties) : new Item(properties));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
