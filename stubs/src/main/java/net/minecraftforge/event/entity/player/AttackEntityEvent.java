// Stand-in for Forge's net.minecraftforge.event.entity.player.AttackEntityEvent: called members only.
package net.minecraftforge.event.entity.player;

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
