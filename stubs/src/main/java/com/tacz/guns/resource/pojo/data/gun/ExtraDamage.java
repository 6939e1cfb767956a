// Stand-in for TACZ's com.tacz.guns.resource.pojo.data.gun.ExtraDamage: called members only (fields are read by name).
package com.tacz.guns.resource.pojo.data.gun;

/**
 * Lacks TACZ's list of distance and damage pairs; here only AttachmentCacheProperty builds a pair.
 */
public class ExtraDamage {
    private float armorIgnore;
    private float headShotMultiplier = 1f;

    public float getArmorIgnore() {
        return armorIgnore;
    }

    public void setArmorIgnore(float armorIgnore) {
        this.armorIgnore = armorIgnore;
    }

    public float getHeadShotMultiplier() {
        return headShotMultiplier;
    }

    public void setHeadShotMultiplier(float headShotMultiplier) {
        this.headShotMultiplier = headShotMultiplier;
    }

    public static class DistanceDamagePair {
        private final float distance;
        private final float damage;

        public DistanceDamagePair(float distance, float damage) {
            this.distance = distance;
            this.damage = damage;
        }

        public float getDistance() {
            return distance;
        }

        public float getDamage() {
            return damage;
        }
    }
}
