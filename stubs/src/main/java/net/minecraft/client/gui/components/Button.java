// Stand-in for Minecraft's net.minecraft.client.gui.components.Button: keeps its message and press callback.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/**
 * A left click inside an active, visible button reaches onClick and runs the callback, as in
 * Minecraft, but nothing is drawn and no narration is built.
 */
public class Button extends AbstractWidget {
    protected final OnPress onPress;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    public static Builder m_253074_(Component message, OnPress onPress) {
        return builder(message, onPress);
    }

    /** Runs the press callback, as a click on the button does. */
    public void onPress() {
        onPress.onPress(this);
    }

    public void m_5691_() {
        onPress();
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        m_5691_();
    }

    @FunctionalInterface
    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private Tooltip tooltip;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        public Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder pos(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder m_252794_(int x, int y) {
            return pos(x, y);
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder m_252780_(int width) {
            return width(width);
        }

        public Builder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder m_253046_(int width, int height) {
            return size(width, height);
        }

        public Builder bounds(int x, int y, int width, int height) {
            return pos(x, y).size(width, height);
        }

        public Builder m_252987_(int x, int y, int width, int height) {
            return bounds(x, y, width, height);
        }

        public Builder tooltip(Tooltip tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        public Builder m_257505_(Tooltip tooltip) {
            return tooltip(tooltip);
        }

        public Button build() {
            Button button = new Button(x, y, width, height, message, onPress);
            button.setTooltip(tooltip);
            return button;
        }

        public Button m_253136_() {
            return build();
        }
    }
}
