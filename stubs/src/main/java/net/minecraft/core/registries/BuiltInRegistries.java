// Stand-in for Minecraft's net.minecraft.core.registries.BuiltInRegistries: registries as maps, filled through Registry.register.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Each registry here holds only what Registry.register puts in it, unlike the game, whose
 * bootstrap fills its built-in registries with its own entries.
 */
public final class BuiltInRegistries {
    public static final Registry<Registry<?>> REGISTRY = new Registry<>(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("root")));
    public static final Registry<Registry<?>> f_257047_ = REGISTRY;
    public static final Registry<net.minecraft.world.item.Item> ITEM = make(Registries.ITEM, ResourceLocation.withDefaultNamespace("air"));
    public static final Registry<net.minecraft.world.item.Item> f_257033_ = ITEM;
    public static final Registry<net.minecraft.world.level.block.Block> BLOCK = make(Registries.BLOCK, ResourceLocation.withDefaultNamespace("air"));
    public static final Registry<net.minecraft.world.level.block.Block> f_256975_ = BLOCK;
    public static final Registry<net.minecraft.world.entity.EntityType<?>> ENTITY_TYPE = make(Registries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace("pig"));
    public static final Registry<net.minecraft.world.entity.EntityType<?>> f_256780_ = ENTITY_TYPE;
    public static final Registry<net.minecraft.world.entity.ai.attributes.Attribute> ATTRIBUTE = make(Registries.ATTRIBUTE, null);
    public static final Registry<net.minecraft.world.entity.ai.attributes.Attribute> f_256951_ = ATTRIBUTE;
    public static final Registry<net.minecraft.world.effect.MobEffect> MOB_EFFECT = make(Registries.MOB_EFFECT, null);
    public static final Registry<net.minecraft.world.effect.MobEffect> f_256974_ = MOB_EFFECT;
    public static final Registry<net.minecraft.sounds.SoundEvent> SOUND_EVENT = make(Registries.SOUND_EVENT, null);
    public static final Registry<net.minecraft.core.component.DataComponentType<?>> DATA_COMPONENT_TYPE = make(Registries.DATA_COMPONENT_TYPE, null);
    public static final Registry<net.minecraft.world.item.enchantment.Enchantment> ENCHANTMENT = make(Registries.ENCHANTMENT, null);
    public static final Registry<net.minecraft.world.item.enchantment.Enchantment> f_256876_ = ENCHANTMENT;
    public static final Registry<net.minecraft.world.level.levelgen.feature.Feature<?>> FEATURE = make(Registries.FEATURE, null);
    public static final Registry<net.minecraft.world.level.levelgen.feature.Feature<?>> f_256810_ = FEATURE;
    public static final Registry<net.minecraft.world.inventory.MenuType<?>> MENU = make(Registries.MENU, null);
    public static final Registry<net.minecraft.world.level.block.entity.BlockEntityType<?>> BLOCK_ENTITY_TYPE = make(Registries.BLOCK_ENTITY_TYPE, null);
    public static final Registry<net.minecraft.world.item.crafting.RecipeSerializer<?>> RECIPE_SERIALIZER = make(Registries.RECIPE_SERIALIZER, null);
    public static final Registry<net.minecraft.world.item.crafting.RecipeType<?>> RECIPE_TYPE = make(Registries.RECIPE_TYPE, null);
    public static final Registry<net.minecraft.core.particles.ParticleType<?>> PARTICLE_TYPE = make(Registries.PARTICLE_TYPE, null);

    private BuiltInRegistries() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> Registry<T> make(ResourceKey<Registry<T>> key, ResourceLocation defaultKey) {
        Registry<T> registry = new Registry<>(key, defaultKey);
        Registry.register((Registry) REGISTRY, key.location(), registry);
        return registry;
    }
}
