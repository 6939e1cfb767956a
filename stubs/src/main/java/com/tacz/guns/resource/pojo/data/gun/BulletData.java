// Stand-in for TACZ's com.tacz.guns.resource.pojo.data.gun.BulletData: called members only (fields are read by name).
package com.tacz.guns.resource.pojo.data.gun;

/**
 * Holds no gravity, friction, pierce or lifetime, which TACZ's bullet data also carries.
 */
public class BulletData {
    private float damageAmount = 5f;
    private int bulletAmount = 1;
    private float speed = 100f;
    private ExtraDamage extraDamage = new ExtraDamage();
    private ExplosionData explosionData;

    public float getDamageAmount() {
        return damageAmount;
    }

    public void setDamageAmount(float damageAmount) {
        this.damageAmount = damageAmount;
    }

    public int getBulletAmount() {
        return bulletAmount;
    }

    public void setBulletAmount(int bulletAmount) {
        this.bulletAmount = bulletAmount;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public ExtraDamage getExtraDamage() {
        return extraDamage;
    }

    public ExplosionData getExplosionData() {
        return explosionData;
    }

    public void setExplosionData(ExplosionData explosionData) {
        this.explosionData = explosionData;
    }
}
