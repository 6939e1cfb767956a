// Stand-in for Epic Fight's yesman.epicfight.skill.guard.ParryingSkill: called members only.
package yesman.epicfight.skill.guard;

import net.minecraft.world.damagesource.DamageSource;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.entity.eventlistener.TakeDamageEvent;

public class ParryingSkill extends GuardSkill {
    private static final int PARRY_WINDOW = 8;

    @Override
    protected boolean isBlockableSource(DamageSource source, boolean advanced) {
        return super.isBlockableSource(source, advanced);
    }

    /**
     * Only defers to GuardSkill here; Epic Fight's parrying guard also checks the parry timing.
     */
    @Override
    public void guard(SkillContainer container, CapabilityItem item, TakeDamageEvent.Attack event, float knockback,
            float impact, boolean advanced) {
        super.guard(container, item, event, knockback, impact, advanced);
    }
}
