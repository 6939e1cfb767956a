// Stand-in for Jade's snownee.jade.overlay.WailaTickHandler (mod id jade): at the end of each client tick Jade traces what
// its HUD names (RayTracing); the HUD itself is not stood in.
package snownee.jade.overlay;

import net.minecraftforge.event.TickEvent;
import net.neoforged.bus.api.IEventBus;

public class WailaTickHandler {
    public static void register(IEventBus gameBus) {
        gameBus.addListener((TickEvent.ClientTickEvent event) -> {
            if (event.phase == TickEvent.Phase.END) tickClient();
        });
    }

    public static void tickClient() {
        RayTracing.INSTANCE.fire();
    }
}
