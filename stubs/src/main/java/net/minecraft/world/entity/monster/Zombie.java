// Stand-in for Minecraft's net.minecraft.world.entity.monster.Zombie: the vanilla zombie, with its default attributes.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * No goals of its own here; the game's zombie hunts players and villagers.
 */
public class Zombie extends Monster {
    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes().add(Attributes.f_22277_, 35.0).add(Attributes.f_22279_, 0.23).add(Attributes.f_22281_, 3.0).add(Attributes.f_22284_, 2.0);
    }
}
