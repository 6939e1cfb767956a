// Stand-in for Minecraft's net.minecraft.advancements.DisplayInfo: an advancement's title and description.
package net.minecraft.advancements;

import net.minecraft.network.chat.Component;

public class DisplayInfo {
    private final Component title;
    private final Component description;

    /**
     * Only title and description; the game's constructor also needs an icon and frame.
     */
    public DisplayInfo(Component title, Component description) {
        this.title = title;
        this.description = description;
    }

    public Component getTitle() { return title; }
    public Component getDescription() { return description; }
}
