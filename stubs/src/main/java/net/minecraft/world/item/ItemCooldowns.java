// Stand-in for Minecraft's net.minecraft.world.item.ItemCooldowns: per-item cooldowns counted in ticks.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> endTicks = new HashMap<>();
    private int tickCount;

    public boolean isOnCooldown(Item item) { return getCooldownPercent(item) > 0.0F; }
    public boolean m_41519_(Item item) { return isOnCooldown(item); }

    public float getCooldownPercent(Item item) {
        Integer end = endTicks.get(item);
        // Gives only 0 or 1 here; Minecraft gives the fraction of the cooldown still left.
        return end == null || end <= tickCount ? 0.0F : 1.0F;
    }

    public void addCooldown(Item item, int ticks) { endTicks.put(item, tickCount + ticks); }
    public void m_41524_(Item item, int ticks) { addCooldown(item, ticks); }

    /** One game tick: expired cooldowns are dropped. */
    public void tick() {
        tickCount++;
        endTicks.values().removeIf(end -> end <= tickCount);
    }
}
