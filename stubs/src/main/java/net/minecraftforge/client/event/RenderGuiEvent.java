// Stand-in for Forge's net.minecraftforge.client.event.RenderGuiEvent: called members only.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.GuiGraphics;

public class RenderGuiEvent extends net.minecraftforge.eventbus.api.Event {
    private final Window window;
    private final GuiGraphics guiGraphics;
    private final float partialTick;

    public RenderGuiEvent(Window window, GuiGraphics guiGraphics, float partialTick) {
        this.window = window;
        this.guiGraphics = guiGraphics;
        this.partialTick = partialTick;
    }

    public Window getWindow() {
        return window;
    }

    public GuiGraphics getGuiGraphics() {
        return guiGraphics;
    }

    public float getPartialTick() {
        return partialTick;
    }

    public static class Pre extends RenderGuiEvent implements net.neoforged.bus.api.ICancellableEvent {
        public Pre(Window window, GuiGraphics guiGraphics, float partialTick) {
            super(window, guiGraphics, partialTick);
        }
    }

    public static class Post extends RenderGuiEvent {
        public Post(Window window, GuiGraphics guiGraphics, float partialTick) {
            super(window, guiGraphics, partialTick);
        }
    }
}
