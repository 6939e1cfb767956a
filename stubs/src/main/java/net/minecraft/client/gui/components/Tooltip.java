// Stand-in for Minecraft's net.minecraft.client.gui.components.Tooltip: keeps its message.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/**
 * Holds only the message; no text is wrapped or shown.
 */
public class Tooltip {
    private final Component message;

    private Tooltip(Component message) {
        this.message = message;
    }

    public static Tooltip create(Component message) {
        return new Tooltip(message);
    }

    public static Tooltip m_257550_(Component message) {
        return create(message);
    }

    public Component message() {
        return message;
    }

    @Override
    public String toString() {
        return String.valueOf(message);
    }
}
