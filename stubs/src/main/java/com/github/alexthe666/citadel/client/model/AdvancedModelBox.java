// Stand-in for Citadel's com.github.alexthe666.citadel.client.model.AdvancedModelBox: called members only.
package com.github.alexthe666.citadel.client.model;

/**
 * Holds no cubes and draws nothing, unlike Citadel's box.
 */
public class AdvancedModelBox {
    public final String boxName;
    public float rotateAngleX, rotateAngleY, rotateAngleZ;
    public float rotationPointX, rotationPointY, rotationPointZ;
    public boolean showModel = true;

    public AdvancedModelBox(String boxName) {
        this.boxName = boxName;
    }
}
