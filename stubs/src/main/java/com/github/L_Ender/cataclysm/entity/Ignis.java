// Stand-in for Cataclysm's Ignis (cataclysm:ignis): a boss that takes the nearest player, or whoever hurts it, as its
// target and, while he is within 4 blocks, smashes the ground every 40 ticks: an IgnisExplosion of radius 3 at its feet.
package com.github.L_Ender.cataclysm.entity;

import com.github.L_Ender.cataclysm.util.CustomExplosion.IgnisExplosion;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Ignis extends Monster {
    private static final int SMASH_TICKS = 40;
    private int smash;

    /** Cataclysm's registration of the boss under cataclysm:ignis (in place of the plain monster standing there). */
    public static void register() {
        EntityType<Ignis> type = EntityType.Builder.<Ignis>of(Ignis::new, MobCategory.MONSTER).sized(1.6F, 3.0F).build("ignis");
        Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("cataclysm", "ignis"), type);
        DefaultAttributes.put(type, Monster.createMonsterAttributes().build());
    }

    public Ignis(EntityType<? extends Ignis> type, Level level) {
        super(type, level);
    }

    @Override
    protected void registerGoals() {
        targetSelector.addGoal(1, new HurtByTargetGoal(this));
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (isRemoved() || level().isClientSide) return;
        smash = getTarget() != null && distanceToSqr(getTarget()) < 16.0 ? smash + 1 : 0;
        if (smash < SMASH_TICKS) return;
        smash = 0;
        IgnisExplosion blast = new IgnisExplosion(level(), this, getX(), getY(), getZ(), 3.0F);
        blast.explode();
        blast.finalizeExplosion(1, 1.0);
    }
}
