// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.IntegerProperty: called members only.
package net.minecraft.world.level.block.state.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class IntegerProperty extends Property<Integer> {
    private final int min;
    private final int max;

    protected IntegerProperty(String name, int min, int max) {
        super(name, Integer.class);
        this.min = min;
        this.max = max;
    }

    /**
     * No range check here; Minecraft rejects a negative min or a max not above min.
     */
    public static IntegerProperty create(String name, int min, int max) { return new IntegerProperty(name, min, max); }
    public static IntegerProperty m_61631_(String name, int min, int max) { return create(name, min, max); }

    public int getMin() { return min; }
    public int getMax() { return max; }

    @Override
    public Collection<Integer> getPossibleValues() {
        List<Integer> list = new ArrayList<>();
        for (int i = min; i <= max; i++) list.add(i);
        return list;
    }

    @Override
    public String getName(Integer value) { return value.toString(); }
}
