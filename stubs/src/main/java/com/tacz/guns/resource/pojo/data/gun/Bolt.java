// Stand-in for TACZ's com.tacz.guns.resource.pojo.data.gun.Bolt: called members only.
package com.tacz.guns.resource.pojo.data.gun;

public enum Bolt {
    OPEN_BOLT, CLOSED_BOLT, MANUAL_ACTION;
}
