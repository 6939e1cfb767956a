// Stand-in for TACZ's com.tacz.guns.entity.shooter.ShooterDataHolder: called members only.
package com.tacz.guns.entity.shooter;

import com.tacz.guns.api.entity.ReloadState;
import com.tacz.guns.resource.modifier.AttachmentCacheProperty;
import java.util.function.Supplier;
import net.minecraft.world.item.ItemStack;

public class ShooterDataHolder {
    public long shootTimestamp = -1L;
    public long drawTimestamp = -1L;
    public long baseTimestamp = System.currentTimeMillis();
    public boolean isAiming;
    public float aimingProgress;
    public ReloadState.StateType reloadStateType = ReloadState.StateType.NOT_RELOADING;
    public Supplier<ItemStack> currentGunItem;
    public AttachmentCacheProperty cacheProperty;

    public void initialData() {
        shootTimestamp = -1L;
        drawTimestamp = -1L;
        isAiming = false;
        aimingProgress = 0f;
        reloadStateType = ReloadState.StateType.NOT_RELOADING;
        currentGunItem = null;
        cacheProperty = null;
    }
}
