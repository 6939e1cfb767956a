// Stand-in for player-animator's dev.kosmx.playerAnim.api.layered.AnimationStack: layers kept by priority.
package dev.kosmx.playerAnim.api.layered;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class AnimationStack {
    private final List<Map.Entry<Integer, IAnimation>> layers = new ArrayList<>();

    public void addAnimLayer(int priority, IAnimation layer) {
        layers.add(Map.entry(priority, layer));
        layers.sort(Comparator.comparingInt(Map.Entry::getKey));
    }

    public boolean removeLayer(IAnimation layer) {
        return layers.removeIf(entry -> entry.getValue() == layer);
    }

    public List<IAnimation> getLayers() {
        return layers.stream().map(Map.Entry::getValue).toList();
    }

    public boolean isActive() {
        return layers.stream().anyMatch(entry -> entry.getValue().isActive());
    }
}
