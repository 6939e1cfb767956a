// Stand-in for Minecraft's net.minecraft.client.gui.Gui: the in-game HUD, no drawing.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

import standin.host.HostLog;

public class Gui {
    protected final Minecraft minecraft;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void setOverlayMessage(Component message, boolean animate) {
        HostLog.chat(message);
    }
}
