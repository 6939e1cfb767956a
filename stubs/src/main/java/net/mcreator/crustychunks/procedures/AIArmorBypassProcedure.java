// Stand-in for Warium's net.mcreator.crustychunks.procedures.AIArmorBypassProcedure: a mob's bullet striking an entity
// hurts it with generic damage (no attacker, past armor): 4.
package net.mcreator.crustychunks.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class AIArmorBypassProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, Entity bullet) {
        if (entity == null || bullet == null) return;
        entity.hurt(entity.damageSources().generic(), 4.0F);
    }
}
