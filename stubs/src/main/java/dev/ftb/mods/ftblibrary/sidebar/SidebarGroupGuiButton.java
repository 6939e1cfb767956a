// Stand-in for FTB Library's dev.ftb.mods.ftblibrary.sidebar.SidebarGroupGuiButton: the sidebar on the inventory screen,
// its visible buttons 16 x 16 in a row from the screen's top-left corner (x 4, y 4, 20 apart); a click runs the button
// under the pointer, and the one the pointer rests on shows its tooltip: its title, then its tooltip handler's lines.
package dev.ftb.mods.ftblibrary.sidebar;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class SidebarGroupGuiButton extends AbstractWidget {
    public SidebarGroupGuiButton() {
        super(0, 0, 0, 0, Component.empty());
    }

    private List<SidebarButton> visible() {
        return SidebarButtonManager.INSTANCE.getButtons().stream().filter(SidebarButton::isVisible).toList();
    }

    private SidebarButton at(double mouseX, double mouseY) {
        List<SidebarButton> buttons = visible();
        for (int i = 0; i < buttons.size(); i++) {
            int x = 4 + i * 20;
            if (mouseX >= x && mouseX < x + 16 && mouseY >= 4 && mouseY < 20) return buttons.get(i);
        }
        return null;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int buttons = visible().size();
        width = 4 + buttons * 20;
        height = buttons == 0 ? 0 : 24;
        SidebarButton hovered = at(mouseX, mouseY);
        if (hovered == null) return;
        List<String> lines = new ArrayList<>();
        lines.add(hovered.getTitle().getString());
        Consumer<List<String>> handler = hovered.getTooltipHandler();
        if (handler != null) handler.accept(lines);
        graphics.renderComponentTooltip(Minecraft.getInstance().font, lines.stream().map(line -> (Component) Component.literal(line)).toList(),
                mouseX, mouseY);
    }

    @Override
    public boolean m_5953_(double mouseX, double mouseY) {
        return at(mouseX, mouseY) != null;
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        SidebarButton button = at(mouseX, mouseY);
        if (button != null) button.onClicked(Screen.hasShiftDown());
    }
}
