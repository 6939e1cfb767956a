// Stand-in for Many Bows' bows that shoot their own arrow (too_many_bows:dusk_reaper, dragons_breath, wind_bow,
// ancient_sage_bow, radiance): a bow whose drawn shot is that bow's arrow entity in place of the vanilla one (Forge's
// customArrow hook).
package net.bandit.many_bows.item;

import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.BowItem;

public class ArrowBow extends BowItem {
    private final Supplier<? extends EntityType<? extends AbstractArrow>> arrowType;

    public ArrowBow(Properties properties, Supplier<? extends EntityType<? extends AbstractArrow>> arrowType) {
        super(properties);
        this.arrowType = arrowType;
    }

    @Override
    public AbstractArrow customArrow(AbstractArrow arrow) {
        AbstractArrow shot = arrowType.get().create(arrow.level());
        shot.setPos(arrow.getX(), arrow.getY(), arrow.getZ());
        shot.setOwner(arrow.getOwner());
        return shot;
    }
}
