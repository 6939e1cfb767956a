// Stand-in for TACZ's com.tacz.guns.resource.pojo.data.gun.GunData: called members only.
package com.tacz.guns.resource.pojo.data.gun;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

/**
 * Has far fewer fields than TACZ's gun data, which also holds fire modes, recoil and reload times.
 */
public class GunData {
    private ResourceLocation ammoId;
    private int ammoAmount = 30;
    private Bolt bolt = Bolt.CLOSED_BOLT;
    private BulletData bulletData = new BulletData();
    private MoveSpeed moveSpeed = new MoveSpeed();
    private GunHeatData heatData;
    private ResourceLocation script;
    private Map<String, Object> scriptParam = new HashMap<>();

    public ResourceLocation getAmmoId() {
        return ammoId;
    }

    public void setAmmoId(ResourceLocation ammoId) {
        this.ammoId = ammoId;
    }

    public int getAmmoAmount() {
        return ammoAmount;
    }

    public void setAmmoAmount(int ammoAmount) {
        this.ammoAmount = ammoAmount;
    }

    public Bolt getBolt() {
        return bolt;
    }

    public void setBolt(Bolt bolt) {
        this.bolt = bolt;
    }

    public BulletData getBulletData() {
        return bulletData;
    }

    public MoveSpeed getMoveSpeed() {
        return moveSpeed;
    }

    public GunHeatData getHeatData() {
        return heatData;
    }

    public boolean hasHeatData() {
        return heatData != null;
    }

    public void setHeatData(GunHeatData heatData) {
        this.heatData = heatData;
    }

    public ResourceLocation getScript() {
        return script;
    }

    public void setScript(ResourceLocation script) {
        this.script = script;
    }

    public Map<String, Object> getScriptParam() {
        return scriptParam;
    }
}
