// Stand-in for Forge's net.minecraftforge.client.gui.overlay.ForgeGui: a mixin/handler parameter type only.
package net.minecraftforge.client.gui.overlay;

public class ForgeGui {
    public ForgeGui() {
    }
}
