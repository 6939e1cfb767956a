// Stand-in for ProjectEx's dev.miguellopesdel.projectex.client.EmcOverlay (mod id projectex): with the HUD, after its other
// parts, the player's EMC as overlay text. ProjectE's EMC (item values, the player's knowledge) is not stood in, so no
// text is drawn.
package dev.miguellopesdel.projectex.client;

import net.minecraftforge.client.event.RenderGuiEvent;
import net.neoforged.bus.api.IEventBus;

public class EmcOverlay {
    public static void register(IEventBus gameBus) {
        gameBus.addListener((RenderGuiEvent.Post event) -> onOverlayText(event));
    }

    public static void onOverlayText(RenderGuiEvent.Post event) {
    }
}
