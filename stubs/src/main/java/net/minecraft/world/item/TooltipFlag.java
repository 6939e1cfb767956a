// Stand-in for Minecraft's net.minecraft.world.item.TooltipFlag: called members only.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = () -> false;
    TooltipFlag ADVANCED = () -> true;

    boolean isAdvanced();
}
