// Stand-in for TACZ's com.tacz.guns.item.ModernKineticGunItem: the gun item (state lives in IGun's tag defaults).
package com.tacz.guns.item;

import com.tacz.guns.api.item.IGun;
import net.minecraft.world.item.Item;

public class ModernKineticGunItem extends Item implements IGun {
    public ModernKineticGunItem() {
        super(new Item.Properties().stacksTo(1));
    }
}
