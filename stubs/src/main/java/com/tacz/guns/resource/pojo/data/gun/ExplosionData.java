// Stand-in for TACZ's com.tacz.guns.resource.pojo.data.gun.ExplosionData: called members only (fields are read by name).
package com.tacz.guns.resource.pojo.data.gun;

public class ExplosionData {
    private boolean explode;
    private float radius;
    private float damage;

    public boolean isExplode() {
        return explode;
    }

    public void setExplode(boolean explode) {
        this.explode = explode;
    }

    public float getRadius() {
        return radius;
    }

    public float getDamage() {
        return damage;
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }
}
