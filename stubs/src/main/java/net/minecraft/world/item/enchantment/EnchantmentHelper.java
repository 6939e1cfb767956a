// Stand-in for Minecraft's net.minecraft.world.item.enchantment.EnchantmentHelper: reads a stack's "Enchantments" list.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    private EnchantmentHelper() {}

    /** Each enchantment on the stack (1.20.1 tag list of {id, lvl}) with its level. */
    public static Map<Enchantment, Integer> getEnchantments(ItemStack stack) {
        Map<Enchantment, Integer> out = new LinkedHashMap<>();
        if (stack.isEmpty() || !stack.hasTag()) return out;
        // Only "Enchantments" is read, so an enchanted book's "StoredEnchantments" give nothing,
        // unlike Minecraft, and "lvl" goes unclamped where Minecraft clamps it to 0–255.
        ListTag list = stack.getTag().getList("Enchantments", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.getCompound(i);
            ResourceLocation id = ResourceLocation.tryParse(entry.getString("id"));
            Enchantment enchantment = id == null ? null : BuiltInRegistries.f_256876_.m_7745_(id);
            if (enchantment != null) out.put(enchantment, entry.getInt("lvl"));
        }
        return out;
    }

    public static float getDamageBonus(ItemStack stack, MobType type) {
        float bonus = 0.0F;
        for (Map.Entry<Enchantment, Integer> e : getEnchantments(stack).entrySet()) bonus += e.getKey().getDamageBonus(e.getValue(), type);
        return bonus;
    }
    public static float m_44833_(ItemStack stack, MobType type) { return getDamageBonus(stack, type); }
}
