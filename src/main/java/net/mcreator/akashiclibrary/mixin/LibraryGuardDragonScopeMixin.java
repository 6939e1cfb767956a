/*
 * Wraps both dragon area-destruction methods of Ice and Fire so that each runs inside a
 * GuardContext scope opened with the dragon. Guard handling reached during breath or charge
 * destruction therefore runs with the dragon as the scope's entity.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import com.github.alexthe666.iceandfire.entity.EntityDragonBase;
import net.mcreator.akashiclibrary.integration.epic.GuardContext;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(targets = "com.github.alexthe666.iceandfire.entity.IafDragonDestructionManager", remap = false)
public abstract class LibraryGuardDragonScopeMixin {

	@WrapMethod(method = { "destroyAreaBreath", "destroyAreaCharge" }, remap = false)
	private static void akashic$dragonAttack(Level level, BlockPos pos, EntityDragonBase dragon,
			Operation<Void> original) {
		// One wrapper covers both methods because they share the level, position and dragon
		// parameters.
		try (GuardContext.Scope ignored = GuardContext.open(dragon)) {
			original.call(level, pos, dragon);
		}
	}
}
