// Stand-in for Epic Fight's yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch: called members only.
package yesman.epicfight.world.capabilities.entitypatch.player;

import net.minecraft.world.entity.player.Player;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public abstract class PlayerPatch<T extends Player> extends LivingEntityPatch<T> {
    private Skill holdingSkill;
    private float stamina = 15.0F;

    public Skill getHoldingSkill() {
        return holdingSkill;
    }

    public void setHoldingSkill(Skill skill) {
        this.holdingSkill = skill;
    }

    public float getStamina() {
        return stamina;
    }

    public void setStamina(float stamina) {
        this.stamina = stamina;
    }

    public float getModifiedBaseDamage(float baseDamage) {
        return baseDamage;
    }

    /**
     * Only stamina is charged here; every other resource passes without cost, unlike Epic Fight.
     */
    public boolean consumeForSkill(Skill skill, Skill.Resource resource, float amount) {
        if (resource != Skill.Resource.STAMINA)
            return true;
        if (stamina < amount)
            return false;
        stamina -= amount;
        return true;
    }
}
