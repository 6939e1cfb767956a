// Stand-in for Minecraft's net.minecraft.network.chat.ComponentContents: called members only.
package net.minecraft.network.chat;

public interface ComponentContents {
    String text();
}
