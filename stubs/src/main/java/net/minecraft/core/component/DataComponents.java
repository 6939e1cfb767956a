// Stand-in for Minecraft's net.minecraft.core.component.DataComponents: the component types the callers name.
package net.minecraft.core.component;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemLore;

public final class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA = register("custom_data");
    public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name");
    public static final DataComponentType<ItemLore> LORE = register("lore");

    private DataComponents() {
    }

    private static <T> DataComponentType<T> register(String name) {
        // These types get no codec here, so codec() returns null, unlike Minecraft, where each of
        // the three is built with a persistent codec.
        DataComponentType<T> type = DataComponentType.<T>builder().build();
        Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, ResourceLocation.withDefaultNamespace(name), type);
        return type;
    }
}
