// Stand-in for NeoForge's net.neoforged.neoforge.event.tick.PlayerTickEvent: called members only.
package net.neoforged.neoforge.event.tick;

import net.minecraft.world.entity.player.Player;

/**
 * Concrete here, unlike NeoForge's, which is abstract.
 */
public class PlayerTickEvent extends net.neoforged.neoforge.event.entity.player.PlayerEvent {
    public PlayerTickEvent(Player player) {
        super(player);
    }

    public static class Pre extends PlayerTickEvent {
        public Pre(Player player) {
            super(player);
        }
    }

    public static class Post extends PlayerTickEvent {
        public Post(Player player) {
            super(player);
        }
    }
}
