// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.MeshDefinition: called members only.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;

import net.minecraft.client.model.geom.PartPose;

public class MeshDefinition {
    private final PartDefinition root = new PartDefinition(new ArrayList<>(), PartPose.ZERO);

    public PartDefinition getRoot() {
        return root;
    }

    public PartDefinition m_171576_() {
        return getRoot();
    }
}
