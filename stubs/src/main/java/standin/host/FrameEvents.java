// Stand-in for the game renderer's events in the frame ScreenInput draws: the render tick, the movement FOV modifier, the
// camera's angles and field of view as the level render sets the camera up, and the HUD's crosshair overlay with Create's goggle
// overlay above it.
package standin.host;

import com.simibubi.create.content.equipment.goggles.GoggleOverlayRenderer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.ComputeFovModifierEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.common.NeoForge;

final class FrameEvents {
    private static final NamedGuiOverlay CROSSHAIR = new NamedGuiOverlay(ResourceLocation.fromNamespaceAndPath("minecraft", "crosshair"), null);
    private static final NamedGuiOverlay GOGGLES = new NamedGuiOverlay(ResourceLocation.fromNamespaceAndPath("create", "goggle_info"), null);
    private static final ForgeGui GUI = new ForgeGui();
    private static final double FOV = 70.0;

    /** Before the level is drawn. */
    static void level(float partialTick) {
        Minecraft minecraft = Minecraft.getInstance();
        post(new TickEvent.RenderTickEvent(TickEvent.Phase.START, partialTick));
        if (minecraft.player == null) return;
        post(new ComputeFovModifierEvent(minecraft.player, 1.0F));
        Camera camera = minecraft.gameRenderer.getMainCamera();
        post(new ViewportEvent.ComputeCameraAngles(camera, partialTick, minecraft.player.getYRot(), minecraft.player.getXRot(), 0.0F));
        post(new ViewportEvent.ComputeFov(camera, partialTick, FOV, true));
    }

    /** The crosshair overlay, then Create's goggle overlay above it, each between its overlay events; between the HUD's render events. */
    static void crosshair(GuiGraphics graphics, float partialTick) {
        Minecraft minecraft = Minecraft.getInstance();
        if (!post(new RenderGuiOverlayEvent.Pre(minecraft.getWindow(), graphics, partialTick, CROSSHAIR)))
            post(new RenderGuiOverlayEvent.Post(minecraft.getWindow(), graphics, partialTick, CROSSHAIR));
        if (post(new RenderGuiOverlayEvent.Pre(minecraft.getWindow(), graphics, partialTick, GOGGLES))) return;
        GoggleOverlayRenderer.renderOverlay(GUI, graphics, partialTick, minecraft.getWindow().getGuiScaledWidth(), minecraft.getWindow().getGuiScaledHeight());
        post(new RenderGuiOverlayEvent.Post(minecraft.getWindow(), graphics, partialTick, GOGGLES));
    }

    private static boolean post(Event event) {
        NeoForge.EVENT_BUS.post(event);
        return event instanceof ICancellableEvent cancellable && cancellable.isCanceled();
    }

    private FrameEvents() {
    }
}
