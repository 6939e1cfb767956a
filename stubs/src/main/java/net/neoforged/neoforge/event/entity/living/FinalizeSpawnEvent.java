// Stand-in for NeoForge's net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent: called members only.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.ServerLevelAccessor;

public class FinalizeSpawnEvent extends MobSpawnEvent implements net.neoforged.bus.api.ICancellableEvent {
    private final MobSpawnType spawnType;
    private boolean spawnCancelled = false;

    public MobSpawnType getSpawnType() {
        return spawnType;
    }

    public FinalizeSpawnEvent(Mob mob, ServerLevelAccessor level, double x, double y, double z, MobSpawnType spawnType) {
        super(mob, level, x, y, z);
        this.spawnType = spawnType;
    }

    public boolean isSpawnCancelled() {
        return spawnCancelled;
    }

    public void setSpawnCancelled(boolean value) {
        spawnCancelled = value;
    }
}
