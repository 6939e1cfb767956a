// Stand-in for TACZ's com.tacz.guns.item.ModernKineticGunItem: the gun item (state lives in IGun's tag defaults).
package com.tacz.guns.item;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.entity.ReloadState;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.entity.EntityKineticBullet;
import com.tacz.guns.entity.shooter.ShooterDataHolder;
import com.tacz.guns.util.AttachmentDataUtils;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class ModernKineticGunItem extends Item implements IGun {
    public ModernKineticGunItem() {
        super(new Item.Properties().stacksTo(1));
    }

    /** The gun's tooltip: its rounds and fire mode. */
    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> lines, TooltipFlag flag) {
        lines.add(Component.literal("Ammo " + getCurrentAmmoCount(stack)));
        lines.add(Component.literal("Fire mode " + getFireMode(stack)));
    }

    /** The reload's start: a magazine short of its capacity starts feeding; false when it is full or the gun unknown. */
    public boolean startReload(ShooterDataHolder data, ItemStack stack, LivingEntity shooter) {
        if (capacity(stack) - getCurrentAmmoCount(stack) <= 0) return false;
        data.reloadStateType = getCurrentAmmoCount(stack) > 0 ? ReloadState.StateType.TACTICAL_RELOAD_FEEDING : ReloadState.StateType.EMPTY_RELOAD_FEEDING;
        return true;
    }

    /** A reload's tick: the stand-in's guns feed on the first one, the magazine filling with the rounds the gun script takes from the shooter. */
    public ReloadState tickReload(ShooterDataHolder data, ItemStack stack, LivingEntity shooter) {
        int missing = capacity(stack) - getCurrentAmmoCount(stack);
        if (data.reloadStateType.isReloading() && missing > 0)
            setCurrentAmmoCount(stack, getCurrentAmmoCount(stack) + ModernKineticGunScriptAPI.of(stack, shooter).consumeAmmoFromPlayer(missing));
        ReloadState state = new ReloadState();
        state.setStateType(ReloadState.StateType.NOT_RELOADING);
        return state;
    }

    private int capacity(ItemStack stack) {
        return TimelessAPI.getCommonGunIndex(getGunId(stack)).map(index -> AttachmentDataUtils.getAmmoCountWithAttachment(stack, index.getGunData())).orElse(0);
    }

    /** The shot's bullets, from the shooter's eyes along the look the client sent, at the bullet speed (blocks a second). */
    public void shoot(ItemStack stack, Supplier<Float> pitch, Supplier<Float> yaw, LivingEntity shooter) {
        ResourceLocation id = getGunId(stack);
        TimelessAPI.getCommonGunIndex(id).ifPresent(index -> {
            for (int i = 0; i < index.getBulletData().getBulletAmount(); i++) {
                EntityKineticBullet bullet = new EntityKineticBullet(shooter.level(), shooter, stack, index.getGunData().getAmmoId(), id, false, index.getGunData(), index.getBulletData());
                bullet.setPos(shooter.getEyePosition());
                bullet.shootFromRotation(shooter, pitch.get(), yaw.get(), 0F, index.getBulletData().getSpeed() / 20F, 0F);
                shooter.level().addFreshEntity(bullet);
            }
        });
    }

    public void interruptReload(ShooterDataHolder data, ItemStack stack, LivingEntity shooter) {
        data.reloadStateType = ReloadState.StateType.NOT_RELOADING;
    }
}
