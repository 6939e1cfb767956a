// Stand-in for TACZ's com.tacz.guns.client.sound.SoundPlayManager: called members only (no audio).
package com.tacz.guns.client.sound;

import com.tacz.guns.client.resource.GunDisplayInstance;
import net.minecraft.world.entity.LivingEntity;

public final class SoundPlayManager {
    public static void playReloadSound(LivingEntity entity, GunDisplayInstance display, boolean noAmmo) {
    }

    private SoundPlayManager() {
    }
}
