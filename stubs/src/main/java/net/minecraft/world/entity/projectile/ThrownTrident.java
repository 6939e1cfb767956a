// Stand-in for Minecraft's net.minecraft.world.entity.projectile.ThrownTrident: called members only.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Hits as an arrow, unlike the game's trident.
 */
public class ThrownTrident extends AbstractArrow {
    public ThrownTrident(EntityType<? extends ThrownTrident> type, Level level) {
        super(type, level);
    }
}
