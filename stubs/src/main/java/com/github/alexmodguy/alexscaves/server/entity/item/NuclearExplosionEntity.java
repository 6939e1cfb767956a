// Stand-in for Alex's Caves' com.github.alexmodguy.alexscaves.server.entity.item.NuclearExplosionEntity: called members only; no blast is simulated.
package com.github.alexmodguy.alexscaves.server.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class NuclearExplosionEntity extends Entity {
    private float size = 1.0F;
    private boolean noGriefing;

    public NuclearExplosionEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    // Alex's Caves (1.20.1) defines its synced data in defineSynchedData(), run where the game runs m_8097_.
    @Override
    protected void m_8097_() { defineSynchedData(); }
    protected void defineSynchedData() { }

    public float getSize() { return size; }
    public void setSize(float size) { this.size = size; }
    public boolean isNoGriefing() { return noGriefing; }
    public void setNoGriefing(boolean noGriefing) { this.noGriefing = noGriefing; }

    /** Damage falls off linearly from the centre to the edge of the radius. */
    public float calculateDamage(float distance, float radius) {
        return radius <= 0.0F ? 0.0F : Math.max(0.0F, 1.0F - distance / radius) * 100.0F * size;
    }
}
