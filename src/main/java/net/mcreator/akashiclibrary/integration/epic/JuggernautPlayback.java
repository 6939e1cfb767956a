/*
 * Scales an Epic Fight attack animation's playback speed by the player's juggernaut penalty, but
 * only when the speed modifier object comes from a fixed-speed host. At each failed check the
 * speed is returned unchanged: an unmatched modifier, no player, no AttackAnimation, an animation
 * that keeps native speed, no attribute instance, or no MULTIPLY_TOTAL modifier under
 * MODIFIER_UUID.
 */
package net.mcreator.akashiclibrary.integration.epic;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public final class JuggernautPlayback {
	private JuggernautPlayback() {}

	public static float adjust(float speed, Object modifier, DynamicAnimation animation, LivingEntityPatch<?> patch) {
		if (!JuggernautSpeedRules.fixedSpeedModifier(modifier) || patch == null || !(patch.getOriginal() instanceof Player player) || animation == null)
			return speed;
		var real = animation.getRealAnimation();
		if (real == null || !(real.get() instanceof AttackAnimation attack))
			return speed;
		var name = attack.getRegistryName();
		if (name != null && JuggernautSpeedRules.usesNativeSpeed(name.toString()))
			return speed;
		var attribute = player.m_21051_(Attributes.f_22283_);
		if (attribute == null)
			return speed;
		var penalty = attribute.m_22111_(JuggernautSpeedRules.MODIFIER_UUID);
		// Only a MULTIPLY_TOTAL amount is used, because apply reads it as a fraction, where -0.3
		// means 30 percent slower.
		if (penalty == null || penalty.m_22217_() != AttributeModifier.Operation.MULTIPLY_TOTAL)
			return speed;
		return JuggernautSpeedRules.apply(speed, penalty.m_22218_());
	}
}
