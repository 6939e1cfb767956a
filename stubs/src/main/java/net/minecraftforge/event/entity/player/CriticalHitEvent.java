// Stand-in for Forge's net.minecraftforge.event.entity.player.CriticalHitEvent: called members only.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class CriticalHitEvent extends PlayerEvent {
    private final Entity target;
    private final float oldDamageModifier;
    private float damageModifier;
    private final boolean vanillaCritical;

    public Entity getTarget() {
        return target;
    }

    public float getOldDamageModifier() {
        return oldDamageModifier;
    }

    public float getDamageModifier() {
        return damageModifier;
    }

    public void setDamageModifier(float value) {
        this.damageModifier = value;
    }

    public CriticalHitEvent(Player player, Entity target, float oldDamageModifier, float damageModifier, boolean vanillaCritical) {
        super(player);
        this.target = target;
        this.oldDamageModifier = oldDamageModifier;
        this.damageModifier = damageModifier;
        this.vanillaCritical = vanillaCritical;
    }

    public boolean isVanillaCritical() {
        return vanillaCritical;
    }
}
