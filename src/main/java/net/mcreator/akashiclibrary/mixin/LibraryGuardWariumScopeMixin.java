/*
 * Wraps a static procedure from another mod in a GuardContext scope opened with the bullet entity,
 * so guard handling during that call runs with the bullet as the scope's entity. The level,
 * coordinates, entity and bullet pass through unchanged. The scope ends when the procedure returns
 * or throws.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.mcreator.akashiclibrary.integration.epic.GuardContext;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(targets = "net.mcreator.crustychunks.procedures.AIArmorBypassProcedure", remap = false)
public abstract class LibraryGuardWariumScopeMixin {
	@WrapMethod(method = "execute", remap = false)
	private static void akashic$bulletOrigin(LevelAccessor level, double x, double y, double z, Entity entity,
			Entity bullet, Operation<Void> original) {
		try (GuardContext.Scope ignored = GuardContext.open(bullet)) {
			original.call(level, x, y, z, entity, bullet);
		}
	}
}
