// Stand-in for TACZ's com.tacz.guns.resource.modifier.custom.DamageModifier: called members only.
package com.tacz.guns.resource.modifier.custom;

public class DamageModifier {
    public static final String ID = "damage";
}
