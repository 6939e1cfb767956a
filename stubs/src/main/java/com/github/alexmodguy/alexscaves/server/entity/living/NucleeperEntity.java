// Stand-in for Alex's Caves' com.github.alexmodguy.alexscaves.server.entity.living.NucleeperEntity: called members only.
package com.github.alexmodguy.alexscaves.server.entity.living;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class NucleeperEntity extends Monster {
    /**
     * Nothing here ever advances these fields, so the progress and siren getters always give 0,
     * where Alex's Caves updates them each tick.
     */
    private float closeProgress;
    private float prevCloseProgress;
    private float explodeProgress;
    private float prevExplodeProgress;
    private float sirenAngle;
    private float prevSirenAngle;
    private boolean triggered;
    private boolean exploding;
    private int closeTime;

    public NucleeperEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    public boolean isTriggered() { return triggered; }
    public void setTriggered(boolean triggered) { this.triggered = triggered; }
    public boolean isExploding() { return exploding; }
    public void setExploding(boolean exploding) { this.exploding = exploding; }
    public int getCloseTime() { return closeTime; }
    public void setCloseTime(int closeTime) { this.closeTime = closeTime; }
    public float getCloseProgress(float partial) { return prevCloseProgress + (closeProgress - prevCloseProgress) * partial; }
    public float getExplodeProgress(float partial) { return prevExplodeProgress + (explodeProgress - prevExplodeProgress) * partial; }
    public float getSirenAngle(float partial) { return prevSirenAngle + (sirenAngle - prevSirenAngle) * partial; }
}
