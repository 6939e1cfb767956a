// Stand-in for Minecraft's net.minecraft.world.item.ShieldItem: called members only.
package net.minecraft.world.item;

import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;

/**
 * Lacks Minecraft's use, BLOCK animation, duration.
 */
public class ShieldItem extends Item {
    public ShieldItem(Properties properties) { super(properties); }

    @Override public boolean canPerformAction(ItemStack stack, ToolAction action) { return action == ToolActions.SHIELD_BLOCK; }
}
