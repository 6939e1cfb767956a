// Stand-in for TACZ's com.tacz.guns.resource.pojo.data.gun.GunHeatData: called members only (fields are read by name).
package com.tacz.guns.resource.pojo.data.gun;

public class GunHeatData {
    private float heatMax = 100f;
    private float heatPerShot;
    private float coolingMultiplier = 1f;
    private long coolingDelay;
    private long overHeatTime;

    public float getHeatMax() {
        return heatMax;
    }

    public float getHeatPerShot() {
        return heatPerShot;
    }

    public float getCoolingMultiplier() {
        return coolingMultiplier;
    }

    public long getCoolingDelay() {
        return coolingDelay;
    }

    public long getOverHeatTime() {
        return overHeatTime;
    }
}
