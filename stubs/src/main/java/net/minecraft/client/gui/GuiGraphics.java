// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics: draw calls do nothing, text calls return widths and
// keep the text with its position (the start's `screen` prints a frame's). Formatted text and wrapped lines are Components here (see Font).
package net.minecraft.client.gui;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Optional;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final Minecraft minecraft;
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource bufferSource;
    private final Deque<int[]> scissors = new ArrayDeque<>();
    /** The text drawn through this graphics, each line "text" at x y. */
    public final List<String> drawn = new java.util.ArrayList<>();

    private void drawn(String text, int x, int y) {
        if (text != null) drawn.add("\"" + text + "\" at " + x + " " + y);
    }

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) {
        this.minecraft = minecraft;
        this.bufferSource = bufferSource;
    }

    public GuiGraphics() {
        this(Minecraft.getInstance(), Minecraft.getInstance().renderBuffers().bufferSource());
    }

    public int guiWidth() {
        return minecraft.getWindow().getGuiScaledWidth();
    }

    public int m_280182_() {
        return guiWidth();
    }

    public int guiHeight() {
        return minecraft.getWindow().getGuiScaledHeight();
    }

    public int m_280206_() {
        return guiHeight();
    }

    public PoseStack pose() {
        return pose;
    }

    public PoseStack m_280168_() {
        return pose();
    }

    public MultiBufferSource.BufferSource bufferSource() {
        return bufferSource;
    }

    public void flush() {
    }

    public void m_280262_() {
        flush();
    }

    public void enableScissor(int minX, int minY, int maxX, int maxY) {
        // The rectangle is only stacked, not intersected with the one below or applied, so text
        // outside it is still recorded in drawn.
        scissors.push(new int[]{minX, minY, maxX, maxY});
    }

    public void m_280588_(int minX, int minY, int maxX, int maxY) {
        enableScissor(minX, minY, maxX, maxY);
    }

    public void disableScissor() {
        // An unmatched call is ignored here; the game throws on an empty scissor stack.
        if (!scissors.isEmpty()) scissors.pop();
    }

    public void m_280618_() {
        disableScissor();
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
    }

    public void m_280509_(int minX, int minY, int maxX, int maxY, int color) {
        fill(minX, minY, maxX, maxY, color);
    }

    public void fill(int minX, int minY, int maxX, int maxY, int z, int color) {
    }

    public void fillGradient(int minX, int minY, int maxX, int maxY, int colorFrom, int colorTo) {
    }

    public void m_280024_(int minX, int minY, int maxX, int maxY, int colorFrom, int colorTo) {
        fillGradient(minX, minY, maxX, maxY, colorFrom, colorTo);
    }

    public void hLine(int minX, int maxX, int y, int color) {
    }

    public void vLine(int x, int minY, int maxY, int color) {
    }

    public void renderOutline(int x, int y, int width, int height, int color) {
    }

    public void m_280637_(int x, int y, int width, int height, int color) {
        renderOutline(x, y, width, height, color);
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int m_280488_(Font font, String text, int x, int y, int color) {
        return drawString(font, text, x, y, color);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        drawn(text, x, y);
        return text == null ? 0 : x + font.width(text) + (shadow ? 1 : 0);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        return drawString(font, text, x, y, color, shadow);
    }

    public int drawString(Font font, String text, float x, float y, int color, boolean shadow) {
        // Positions are cut toward zero before recording, so 10.9 shows as 10; the game draws at
        // the fractional position.
        return drawString(font, text, (int) x, (int) y, color, shadow);
    }


    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int m_280430_(Font font, Component text, int x, int y, int color) {
        return drawString(font, text, x, y, color);
    }

    public int m_280648_(Font font, Component line, int x, int y, int color) {
        return drawString(font, line, x, y, color);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        if (text != null) drawn(text.getString(), x, y);
        return text == null ? 0 : x + font.width(text) + (shadow ? 1 : 0);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return drawString(font, text, x, y, color, shadow);
    }

    public int m_280649_(Font font, Component line, int x, int y, int color, boolean shadow) {
        return drawString(font, line, x, y, color, shadow);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        if (text != null) drawn(text, x - font.width(text) / 2, y);
    }

    public void m_280137_(Font font, String text, int x, int y, int color) {
        drawCenteredString(font, text, x, y, color);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        if (text != null) drawn(text.getString(), x - font.width(text) / 2, y);
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        drawCenteredString(font, text, x, y, color);
    }

    public void m_280364_(Font font, Component line, int x, int y, int color) {
        drawCenteredString(font, line, x, y, color);
    }

    public void drawWordWrap(Font font, Component text, int x, int y, int lineWidth, int color) {
        if (text != null) drawn(text.getString(), x, y);
    }

    public void m_280554_(Font font, Component text, int x, int y, int lineWidth, int color) {
        drawWordWrap(font, text, x, y, lineWidth, color);
    }

    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
    }

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        blit(texture, x, y, u, v, width, height);
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        blit(texture, x, y, u, v, width, height, textureWidth, textureHeight);
    }

    public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int uWidth,
            int vHeight, int textureWidth, int textureHeight) {
    }

    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
            int uWidth, int vHeight, int textureWidth, int textureHeight) {
        blit(texture, x, y, width, height, u, v, uWidth, vHeight, textureWidth, textureHeight);
    }

    public void renderItem(ItemStack stack, int x, int y) {
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        renderItem(stack, x, y);
    }

    public void renderItem(ItemStack stack, int x, int y, int seed) {
    }

    public void renderFakeItem(ItemStack stack, int x, int y) {
    }

    public void m_280203_(ItemStack stack, int x, int y) {
        renderFakeItem(stack, x, y);
    }

    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
    }

    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        renderItemDecorations(font, stack, x, y);
    }

    /**
     * The count text is neither drawn nor kept in drawn.
     */
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y, String text) {
    }

    public void m_280302_(Font font, ItemStack stack, int x, int y, String text) {
        renderItemDecorations(font, stack, x, y, text);
    }

    public void renderTooltip(Font font, ItemStack stack, int mouseX, int mouseY) {
    }

    public void m_280153_(Font font, ItemStack stack, int mouseX, int mouseY) {
        renderTooltip(font, stack, mouseX, mouseY);
    }

    /**
     * Tooltip text is never kept in drawn, unlike the string calls, so a frame's printout shows no
     * tooltips.
     */
    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {
    }

    public void m_280557_(Font font, Component text, int mouseX, int mouseY) {
        renderTooltip(font, text, mouseX, mouseY);
    }

    public void renderTooltip(Font font, List<Component> lines, Optional<TooltipComponent> image, int mouseX,
            int mouseY) {
    }

    public void m_280677_(Font font, List<Component> lines, Optional<TooltipComponent> image, int mouseX,
            int mouseY) {
        renderTooltip(font, lines, image, mouseX, mouseY);
    }

    public void renderComponentTooltip(Font font, List<Component> lines, int mouseX, int mouseY) {
    }

    public void m_280666_(Font font, List<Component> lines, int mouseX, int mouseY) {
        renderComponentTooltip(font, lines, mouseX, mouseY);
    }
}
