// Stand-in for Better Combat's net.bettercombat.api.WeaponAttributes: called members only.
package net.bettercombat.api;

public record WeaponAttributes(double attackRange, String pose, String offHandPose, Boolean two_handed,
        String category, Attack[] attacks) {

    public boolean isTwoHanded() {
        return two_handed != null && two_handed;
    }

    public record Attack(double damageMultiplier, double angle, double upswing, String animation) {
    }
}
