// Stand-in for FTB Library's dev.ftb.mods.ftblibrary.sidebar.SidebarButtonManager: on each client resource reload, the
// sidebar buttons of every namespace's sidebar_buttons/ folder, in the order of their "x".
package dev.ftb.mods.ftblibrary.sidebar;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;

public class SidebarButtonManager implements ResourceManagerReloadListener {
    public static final SidebarButtonManager INSTANCE = new SidebarButtonManager();
    private final List<SidebarButton> buttons = new ArrayList<>();

    @Override
    public void onResourceManagerReload(ResourceManager manager) {
        buttons.clear();
        manager.listResources("sidebar_buttons", id -> id.getPath().endsWith(".json")).forEach((file, resource) -> {
            String path = file.getPath().substring("sidebar_buttons/".length(), file.getPath().length() - ".json".length());
            try (Reader reader = new InputStreamReader(resource.open(), StandardCharsets.UTF_8)) {
                buttons.add(new SidebarButton(ResourceLocation.fromNamespaceAndPath(file.getNamespace(), path),
                        JsonParser.parseReader(reader).getAsJsonObject()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        buttons.sort(Comparator.comparingInt(SidebarButton::getX));
    }

    public List<SidebarButton> getButtons() {
        return buttons;
    }
}
