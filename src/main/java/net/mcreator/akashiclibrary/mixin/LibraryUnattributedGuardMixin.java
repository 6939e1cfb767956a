/*
 * Intercepts guard in GuardSkill and ParryingSkill. When GuardSkill.getOffender finds no offender
 * for the damage source but GuardDamageRules.canGuard accepts it, UnattributedGuard.handle takes
 * over with all the original arguments, and the skill's own guard body is cancelled.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.integration.epic.GuardDamageRules;
import net.mcreator.akashiclibrary.integration.epic.UnattributedGuard;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.guard.GuardSkill;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.entity.eventlistener.TakeDamageEvent;

@Pseudo
@Mixin(targets = {
        "yesman.epicfight.skill.guard.GuardSkill",
        "yesman.epicfight.skill.guard.ParryingSkill"
}, remap = false)
public abstract class LibraryUnattributedGuardMixin {
    @Inject(method = "guard", at = @At("HEAD"), cancellable = true, remap = false)
    private void akashic$missingAttacker(SkillContainer container, CapabilityItem item,
            TakeDamageEvent.Attack event, float knockback, float impact, boolean advanced,
            CallbackInfo ci) {
        // Both conditions must hold, so an attack with a known offender, or one that canGuard
        // refuses, goes through the skill's own guard logic unchanged.
        if (GuardSkill.getOffender(event.getDamageSource()) == null
                && GuardDamageRules.canGuard(event.getDamageSource())) {
            UnattributedGuard.handle((GuardSkill) (Object) this, container, item, event,
                    knockback, impact, advanced);
            ci.cancel();
        }
    }
}
