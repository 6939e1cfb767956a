// Stand-in for TACZ's com.tacz.guns.api.item.gun.FireMode: called members only.
package com.tacz.guns.api.item.gun;

public enum FireMode {
    AUTO, SEMI, BURST, UNKNOWN;
}
