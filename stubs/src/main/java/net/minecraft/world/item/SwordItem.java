// Stand-in for Minecraft's net.minecraft.world.item.SwordItem: called members only.
package net.minecraft.world.item;

import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.ItemAbility;

public class SwordItem extends Item {
    public SwordItem(Properties properties) { super(properties); }

    @Override public boolean canPerformAction(ItemStack stack, ToolAction action) {
        return action == ToolActions.SWORD_SWEEP || action == ToolActions.SWORD_DIG;
    }
    @Override public boolean canPerformAction(ItemStack stack, ItemAbility ability) { return ability == ItemAbilities.SWORD_SWEEP; }
}
