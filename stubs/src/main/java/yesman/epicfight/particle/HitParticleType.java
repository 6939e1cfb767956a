// Stand-in for Epic Fight's yesman.epicfight.particle.HitParticleType: called members only.
package yesman.epicfight.particle;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public class HitParticleType {
    public void spawnParticleWithArgument(ServerLevel level, Entity victim, Entity attacker) {
    }
}
