// Stand-in for NeoForge's net.neoforged.neoforge.common.ItemAbilities: called constants only.
package net.neoforged.neoforge.common;

public final class ItemAbilities {
    public static final ItemAbility SWORD_DIG = ItemAbility.get("sword_dig");
    public static final ItemAbility SWORD_SWEEP = ItemAbility.get("sword_sweep");
    public static final ItemAbility SHIELD_BLOCK = ItemAbility.get("shield_block");

    private ItemAbilities() {
    }
}
