// Stand-in for Minecraft's net.minecraft.client.gui.components.toasts.ToastComponent: keeps the queued toasts.
package net.minecraft.client.gui.components.toasts;

import java.util.ArrayList;
import java.util.List;

/**
 * Toasts only pile up here until clear(); none is shown.
 */
public class ToastComponent {
    private final List<Toast> queued = new ArrayList<>();

    public void addToast(Toast toast) {
        queued.add(toast);
    }

    public void m_94922_(Toast toast) {
        addToast(toast);
    }

    public List<Toast> queued() {
        return queued;
    }

    public void clear() {
        queued.clear();
    }
}
