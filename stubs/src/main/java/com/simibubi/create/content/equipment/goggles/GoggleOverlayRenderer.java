// Stand-in for Create's com.simibubi.create.content.equipment.goggles.GoggleOverlayRenderer: the HUD overlay that shows
// the goggle information of the block under the crosshair; it counts the frames the same block stays hovered (hoverTicks,
// lastHovered) and starts again when the crosshair leaves it. The information itself is not stood in; nothing is drawn.
package com.simibubi.create.content.equipment.goggles;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.client.gui.overlay.ForgeGui;

public class GoggleOverlayRenderer {
    public static int hoverTicks = 0;
    public static BlockPos lastHovered = null;

    public static void renderOverlay(ForgeGui gui, GuiGraphics graphics, float partialTicks, int width, int height) {
        HitResult hit = Minecraft.getInstance().hitResult;
        if (!(hit instanceof BlockHitResult block) || hit.getType() == HitResult.Type.MISS) {
            lastHovered = null;
            hoverTicks = 0;
            return;
        }
        BlockPos pos = block.getBlockPos();
        if (!pos.equals(lastHovered)) hoverTicks = 0;
        lastHovered = pos;
        hoverTicks++;
    }
}
