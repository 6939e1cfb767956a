// Stand-in for Minecraft's net.minecraft.client.gui.components.EditBox: keeps its value and typing rules.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

/**
 * Keeps the text with no cursor or selection, so typing and backspace always act at the end, where
 * Minecraft's box works at the cursor and also handles arrows, delete, selection and clipboard
 * keys. Border, hint and colour are stored but never used, since nothing is drawn.
 */
public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private boolean bordered = true;
    private boolean editable = true;
    private int textColor = 0xE0E0E0;
    private Component hint;
    private Consumer<String> responder;
    private Predicate<String> filter = s -> true;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public EditBox(Font font, int x, int y, int width, int height, EditBox previous, Component message) {
        this(font, x, y, width, height, message);
        if (previous != null) setValue(previous.getValue());
    }

    public String getValue() {
        return value;
    }

    public String m_94155_() {
        return getValue();
    }

    public void setValue(String text) {
        if (!filter.test(text)) return;
        this.value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) responder.accept(this.value);
    }

    public void m_94144_(String text) {
        setValue(text);
    }

    public void insertText(String text) {
        setValue(value + text);
    }

    public void m_94164_(String text) {
        insertText(text);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) setValue(value.substring(0, maxLength));
    }

    public void m_94199_(int maxLength) {
        setMaxLength(maxLength);
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public void m_94151_(Consumer<String> responder) {
        setResponder(responder);
    }

    public void setFilter(Predicate<String> filter) {
        this.filter = filter;
    }

    public void m_94153_(Predicate<String> filter) {
        setFilter(filter);
    }

    public void setHint(Component hint) {
        this.hint = hint;
    }

    public void m_257771_(Component hint) {
        setHint(hint);
    }

    public void setBordered(boolean bordered) {
        this.bordered = bordered;
    }

    public void m_94182_(boolean bordered) {
        setBordered(bordered);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void m_94186_(boolean editable) {
        setEditable(editable);
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void m_94202_(int color) {
        setTextColor(color);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        this.f_93624_ = visible;
    }

    public void m_94194_(boolean visible) {
        setVisible(visible);
    }

    public boolean isVisible() {
        return isVisibleFlag();
    }

    public void tick() {
    }

    public void m_94120_() {
        tick();
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        // Only control characters are refused; Minecraft's box accepts just chat-allowed
        // characters and also requires the box to be visible.
        if (!editable || !m_93696_() || Character.isISOControl(codePoint)) return false;
        insertText(String.valueOf(codePoint));
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!editable || !m_93696_()) return false;
        if (keyCode == GLFW.GLFW_KEY_BACKSPACE) {
            if (!value.isEmpty()) setValue(value.substring(0, value.length() - 1));
            return true;
        }
        return false;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Any mouse button focuses the box, and a click outside it unfocuses the box; no cursor
        // moves.
        boolean inside = isVisibleFlag() && mouseX >= getX() && mouseY >= getY() && mouseX < getX() + width
                && mouseY < getY() + height;
        m_93692_(inside);
        return inside;
    }
}
