// Stand-in for Minecraft's net.minecraft.world.inventory.tooltip.TooltipComponent: extra data shown in an item tooltip.
package net.minecraft.world.inventory.tooltip;

public interface TooltipComponent {
}
