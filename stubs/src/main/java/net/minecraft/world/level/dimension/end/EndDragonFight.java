// Stand-in for Minecraft's net.minecraft.world.level.dimension.end.EndDragonFight: called members only.
package net.minecraft.world.level.dimension.end;

import java.util.UUID;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;

public class EndDragonFight {
    private UUID dragonUUID;
    private boolean dragonKilled;

    public UUID getDragonUUID() { return dragonUUID; }
    public UUID m_288211_() { return getDragonUUID(); }

    public void setDragonUUID(UUID id) { this.dragonUUID = id; }

    /**
     * Only records a matching kill; the game's also opens the exit portal and a gateway.
     */
    public void setDragonKilled(EnderDragon dragon) {
        if (dragon.getUUID().equals(dragonUUID)) dragonKilled = true;
    }
    public void m_64096_(EnderDragon dragon) { setDragonKilled(dragon); }

    public boolean hasPreviouslyKilledDragon() { return dragonKilled; }
}
