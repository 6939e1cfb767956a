// Stand-in for Aquamirae's Maze Mother (aquamirae:maze_mother, com.obscuria.aquamirae.common.entities.MazeMother): a boss
// that takes the nearest player as its target and, while he is within 8 blocks, breaks through the ice around it every
// 20 ticks (breakIce: up to that many ice blocks within 2 blocks of it).
package com.obscuria.aquamirae.common.entities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class MazeMother extends Monster {
    private static final int BREAK_TICKS = 20;
    private int breaking;

    public static void register() {
        EntityType<MazeMother> type = EntityType.Builder.<MazeMother>of(MazeMother::new, MobCategory.MONSTER).sized(2.0F, 1.5F).build("maze_mother");
        Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("aquamirae", "maze_mother"), type);
        DefaultAttributes.put(type, Monster.createMonsterAttributes().build());
    }

    public MazeMother(EntityType<? extends MazeMother> type, Level level) {
        super(type, level);
    }

    @Override
    protected void registerGoals() {
        targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (isRemoved() || level().isClientSide) return;
        breaking = getTarget() != null && distanceToSqr(getTarget()) < 64.0 ? breaking + 1 : 0;
        if (breaking < BREAK_TICKS) return;
        breaking = 0;
        breakIce(4);
    }

    public void breakIce(int amount) {
        BlockPos at = blockPosition();
        for (BlockPos pos : BlockPos.betweenClosed(at.offset(-2, -1, -2), at.offset(2, 2, 2))) {
            if (amount <= 0) return;
            if (level().getBlockState(pos).is(Blocks.ICE) && level().destroyBlock(pos, false, this)) amount--;
        }
    }
}
