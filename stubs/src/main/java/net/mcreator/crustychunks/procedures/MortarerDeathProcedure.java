// Stand-in for Warium's net.mcreator.crustychunks.procedures.MortarerDeathProcedure: the mortarer's death, its ammunition
// going off 10 ticks later where it fell (deferred work): a blast of radius 3 with no source.
package net.mcreator.crustychunks.procedures;

import net.mcreator.crustychunks.CrustyChunksMod;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

public class MortarerDeathProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (!(world instanceof Level level) || level.isClientSide) return;
        CrustyChunksMod.queueServerWork(10, () -> level.explode(null, x, y, z, 3.0F, false));
    }
}
