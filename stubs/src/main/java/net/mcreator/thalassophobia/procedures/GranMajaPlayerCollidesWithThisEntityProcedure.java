// Stand-in for Thalassophobia's net.mcreator.thalassophobia.procedures.GranMajaPlayerCollidesWithThisEntityProcedure: a
// player touching the Gran Maja takes its attack (4).
package net.mcreator.thalassophobia.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

public class GranMajaPlayerCollidesWithThisEntityProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, Entity sourceentity) {
        if (entity == null || !(sourceentity instanceof LivingEntity maja)) return;
        entity.hurt(maja.damageSources().mobAttack(maja), 4.0F);
    }
}
