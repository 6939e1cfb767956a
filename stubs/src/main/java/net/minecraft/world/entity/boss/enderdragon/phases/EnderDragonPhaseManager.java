// Stand-in for Minecraft's net.minecraft.world.entity.boss.enderdragon.phases.EnderDragonPhaseManager: keeps the current phase.
package net.minecraft.world.entity.boss.enderdragon.phases;

public class EnderDragonPhaseManager {
    private EnderDragonPhase<?> phase = EnderDragonPhase.f_31387_;

    /**
     * Returns a new lambda on each call here; the game keeps one instance per phase.
     */
    public DragonPhaseInstance m_31415_() {
        EnderDragonPhase<?> current = phase;
        return () -> current;
    }

    public void m_31416_(EnderDragonPhase<?> phase) { this.phase = phase; }
}
