// Stand-in for Minecraft's net.minecraft.world.entity.ai.navigation.AmphibiousPathNavigation: called members only.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * Walks in a straight line here; the game's navigation also finds paths through water.
 */
public class AmphibiousPathNavigation extends PathNavigation {
    public AmphibiousPathNavigation(Mob mob, Level level) {
        super(mob, level);
    }
}
