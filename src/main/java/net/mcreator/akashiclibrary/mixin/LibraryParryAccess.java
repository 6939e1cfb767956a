/*
 * Reads the parry-window constant from Epic Fight's parrying skill, and is skipped when Epic Fight
 * is not installed.
 */
package net.mcreator.akashiclibrary.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.gen.Accessor;

@Pseudo
@Mixin(targets = "yesman.epicfight.skill.guard.ParryingSkill", remap = false)
public interface LibraryParryAccess {
    @Accessor(value = "PARRY_WINDOW", remap = false) int akashic$getParryWindow();
}
