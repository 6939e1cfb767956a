// Stand-in for TACZ's com.tacz.guns.api.entity.IGunOperator: called members only; one plain operator per entity.
package com.tacz.guns.api.entity;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.gun.FireMode;
import com.tacz.guns.entity.shooter.ShooterDataHolder;
import com.tacz.guns.resource.modifier.AttachmentCacheProperty;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Supplier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface IGunOperator {
    /**
     * Operators live in a weak map in this stub; in TACZ the entity itself is the operator.
     */
    static IGunOperator fromLivingEntity(LivingEntity entity) {
        synchronized (Operator.OPERATORS) {
            return Operator.OPERATORS.computeIfAbsent(entity, Operator::new);
        }
    }

    ShooterDataHolder getDataHolder();

    ReloadState getSynReloadState();

    AttachmentCacheProperty getCacheProperty();

    void initialData();

    void draw(Supplier<ItemStack> gunItemSupplier);

    void aim(boolean isAim);

    void reload();

    void cancelReload();

    void bolt();

    void fireSelect();

    ShootResult shoot(Supplier<Float> pitch, Supplier<Float> yaw, long timestamp);

    final class Operator implements IGunOperator {
        static final Map<LivingEntity, IGunOperator> OPERATORS = new WeakHashMap<>();
        private final ShooterDataHolder data = new ShooterDataHolder();
        private final ReloadState reloadState = new ReloadState();
        private final LivingEntity shooter;

        Operator(LivingEntity shooter) {
            this.shooter = shooter;
        }

        private ItemStack current() {
            return data.currentGunItem == null ? null : data.currentGunItem.get();
        }

        @Override
        public ShooterDataHolder getDataHolder() {
            return data;
        }

        @Override
        public ReloadState getSynReloadState() {
            reloadState.setStateType(data.reloadStateType);
            return reloadState;
        }

        @Override
        public AttachmentCacheProperty getCacheProperty() {
            return data.cacheProperty;
        }

        @Override
        public void initialData() {
            data.initialData();
        }

        @Override
        public void draw(Supplier<ItemStack> gunItemSupplier) {
            data.currentGunItem = gunItemSupplier;
            data.drawTimestamp = System.currentTimeMillis();
            data.reloadStateType = ReloadState.StateType.NOT_RELOADING;
        }

        @Override
        public void aim(boolean isAim) {
            data.isAiming = isAim;
        }

        @Override
        public void reload() {
            ItemStack stack = current();
            IGun gun = IGun.getIGunOrNull(stack);
            if (gun == null) return;
            // The gun item's own reload, as TACZ's operator starts it.
            if (stack.getItem() instanceof com.tacz.guns.item.ModernKineticGunItem item) {
                item.startReload(data, stack, shooter);
                return;
            }
            // Other guns are refilled to capacity at once here, while TACZ's reload takes time and
            // draws ammo from the inventory.
            int capacity = TimelessAPI.getCommonGunIndex(gun.getGunId(stack)).map(i -> i.getGunData().getAmmoAmount()).orElse(0);
            data.reloadStateType = ReloadState.StateType.NOT_RELOADING;
            gun.setCurrentAmmoCount(stack, capacity);
        }

        @Override
        public void cancelReload() {
            data.reloadStateType = ReloadState.StateType.NOT_RELOADING;
        }

        @Override
        public void bolt() {
            ItemStack stack = current();
            IGun gun = IGun.getIGunOrNull(stack);
            // The round is chambered at once here; TACZ bolts over the gun's bolt time.
            if (gun != null && !gun.hasBulletInBarrel(stack) && gun.getCurrentAmmoCount(stack) > 0) {
                gun.reduceCurrentAmmoCount(stack);
                gun.setBulletInBarrel(stack, true);
            }
        }

        @Override
        public void fireSelect() {
            ItemStack stack = current();
            IGun gun = IGun.getIGunOrNull(stack);
            if (gun == null) return;
            // This stub only toggles AUTO and SEMI; TACZ cycles through the fire modes listed in
            // the gun's data.
            FireMode next = gun.getFireMode(stack) == FireMode.AUTO ? FireMode.SEMI : FireMode.AUTO;
            gun.setFireMode(stack, next);
        }

        @Override
        public ShootResult shoot(Supplier<Float> pitch, Supplier<Float> yaw, long timestamp) {
            ItemStack stack = current();
            IGun gun = IGun.getIGunOrNull(stack);
            if (gun == null) return ShootResult.NOT_GUN;
            if (TimelessAPI.getCommonGunIndex(gun.getGunId(stack)).isEmpty()) return ShootResult.ID_NOT_EXIST;
            if (data.reloadStateType.isReloading()) return ShootResult.IS_RELOADING;
            // The shot's round, through the gun script's reduceAmmoOnce as TACZ's default script takes it.
            if (!com.tacz.guns.item.ModernKineticGunScriptAPI.of(stack, shooter).reduceAmmoOnce()) return ShootResult.NO_AMMO;
            data.shootTimestamp = System.currentTimeMillis();
            if (stack.getItem() instanceof com.tacz.guns.item.ModernKineticGunItem item) item.shoot(stack, pitch, yaw, shooter);
            return ShootResult.SUCCESS;
        }
    }
}
