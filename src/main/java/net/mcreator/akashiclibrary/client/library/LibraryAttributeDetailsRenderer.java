/*
 * Draws a scrollable table of the local player's attributes, with base, bonus and final values for
 * each, inside a 340×260 panel centred on the screen. The rows come from
 * LibrarySetAttributeRegistry.getAvailableAttributes for the player. Each entry's id is resolved
 * through the built-in attribute registry to the player's live AttributeInstance. getMaxScroll and
 * render count the same list, so the caller's scroll offset is clamped against the same size the
 * rows use. The class keeps no state and handles no input: the BACK button is only drawn, with a
 * hover highlight.
 */
package net.mcreator.akashiclibrary.client.library;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.mcreator.akashiclibrary.set.LibrarySetAttributeRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;

public final class LibraryAttributeDetailsRenderer {
    private static final int ROW_HEIGHT = 18;
    private static final int VISIBLE_ROWS = 9;

    private LibraryAttributeDetailsRenderer() {
    }

    /**
     * Nine rows fit, so 12 attributes give a largest offset of 3. Nine or fewer attributes, or no
     * player, give 0.
     */
    public static int getMaxScroll() {
        LocalPlayer player = Minecraft.getInstance().player;
        int count = player == null ? 0 : LibrarySetAttributeRegistry.getAvailableAttributes(player).size();
        return Math.max(0, count - VISIBLE_ROWS);
    }

    public static void render(GuiGraphics guiGraphics, int width, int height, int mouseX, int mouseY, int scrollOffset) {
        int left = (width - 340) / 2;
        int top = (height - 260) / 2;
        Font font = Minecraft.getInstance().font;
        LocalPlayer player = Minecraft.getInstance().player;

        guiGraphics.drawCenteredString(font, "PLAYER ATTRIBUTE DETAILS", left + 170, top + 13, 0xFFFFFFFF);

        guiGraphics.fill(left + 8, top + 36, left + 332, top + 224, 0xFF202020);
        guiGraphics.renderOutline(left + 8, top + 36, 324, 188, 0xFF505050);

        List<LibrarySetAttributeRegistry.AttributeEntry> entries = player == null
                ? List.of()
                : LibrarySetAttributeRegistry.getAvailableAttributes(player);

        guiGraphics.drawString(font, "ALL ATTRIBUTES  " + entries.size(), left + 16, top + 44, 0xFFFFFF80, false);
        guiGraphics.drawString(font, "BASE     BONUS     FINAL", left + 196, top + 44, 0xFFC0C0C0, false);

        // Clamps the caller's offset. For example, 5 with 12 entries becomes 3, so the loop draws
        // indices 3 through 11.
        int safeScroll = Math.max(0, Math.min(scrollOffset, getMaxScroll()));
        int endIndex = Math.min(entries.size(), safeScroll + VISIBLE_ROWS);

        // Each row's position comes from its list index, so an entry skipped below still leaves
        // its blank slot. player is non-null inside this loop, because entries is empty when
        // player is null.
        for (int index = safeScroll; index < endIndex; index++) {
            int rowY = top + 61 + ((index - safeScroll) * ROW_HEIGHT);
            LibrarySetAttributeRegistry.AttributeEntry entry = entries.get(index);
            ResourceLocation attributeId = ResourceLocation.tryParse(entry.getId());
            if (attributeId == null) {
                continue;
            }

            Optional<Holder.Reference<Attribute>> holder = BuiltInRegistries.ATTRIBUTE.getHolder(attributeId);
            if (holder.isEmpty()) {
                continue;
            }

            AttributeInstance instance = player.getAttribute(holder.get());
            if (instance == null) {
                continue;
            }

            double base = instance.getBaseValue();
            double finalValue = instance.getValue();
            // The bonus is whatever modifiers add on top of the base: base 20 and final 24 give 4,
            // shown as +4.00.
            double bonus = finalValue - base;

            // Shades every other visible row, counted from the top of the view rather than from
            // the start of the list.
            if (((index - safeScroll) & 1) == 0) {
                guiGraphics.fill(left + 14, rowY - 2, left + 320, rowY + 13, 0xFF282828);
            }

            String name = font.plainSubstrByWidth(entry.getDisplayName(), 130);
            guiGraphics.drawString(font, name, left + 18, rowY + 1, 0xFFFFFFFF, false);
            guiGraphics.drawString(font, format(base), left + 190, rowY + 1, 0xFFFFFFFF, false);
            guiGraphics.drawString(font, formatSigned(bonus), left + 238, rowY + 1, bonus == 0 ? 0xFFC0C0C0 : 0xFF80FF80, false);
            guiGraphics.drawString(font, format(finalValue), left + 290, rowY + 1, 0xFFFFFFFF, false);
        }

        int backX = left + 270;
        int backY = top + 232;
        // The right and bottom edges count as inside the button, matching the 48×16 box filled
        // below.
        boolean backHovered = mouseX >= backX && mouseX <= backX + 48 && mouseY >= backY && mouseY <= backY + 16;
        guiGraphics.fill(backX, backY, backX + 48, backY + 16, backHovered ? 0xFF454545 : 0xFF282828);
        guiGraphics.renderOutline(backX, backY, 48, 16, backHovered ? 0xFFFFFF80 : 0xFF707070);
        guiGraphics.drawCenteredString(font, "BACK", backX + 24, backY + 4, backHovered ? 0xFFFFFF80 : 0xFFFFFFFF);

        if (entries.size() > VISIBLE_ROWS) {
            // With 12 entries at offset 3 this reads "4-12 / 12". It is shown only when the list
            // is longer than one screen of rows.
            String pageText = (safeScroll + 1) + "-" + endIndex + " / " + entries.size();
            guiGraphics.drawString(font, pageText, left + 18, top + 236, 0xFFC0C0C0, false);
        }
    }

    /**
     * Snaps values within 0.005 of zero to 0, so floating-point noise such as -0.00001 prints
     * "0.00" instead of "-0.00".
     */
    private static String format(double value) {
        if (Math.abs(value) < 0.005D) {
            value = 0.0D;
        }
        return String.format(Locale.ROOT, "%.2f", value);
    }

    /**
     * Unlike format, a near-zero value returns a plain "0.00", so the bonus column shows no sign
     * for it. Otherwise %+ forces a sign, as in "+1.50" or "-0.25".
     */
    private static String formatSigned(double value) {
        if (Math.abs(value) < 0.005D) {
            return "0.00";
        }
        return String.format(Locale.ROOT, "%+.2f", value);
    }
}
