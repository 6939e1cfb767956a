// Stand-in for NeoForge's net.neoforged.neoforge.client.event.ScreenEvent: called members only.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;

public class ScreenEvent extends net.neoforged.bus.api.Event {
    private final Screen screen;

    public ScreenEvent(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }

    public static class Init extends ScreenEvent {
        private List<GuiEventListener> listenerList = new ArrayList<>();

        public Init(Screen screen) {
            super(screen);
        }

        public List<GuiEventListener> getListenerList() {
            return listenerList;
        }

        public List<GuiEventListener> getListenersList() {
            return listenerList;
        }

        public void addListener(GuiEventListener listener) {
            // Only adds to this event's list, whereas NeoForge also adds the widget to the screen.
            listenerList.add(listener);
        }

        public void removeListener(GuiEventListener listener) {
            // Only removes from this event's list, whereas NeoForge also removes the widget from
            // the screen.
            listenerList.remove(listener);
        }

        public static class Pre extends net.neoforged.neoforge.client.event.ScreenEvent.Init implements net.neoforged.bus.api.ICancellableEvent {
            public Pre(Screen screen) {
                super(screen);
            }
        }

        public static class Post extends net.neoforged.neoforge.client.event.ScreenEvent.Init {
            public Post(Screen screen) {
                super(screen);
            }
        }
    }

    public static class Render extends ScreenEvent {
        private final GuiGraphics guiGraphics;
        private final int mouseX;
        private final int mouseY;
        private final float partialTick;

        public Render(Screen screen, GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            super(screen);
            this.guiGraphics = guiGraphics;
            this.mouseX = mouseX;
            this.mouseY = mouseY;
            this.partialTick = partialTick;
        }

        public GuiGraphics getGuiGraphics() {
            return guiGraphics;
        }

        public int getMouseX() {
            return mouseX;
        }

        public int getMouseY() {
            return mouseY;
        }

        public float getPartialTick() {
            return partialTick;
        }

        public static class Pre extends net.neoforged.neoforge.client.event.ScreenEvent.Render implements net.neoforged.bus.api.ICancellableEvent {
            public Pre(Screen screen, GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
                super(screen, guiGraphics, mouseX, mouseY, partialTick);
            }
        }

        public static class Post extends net.neoforged.neoforge.client.event.ScreenEvent.Render {
            public Post(Screen screen, GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
                super(screen, guiGraphics, mouseX, mouseY, partialTick);
            }
        }
    }

    public static class MouseInput extends ScreenEvent {
        private final double mouseX;
        private final double mouseY;

        public MouseInput(Screen screen, double mouseX, double mouseY) {
            super(screen);
            this.mouseX = mouseX;
            this.mouseY = mouseY;
        }

        public double getMouseX() {
            return mouseX;
        }

        public double getMouseY() {
            return mouseY;
        }

    }

    public static class MouseButtonPressed extends net.neoforged.neoforge.client.event.ScreenEvent.MouseInput {
        private final int button;

        public MouseButtonPressed(Screen screen, double mouseX, double mouseY, int button) {
            super(screen, mouseX, mouseY);
            this.button = button;
        }

        public int getButton() {
            return button;
        }

        public static class Pre extends net.neoforged.neoforge.client.event.ScreenEvent.MouseButtonPressed implements net.neoforged.bus.api.ICancellableEvent {
            public Pre(Screen screen, double mouseX, double mouseY, int button) {
                super(screen, mouseX, mouseY, button);
            }
        }

        public static class Post extends net.neoforged.neoforge.client.event.ScreenEvent.MouseButtonPressed {
            public Post(Screen screen, double mouseX, double mouseY, int button) {
                super(screen, mouseX, mouseY, button);
            }
        }
    }

    public static class MouseButtonReleased extends net.neoforged.neoforge.client.event.ScreenEvent.MouseInput {
        private final int button;

        public MouseButtonReleased(Screen screen, double mouseX, double mouseY, int button) {
            super(screen, mouseX, mouseY);
            this.button = button;
        }

        public int getButton() {
            return button;
        }

        public static class Pre extends net.neoforged.neoforge.client.event.ScreenEvent.MouseButtonReleased implements net.neoforged.bus.api.ICancellableEvent {
            public Pre(Screen screen, double mouseX, double mouseY, int button) {
                super(screen, mouseX, mouseY, button);
            }
        }

        public static class Post extends net.neoforged.neoforge.client.event.ScreenEvent.MouseButtonReleased {
            public Post(Screen screen, double mouseX, double mouseY, int button) {
                super(screen, mouseX, mouseY, button);
            }
        }
    }

    public static class MouseDragged extends net.neoforged.neoforge.client.event.ScreenEvent.MouseInput {
        private final int mouseButton;
        private final double dragX;
        private final double dragY;

        public MouseDragged(Screen screen, double mouseX, double mouseY, int mouseButton, double dragX, double dragY) {
            super(screen, mouseX, mouseY);
            this.mouseButton = mouseButton;
            this.dragX = dragX;
            this.dragY = dragY;
        }

        public int getMouseButton() {
            return mouseButton;
        }

        public double getDragX() {
            return dragX;
        }

        public double getDragY() {
            return dragY;
        }

        public static class Pre extends net.neoforged.neoforge.client.event.ScreenEvent.MouseDragged implements net.neoforged.bus.api.ICancellableEvent {
            public Pre(Screen screen, double mouseX, double mouseY, int mouseButton, double dragX, double dragY) {
                super(screen, mouseX, mouseY, mouseButton, dragX, dragY);
            }
        }

        public static class Post extends net.neoforged.neoforge.client.event.ScreenEvent.MouseDragged {
            public Post(Screen screen, double mouseX, double mouseY, int mouseButton, double dragX, double dragY) {
                super(screen, mouseX, mouseY, mouseButton, dragX, dragY);
            }
        }
    }

    public static class MouseScrolled extends net.neoforged.neoforge.client.event.ScreenEvent.MouseInput {
        private final double scrollDeltaX;
        private final double scrollDeltaY;

        public MouseScrolled(Screen screen, double mouseX, double mouseY, double scrollDeltaX, double scrollDeltaY) {
            super(screen, mouseX, mouseY);
            this.scrollDeltaX = scrollDeltaX;
            this.scrollDeltaY = scrollDeltaY;
        }

        public double getScrollDeltaX() {
            return scrollDeltaX;
        }

        public double getScrollDeltaY() {
            return scrollDeltaY;
        }

        public double getScrollDelta() {
            return scrollDeltaY;
        }

        public static class Pre extends net.neoforged.neoforge.client.event.ScreenEvent.MouseScrolled implements net.neoforged.bus.api.ICancellableEvent {
            public Pre(Screen screen, double mouseX, double mouseY, double scrollDeltaX, double scrollDeltaY) {
                super(screen, mouseX, mouseY, scrollDeltaX, scrollDeltaY);
            }
        }

        public static class Post extends net.neoforged.neoforge.client.event.ScreenEvent.MouseScrolled {
            public Post(Screen screen, double mouseX, double mouseY, double scrollDeltaX, double scrollDeltaY) {
                super(screen, mouseX, mouseY, scrollDeltaX, scrollDeltaY);
            }
        }
    }

    public static class Opening extends ScreenEvent implements net.neoforged.bus.api.ICancellableEvent {
        private Screen newScreen;

        public Opening(Screen screen, Screen newScreen) {
            super(screen);
            this.newScreen = newScreen;
        }

        public Screen getNewScreen() {
            return newScreen;
        }

        public void setNewScreen(Screen value) {
            this.newScreen = value;
        }

    }

    public static class Closing extends ScreenEvent {
        public Closing(Screen screen) {
            super(screen);
        }
    }
}
