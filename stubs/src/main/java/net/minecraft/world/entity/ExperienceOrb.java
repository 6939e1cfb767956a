// Stand-in for Minecraft's net.minecraft.world.entity.ExperienceOrb: called members only.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ExperienceOrb extends Entity {

    private int value;

    public ExperienceOrb(EntityType<? extends ExperienceOrb> type, Level level) {
        super(type, level);
    }

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        this(EntityType.EXPERIENCE_ORB, level);
        setPos(x, y, z);
        this.value = value;
    }

    public int getValue() { return value; }

    public static void award(ServerLevel level, Vec3 pos, int amount) {
        while (amount > 0) {
            // Unlike Minecraft, there are no fixed orb sizes and no merging into nearby orbs here.
            int value = Math.min(amount, 2477);
            amount -= value;
            level.addFreshEntity(new ExperienceOrb(level, pos.x, pos.y, pos.z, value));
        }
    }
}
