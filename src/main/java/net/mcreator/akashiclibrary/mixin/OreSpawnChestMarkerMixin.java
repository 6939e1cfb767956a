/*
 * Tags chests filled by OreSpawn's world generation so that OreSpawnLootr can convert them later.
 * After each setItem on a randomizable container, it marks a chest's persistent data. This happens
 * only when the stack is not empty, the code runs off the client in an allowed dimension, and a
 * danger.orespawn.world. class is on the call stack.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.integration.orespawn.OreSpawnScope;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(RandomizableContainerBlockEntity.class)
public abstract class OreSpawnChestMarkerMixin {
	@Inject(method = "setItem", at = @At("RETURN"))
	private void mark(int slot, ItemStack item, CallbackInfo ci) {
		RandomizableContainerBlockEntity self = (RandomizableContainerBlockEntity) (Object) this;
		// Chests that are already marked return here, so the stack walk stops running once the
		// first mark is set.
		if (!(self instanceof ChestBlockEntity) || item.isEmpty() || self.getPersistentData().getBoolean(OreSpawnScope.CHEST_MARK))
			return;
		// A chest with no level yet is not rejected here, so the stack check alone decides whether
		// it is marked.
		if (self.getLevel() != null && (self.getLevel().isClientSide() || !OreSpawnScope.allowed(self.getLevel().dimension().location().toString())))
			return;
		// Only mark chests filled from OreSpawn's world generation code
		if (StackWalker.getInstance().walk(frames -> frames.anyMatch(f -> f.getClassName().startsWith("danger.orespawn.world.")))) {
			self.getPersistentData().putBoolean(OreSpawnScope.CHEST_MARK, true);
			// setChanged flags the block entity so the new mark is saved with it.
			self.setChanged();
		}
	}
}
