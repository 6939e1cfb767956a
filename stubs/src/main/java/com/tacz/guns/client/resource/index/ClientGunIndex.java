// Stand-in for TACZ's com.tacz.guns.client.resource.index.ClientGunIndex: called members only.
package com.tacz.guns.client.resource.index;

import com.tacz.guns.resource.pojo.data.gun.GunData;

public class ClientGunIndex {
    private final GunData gunData;
    private final String name;

    public ClientGunIndex(GunData gunData, String name) {
        this.gunData = gunData;
        this.name = name;
    }

    public GunData getGunData() {
        return gunData;
    }

    public String getName() {
        return name;
    }
}
