// Stand-in for Jade's snownee.jade.overlay.OverlayRenderer: Jade's HUD, drawn with the HUD after its other parts: the name of
// what RayTracing found (an entity's display name, a block's name) centred near the top of the screen. The rest of Jade's
// tooltip (its box, the mod's name, the providers' lines) is not stood in.
package snownee.jade.overlay;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class OverlayRenderer {
    public static void renderOverlay(GuiGraphics graphics) {
        Minecraft minecraft = Minecraft.getInstance();
        HitResult target = RayTracing.INSTANCE.getTarget();
        Component name = null;
        if (target instanceof EntityHitResult entity) name = entity.getEntity().getDisplayName();
        else if (target instanceof BlockHitResult block && block.getType() != HitResult.Type.MISS && minecraft.level != null)
            name = minecraft.level.getBlockState(block.getBlockPos()).getBlock().getName();
        if (name != null) graphics.drawCenteredString(minecraft.font, name, graphics.guiWidth() / 2, 8, 0xFFFFFF);
    }
}
