// Stand-in for TACZ's com.tacz.guns.client.gameplay.LocalPlayerDataHolder: called members only.
package com.tacz.guns.client.gameplay;

public class LocalPlayerDataHolder {
    public static float oldAimingProgress;
    public long clientDrawTimestamp = -1L;
    public boolean clientIsAiming;
    public float clientAimingProgress;
    public long clientShootTimestamp = -1L;
}
