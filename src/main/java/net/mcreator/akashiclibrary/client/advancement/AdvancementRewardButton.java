/*
 * Adds a button to advancement screens that opens AdvancementRewardScreen, with the current screen
 * as its parent. On the client, after a screen finishes its init, the button is added if the
 * screen is an AdvancementsScreen or its lower-cased simple class name contains "advancement". It
 * starts centred near the bottom edge and moves up in 24-pixel steps until overlaps finds no
 * visible widget in its way.
 */
package net.mcreator.akashiclibrary.client.advancement;

import java.util.Locale;

import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.advancements.AdvancementsScreen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;

@EventBusSubscriber(modid = "akashic_library", value = Dist.CLIENT)
public final class AdvancementRewardButton {
    /**
     * LOWEST priority makes this handler run after the other Post handlers, so the widgets they
     * add are already in children() when overlap is tested.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void init(ScreenEvent.Init.Post event) {
        Screen screen = event.getScreen();
        // The reward screen's own class name contains "advancement", so without this early return
        // it would get a button that reopens itself.
        if (screen instanceof AdvancementRewardScreen) {
            return;
        }
        if (!(screen instanceof AdvancementsScreen)
                && !screen.getClass().getSimpleName().toLowerCase(Locale.ROOT).contains("advancement")) {
            return;
        }
        int width = 140;
        // Example: a 320-wide screen gives x = 160 - 70 = 90; on very narrow screens x is held at
        // 4.
        int x = Math.max(4, screen.width / 2 - width / 2);
        int y = Math.max(4, screen.height - 48);
        // Move the button upward until it no longer overlaps another visible widget
        while (y > 4 && overlaps(screen, x, y, width, 20)) {
            y = Math.max(4, y - 24);
        }
        event.addListener(Button.builder(
                LibraryText.literal("도전과제 누적 스텟"),
                button -> Minecraft.getInstance().setScreen(new AdvancementRewardScreen(screen)))
                .bounds(x, y, width, 20).build());
    }

    /**
     * Rectangle test with a 4-pixel margin on every side. Only visible AbstractWidget children
     * count, so hidden widgets or plain listeners never push the button up.
     */
    private static boolean overlaps(Screen screen, int x, int y, int width, int height) {
        for (GuiEventListener child : screen.children()) {
            if (child instanceof AbstractWidget widget && widget.visible
                    && x < widget.getX() + widget.getWidth() + 4
                    && x + width + 4 > widget.getX()
                    && y < widget.getY() + widget.getHeight() + 4
                    && y + height + 4 > widget.getY()) {
                return true;
            }
        }
        return false;
    }
}
