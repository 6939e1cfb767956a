/*
 * Invoker interface that exposes two non-public methods of the Epic Fight GuardSkill: the guard
 * penalizer for an item capability and the guard motion for a block type. Other code calls them by
 * casting a GuardSkill instance to this interface.
 */
package net.mcreator.akashiclibrary.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.gen.Invoker;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.guard.GuardSkill;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;

@Pseudo
@Mixin(targets = "yesman.epicfight.skill.guard.GuardSkill", remap = false)
public interface LibraryGuardAccess {

	@Invoker(value = "getPenalizer", remap = false)
	float akashic$getGuardPenalizer(CapabilityItem capability);

	/**
	 * Passes the skill container, player patch, item capability and block type through unchanged
	 * and returns whatever animation accessor GuardSkill chooses.
	 */
	@Invoker(value = "getGuardMotion", remap = false)
	AnimationManager.AnimationAccessor<? extends StaticAnimation> akashic$getGuardMotion(
			SkillContainer container, PlayerPatch<?> playerPatch, CapabilityItem capability,
			GuardSkill.BlockType blockType);
}
