// Stand-in for Epic Fight's yesman.epicfight.world.entity.eventlistener.TakeDamageEvent: called members only.
package yesman.epicfight.world.entity.eventlistener;

import net.minecraft.world.damagesource.DamageSource;
import yesman.epicfight.api.utils.AttackResult;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

public class TakeDamageEvent extends PlayerEvent<ServerPlayerPatch> {
    private final DamageSource damageSource;
    private float damage;
    private AttackResult.ResultType result = AttackResult.ResultType.SUCCESS;
    private boolean parried;

    public TakeDamageEvent(ServerPlayerPatch playerPatch, DamageSource damageSource, float damage) {
        super(playerPatch);
        this.damageSource = damageSource;
        this.damage = damage;
    }

    public DamageSource getDamageSource() {
        return damageSource;
    }

    public float getDamage() {
        return damage;
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public AttackResult.ResultType getResult() {
        return result;
    }

    public void setResult(AttackResult.ResultType result) {
        this.result = result;
    }

    public boolean isParried() {
        return parried;
    }

    public void setParried(boolean parried) {
        this.parried = parried;
    }

    public static class Attack extends TakeDamageEvent {
        public Attack(ServerPlayerPatch playerPatch, DamageSource damageSource, float damage) {
            super(playerPatch, damageSource, damage);
        }
    }
}
