// Stand-in for Minecraft's net.minecraft.world.level.material.FluidState: called members only.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public class FluidState {
    private final Fluid fluid;

    public FluidState(Fluid fluid) {
        this.fluid = fluid;
    }

    public Fluid getType() { return fluid; }
    public Fluid m_76152_() { return getType(); }

    public boolean isEmpty() { return fluid == Fluids.EMPTY; }
    public boolean m_76178_() { return isEmpty(); }

    /**
     * Any non-empty state is a source here; the game's flowing water and lava states are not.
     */
    public boolean isSource() { return !isEmpty(); }
    public boolean m_76170_() { return isSource(); }

    public boolean is(Fluid other) { return fluid == other; }

    // Fluid tags hold the fluid of their name (water, lava).
    public boolean is(TagKey<Fluid> tag) {
        String path = tag.location().getPath();
        return (path.equals("water") && fluid == Fluids.WATER) || (path.equals("lava") && fluid == Fluids.LAVA);
    }
    public boolean m_205070_(TagKey<Fluid> tag) { return is(tag); }
}
