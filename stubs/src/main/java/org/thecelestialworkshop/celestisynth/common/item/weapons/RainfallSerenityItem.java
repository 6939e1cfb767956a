// Stand-in for Celestisynth's org.thecelestialworkshop.celestisynth.common.item.weapons.RainfallSerenityItem
// (celestisynth:rainfall_serenity): a bow drawn in 20 ticks whose shot is a Rainfall arrow (Forge's customArrow hook),
// given the drawn arrow's damage and critical state.
package org.thecelestialworkshop.celestisynth.common.item.weapons;

import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import org.thecelestialworkshop.celestisynth.common.entity.projectile.RainfallArrow;

public class RainfallSerenityItem extends BowItem {
    private final Supplier<EntityType<RainfallArrow>> arrowType;

    public RainfallSerenityItem(Properties properties, Supplier<EntityType<RainfallArrow>> arrowType) {
        super(properties);
        this.arrowType = arrowType;
    }

    public float getDrawSpeed(LivingEntity shooter, ItemStack bow) {
        return 20.0F;
    }

    @Override
    public AbstractArrow customArrow(AbstractArrow arrow) {
        RainfallArrow rainfall = arrowType.get().create(arrow.level());
        rainfall.setPos(arrow.getX(), arrow.getY(), arrow.getZ());
        rainfall.setOwner(arrow.getOwner());
        transferPropertiesToClone(arrow, rainfall);
        return rainfall;
    }

    public void transferPropertiesToClone(AbstractArrow original, AbstractArrow clone) {
        clone.setBaseDamage(original.getBaseDamage());
        clone.setCritArrow(original.isCritArrow());
    }
}
