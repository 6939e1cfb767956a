// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.PartDefinition: called members only.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

public class PartDefinition {
    private final List<float[]> boxes;
    private final PartPose pose;
    private final Map<String, PartDefinition> children = new LinkedHashMap<>();

    PartDefinition(List<float[]> boxes, PartPose pose) {
        this.boxes = boxes;
        this.pose = pose;
    }

    public PartDefinition addOrReplaceChild(String name, CubeListBuilder cubes, PartPose pose) {
        PartDefinition child = new PartDefinition(new ArrayList<>(cubes.boxes()), pose);
        children.put(name, child);
        return child;
    }

    public PartDefinition m_171599_(String name, CubeListBuilder cubes, PartPose pose) {
        return addOrReplaceChild(name, cubes, pose);
    }

    public PartDefinition getChild(String name) {
        return children.get(name);
    }

    public ModelPart bake(int texWidth, int texHeight) {
        List<ModelPart.Cube> cubes = new ArrayList<>();
        // Texture size and offsets are dropped, so the cubes carry no texture coordinates, while
        // Minecraft's bake maps each face onto the texture.
        for (float[] b : boxes) cubes.add(new ModelPart.Cube(b[0], b[1], b[2], b[0] + b[3], b[1] + b[4], b[2] + b[5]));
        Map<String, ModelPart> baked = new LinkedHashMap<>();
        children.forEach((name, child) -> baked.put(name, child.bake(texWidth, texHeight)));
        ModelPart part = new ModelPart(cubes, baked);
        part.loadPose(pose);
        return part;
    }
}
