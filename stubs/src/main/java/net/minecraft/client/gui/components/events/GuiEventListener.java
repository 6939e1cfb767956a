// Stand-in for Minecraft's net.minecraft.client.gui.components.events.GuiEventListener: Mojang names call the production ones.
package net.minecraft.client.gui.components.events;

/**
 * Each Mojang-named default forwards to its SRG-named twin, which ignores the event unless
 * overridden.
 */
public interface GuiEventListener {
    default boolean mouseClicked(double mouseX, double mouseY, int button) {
        return m_6375_(mouseX, mouseY, button);
    }

    default boolean m_6375_(double mouseX, double mouseY, int button) {
        return false;
    }

    default boolean mouseReleased(double mouseX, double mouseY, int button) {
        return m_6348_(mouseX, mouseY, button);
    }

    default boolean m_6348_(double mouseX, double mouseY, int button) {
        return false;
    }

    default boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    default boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return false;
    }

    /**
     * Only scrollY reaches the one-delta SRG hook, so horizontal scrolling is dropped, where
     * Minecraft passes both amounts on.
     */
    default boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        return m_6050_(mouseX, mouseY, scrollY);
    }

    default boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }

    default boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        return m_7933_(keyCode, scanCode, modifiers);
    }

    default boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    default boolean keyReleased(int keyCode, int scanCode, int modifiers) {
        return m_7920_(keyCode, scanCode, modifiers);
    }

    default boolean m_7920_(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    default boolean charTyped(char codePoint, int modifiers) {
        return m_5534_(codePoint, modifiers);
    }

    default boolean m_5534_(char codePoint, int modifiers) {
        return false;
    }

    default boolean isMouseOver(double mouseX, double mouseY) {
        return m_5953_(mouseX, mouseY);
    }

    default boolean m_5953_(double mouseX, double mouseY) {
        return false;
    }

    default void setFocused(boolean focused) {
        m_93692_(focused);
    }

    default void m_93692_(boolean focused) {
    }

    default boolean isFocused() {
        return m_93696_();
    }

    default boolean m_93696_() {
        return false;
    }
}
