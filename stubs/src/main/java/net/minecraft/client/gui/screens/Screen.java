// Stand-in for Minecraft's net.minecraft.client.gui.screens.Screen: keeps size, widgets and focus; draws nothing.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

/**
 * Keeps widgets, focus and size and routes input to children, but draws only its renderables and
 * has none of Minecraft's narration, dragging state or Tab and arrow-key focus navigation. Each
 * Mojang-named method forwards to its SRG-named twin or shares its state.
 */
public abstract class Screen implements Renderable, GuiEventListener {
    /**
     * Modifier state comes only from setModifiers and is shared by every screen; Minecraft reads
     * the keys from the window instead.
     */
    private static boolean shiftDown;
    private static boolean controlDown;
    private static boolean altDown;

    protected final Component title;
    /**
     * Each SRG-named field is a separate copy, set alongside its twin in the constructor or in
     * init; assigning one later leaves the other unchanged.
     */
    protected final Component f_96539_;
    public int width;
    public int f_96543_;
    public int height;
    public int f_96544_;
    protected Minecraft minecraft;
    protected Minecraft f_96541_;
    protected Font font;
    protected Font f_96547_;
    protected final List<Renderable> renderables = new ArrayList<>();
    protected final List<Renderable> f_169369_ = renderables;
    private final List<GuiEventListener> children = new ArrayList<>();
    private GuiEventListener focused;

    protected Screen(Component title) {
        this.title = title;
        this.f_96539_ = title;
    }

    public Component getTitle() {
        return title;
    }

    public Component m_96636_() {
        return getTitle();
    }

    // Host side: the modifier keys as the window would report them.
    public static void setModifiers(boolean shift, boolean control, boolean alt) {
        shiftDown = shift;
        controlDown = control;
        altDown = alt;
    }

    public static boolean hasAltDown() {
        return altDown;
    }

    public static boolean m_96639_() {
        return hasAltDown();
    }

    public static boolean hasShiftDown() {
        return shiftDown;
    }

    public static boolean m_96638_() {
        return hasShiftDown();
    }

    public static boolean hasControlDown() {
        return controlDown;
    }

    public static boolean m_96637_() {
        return hasControlDown();
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.f_96541_ = minecraft;
        this.font = minecraft.font;
        this.f_96547_ = minecraft.font;
        this.width = width;
        this.f_96543_ = width;
        this.height = height;
        this.f_96544_ = height;
        // Forge's and NeoForge's init events around the screen's own init; widgets they add join the screen.
        if (!initEvent(new net.minecraftforge.client.event.ScreenEvent.Init.Pre(this))
                && !initEvent(new net.neoforged.neoforge.client.event.ScreenEvent.Init.Pre(this))) {
            clearWidgets();
            setFocused(null);
            init();
        }
        initEvent(new net.minecraftforge.client.event.ScreenEvent.Init.Post(this));
        initEvent(new net.neoforged.neoforge.client.event.ScreenEvent.Init.Post(this));
    }

    private boolean initEvent(net.neoforged.bus.api.Event event) {
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(event);
        List<GuiEventListener> added = event instanceof net.minecraftforge.client.event.ScreenEvent.Init forge ? forge.getListenerList()
                : ((net.neoforged.neoforge.client.event.ScreenEvent.Init) event).getListenerList();
        added.forEach(this::addEventWidget);
        return event instanceof net.neoforged.bus.api.ICancellableEvent cancellable && cancellable.isCanceled();
    }

    public final void m_6575_(Minecraft minecraft, int width, int height) {
        init(minecraft, width, height);
    }

    public void resize(Minecraft minecraft, int width, int height) {
        init(minecraft, width, height);
    }

    protected void init() {
        m_7856_();
    }

    protected void m_7856_() {
    }

    protected void rebuildWidgets() {
        clearWidgets();
        setFocused(null);
        init();
    }

    protected void m_267719_() {
        rebuildWidgets();
    }

    public List<? extends GuiEventListener> children() {
        return Collections.unmodifiableList(children);
    }

    public List<? extends GuiEventListener> m_6702_() {
        return children();
    }

    protected <T extends GuiEventListener & Renderable> T addRenderableWidget(T widget) {
        renderables.add(widget);
        children.add(widget);
        return widget;
    }

    protected <T extends GuiEventListener & Renderable> T m_142416_(T widget) {
        return addRenderableWidget(widget);
    }

    protected <T extends Renderable> T addRenderableOnly(T renderable) {
        renderables.add(renderable);
        return renderable;
    }

    protected <T extends Renderable> T m_169394_(T renderable) {
        return addRenderableOnly(renderable);
    }

    protected <T extends GuiEventListener> T addWidget(T listener) {
        children.add(listener);
        return listener;
    }

    protected <T extends GuiEventListener> T m_7787_(T listener) {
        return addWidget(listener);
    }

    /** Host side: what Forge's ScreenEvent.Init adds through its listener callbacks. */
    public void addEventWidget(GuiEventListener listener) {
        if (listener instanceof Renderable renderable) renderables.add(renderable);
        children.add(listener);
    }

    /** Host side: what Forge's ScreenEvent.Init removes through its listener callbacks. */
    public void removeEventWidget(GuiEventListener listener) {
        removeWidget(listener);
    }

    protected void removeWidget(GuiEventListener listener) {
        if (listener instanceof Renderable renderable) renderables.remove(renderable);
        children.remove(listener);
        if (focused == listener) focused = null;
    }

    protected void m_169411_(GuiEventListener listener) {
        removeWidget(listener);
    }

    protected void clearWidgets() {
        renderables.clear();
        children.clear();
    }

    protected void m_169413_() {
        clearWidgets();
    }

    public GuiEventListener getFocused() {
        return focused;
    }

    public GuiEventListener m_7222_() {
        return getFocused();
    }

    public void setFocused(GuiEventListener listener) {
        if (focused != null && focused != listener) focused.setFocused(false);
        focused = listener;
        if (listener != null) listener.setFocused(true);
    }

    public void m_7522_(GuiEventListener listener) {
        setFocused(listener);
    }

    protected void setInitialFocus(GuiEventListener listener) {
        setFocused(listener);
    }

    protected void m_264313_(GuiEventListener listener) {
        setInitialFocus(listener);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Renders a copy of the list, so widgets added or removed while drawing take effect on the
        // next frame.
        for (Renderable renderable : new ArrayList<>(renderables)) renderable.render(graphics, mouseX, mouseY, partialTick);
    }

    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
    }

    public void renderBackground(GuiGraphics graphics) {
        m_280273_(graphics);
    }

    public void m_280273_(GuiGraphics graphics) {
    }

    public void tick() {
        m_86600_();
    }

    public void m_86600_() {
    }

    public boolean isPauseScreen() {
        return m_7043_();
    }

    public boolean m_7043_() {
        return true;
    }

    public boolean shouldCloseOnEsc() {
        return m_6913_();
    }

    public boolean m_6913_() {
        return true;
    }

    public void onClose() {
        m_7379_();
    }

    public void m_7379_() {
        (minecraft != null ? minecraft : Minecraft.getInstance()).setScreen(null);
    }

    public void removed() {
        m_7861_();
    }

    public void m_7861_() {
    }

    public void added() {
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : new ArrayList<>(children)) {
            if (child.mouseClicked(mouseX, mouseY, button)) {
                setFocused(child);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        return focused != null && focused.mouseReleased(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Drags reach the focused child for any button and without a prior press; Minecraft's
        // screen forwards only left-button drags while it is dragging.
        return focused != null && focused.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Tries every child under the mouse until one accepts, where Minecraft offers the scroll
        // only to the first child under the mouse.
        for (GuiEventListener child : new ArrayList<>(children))
            if (child.isMouseOver(mouseX, mouseY) && child.mouseScrolled(mouseX, mouseY, 0.0, delta)) return true;
        return false;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE && shouldCloseOnEsc()) {
            onClose();
            return true;
        }
        // A key the focused child leaves unhandled just returns false; Minecraft's screen would go
        // on to move focus with Tab or the arrow keys.
        return focused != null && focused.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_7920_(int keyCode, int scanCode, int modifiers) {
        return focused != null && focused.keyReleased(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        return focused != null && focused.charTyped(codePoint, modifiers);
    }

    @Override
    public boolean m_5953_(double mouseX, double mouseY) {
        return true;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + title + "]";
    }
}
