// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.CubeListBuilder: called members only.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

public class CubeListBuilder {
    private final List<float[]> boxes = new ArrayList<>();
    private int xTexOffs;
    private int yTexOffs;

    public static CubeListBuilder create() {
        return new CubeListBuilder();
    }

    public static CubeListBuilder m_171558_() {
        return create();
    }

    public CubeListBuilder texOffs(int x, int y) {
        this.xTexOffs = x;
        this.yTexOffs = y;
        return this;
    }

    public CubeListBuilder m_171514_(int x, int y) {
        return texOffs(x, y);
    }

    public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth) {
        // Keeps only corner, size and texture offset, while Minecraft's builder keeps a cube
        // definition with mirror and growth too.
        boxes.add(new float[]{x, y, z, width, height, depth, xTexOffs, yTexOffs});
        return this;
    }

    public CubeListBuilder m_171481_(float x, float y, float z, float width, float height, float depth) {
        return addBox(x, y, z, width, height, depth);
    }

    public List<float[]> boxes() {
        return boxes;
    }
}
