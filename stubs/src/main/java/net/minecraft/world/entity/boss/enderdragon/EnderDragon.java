// Stand-in for Minecraft's net.minecraft.world.entity.boss.enderdragon.EnderDragon: called members only.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.boss.EnderDragonPart;
import net.minecraft.world.entity.boss.enderdragon.phases.EnderDragonPhaseManager;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;

public class EnderDragon extends Mob implements Enemy {
    private final EnderDragonPhaseManager phaseManager = new EnderDragonPhaseManager();
    private final EnderDragonPart[] subEntities;
    public int f_31084_;
    private net.minecraft.world.level.dimension.end.EndDragonFight f_31073_;
    // Another mod puts this field on the dragon and reads it; the project's dragon mixin keeps it set.
    private net.minecraft.world.entity.player.Player unlimitedLastHurtByPlayer;

    public EnderDragon(EntityType<? extends EnderDragon> type, Level level) {
        super(type, level);
        String[] names = {"head", "neck", "body", "tail", "tail", "tail", "wing", "wing"};
        float[][] sizes = {{1, 1}, {3, 3}, {5, 3}, {2, 2}, {2, 2}, {2, 2}, {4, 2}, {4, 2}};
        subEntities = new EnderDragonPart[names.length];
        for (int i = 0; i < names.length; i++) subEntities[i] = new EnderDragonPart(this, names[i], sizes[i][0], sizes[i][1]);
    }

    private BlockPos fightOrigin = BlockPos.ZERO;

    public BlockPos getFightOrigin() { return fightOrigin; }
    public BlockPos m_287165_() { return getFightOrigin(); }
    public void setFightOrigin(BlockPos origin) { fightOrigin = origin; }
    public EnderDragonPhaseManager m_31157_() { return phaseManager; }
    public EnderDragonPart[] m_31156_() { return subEntities; }
    // defineSynchedData under both names: the entity's constructor calls m_8097_.
    @Override
    protected void m_8097_() { defineSynchedData(); }
    protected void defineSynchedData() { super.m_8097_(); }
    public static net.minecraft.world.entity.ai.attributes.AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes().add(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_, 200.0);
    }

    @Override
    public void aiStep() { super.aiStep(); }
    // Run by the dragon's server tick; nothing of the stand-in End is updated by it.
    private void m_31160_() {}
}
