// Stand-in for Minecraft's net.minecraft.world.level.material.Fluid: called members only.
package net.minecraft.world.level.material;

public class Fluid {
    private final String name;
    private final FluidState defaultState;

    public Fluid(String name) {
        this.name = name;
        this.defaultState = new FluidState(this);
    }

    public FluidState defaultFluidState() { return defaultState; }

    public boolean isEmpty() { return this == Fluids.EMPTY; }

    @Override
    public String toString() { return name; }
}
