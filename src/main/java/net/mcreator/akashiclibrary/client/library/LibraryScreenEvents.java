/*
 * Client-side event handlers draw extra content over two library screens and intercept their mouse
 * input. On the stats screen, the first render after opening clears the client caches and asks the
 * server for collection, stats and set data. It then draws one of four views chosen by static
 * flags: profession, attribute details, set bonus or the main stats page. The click, drag, release
 * and scroll handlers flip those flags, move the scroll offsets and open follow-up screens or send
 * choices. On the collection screen, the render handler sends one sync request and draws the
 * counter, filter and page controls, and the click handler pages through items or registers the
 * item clicked. Every handler recomputes layout from the screen size, so the hit boxes in the
 * click handlers must match the rectangles the render methods draw.
 */
package net.mcreator.akashiclibrary.client.library;

import java.util.List;

import net.mcreator.akashiclibrary.client.gui.LibraryGUIScreen;
import net.mcreator.akashiclibrary.client.gui.LibraryStatsGUIScreen;
import net.mcreator.akashiclibrary.client.profession.LibraryClientProfession;
import net.mcreator.akashiclibrary.network.LibraryChooseProfessionPayload;
import net.mcreator.akashiclibrary.network.LibraryRegisterItemPayload;
import net.mcreator.akashiclibrary.network.LibraryRequestSetSyncPayload;
import net.mcreator.akashiclibrary.network.LibraryRequestStatsSyncPayload;
import net.mcreator.akashiclibrary.network.LibraryRequestSyncPayload;
import net.mcreator.akashiclibrary.network.LibraryStatsSyncPayload;
import net.mcreator.akashiclibrary.profession.LibraryProfessionSystem;
import net.mcreator.akashiclibrary.util.LibraryCollectionHelper;
import net.mcreator.akashiclibrary.util.LibraryItemIdentity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;

@EventBusSubscriber(
	modid = "akashic_library",
	value = Dist.CLIENT
)
public final class LibraryScreenEvents {
    /**
     * Makes the collection screen send its sync request once per opening instead of every frame;
     * any non-collection screen render clears it.
     */
    private static boolean collectionSyncRequested;
    /**
     * Same once-per-opening guard for the stats screen's three sync requests; any non-stats screen
     * render clears it together with the page flags.
     */
    private static boolean statsSyncRequested;
    /**
     * Pixel offset passed to LibraryStatsRenderer, kept between 0 and
     * LibraryStatsRenderer.getStatsScrollMax() by the scroll and drag handlers.
     */
    private static int statsScrollOffset;
    /**
     * Page flags for the stats screen; when several are set, rendering gives priority to
     * profession, then attribute details, then set bonus.
     */
    private static boolean showingSetBonusPage;
    private static boolean showingAttributeDetailsPage;
    private static boolean showingProfessionPage;
    /**
     * Counted in wheel steps of one, not pixels, and clamped to
     * 0..LibraryAttributeDetailsRenderer.getMaxScroll().
     */
    private static int attributeDetailsScroll;
    private static final int STATS_SCROLL_STEP = 16;
    /**
     * Set only when a left click lands on the scrollbar thumb, so drag events move the list only
     * while the thumb is held.
     */
    private static boolean statsScrollbarDragging;
    /**
     * Distance from the thumb's top edge to the grab point, so the thumb keeps its position under
     * the cursor instead of jumping its top to the mouse.
     */
    private static int statsScrollbarDragOffsetY;

    /**
     * Holds only static handlers and state, so instances are never needed.
     */
    private LibraryScreenEvents() {
        super();
    }

    /**
     * Runs after each stats screen frame so the overlay draws on top of the screen's own content;
     * for any other screen it resets the stats state instead.
     */
    @SubscribeEvent
    public static void onStatsScreenRender(ScreenEvent.Render.Post event) {
        if (event.getScreen() instanceof LibraryStatsGUIScreen) {
            LibraryStatsGUIScreen screen = (LibraryStatsGUIScreen)event.getScreen();
            // The caches are cleared before the requests so data from an earlier session is not
            // drawn while the replies are pending; the flag then stops the three requests from
            // repeating every frame.
            if (!statsSyncRequested) {
                LibraryClientStats.clear();
                LibraryClientCollection.clear();
                LibraryClientSets.clear();
                PacketDistributor.sendToServer(new LibraryRequestSyncPayload(), new CustomPacketPayload[0]);
                PacketDistributor.sendToServer(new LibraryRequestStatsSyncPayload(), new CustomPacketPayload[0]);
                PacketDistributor.sendToServer(new LibraryRequestSetSyncPayload(), new CustomPacketPayload[0]);
                statsSyncRequested = true;
            }

            if (showingProfessionPage) {
                renderProfessionPage(event.getGuiGraphics(), screen.width, screen.height, event.getMouseX(), event.getMouseY());
            } else if (showingAttributeDetailsPage) {
                LibraryAttributeDetailsRenderer.render(event.getGuiGraphics(), screen.width, screen.height, event.getMouseX(), event.getMouseY(), attributeDetailsScroll);
            } else if (showingSetBonusPage) {
                renderSetBonusPage(event.getGuiGraphics(), screen.width, screen.height, event.getMouseX(), event.getMouseY());
            } else {
                // The buttons are drawn after the stats panel so they appear above it; this branch
                // runs only when no sub-page flag is set.
                LibraryStatsRenderer.render(event.getGuiGraphics(), screen.width, screen.height, event.getMouseX(), event.getMouseY(), statsScrollOffset);
                renderSetBonusButton(event.getGuiGraphics(), screen.width, screen.height, event.getMouseX(), event.getMouseY());
                renderAttributeDetailsButton(event.getGuiGraphics(), screen.width, screen.height, event.getMouseX(), event.getMouseY());
                renderProfessionButton(event.getGuiGraphics(), screen.width, screen.height, event.getMouseX(), event.getMouseY());
            }
        } else {
            // Any other screen resets the stats screen state
            statsSyncRequested = false;
            // Reopening the stats screen therefore starts on the main page at the top, with no
            // drag in progress, and sends a fresh sync.
            statsScrollOffset = 0;
            statsScrollbarDragging = false;
            showingSetBonusPage = false;
            showingAttributeDetailsPage = false;
            showingProfessionPage = false;
            attributeDetailsScroll = 0;
        }

    }

    /**
     * Hit-tests left clicks against the stats layout for the current page, updates page and scroll
     * state, and cancels the event for handled clicks so the screen underneath does not also
     * react.
     */
    @SubscribeEvent
    public static void onStatsMouseClicked(ScreenEvent.MouseButtonPressed.Pre event) {
        if (event.getScreen() instanceof LibraryStatsGUIScreen screen) {
            // Only the left button is handled; other buttons pass through to the screen untouched.
            if (event.getButton() != 0) {
                return;
            }

            // The panel is 340 by 260, centred; for a 480 by 300 screen this gives left 70 and top
            // 20.
            int left = (screen.width - 340) / 2;
            int top = (screen.height - 260) / 2;
            int mouseX = (int)event.getMouseX();
            int mouseY = (int)event.getMouseY();
            // On the profession page every left click is consumed, whether or not it hits the back
            // button or a class button.
            if (showingProfessionPage) {
                if (mouseX >= left + 270 && mouseX <= left + 318 && mouseY >= top + 232 && mouseY <= top + 248) {
                    showingProfessionPage = false;
                } else {
                    Player player = Minecraft.getInstance().player;
                    // Uses the same condition as renderProfessionPage's eligible flag plus the
                    // NONE check, so clicks only act while the SELECT buttons are shown.
                    if (player != null && LibraryClientProfession.get() == LibraryProfessionSystem.Profession.NONE && player.experienceLevel >= 10) {
                        String[] ids = new String[]{"warrior", "mage", "hunter"};

                        for (int i = 0; i < 3; ++i) {
                            // Columns sit 101 pixels apart, so the class buttons start at left+22,
                            // left+123 and left+224; the index maps to ids in the same order as
                            // the names drawn on the page.
                            int x = left + 22 + i * 101;
                            if (mouseX >= x && mouseX <= x + 92 && mouseY >= top + 146 && mouseY <= top + 170) {
                                // Only the chosen id is sent; the profession is not set locally,
                                // and the page keeps reading LibraryClientProfession.get() to
                                // decide what to show.
                                PacketDistributor.sendToServer(new LibraryChooseProfessionPayload(ids[i]), new CustomPacketPayload[0]);
                                event.setCanceled(true);
                                return;
                            }
                        }
                    }
                }

                event.setCanceled(true);
            } else if (showingAttributeDetailsPage) {
                // Leaving the details page also resets its scroll so the page reopens at the top.
                if (mouseX >= left + 270 && mouseX <= left + 318 && mouseY >= top + 232 && mouseY <= top + 248) {
                    showingAttributeDetailsPage = false;
                    attributeDetailsScroll = 0;
                }

                event.setCanceled(true);
            } else if (showingSetBonusPage) {
                // This back button sits at top+224, matching the one renderSetBonusPage draws, not
                // the profession page's at top+232.
                int backX = left + 270;
                int backY = top + 224;
                if (mouseX >= backX && mouseX <= backX + 48 && mouseY >= backY && mouseY <= backY + 16) {
                    showingSetBonusPage = false;
                    statsScrollOffset = 0;
                    statsScrollbarDragging = false;
                    event.setCanceled(true);
                    return;
                }

                event.setCanceled(true);
            } else {
                // Same 82 by 16 rectangle as renderSetBonusButton; it is checked before the build
                // protection band below, which overlaps it, so clicks on the button never open
                // that screen.
                int setButtonX = left + 230;
                int setButtonY = top + 20;
                if (mouseX >= setButtonX && mouseX <= setButtonX + 82 && mouseY >= setButtonY && mouseY <= setButtonY + 16) {
                    showingSetBonusPage = true;
                    statsScrollOffset = 0;
                    statsScrollbarDragging = false;
                    event.setCanceled(true);
                    return;
                }

                // Same 48 by 14 rectangle as renderAttributeDetailsButton.
                int detailsButtonX = left + 272;
                int detailsButtonY = top + 142;
                if (mouseX >= detailsButtonX && mouseX <= detailsButtonX + 48 && mouseY >= detailsButtonY && mouseY <= detailsButtonY + 14) {
                    showingAttributeDetailsPage = true;
                    attributeDetailsScroll = 0;
                    statsScrollbarDragging = false;
                    event.setCanceled(true);
                    return;
                }

                // The scrollbar geometry here must stay identical to onStatsMouseDragged: the
                // track runs from top+158 to top+244, 86 pixels tall.
                int scrollX = left + 340 - 18;
                int trackTop = top + 158;
                int trackBottom = top + 244;
                int trackHeight = trackBottom - trackTop;
                int scrollMax = LibraryStatsRenderer.getStatsScrollMax();
                // With an 86-pixel track the ratio is 86/208, about 0.41, so the thumb height is
                // round(86 × 0.41) = 36, clamped to 12..86, leaving 50 pixels of travel.
                double visibleRatio = (double)trackHeight / 208.0;
                int thumbHeight = (int)Math.round((double)trackHeight * visibleRatio);
                thumbHeight = Math.max(12, Math.min(trackHeight, thumbHeight));
                int thumbTravel = trackHeight - thumbHeight;
                int thumbY = trackTop;
                // With nothing to scroll the thumb stays at the track top, which also avoids
                // dividing by zero. For offset 40 of a maximum of 80 the ratio is 0.5 and thumbY
                // is trackTop+25.
                if (scrollMax > 0) {
                    double scrollRatio = (double)statsScrollOffset / (double)scrollMax;
                    thumbY = trackTop + (int)Math.round((double)thumbTravel * scrollRatio);
                }

                // The hit area spans from 3 pixels left of scrollX to 7 pixels right of it, wider
                // than a thin bar, so the thumb is easier to grab.
                if (mouseX >= scrollX - 3 && mouseX <= scrollX + 7 && mouseY >= thumbY && mouseY <= thumbY + thumbHeight) {
                    statsScrollbarDragging = true;
                    statsScrollbarDragOffsetY = mouseY - thumbY;
                    event.setCanceled(true);
                } else if (mouseX >= left + 170 && mouseX <= left + 330 && mouseY >= top + 23 && mouseY <= top + 39) {
                    Minecraft.getInstance().setScreen(new LibraryBuildProtectionScreen(event.getScreen()));
                    event.setCanceled(true);
                } else {
                    int buttonX = left + 298;
                    // The base-stat page arrows share the row top+44..58; the previous arrow spans
                    // left+230..254 and the next arrow left+290..314.
                    if (mouseY >= top + 44 && mouseY <= top + 58) {
                        if (mouseX >= left + 230 && mouseX <= left + 254) {
                            LibraryStatsRenderer.previousBaseStatPage();
                            event.setCanceled(true);
                            return;
                        }

                        if (mouseX >= left + 290 && mouseX <= left + 314) {
                            LibraryStatsRenderer.nextBaseStatPage();
                            event.setCanceled(true);
                            return;
                        }
                    }

                    // Four stats are shown per page, so page 2 covers list indices 8 to 11; the
                    // loop also stops early when the list holds fewer entries.
                    int statStart = LibraryStatsRenderer.getBaseStatPage() * 4;
                    List<LibraryStatsSyncPayload.StatView> dynamicStats = LibraryClientStats.getStats();

                    for (int row = 0; row < 4 && statStart + row < dynamicStats.size(); ++row) {
                        // Row buttons are 18 pixels apart starting at top+64, all at x = left+298.
                        if (insideNewStatButton(mouseX, mouseY, buttonX, top + 64 + row * 18)) {
                            sendStat(dynamicStats.get(statStart + row).internalId());
                            event.setCanceled(true);
                            // Only the first matching row acts; a click that hits no row is left
                            // uncanceled and reaches the screen.
                            break;
                        }
                    }

                }
            }
        }
    }

    /**
     * While the thumb is held, maps the mouse position along the track to a scroll offset in
     * proportion to the thumb's travel.
     */
    @SubscribeEvent
    public static void onStatsMouseDragged(ScreenEvent.MouseDragged.Pre event) {
        if (event.getScreen() instanceof LibraryStatsGUIScreen screen) {
            // Drag events for clicks that did not start on the thumb are ignored and pass through.
            if (!statsScrollbarDragging) {
                return;
            }

            if (event.getMouseButton() != 0) {
                return;
            }

            // The track and thumb sizes repeat the click handler's calculation so the thumb stays
            // where it was grabbed.
            int top = (screen.height - 260) / 2;
            int trackTop = top + 158;
            int trackBottom = top + 244;
            int trackHeight = trackBottom - trackTop;
            int scrollMax = LibraryStatsRenderer.getStatsScrollMax();
            double visibleRatio = (double)trackHeight / 208.0;
            int thumbHeight = (int)Math.round((double)trackHeight * visibleRatio);
            thumbHeight = Math.max(12, Math.min(trackHeight, thumbHeight));
            int thumbTravel = trackHeight - thumbHeight;
            // If nothing can scroll, the offset is forced to 0 and the event is not canceled.
            if (thumbTravel > 0 && scrollMax > 0) {
                int mouseY = (int)event.getMouseY();
                // Removing the grab offset keeps the grab point under the cursor; the result is
                // then clamped so the thumb cannot leave the track.
                int newThumbY = mouseY - statsScrollbarDragOffsetY;
                int minThumbY = trackTop;
                int maxThumbY = trackTop + thumbTravel;
                if (newThumbY < minThumbY) {
                    newThumbY = minThumbY;
                }

                if (newThumbY > maxThumbY) {
                    newThumbY = maxThumbY;
                }

                // Example: thumb at trackTop+25 with 50 pixels of travel gives ratio 0.5, and with
                // a scroll maximum of 120 the offset becomes 60.
                double ratio = (double)(newThumbY - trackTop) / (double)thumbTravel;
                statsScrollOffset = (int)Math.round(ratio * (double)scrollMax);
                event.setCanceled(true);
            } else {
                statsScrollOffset = 0;
            }
        }
    }

    /**
     * Releasing the left button on the stats screen ends any thumb drag.
     */
    @SubscribeEvent
    public static void onStatsMouseReleased(ScreenEvent.MouseButtonReleased.Pre event) {
        if (event.getScreen() instanceof LibraryStatsGUIScreen) {
            if (event.getButton() != 0) {
                return;
            }

            statsScrollbarDragging = false;
        }
    }

    /**
     * Wheel input on the stats screen is always consumed; what it moves depends on the active
     * page.
     */
    @SubscribeEvent
    public static void onStatsMouseScrolled(ScreenEvent.MouseScrolled.Pre event) {
        if (!(event.getScreen() instanceof LibraryStatsGUIScreen)) {
            return;
        }

        // The set bonus page has nothing to scroll, so the wheel is swallowed without effect.
        if (showingSetBonusPage) {
            event.setCanceled(true);
        } else if (showingAttributeDetailsPage) {
            // Scrolling down (negative delta) moves one step further into the details and
            // scrolling up moves one step back, whatever the delta's size.
            attributeDetailsScroll += event.getScrollDeltaY() < 0.0 ? 1 : -1;
            attributeDetailsScroll = Math.max(0, Math.min(attributeDetailsScroll, LibraryAttributeDetailsRenderer.getMaxScroll()));
            event.setCanceled(true);
        } else {
            // The main page moves 16 pixels per wheel event, whatever the delta's magnitude; a
            // zero delta leaves the offset unchanged but still clamps it.
            double delta = event.getScrollDeltaY();
            if (delta < 0.0) {
                statsScrollOffset += 16;
            } else if (delta > 0.0) {
                statsScrollOffset -= 16;
            }

            // The lower bound is applied first, then the upper one. Example: offset 8 scrolled up
            // gives -8, which becomes 0.
            if (statsScrollOffset < 0) {
                statsScrollOffset = 0;
            }

            int maxScroll = LibraryStatsRenderer.getStatsScrollMax();
            if (statsScrollOffset > maxScroll) {
                statsScrollOffset = maxScroll;
            }

            event.setCanceled(true);
        }
    }

    /**
     * Inclusive bounds make this a 49 by 33 pixel box centred horizontally on centerX, reaching 3
     * pixels above topY.
     */
    private static boolean inside(int mouseX, int mouseY, int centerX, int topY) {
        return mouseX >= centerX - 24 && mouseX <= centerX + 24 && mouseY >= topY - 3 && mouseY <= topY + 29;
    }

    /**
     * The box spans 29 pixels across from x and from 3 above y to 12 below it, so clicks just
     * above a row's text still count.
     */
    private static boolean insideNewStatButton(int mouseX, int mouseY, int x, int y) {
        return mouseX >= x && mouseX <= x + 28 && mouseY >= y - 3 && mouseY <= y + 12;
    }

    /**
     * The hover test uses the same rectangle as the click handler, and the fill, outline and label
     * colours switch while hovered; the label is centred at half the 82-pixel width.
     */
    private static void renderSetBonusButton(GuiGraphics graphics, int screenWidth, int screenHeight, int mouseX, int mouseY) {
        int left = (screenWidth - 340) / 2;
        int top = (screenHeight - 260) / 2;
        int buttonX = left + 230;
        int buttonY = top + 20;
        boolean hovered = mouseX >= buttonX && mouseX <= buttonX + 82 && mouseY >= buttonY && mouseY <= buttonY + 16;
        graphics.fill(buttonX, buttonY, buttonX + 82, buttonY + 16, hovered ? -12237499 : -14145496);
        graphics.renderOutline(buttonX, buttonY, 82, 16, hovered ? -128 : -9408400);
        graphics.drawCenteredString(Minecraft.getInstance().font, "SET BONUS", buttonX + 41, buttonY + 4, hovered ? -128 : -1);
    }

    /**
     * Draws the DETAILS button at left+272, top+142, using the same rectangle the click handler
     * tests.
     */
    private static void renderAttributeDetailsButton(GuiGraphics graphics, int screenWidth, int screenHeight, int mouseX, int mouseY) {
        int left = (screenWidth - 340) / 2;
        int top = (screenHeight - 260) / 2;
        int x = left + 272;
        int y = top + 142;
        boolean hovered = mouseX >= x && mouseX <= x + 48 && mouseY >= y && mouseY <= y + 14;
        graphics.fill(x, y, x + 48, y + 14, hovered ? -12237499 : -14145496);
        graphics.renderOutline(x, y, 48, 14, hovered ? -128 : -9408400);
        graphics.drawCenteredString(Minecraft.getInstance().font, "DETAILS", x + 24, y + 3, hovered ? -128 : -1);
    }

    private static void renderProfessionButton(GuiGraphics graphics, int screenWidth, int screenHeight, int mouseX, int mouseY) {
    }

    /**
     * With no player, the profession is treated as NONE, so the page shows the class choice.
     */
    private static void renderProfessionPage(GuiGraphics graphics, int screenWidth, int screenHeight, int mouseX, int mouseY) {
        int left = (screenWidth - 340) / 2;
        int top = (screenHeight - 260) / 2;
        Font font = Minecraft.getInstance().font;
        Player player = Minecraft.getInstance().player;
        graphics.fill(left + 8, top + 40, left + 340 - 8, top + 220, -14671840);
        graphics.renderOutline(left + 8, top + 40, 324, 180, -11513776);
        graphics.drawCenteredString(font, "CLASS ADVANCEMENT", left + 170, top + 16, -1);
        LibraryProfessionSystem.Profession current = player == null ? LibraryProfessionSystem.Profession.NONE : LibraryClientProfession.get();
        if (current != LibraryProfessionSystem.Profession.NONE) {
            graphics.drawCenteredString(font, "Current Class: " + current.display(), left + 170, top + 72, -128);
            // Each class gets a one-line ability summary; any other value shows an empty line.
            String ability = switch (current) {
                case WARRIOR -> "R: Heal 30% + Taunt (10 sec)";
                case MAGE -> "R: Recover MP 30% + Fade Aggro (10 sec)";
                case HUNTER -> "Gun fire and reload enabled";
                default -> "";
            };
            graphics.drawCenteredString(font, ability, left + 170, top + 96, -8323200);
        } else {
            // Eligibility requires level 10 or higher and decides the message, the SELECT or
            // LOCKED labels, and whether the buttons highlight.
            boolean eligible = player != null && player.experienceLevel >= 10;
            graphics.drawCenteredString(font, eligible ? "Choose one class. This choice is permanent." : "Minecraft experience level 10 required", left + 170, top + 62, eligible ? -128 : -34953);
            String[] names = new String[]{"WARRIOR", "MAGE", "HUNTER"};
            String[][] desc = new String[][]{{"Melee / Heal", "Taunt"}, {"Magic / Mana", "Aggro Guard 5s"}, {"Guns / Reload", "Starter Kit"}};

            for (int i = 0; i < 3; ++i) {
                // The three 92-pixel cards are placed at the same x positions the click handler
                // tests for their buttons.
                int x = left + 22 + i * 101;
                int y = top + 88;
                graphics.fill(x, y, x + 92, y + 92, -14145496);
                graphics.renderOutline(x, y, 92, 92, -10461088);
                graphics.drawCenteredString(font, names[i], x + 46, y + 13, -128);
                graphics.drawCenteredString(font, desc[i][0], x + 46, y + 36, -4144960);
                graphics.drawCenteredString(font, desc[i][1], x + 46, y + 49, -4144960);
                int buttonY = top + 146;
                // Hover is tied to eligibility, so locked buttons never highlight.
                boolean hover = eligible && mouseX >= x && mouseX <= x + 92 && mouseY >= buttonY && mouseY <= buttonY + 26;
                graphics.fill(x + 8, buttonY, x + 84, buttonY + 24, hover ? -11513776 : -13290187);
                graphics.renderOutline(x + 8, buttonY, 76, 24, eligible ? -128 : -10461088);
                graphics.drawCenteredString(font, eligible ? "SELECT" : "LOCKED", x + 46, buttonY + 8, eligible ? -8323200 : -7829368);
            }
        }

        // This back button at top+232 is the one the profession branch of the click handler tests.
        int backX = left + 270;
        int backY = top + 232;
        graphics.fill(backX, backY, backX + 48, backY + 16, -14145496);
        graphics.renderOutline(backX, backY, 48, 16, -9408400);
        graphics.drawCenteredString(font, "BACK", backX + 24, backY + 4, -1);
    }

    /**
     * Lists the unlocked sets as item icons in a grid under a discovered count, and shows a
     * tooltip for the icon under the mouse.
     */
    private static void renderSetBonusPage(GuiGraphics graphics, int screenWidth, int screenHeight, int mouseX, int mouseY) {
        int left = (screenWidth - 340) / 2;
        int top = (screenHeight - 260) / 2;
        Font font = Minecraft.getInstance().font;
        graphics.fill(left + 8, top + 40, left + 340 - 8, top + 214, -14671840);
        graphics.renderOutline(left + 8, top + 40, 324, 174, -11513776);
        graphics.drawCenteredString(font, "AKASHIC SETS", left + 170, top + 16, -1);
        int discoveredCount = LibraryClientSets.getUnlockedSetCount();
        graphics.drawString(font, "Discovered Sets: " + discoveredCount, left + 22, top + 50, -128, false);
        int iconX = left + 24;
        int iconY = top + 72;
        int setIndex = 0;

        // Set icons are laid out in a grid of 9 per row
        for (LibraryClientSets.SetView view : LibraryClientSets.getUnlockedSetViews()) {
            // Example: the set at index 10 lands in column 1 of row 1, at left+48, top+96.
            int setX = iconX + setIndex % 9 * 24;
            int setY = iconY + setIndex / 9 * 24;
            // An id that does not parse or is not in the item registry is shown as a barrier icon
            // instead of failing.
            ResourceLocation iconId = ResourceLocation.tryParse(view.iconItemId());
            Item iconItem = iconId != null && BuiltInRegistries.ITEM.containsKey(iconId) ? (Item)BuiltInRegistries.ITEM.get(iconId) : Items.BARRIER;
            ItemStack setIcon = new ItemStack(iconItem);
            graphics.renderItem(setIcon, setX, setY);
            // The hover box is half-open and 16 pixels square, the size of a rendered item.
            boolean hovered = mouseX >= setX && mouseX < setX + 16 && mouseY >= setY && mouseY < setY + 16;
            if (hovered) {
                renderSetTooltip(graphics, view, mouseX, mouseY, screenWidth, screenHeight);
            }

            ++setIndex;
        }

        // Same back button rectangle the set bonus branch of the click handler tests.
        int backX = left + 270;
        int backY = top + 224;
        boolean backHovered = mouseX >= backX && mouseX <= backX + 48 && mouseY >= backY && mouseY <= backY + 16;
        graphics.fill(backX, backY, backX + 48, backY + 16, backHovered ? -12237499 : -14145496);
        graphics.renderOutline(backX, backY, 48, 16, backHovered ? -128 : -9408400);
        graphics.drawCenteredString(font, "BACK", backX + 24, backY + 4, backHovered ? -128 : -1);
    }

    /**
     * Sizes the tooltip to its widest line and the row of set items, then keeps it on screen.
     */
    private static void renderSetTooltip(GuiGraphics graphics, LibraryClientSets.SetView view, int mouseX, int mouseY, int screenWidth, int screenHeight) {
        Font font = Minecraft.getInstance().font;
        int contentWidth = font.width(view.displayName());

        for (String description : view.effectDescriptions()) {
            contentWidth = Math.max(contentWidth, font.width(description));
        }

        // Each set item takes 14 pixels of width, so the item row can set the tooltip width. The
        // width is at least 92.
        int itemWidth = view.requirementItemIds().size() * 14;
        contentWidth = Math.max(contentWidth, itemWidth);
        int width = Math.max(92, contentWidth + 16);
        // Height is an 18-pixel title band, 11 pixels per effect line, and 21 more if there are
        // set items; for 3 effects and 2 items that is 18 + 33 + 21 = 72.
        int height = 18 + view.effectDescriptions().size() * 11 + (view.requirementItemIds().isEmpty() ? 0 : 21);
        // The tooltip sits below and to the right of the cursor but is pulled back to stay 4
        // pixels inside the right and bottom edges.
        int x = Math.min(mouseX + 12, screenWidth - width - 4);
        int y = Math.min(mouseY + 10, screenHeight - height - 4);
        graphics.fill(x, y, x + width, y + height, -266330080);
        graphics.renderOutline(x, y, width, height, -9408400);
        graphics.drawString(font, view.displayName(), x + 8, y + 6, -128, false);
        int lineY = y + 18;

        for (String description : view.effectDescriptions()) {
            graphics.drawString(font, description, x + 8, lineY, -8323200, false);
            lineY += 11;
        }

        if (!view.requirementItemIds().isEmpty()) {
            float smallScale = 0.75F;
            // The push and pop confine the 0.75 scale to the set items section so later drawing is
            // unaffected.
            graphics.pose().pushPose();
            graphics.pose().scale(0.75F, 0.75F, 1.0F);
            // Coordinates are divided by the scale so they land at the unscaled position
            graphics.drawString(font, "SET ITEMS", Math.round((float)(x + 8) / 0.75F), Math.round((float)(lineY + 1) / 0.75F), -5592406, false);
            int itemX = x + 8;

            for (String itemId : view.requirementItemIds()) {
                ItemStack requirementStack = LibraryItemIdentity.stack(itemId);
                // Items step 14 pixels in screen space, so at 0.75 scale each icon appears 12
                // pixels wide and they just touch.
                graphics.renderItem(requirementStack, Math.round((float)itemX / 0.75F), Math.round((float)(lineY + 9) / 0.75F));
                itemX += 14;
            }

            graphics.pose().popPose();
        }

    }

    /**
     * Sends nothing itself: it opens LibraryStatAmountScreen for the stat, with the current screen
     * as parent. The id "luk" opens nothing.
     */
    private static void sendStat(String stat) {
        if ("luk".equals(stat)) {
            return;
        }

        Minecraft mc = Minecraft.getInstance();
        mc.setScreen(new LibraryStatAmountScreen(mc.screen, stat));
    }

    /**
     * Overlays the collection screen with the registered count, the ready filter and page
     * controls; the sync request goes out once per opening.
     */
    @SubscribeEvent
    public static void onLibraryScreenRender(ScreenEvent.Render.Post event) {
        if (event.getScreen() instanceof LibraryGUIScreen) {
            LibraryGUIScreen screen = (LibraryGUIScreen)event.getScreen();
            if (!collectionSyncRequested) {
                PacketDistributor.sendToServer(new LibraryRequestSyncPayload(), new CustomPacketPayload[0]);
                collectionSyncRequested = true;
            }

            // The collection panel is 256 by 220, centred.
            int left = (screen.width - 256) / 2;
            int top = (screen.height - 220) / 2;
            String collectionCount = LibraryClientCollection.getVisibleRegisteredCount() + " / " + LibraryCollectionHelper.getTotalItemCount();
            // Subtracting the text width right-aligns the count so it ends at left+246.
            event.getGuiGraphics().drawString(Minecraft.getInstance().font, collectionCount, left + 246 - Minecraft.getInstance().font.width(collectionCount), top + 14, -128, false);
            LibraryReadyFilter.render(event.getGuiGraphics(), left, top, event.getMouseX(), event.getMouseY());
            // While the filter is active the item page and page controls are not drawn.
            if (LibraryReadyFilter.active()) {
                return;
            }

            LibraryItemRenderer.renderPage(event.getGuiGraphics(), left, top, LibraryClientCollection.getCurrentPage(), event.getMouseX(), event.getMouseY());
            // Search has its own page index and page count at 20 items per page; the page is
            // stored 0-based and shown 1-based, so page 0 of 5 reads "1 / 5".
            int page = LibrarySearchState.isSearching() ? LibrarySearchState.getSearchPage() : LibraryClientCollection.getCurrentPage();
            int pages = LibrarySearchState.isSearching() ? LibraryCollectionHelper.getSearchTotalPages(LibrarySearchState.getSearchText(), 20) : LibraryClientCollection.getTotalPages();
            int center = left + 128;
            int pageY = top + 181;
            event.getGuiGraphics().drawCenteredString(Minecraft.getInstance().font, page + 1 + " / " + pages, center, pageY, 16777215);
            event.getGuiGraphics().drawString(Minecraft.getInstance().font, "<", center - 40, pageY, 16777215, false);
            event.getGuiGraphics().drawString(Minecraft.getInstance().font, ">", center + 35, pageY, 16777215, false);
        } else {
            collectionSyncRequested = false;
        }
    }

    /**
     * Handles left clicks on the collection screen: the filter first, then the set bonus flag, the
     * page arrows, and finally the item grid.
     */
    @SubscribeEvent
    public static void onLibraryMouseClicked(ScreenEvent.MouseButtonPressed.Pre event) {
        if (event.getScreen() instanceof LibraryGUIScreen) {
            LibraryGUIScreen screen = (LibraryGUIScreen)event.getScreen();
            if (event.getButton() != 0) {
                return;
            }

            int left = (screen.width - 256) / 2;
            int top = (screen.height - 220) / 2;
            int mouseX = (int)event.getMouseX();
            int mouseY = (int)event.getMouseY();
            // The filter gets the first chance at the click, and a handled click stops all further
            // checks.
            if (LibraryReadyFilter.click(left, top, mouseX, mouseY)) {
                event.setCanceled(true);
                return;
            }

            // While the set bonus flag is set, every click is swallowed except one on the
            // rectangle at left+270..318, top+224..240, which clears the flag.
            if (showingSetBonusPage) {
                int backX = left + 270;
                int backY = top + 224;
                if (mouseX >= backX && mouseX <= backX + 48 && mouseY >= backY && mouseY <= backY + 16) {
                    showingSetBonusPage = false;
                    statsScrollOffset = 0;
                    event.setCanceled(true);
                    return;
                }

                event.setCanceled(true);
                return;
            }

            int setButtonX = left + 230;
            int setButtonY = top + 20;
            if (mouseX >= setButtonX && mouseX <= setButtonX + 82 && mouseY >= setButtonY && mouseY <= setButtonY + 16) {
                showingSetBonusPage = true;
                statsScrollOffset = 0;
                statsScrollbarDragging = false;
                event.setCanceled(true);
                return;
            }

            int center = left + 128;
            int pageY = top + 181;
            // The arrow hit band runs from 3 pixels above pageY to 12 below it; the previous arrow
            // spans center-45..center-30 around the "<" drawn at center-40.
            if (mouseY >= pageY - 3 && mouseY <= pageY + 12) {
                if (mouseX >= center - 45 && mouseX <= center - 30) {
                    if (LibrarySearchState.isSearching()) {
                        LibrarySearchState.previousPage();
                    } else {
                        LibraryClientCollection.previousPage();
                    }

                    return;
                }

                // nextPage receives the search page count so it can stop at the last page; arrow
                // clicks are not canceled.
                if (mouseX >= center + 30 && mouseX <= center + 45) {
                    if (LibrarySearchState.isSearching()) {
                        LibrarySearchState.nextPage(LibraryCollectionHelper.getSearchTotalPages(LibrarySearchState.getSearchText(), 20));
                    } else {
                        LibraryClientCollection.nextPage();
                    }

                    return;
                }
            }

            // This must pick the same 20 items for the page that LibraryItemRenderer draws, or
            // clicks would hit the wrong item.
            List<Item> items = LibrarySearchState.isSearching() ? LibraryCollectionHelper.getSearchItemsForPage(LibrarySearchState.getSearchText(), LibrarySearchState.getSearchPage(), 20) : LibraryCollectionHelper.getItemsForPage(LibraryClientCollection.getCurrentPage(), 20);

            for(int i = 0; i < items.size(); ++i) {
                // Five columns 26 pixels apart; index 7 is column 2 of row 1, at left+120, top+74.
                int itemX = left + 68 + i % 5 * 26;
                int itemY = top + 48 + i / 5 * 26;
                if (mouseX >= itemX && mouseX < itemX + 16 && mouseY >= itemY && mouseY < itemY + 16) {
                    // In gold registration mode the click selects the item locally instead of
                    // sending a registration request; either way only the first hit acts and the
                    // click is not canceled.
                    if (LibraryGoldRegistration.enabled) {
                        LibraryGoldRegistration.select(new ItemStack(items.get(i)));
                    } else {
                        PacketDistributor.sendToServer(new LibraryRegisterItemPayload(LibraryCollectionHelper.getItemId(items.get(i))), new CustomPacketPayload[0]);
                    }

                    return;
                }
            }

        }
    }
}
