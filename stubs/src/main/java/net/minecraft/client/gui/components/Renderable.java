// Stand-in for Minecraft's net.minecraft.client.gui.components.Renderable: both names reach one draw hook.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

public interface Renderable {
    default void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    default void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }
}
