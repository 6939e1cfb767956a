// Stand-in for Minecraft's net.minecraft.network.chat.contents.PlainTextContents: called members only.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

public record PlainTextContents(String text) implements ComponentContents {
    public static final PlainTextContents EMPTY = new PlainTextContents("");
}
