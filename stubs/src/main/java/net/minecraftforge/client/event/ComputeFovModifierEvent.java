// Stand-in for Forge's net.minecraftforge.client.event.ComputeFovModifierEvent: the player's movement FOV modifier.
package net.minecraftforge.client.event;

import net.minecraft.world.entity.player.Player;

public class ComputeFovModifierEvent extends net.minecraftforge.eventbus.api.Event {
    private final Player player;
    private final float fovModifier;
    private float newFovModifier;

    public ComputeFovModifierEvent(Player player, float fovModifier) {
        this.player = player;
        this.fovModifier = fovModifier;
        this.newFovModifier = fovModifier;
    }

    public Player getPlayer() {
        return player;
    }

    public float getFovModifier() {
        return fovModifier;
    }

    public float getNewFovModifier() {
        return newFovModifier;
    }

    public void setNewFovModifier(float newFovModifier) {
        this.newFovModifier = newFovModifier;
    }
}
