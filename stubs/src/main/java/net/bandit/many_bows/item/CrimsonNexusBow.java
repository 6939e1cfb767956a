// Stand-in for Many Bows' net.bandit.many_bows.item.CrimsonNexusBow (too_many_bows:crimson_nexus): a bow whose aura,
// while it is held, hurts the other living things within 3 blocks of its holder with 2 magic damage once a second,
// from the item's inventory tick.
package net.bandit.many_bows.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class CrimsonNexusBow extends BowItem {
    public CrimsonNexusBow(Properties properties) {
        super(properties);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity holder, int slot, boolean selected) {
        if (level.isClientSide || !selected || holder.tickCount % 20 != 0) return;
        for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class, holder.getBoundingBox().inflate(3.0), other -> other != holder))
            target.hurt(holder.damageSources().magic(), 2.0F);
    }
}
