// Stand-in for Minecraft's net.minecraft.world.entity.boss.enderdragon.phases.DragonPhaseInstance: called members only.
package net.minecraft.world.entity.boss.enderdragon.phases;

public interface DragonPhaseInstance {
    EnderDragonPhase<? extends DragonPhaseInstance> m_7309_();
}
