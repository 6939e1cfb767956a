// Stand-in for TACZ's com.tacz.guns.resource.pojo.data.gun.MoveSpeed: called members only (fields are read by name).
package com.tacz.guns.resource.pojo.data.gun;

public class MoveSpeed {
    private float baseMultiplier = 1f;

    public float getBaseMultiplier() {
        return baseMultiplier;
    }

    public void setBaseMultiplier(float baseMultiplier) {
        this.baseMultiplier = baseMultiplier;
    }
}
