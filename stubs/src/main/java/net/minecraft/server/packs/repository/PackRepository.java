// Stand-in for Minecraft's net.minecraft.server.packs.repository.PackRepository: the ids of the selected packs.
package net.minecraft.server.packs.repository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class PackRepository {
    /**
     * Starts with two ids already selected, where the game's repository selects none until told.
     */
    private final List<String> selected = new ArrayList<>(List.of("vanilla", "mod_resources"));

    public Collection<String> getSelectedIds() {
        return Collections.unmodifiableList(selected);
    }

    public void setSelected(Collection<String> ids) {
        selected.clear();
        selected.addAll(ids);
    }
}
