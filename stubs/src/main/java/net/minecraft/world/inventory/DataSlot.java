// Stand-in for Minecraft's net.minecraft.world.inventory.DataSlot: one synced int of a menu.
package net.minecraft.world.inventory;

public abstract class DataSlot {
    private int prevValue;

    public abstract int m_6501_();

    public abstract void m_6422_(int value);

    public int get() { return m_6501_(); }
    public void set(int value) { m_6422_(value); }

    public static DataSlot standalone() {
        return new DataSlot() {
            private int value;
            @Override public int m_6501_() { return value; }
            @Override public void m_6422_(int value) { this.value = value; }
        };
    }
    public static DataSlot m_39401_() { return standalone(); }

    public static DataSlot forContainer(ContainerData data, int index) {
        return new DataSlot() {
            @Override public int m_6501_() { return data.m_6413_(index); }
            @Override public void m_6422_(int value) { data.m_8050_(index, value); }
        };
    }

    /** True when the value changed since the last check (what a broadcast sends). */
    public boolean checkAndClearUpdateFlag() {
        int now = get();
        boolean changed = now != prevValue;
        prevValue = now;
        return changed;
    }
}
