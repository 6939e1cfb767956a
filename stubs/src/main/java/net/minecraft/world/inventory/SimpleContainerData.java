// Stand-in for Minecraft's net.minecraft.world.inventory.SimpleContainerData: an int array.
package net.minecraft.world.inventory;

public class SimpleContainerData implements ContainerData {
    private final int[] ints;

    public SimpleContainerData(int size) { this.ints = new int[size]; }

    @Override public int m_6413_(int index) { return ints[index]; }
    @Override public void m_8050_(int index, int value) { ints[index] = value; }
    @Override public int m_6499_() { return ints.length; }
}
