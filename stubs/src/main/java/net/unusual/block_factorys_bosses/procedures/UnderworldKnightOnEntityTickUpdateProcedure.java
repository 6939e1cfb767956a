// Stand-in for Block Factory's Bosses' net.unusual.block_factorys_bosses.procedures.UnderworldKnightOnEntityTickUpdateProcedure:
// the underworld knight's tick. With its target within 4 blocks it jump-spins every 40 ticks (attackJumpspin1), and the
// spin's landing breaks the blocks under and around its feet where the mobGriefing rule allows.
package net.unusual.block_factorys_bosses.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

public class UnderworldKnightOnEntityTickUpdateProcedure {
    private static final int SPIN_TICKS = 40;

    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (!(entity instanceof Mob knight) || !(world instanceof Level level) || level.isClientSide) return;
        LivingEntity target = knight.getTarget();
        CompoundTag data = knight.getPersistentData();
        int spin = target != null && knight.distanceToSqr(target) < 16.0 ? data.getInt("jumpspin") + 1 : 0;
        data.putInt("jumpspin", spin % SPIN_TICKS);
        if (spin >= SPIN_TICKS) attackJumpspin1(level, x, y, z, knight);
    }

    private static void attackJumpspin1(Level level, double x, double y, double z, Entity knight) {
        if (!level.getGameRules().getBoolean(GameRules.RULE_MOBGRIEFING)) return;
        BlockPos feet = BlockPos.containing(x, y, z);
        for (BlockPos pos : BlockPos.betweenClosed(feet.offset(-1, -1, -1), feet.offset(1, -1, 1))) level.destroyBlock(pos, false, knight);
    }
}
