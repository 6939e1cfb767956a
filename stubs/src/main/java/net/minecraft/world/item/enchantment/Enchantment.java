// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantment (1.20.1 class form): called members only.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.MobType;

public class Enchantment {
    private final int maxLevel;

    public Enchantment(int maxLevel) { this.maxLevel = maxLevel; }

    public int getMaxLevel() { return maxLevel; }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.f_256876_.m_7981_(this);
        return id == null ? "enchantment.unregistered" : "enchantment." + id.getNamespace() + "." + id.getPath();
    }

    /** The name with its level, e.g. "enchantment.minecraft.sharpness" + " " + "enchantment.level.3". */
    public Component getFullname(int level) {
        var name = Component.translatable(getDescriptionId());
        if (level != 1 || maxLevel != 1) name.append(" ").append(Component.translatable("enchantment.level." + level));
        return name;
    }
    public Component m_44700_(int level) { return getFullname(level); }

    /** Extra melee damage against the given mob type; plain enchantments add none. */
    public float getDamageBonus(int level, MobType type) { return 0.0F; }
}
