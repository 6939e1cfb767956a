// Stand-in for Minecraft's net.minecraft.world.entity.EquipmentSlotGroup: called members only.
package net.minecraft.world.entity;

public enum EquipmentSlotGroup {
    ANY, MAINHAND, OFFHAND, HAND, FEET, LEGS, CHEST, HEAD, ARMOR, BODY;

    public boolean test(EquipmentSlot slot) {
        switch (this) {
            case ANY: return true;
            case MAINHAND: return slot == EquipmentSlot.MAINHAND;
            case OFFHAND: return slot == EquipmentSlot.OFFHAND;
            case HAND: return slot.getType() == EquipmentSlot.Type.HAND;
            case ARMOR: return slot.getType() == EquipmentSlot.Type.ARMOR;
            case FEET: return slot == EquipmentSlot.FEET;
            case LEGS: return slot == EquipmentSlot.LEGS;
            case CHEST: return slot == EquipmentSlot.CHEST;
            case HEAD: return slot == EquipmentSlot.HEAD;
            // BODY falls here and matches nothing; in Minecraft it matches the body slot.
            default: return false;
        }
    }
}
