// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantments: the enchantments the mod applies.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Enchantments {
    /** Production names with no Mojang-named twin among the callers; the drill applies the first at level 3 (fortune) and the second at 1 (silk touch). */
    public static final Enchantment f_44987_ = register("fortune", new Enchantment(3));
    public static final Enchantment f_44985_ = register("silk_touch", new Enchantment(1));

    private Enchantments() {}

    private static Enchantment register(String path, Enchantment enchantment) {
        return Registry.register(BuiltInRegistries.f_256876_, ResourceLocation.fromNamespaceAndPath("minecraft", path), enchantment);
    }
}
