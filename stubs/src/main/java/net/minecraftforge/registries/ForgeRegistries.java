// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistries: Forge views of the built-in registries, and Forge's registry keys.
package net.minecraftforge.registries;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.common.loot.IGlobalLootModifier;

public final class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = new ForgeRegistry<>(BuiltInRegistries.BLOCK);
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>(BuiltInRegistries.ITEM);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>(BuiltInRegistries.ENTITY_TYPE);
    public static final IForgeRegistry<Attribute> ATTRIBUTES = new ForgeRegistry<>(BuiltInRegistries.ATTRIBUTE);
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = new ForgeRegistry<>(BuiltInRegistries.MOB_EFFECT);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new ForgeRegistry<>(BuiltInRegistries.SOUND_EVENT);
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = new ForgeRegistry<>(BuiltInRegistries.MENU);
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = new ForgeRegistry<>(BuiltInRegistries.BLOCK_ENTITY_TYPE);

    /** Forge's own registry keys. */
    public static final class Keys {
        /**
         * This is the only key here; Forge's Keys also holds a key for each of its other
         * registries, such as blocks and items.
         */
        public static final ResourceKey<Registry<Codec<? extends IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
                ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("forge", "global_loot_modifier_serializers"));

        private Keys() {
        }
    }

    private ForgeRegistries() {
    }
}
