/*
 * Runs a guard reaction for an Epic Fight TakeDamageEvent.Attack, reading and writing the skill
 * container's data. It decides parry and perfect parry, updates the stamina penalty, plays the
 * clash sound, and applies knockback only when the source has a usable position. It then spends
 * stamina, picks the ADVANCED_GUARD, GUARD or GUARD_BREAK motion, and finally hands the event to
 * the skill's dealEvent.
 */
package net.mcreator.akashiclibrary.integration.epic;

import net.mcreator.akashiclibrary.mixin.LibraryGuardAccess;
import net.mcreator.akashiclibrary.mixin.LibraryParryAccess;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.gameasset.EpicFightSounds;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillDataKeys;
import yesman.epicfight.skill.SkillDataManager;
import yesman.epicfight.skill.guard.GuardSkill;
import yesman.epicfight.skill.guard.ParryingSkill;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.entity.eventlistener.TakeDamageEvent;

public final class UnattributedGuard {
	private UnattributedGuard() {}

	public static void handle(GuardSkill skill, SkillContainer container, CapabilityItem item, TakeDamageEvent.Attack event, float knockback, float impact, boolean advanced) {
		// The casts assume a server-side event; any other patch type throws ClassCastException.
		ServerPlayerPatch patch = (ServerPlayerPatch) event.getPlayerPatch();
		ServerPlayer player = (ServerPlayer) patch.getOriginal();
		SkillDataManager data = container.getDataManager();
		LibraryGuardAccess access = (LibraryGuardAccess) skill;
		// A parry needs a ParryingSkill and a held weapon that allows advanced guard.
		boolean parry = skill instanceof ParryingSkill && skill.isHoldingWeaponAvailable(patch, item, GuardSkill.BlockType.ADVANCED_GUARD);
		// Perfect when fewer than the parry-window ticks have passed since LAST_ACTIVE.
		boolean perfect = parry && GuardDamagePolicy.perfectParry(player.f_19797_, data.getDataValue(SkillDataKeys.LAST_ACTIVE.get()), ((LibraryParryAccess) skill).akashic$getParryWindow());
		// A perfect parry gives 0.1; otherwise the stored penalty plus this item's penalizer.
		float penalty = GuardDamagePolicy.nextPenalty(data.getDataValue(SkillDataKeys.PENALTY.get()), access.akashic$getGuardPenalizer(item), perfect);
		patch.playSound(EpicFightSounds.CLASH.get(), -0.05F, 0.1F);
		if (perfect) {
			event.setParried(true);
			// Resetting LAST_ACTIVE to 0 makes the window check fail once the tick count reaches
			// the window, so one activation gives at most one perfect parry.
			data.setData(SkillDataKeys.LAST_ACTIVE.get(), 0);
			knockback *= 0.4F;
		} else {
			data.setDataSync(SkillDataKeys.PENALTY.get(), penalty);
		}
		// Plain guards restart the penalty restore counter at the current tick.
		if (!parry)
			data.setDataSync(SkillDataKeys.PENALTY_RESTORE_COUNTER.get(), player.f_19797_);
		Vec3 knownPosition = event.getDamageSource().m_7270_();
		// Knockback is skipped when the source has no position or sits on the player, which would
		// give no direction.
		if (knownPosition != null && knownPosition.m_82546_(player.m_20182_()).m_165925_() > 1.0e-8)
			patch.knockBackEntity(knownPosition, knockback);
		// Cost is penalty × impact; for example, penalty 0.4 and impact 2.5 cost 1.0 stamina, and
		// a failed payment turns the block into GUARD_BREAK.
		boolean affordable = patch.consumeForSkill(skill, Skill.Resource.STAMINA, penalty * impact);
		GuardSkill.BlockType type = perfect ? GuardSkill.BlockType.ADVANCED_GUARD : affordable ? GuardSkill.BlockType.GUARD : GuardSkill.BlockType.GUARD_BREAK;
		var animation = access.akashic$getGuardMotion(container, patch, item, type);
		// With no motion for this block type, the animation is skipped but the sounds and
		// dealEvent still run.
		if (animation != null)
			patch.playAnimationSynchronized(animation, 0.0F);
		if (type == GuardSkill.BlockType.GUARD_BREAK)
			patch.playSound(EpicFightSounds.NEUTRALIZE_MOBS.get(), 3.0F, 0.0F, 0.1F);
		skill.dealEvent(patch, event, advanced);
	}
}
