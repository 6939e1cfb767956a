// Stand-in for Minecraft's net.minecraft.client.gui.components.AbstractWidget: position, message and flags, no drawing.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

/**
 * Keeps a widget's bounds, message, tooltip and flags but draws nothing and plays no click sound,
 * unlike Minecraft's widget. Each Mojang-named member and its SRG-named alias read or write the
 * same state, except active and visible, which are pairs of separate fields.
 */
public abstract class AbstractWidget implements Renderable, GuiEventListener {
    public boolean active = true;
    public boolean f_93623_ = true;
    public boolean visible = true;
    public boolean f_93624_ = true;
    protected int width;
    protected int height;
    private int x;
    private int y;
    private Component message;
    private boolean focused;
    private Tooltip tooltip;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    // active/visible exist under both names; a change made under either name counts.
    protected boolean isActiveFlag() {
        return active && f_93623_;
    }

    protected boolean isVisibleFlag() {
        return visible && f_93624_;
    }

    public boolean isActive() {
        return isVisibleFlag() && isActiveFlag();
    }

    public int getX() {
        return x;
    }

    public int m_252754_() {
        return getX();
    }

    public int getY() {
        return y;
    }

    public int m_252907_() {
        return getY();
    }

    public void setX(int x) {
        this.x = x;
    }

    public void m_252865_(int x) {
        setX(x);
    }

    public void setY(int y) {
        this.y = y;
    }

    public void m_253211_(int y) {
        setY(y);
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void m_264152_(int x, int y) {
        setPosition(x, y);
    }

    public int getWidth() {
        return width;
    }

    public int m_5711_() {
        return getWidth();
    }

    public int getHeight() {
        return height;
    }

    public int m_93694_() {
        return getHeight();
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void m_93674_(int width) {
        setWidth(width);
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    public void m_93666_(Component message) {
        setMessage(message);
    }

    public Component getMessage() {
        return message;
    }

    public Component m_6035_() {
        return getMessage();
    }

    public void setTooltip(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    public void m_257544_(Tooltip tooltip) {
        setTooltip(tooltip);
    }

    public Tooltip getTooltip() {
        return tooltip;
    }

    @Override
    public void m_93692_(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean m_93696_() {
        return focused;
    }

    @Override
    public boolean m_5953_(double mouseX, double mouseY) {
        return isActive() && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    /**
     * Only focus counts here; Minecraft's widget also returns true while the mouse hovers it,
     * which this stub never tracks.
     */
    public boolean isHoveredOrFocused() {
        return focused;
    }

    public void onClick(double mouseX, double mouseY) {
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button == 0 && m_5953_(mouseX, mouseY)) {
            onClick(mouseX, mouseY);
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + message + "]";
    }
}
