// Stand-in for the game's mouse, keyboard and frame on the client: the typed lines that act on the open screen
// (key, click, type, slot, tooltip, screen) and the frame rendered after each tick, with the events the game posts.
package standin.host;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.advancements.AdvancementsScreen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.network.simple.SimpleChannel;

import org.lwjgl.glfw.GLFW;

public final class ScreenInput {
    private static final List<String> LINES = List.of("click", "type", "slot", "tooltip", "screen");
    // GLFW's codes of the named keys; a one-character name is its own code, as GLFW's letters and digits are.
    private static final Map<String, Integer> KEYS = Map.of("ESCAPE", GLFW.GLFW_KEY_ESCAPE, "ENTER", GLFW.GLFW_KEY_ENTER,
            "TAB", GLFW.GLFW_KEY_TAB, "BACKSPACE", GLFW.GLFW_KEY_BACKSPACE, "DELETE", GLFW.GLFW_KEY_DELETE,
            "LEFT", GLFW.GLFW_KEY_LEFT, "RIGHT", GLFW.GLFW_KEY_RIGHT, "UP", GLFW.GLFW_KEY_UP, "DOWN", GLFW.GLFW_KEY_DOWN);
    // The text the open screen drew in the last frame.
    private static List<String> drawn = List.of();
    // The text the HUD drew in the last frame.
    private static List<String> hud = List.of();
    // Where the pointer rests: the last click.
    private static int mouseX;
    private static int mouseY;

    public static boolean handles(String line) {
        return LINES.contains(line.split(" ", 2)[0]);
    }

    /** One typed screen line; what fails is printed as [error] and the start goes on. */
    public static void line(String line) {
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        String[] numbers = rest.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "click" -> click(Integer.parseInt(numbers[0]), Integer.parseInt(numbers[1]));
                case "type" -> type(rest);
                case "slot" -> slot(Integer.parseInt(numbers[0]));
                case "tooltip" -> tooltip(rest.isBlank() ? -1 : Integer.parseInt(numbers[0]));
                default -> screen();
            }
        } catch (RuntimeException e) {
            HostLog.out.println("[error] " + line + ": " + e);
        }
    }

    /**
     * `key <K>` with a screen open goes to the screen's keyPressed, as the keyboard handler does; with none open the
     * inventory key (E) and the advancements key (L) open their screens, 1-9 select the hotbar slot and Escape closes a
     * menu open without a screen; false for any other key with no screen open.
     */
    public static boolean key(String name) {
        Minecraft minecraft = Minecraft.getInstance();
        Screen screen = minecraft.screen;
        if (screen == null && (minecraft.options.keyInventory.getKeyName().equalsIgnoreCase(name) || name.equalsIgnoreCase("L"))) {
            minecraft.setScreen(name.equalsIgnoreCase("L") ? new AdvancementsScreen() : new InventoryScreen(minecraft.player));
            return true;
        }
        // With no screen: a hotbar key selects its slot (the carried-item packet tells the server); Escape closes a menu
        // that the server opened with no screen on the client.
        ServerPlayer player = SimpleChannel.serverPlayer.get();
        if (screen == null && name.length() == 1 && name.charAt(0) >= '1' && name.charAt(0) <= '9') {
            minecraft.player.getInventory().selected = player.getInventory().selected = name.charAt(0) - '1';
            return true;
        }
        if (screen == null && name.equalsIgnoreCase("ESCAPE") && player.containerMenu != player.inventoryMenu) {
            player.doCloseContainer();
            return true;
        }
        if (screen == null) return false;
        String upper = name.toUpperCase();
        int code = upper.length() == 1 ? upper.charAt(0) : KEYS.getOrDefault(upper, -1);
        if (code < 0) {
            HostLog.chat("No key " + name);
            return true;
        }
        try {
            screen.keyPressed(code, 0, 0);
            post(new net.minecraftforge.client.event.InputEvent.Key(code, 0, GLFW.GLFW_PRESS, 0));
        } catch (RuntimeException e) {
            HostLog.out.println("[error] key " + name + ": " + e);
        }
        return true;
    }

    /** A left click on the open screen: the mouse button events first, each able to cancel, then the screen's handlers. */
    static void click(int x, int y) {
        Screen screen = open();
        if (screen == null) return;
        mouseX = x;
        mouseY = y;
        if (screen instanceof AbstractContainerScreen<?> container) container.setHoveredSlot(container.slotAt(x, y));
        if (!post(new ScreenEvent.MouseButtonPressed.Pre(screen, x, y, 0))
                && !post(new net.neoforged.neoforge.client.event.ScreenEvent.MouseButtonPressed.Pre(screen, x, y, 0))) {
            screen.mouseClicked(x, y, 0);
            post(new ScreenEvent.MouseButtonPressed.Post(screen, x, y, 0));
            post(new net.neoforged.neoforge.client.event.ScreenEvent.MouseButtonPressed.Post(screen, x, y, 0));
        }
        if (!post(new ScreenEvent.MouseButtonReleased.Pre(screen, x, y, 0))
                && !post(new net.neoforged.neoforge.client.event.ScreenEvent.MouseButtonReleased.Pre(screen, x, y, 0))) {
            screen.mouseReleased(x, y, 0);
            post(new ScreenEvent.MouseButtonReleased.Post(screen, x, y, 0));
            post(new net.neoforged.neoforge.client.event.ScreenEvent.MouseButtonReleased.Post(screen, x, y, 0));
        }
    }

    /** Types into the focused field, one charTyped per character. */
    static void type(String text) {
        Screen screen = open();
        if (screen == null) return;
        for (char c : text.toCharArray()) screen.charTyped(c, 0);
    }

    /** A left click on slot n of the open menu, as the container click packet carries it. */
    static void slot(int n) {
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.gameMode.handleInventoryMouseClick(minecraft.player.containerMenu.f_38840_, n, 0, ClickType.PICKUP, minecraft.player);
    }

    /**
     * The server's side of a container click: the open menu runs it, then the client's copy of the menu takes its
     * slots and carried stack, as the container content packet sets them.
     */
    public static void containerClick(int containerId, int slotId, int button, ClickType type) {
        ServerPlayer player = SimpleChannel.serverPlayer.get();
        AbstractContainerMenu menu = player.containerMenu;
        if (menu.f_38840_ != containerId) return;
        menu.clicked(slotId, button, type, player);
        menu.broadcastChanges();
        sync(player);
    }

    /** The client's copy of the open menu takes the server's changed slots and carried stack, as the container packets do. */
    private static void sync(ServerPlayer player) {
        AbstractContainerMenu menu = player.containerMenu;
        AbstractContainerMenu copy = Minecraft.getInstance().player.containerMenu;
        if (copy == menu || copy.f_38840_ != menu.f_38840_) return;
        for (int i = 0; i < Math.min(menu.f_38839_.size(), copy.f_38839_.size()); i++) {
            if (!ItemStack.matches(copy.getSlot(i).getItem(), menu.getSlot(i).getItem())) copy.getSlot(i).set(menu.getSlot(i).getItem().copy());
        }
        if (!ItemStack.matches(copy.getCarried(), menu.getCarried())) copy.setCarried(menu.getCarried().copy());
    }

    /** The server's side of closing a menu on the client: the open menu is closed without telling the client back. */
    public static void containerClose(int containerId) {
        ServerPlayer player = SimpleChannel.serverPlayer.get();
        if (player.containerMenu.f_38840_ == containerId) player.doCloseContainer();
    }

    /**
     * The client's side of the server opening a menu, as the open screen packet does: the client builds its copy of the
     * menu from the menu type, takes the slots' items and opens the screen registered for the type. Menus that Forge's
     * NetworkHooks opens with extra data (their type's factory reads it) are built there.
     */
    public static void serverOpened(ServerPlayer player, AbstractContainerMenu menu, Component title) {
        Minecraft minecraft = Minecraft.getInstance();
        if (player != SimpleChannel.serverPlayer.get() || minecraft.player == null || menu.getType() == null
                || menu.getType().factory() instanceof net.minecraftforge.network.IContainerFactory<?>) return;
        AbstractContainerMenu copy = menu.getType().create(menu.f_38840_, minecraft.player.getInventory());
        for (int i = 0; i < Math.min(menu.f_38839_.size(), copy.f_38839_.size()); i++) copy.getSlot(i).set(menu.getSlot(i).getItem().copy());
        net.minecraft.client.gui.screens.MenuScreens.create(menu.getType(), minecraft, copy, minecraft.player.getInventory(), title);
    }

    /** The client's side of the server closing its menu, as the container close packet does: the screen closes. */
    public static void serverClosed(ServerPlayer player) {
        if (player == SimpleChannel.serverPlayer.get()) Minecraft.getInstance().player.clientSideCloseContainer();
    }

    /** Prints the tooltip of the held item (n < 0) or of slot n of the open menu: name, the item's lines, lore, then the tooltip event. */
    static void tooltip(int n) {
        ServerPlayer player = SimpleChannel.serverPlayer.get();
        ItemStack stack = n < 0 ? player.getInventory().getSelected() : player.containerMenu.getSlot(n).getItem();
        if (stack.isEmpty()) {
            HostLog.out.println("[tooltip] nothing");
            return;
        }
        Minecraft minecraft = Minecraft.getInstance();
        List<Component> lines = new ArrayList<>();
        lines.add(stack.getHoverName());
        stack.getItem().appendHoverText(stack, Item.TooltipContext.of(minecraft.level), lines, TooltipFlag.NORMAL);
        if (stack.get(DataComponents.LORE) != null) lines.addAll(stack.get(DataComponents.LORE).lines());
        AttributeLines.add(stack, minecraft.player, lines);
        post(new net.minecraftforge.event.entity.player.ItemTooltipEvent(stack, minecraft.player, lines, TooltipFlag.NORMAL));
        post(new net.neoforged.neoforge.event.entity.player.ItemTooltipEvent(stack, minecraft.player, lines, TooltipFlag.NORMAL));
        for (Component line : lines) HostLog.out.println("[tooltip] " + line.getString());
    }

    /**
     * Prints the open screen's widgets (label, position, size), the text it drew in its last frame and its menu's filled
     * slots; with no screen open, the text the HUD drew in its last frame.
     */
    static void screen() {
        Screen screen = open();
        if (screen == null) {
            for (String text : hud) HostLog.out.println("[text] " + text);
            return;
        }
        HostLog.out.println("[screen] " + screen.getClass().getName() + " " + screen.width + "x" + screen.height);
        for (Object child : screen.children()) {
            if (!(child instanceof AbstractWidget widget)) continue;
            HostLog.out.println("[widget] " + widget.getClass().getSimpleName() + " \"" + widget.getMessage().getString() + "\" at "
                    + widget.getX() + " " + widget.getY() + " size " + widget.getWidth() + "x" + widget.getHeight()
                    + (child instanceof EditBox box ? " value \"" + box.getValue() + "\"" : "") + (widget.isActive() ? "" : " inactive"));
        }
        for (String text : drawn) HostLog.out.println("[text] " + text);
        if (screen instanceof AbstractContainerScreen<?> container) {
            for (Slot slot : container.m_6262_().f_38839_) {
                if (slot.hasItem()) HostLog.out.println("[slot] " + slot.f_40219_ + " at " + (container.getGuiLeft() + slot.f_40220_) + " "
                        + (container.getGuiTop() + slot.f_40221_) + ": " + slot.getItem().getCount() + " " + slot.getItem().getHoverName().getString());
            }
        }
    }

    /**
     * What the client does by itself after each tick: takes the open menu's changes, ticks the open screen, then
     * renders a frame: the HUD (its events) and over it the open screen between its render events.
     */
    public static void frame() {
        Minecraft minecraft = Minecraft.getInstance();
        try {
            ServerPlayer player = SimpleChannel.serverPlayer.get();
            if (player != null && minecraft.player != null) sync(player);
            if (minecraft.screen != null) minecraft.screen.tick();
            GuiGraphics graphics = new GuiGraphics();
            float partialTick = minecraft.getFrameTime();
            FrameEvents.level(partialTick);
            LevelFrame.render(partialTick);
            if (!post(new net.minecraftforge.client.event.RenderGuiEvent.Pre(minecraft.getWindow(), graphics, partialTick))) {
                FrameEvents.crosshair(graphics, partialTick);
                post(new net.minecraftforge.client.event.RenderGuiEvent.Post(minecraft.getWindow(), graphics, partialTick));
            }
            Screen screen = minecraft.screen;
            hud = List.copyOf(graphics.drawn);
            graphics.drawn.clear();
            drawn = graphics.drawn;
            if (screen == null) return;
            if (!post(new ScreenEvent.Render.Pre(screen, graphics, mouseX, mouseY, partialTick))
                    && !post(new net.neoforged.neoforge.client.event.ScreenEvent.Render.Pre(screen, graphics, mouseX, mouseY, partialTick)))
                screen.render(graphics, mouseX, mouseY, partialTick);
            post(new ScreenEvent.Render.Post(screen, graphics, mouseX, mouseY, partialTick));
            post(new net.neoforged.neoforge.client.event.ScreenEvent.Render.Post(screen, graphics, mouseX, mouseY, partialTick));
        } catch (RuntimeException e) {
            HostLog.out.println("[error] frame: " + e);
        }
    }

    private static Screen open() {
        Screen screen = Minecraft.getInstance().screen;
        if (screen == null) HostLog.out.println("[screen] none open");
        return screen;
    }

    private static boolean post(Event event) {
        NeoForge.EVENT_BUS.post(event);
        return event instanceof ICancellableEvent cancellable && cancellable.isCanceled();
    }

    private ScreenInput() {
    }
}
