// Stand-in for Minecraft's net.minecraft.client.gui.components.toasts.Toast: called members only.
package net.minecraft.client.gui.components.toasts;

import net.minecraft.client.gui.GuiGraphics;

public interface Toast {
    Object NO_TOKEN = new Object();

    Visibility render(GuiGraphics graphics, ToastComponent toastComponent, long timeSinceLastVisible);

    default Visibility m_7172_(GuiGraphics graphics, ToastComponent toastComponent, long timeSinceLastVisible) {
        return render(graphics, toastComponent, timeSinceLastVisible);
    }

    default Object getToken() {
        return NO_TOKEN;
    }

    default int width() {
        return 160;
    }

    default int height() {
        return 32;
    }

    enum Visibility {
        SHOW,
        HIDE
    }
}
