// Stand-in for Apotheosis' (Forge 1.20.1) dev.shadowsoffire.apotheosis.adventure.loot.LootCategory: called members only.
package dev.shadowsoffire.apotheosis.adventure.loot;

import net.minecraft.world.entity.EquipmentSlot;

public final class LootCategory {
    private final String name;
    private final EquipmentSlot[] slots;

    public LootCategory(String name, EquipmentSlot... slots) {
        this.name = name;
        this.slots = slots;
    }

    public String getName() {
        return name;
    }

    public EquipmentSlot[] getSlots() {
        return slots.clone();
    }
}
