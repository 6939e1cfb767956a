// Stand-in for Epic Fight's yesman.epicfight.skill.guard.GuardSkill: called members only.
package yesman.epicfight.skill.guard;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.utils.AttackResult;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.EpicFightDamageTypeTags;
import yesman.epicfight.world.entity.eventlistener.TakeDamageEvent;

public class GuardSkill extends Skill {
    public enum BlockType {
        GUARD_BREAK, GUARD, ADVANCED_GUARD
    }

    public static Entity getOffender(DamageSource source) {
        return source.m_7640_() != null ? source.m_7640_() : source.m_7639_();
    }

    /** The listener onInitiate adds for attacks on the guard: a blockable hit from a known place is guarded. */
    private void lambda$onInitiate$16(SkillContainer container, TakeDamageEvent.Attack event) {
        DamageSource source = event.getDamageSource();
        if (!isBlockableSource(source, false) || source.m_7270_() == null) return;
        if (source instanceof EpicFightDamageSource epicSource && epicSource.m_269533_(EpicFightDamageTypeTags.GUARD_PUNCTURE)) return;
        guard(container, null, event, 0.0F, 0.0F, false);
    }

    protected boolean isBlockableSource(DamageSource source, boolean advanced) {
        return getOffender(source) != null;
    }

    public boolean isHoldingWeaponAvailable(PlayerPatch<?> playerPatch, CapabilityItem item, BlockType blockType) {
        return item != null;
    }

    protected float getPenalizer(CapabilityItem item) {
        return 0.2F;
    }

    /**
     * Always null here, where Epic Fight looks the motion up for the held weapon and block type.
     */
    protected AnimationManager.AnimationAccessor<? extends StaticAnimation> getGuardMotion(SkillContainer container,
            PlayerPatch<?> playerPatch, CapabilityItem item, BlockType blockType) {
        return null;
    }

    /**
     * Empty in this stub; Epic Fight's guard spends stamina, plays the guard motion and sound, and
     * settles the event.
     */
    public void guard(SkillContainer container, CapabilityItem item, TakeDamageEvent.Attack event, float knockback,
            float impact, boolean advanced) {
    }

    public void dealEvent(PlayerPatch<?> playerPatch, TakeDamageEvent.Attack event, boolean advanced) {
        event.setCanceled(true);
        event.setResult(advanced && event.isParried() ? AttackResult.ResultType.MISSED
                : AttackResult.ResultType.BLOCKED);
    }
}
