// Stand-in for Minecraft's net.minecraft.world.entity.boss.EnderDragonPart: called members only.
package net.minecraft.world.entity.boss;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;

/**
 * No hurt override here; the game's part passes damage on to the dragon.
 */
public class EnderDragonPart extends Entity {
    public final EnderDragon parentMob;
    public final String name;
    private final EntityDimensions size;

    public EnderDragonPart(EnderDragon parent, String name, float width, float height) {
        super(parent.getType(), parent.level());
        this.parentMob = parent;
        this.name = name;
        this.size = EntityDimensions.scalable(width, height);
    }

    public EnderDragon getParent() { return parentMob; }
}
