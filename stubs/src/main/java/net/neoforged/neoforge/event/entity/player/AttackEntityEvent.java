// Stand-in for NeoForge's net.neoforged.neoforge.event.entity.player.AttackEntityEvent: called members only.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class AttackEntityEvent extends PlayerEvent implements net.neoforged.bus.api.ICancellableEvent {
    private final Entity target;

    public Entity getTarget() {
        return target;
    }

    public AttackEntityEvent(Player player, Entity target) {
        super(player);
        this.target = target;
    }
}
