// Stand-in for TACZ's com.tacz.guns.client.model.bedrock.BedrockPart: called members only (no rendering).
package com.tacz.guns.client.model.bedrock;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;

public class BedrockPart {
    public final String name;
    public final List<BedrockCube> cubes = new ArrayList<>();
    public final List<BedrockPart> children = new ArrayList<>();
    private BedrockPart parent;

    public BedrockPart(String name) {
        this.name = name;
    }

    public void addChild(BedrockPart child) {
        child.parent = this;
        children.add(child);
    }

    public BedrockPart getParent() {
        return parent;
    }

    /**
     * Leaves the pose stack unchanged here; TACZ applies the part's transform.
     */
    public void translateAndRotateAndScale(PoseStack poseStack) {
    }
}
