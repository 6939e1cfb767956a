// Stand-in for Minecraft's net.minecraft.client.gui.screens.advancements.AdvancementsScreen: called members only.
package net.minecraft.client.gui.screens.advancements;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Takes no arguments, unlike Minecraft's, which takes the client's advancements.
 */
public class AdvancementsScreen extends Screen {
    public AdvancementsScreen() {
        super(Component.translatable("gui.advancements"));
    }
}
