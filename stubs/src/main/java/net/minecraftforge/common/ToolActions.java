// Stand-in for Forge's net.minecraftforge.common.ToolActions: called constants only.
package net.minecraftforge.common;

/**
 * Only three of Forge's many tool action constants exist in this stub.
 */
public final class ToolActions {
    public static final ToolAction SWORD_DIG = ToolAction.get("sword_dig");
    public static final ToolAction SWORD_SWEEP = ToolAction.get("sword_sweep");
    public static final ToolAction SHIELD_BLOCK = ToolAction.get("shield_block");

    private ToolActions() {
    }
}
