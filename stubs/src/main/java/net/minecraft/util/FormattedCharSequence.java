// Stand-in for Minecraft's net.minecraft.util.FormattedCharSequence: a line of text ready to draw; keeps its text.
package net.minecraft.util;

public interface FormattedCharSequence {
    FormattedCharSequence EMPTY = () -> "";

    String getText();

    static FormattedCharSequence forward(String text) {
        return () -> text;
    }
}
