// Stand-in for Minecraft's net.minecraft.world.entity.boss.enderdragon.phases.EnderDragonPhase: called members only.
package net.minecraft.world.entity.boss.enderdragon.phases;

/**
 * Only two phases exist here, unlike the game's full set of dragon phases.
 */
public class EnderDragonPhase<T extends DragonPhaseInstance> {
    public static final EnderDragonPhase<DragonPhaseInstance> f_31386_ = new EnderDragonPhase<>(0, "f_31386_");
    public static final EnderDragonPhase<DragonPhaseInstance> f_31387_ = new EnderDragonPhase<>(1, "f_31387_");

    private final int id;
    private final String name;

    private EnderDragonPhase(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() { return id; }

    @Override
    public String toString() { return name + " (#" + id + ")"; }
}
