// Stand-in for Epic Fight's yesman.epicfight.world.damagesource.EpicFightDamageSource: called members only.
package yesman.epicfight.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class EpicFightDamageSource extends DamageSource {
    private ItemStack usedItem = ItemStack.f_41583_;

    public EpicFightDamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
        super(type, directEntity, causingEntity);
    }

    public ItemStack getUsedItem() {
        return usedItem;
    }

    public EpicFightDamageSource setUsedItem(ItemStack usedItem) {
        this.usedItem = usedItem;
        return this;
    }
}
