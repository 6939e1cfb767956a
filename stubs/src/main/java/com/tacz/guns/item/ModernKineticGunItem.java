// Stand-in for TACZ's com.tacz.guns.item.ModernKineticGunItem: the gun item (state lives in IGun's tag defaults).
package com.tacz.guns.item;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.entity.ReloadState;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.entity.shooter.ShooterDataHolder;
import com.tacz.guns.util.AttachmentDataUtils;
import java.util.List;
import net.minecraft.network.chat.Component;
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

    /** The reload: the magazine fills with the rounds the gun script takes from the shooter; false when full. */
    public boolean startReload(ShooterDataHolder data, ItemStack stack, LivingEntity shooter) {
        int capacity = TimelessAPI.getCommonGunIndex(getGunId(stack)).map(index -> AttachmentDataUtils.getAmmoCountWithAttachment(stack, index.getGunData())).orElse(0);
        int missing = capacity - getCurrentAmmoCount(stack);
        data.reloadStateType = ReloadState.StateType.NOT_RELOADING;
        if (missing <= 0) return false;
        setCurrentAmmoCount(stack, getCurrentAmmoCount(stack) + ModernKineticGunScriptAPI.of(stack, shooter).consumeAmmoFromPlayer(missing));
        return true;
    }

    /** A reload's tick: the stand-in's reload fills at once, so its state is done. */
    public ReloadState tickReload(ShooterDataHolder data, ItemStack stack, LivingEntity shooter) {
        ReloadState state = new ReloadState();
        state.setStateType(data.reloadStateType);
        return state;
    }

    public void interruptReload(ShooterDataHolder data, ItemStack stack, LivingEntity shooter) {
        data.reloadStateType = ReloadState.StateType.NOT_RELOADING;
    }
}
