// Stand-in for Jade's snownee.jade.overlay.WailaTickHandler (mod id jade): at the end of each client tick Jade traces what
// its HUD names (RayTracing); the HUD (OverlayRenderer) draws it with the HUD's render event.
package snownee.jade.overlay;

import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.TickEvent;
import net.neoforged.bus.api.IEventBus;

public class WailaTickHandler {
    public static void register(IEventBus gameBus) {
        gameBus.addListener((TickEvent.ClientTickEvent event) -> {
            if (event.phase == TickEvent.Phase.END) tickClient();
        });
        gameBus.addListener((RenderGuiEvent.Post event) -> OverlayRenderer.renderOverlay(event.getGuiGraphics()));
    }

    public static void tickClient() {
        RayTracing.INSTANCE.fire();
    }
}
