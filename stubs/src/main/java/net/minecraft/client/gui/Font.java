// Stand-in for Minecraft's net.minecraft.client.gui.Font: fixed 6-pixel glyphs, no drawing.
// Formatted text and wrapped lines are Components here; the project never names FormattedText or FormattedCharSequence.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;

public class Font {
    public static final int GLYPH_WIDTH = 6;
    public final int lineHeight = 9;
    public final int f_92710_ = lineHeight;

    public int width(String text) {
        return text == null ? 0 : text.codePointCount(0, text.length()) * GLYPH_WIDTH;
    }

    public int m_92895_(String text) {
        return width(text);
    }

    public int width(Component text) {
        return text == null ? 0 : width(text.getString());
    }

    public int m_92852_(Component text) {
        return width(text);
    }

    public String plainSubstrByWidth(String text, int maxWidth) {
        return plainSubstrByWidth(text, maxWidth, false);
    }

    public String m_92834_(String text, int maxWidth) {
        return plainSubstrByWidth(text, maxWidth);
    }

    public String plainSubstrByWidth(String text, int maxWidth, boolean tail) {
        int chars = Math.max(0, maxWidth / GLYPH_WIDTH);
        if (text.length() <= chars) return text;
        return tail ? text.substring(text.length() - chars) : text.substring(0, chars);
    }

    public Component substrByWidth(Component text, int maxWidth) {
        // Styling is lost because the cut is rebuilt from the plain string; the game keeps the
        // text's styles.
        return Component.literal(plainSubstrByWidth(text.getString(), maxWidth));
    }

    public Component m_92854_(Component text, int maxWidth) {
        return substrByWidth(text, maxWidth);
    }

    public List<Component> split(Component text, int maxWidth) {
        List<Component> out = new ArrayList<>();
        // Each line is plain here and loses the colours the game's wrapped lines keep.
        for (String line : wrap(text.getString(), maxWidth)) out.add(Component.literal(line));
        return out;
    }

    public List<Component> m_92923_(Component text, int maxWidth) {
        return split(text, maxWidth);
    }

    /** Greedy word wrap at GLYPH_WIDTH per character; explicit newlines are kept. */
    public static List<String> wrap(String text, int maxWidth) {
        int chars = Math.max(1, maxWidth / GLYPH_WIDTH);
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ", -1)) {
                while (word.length() > chars) {
                    if (line.length() > 0) {
                        lines.add(line.toString());
                        line.setLength(0);
                    }
                    lines.add(word.substring(0, chars));
                    word = word.substring(chars);
                }
                int extra = line.length() == 0 ? word.length() : line.length() + 1 + word.length();
                if (extra > chars) {
                    lines.add(line.toString());
                    line.setLength(0);
                }
                if (line.length() > 0) line.append(' ');
                line.append(word);
            }
            lines.add(line.toString());
        }
        return lines;
    }

    public int drawInBatch(String text, float x, float y, int color, boolean shadow, Matrix4f pose,
            MultiBufferSource buffers, DisplayMode mode, int background, int light) {
        // No pixel is added for a shadow, though the game's end position includes one.
        return (int) x + width(text);
    }

    public int m_271703_(String text, float x, float y, int color, boolean shadow, Matrix4f pose,
            MultiBufferSource buffers, DisplayMode mode, int background, int light) {
        return drawInBatch(text, x, y, color, shadow, pose, buffers, mode, background, light);
    }

    public enum DisplayMode {
        NORMAL,
        SEE_THROUGH,
        POLYGON_OFFSET
    }
}
