// Stand-in for Minecraft's net.minecraft.client.model.geom.EntityModelSet: layer definitions by name.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
    private final Map<String, LayerDefinition> roots = new HashMap<>();

    /**
     * Layers are keyed by plain names here, not by Minecraft's ModelLayerLocation.
     */
    public void put(String layer, LayerDefinition definition) {
        roots.put(layer, definition);
    }

    public ModelPart bakeLayer(String layer) {
        LayerDefinition definition = roots.get(layer);
        if (definition == null) throw new IllegalArgumentException("No model for layer " + layer);
        return definition.bakeRoot();
    }
}
