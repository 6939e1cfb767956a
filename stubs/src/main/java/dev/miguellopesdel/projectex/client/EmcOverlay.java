// Stand-in for ProjectEx's dev.miguellopesdel.projectex.client.EmcOverlay (mod id projectex): with the HUD, after its other
// parts, the player's EMC (ProjectE's knowledge) as overlay text in the top-left corner.
package dev.miguellopesdel.projectex.client;

import moze_intel.projecte.impl.capability.KnowledgeImpl;
import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.neoforged.bus.api.IEventBus;

public class EmcOverlay {
    public static void register(IEventBus gameBus) {
        gameBus.addListener((RenderGuiEvent.Post event) -> onOverlayText(event));
    }

    public static void onOverlayText(RenderGuiEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player != null)
            event.getGuiGraphics().drawString(minecraft.font, "EMC: " + KnowledgeImpl.of(minecraft.player).getEmc(), 10, 10, 0xFFFFFF);
    }
}
