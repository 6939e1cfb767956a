// Stand-in for FTB Library's dev.ftb.mods.ftblibrary.sidebar.SidebarButton: one button of the sidebar, read from a mod's
// assets/<namespace>/sidebar_buttons/<path>.json (its id is <namespace>:<path>, its place in the row the json's "x").
package dev.ftb.mods.ftblibrary.sidebar;

import java.util.List;
import java.util.function.Consumer;

import com.google.gson.JsonObject;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class SidebarButton {
    private final ResourceLocation id;
    private final int x;

    public SidebarButton(ResourceLocation id, JsonObject json) {
        this.id = id;
        this.x = json.has("x") ? json.get("x").getAsInt() : 0;
    }

    public ResourceLocation getId() {
        return id;
    }

    public int getX() {
        return x;
    }

    public Component getTitle() {
        return Component.translatable("sidebar_button." + id.getNamespace() + "." + id.getPath());
    }

    /** The button's own click actions (its json's "click" list, which the stand-in does not hold). */
    public void onClicked(boolean shift) {
    }

    public boolean isVisible() {
        return true;
    }

    /** Lines the button adds to its tooltip under its title; none of its own. */
    public Consumer<List<String>> getTooltipHandler() {
        return null;
    }
}
