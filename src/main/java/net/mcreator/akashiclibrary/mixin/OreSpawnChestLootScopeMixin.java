/*
 * Limits OreSpawn's added chest loot to allowed dimensions by hooking the start of the loot
 * modifier's doApply. Outside those dimensions it returns the incoming loot list as the result, so
 * no items are added. Inside them the original method runs as normal.
 */
package net.mcreator.akashiclibrary.mixin;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.mcreator.akashiclibrary.integration.orespawn.OreSpawnScope;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "danger.orespawn.loot.AddItemsLootModifier", remap = false)
public abstract class OreSpawnChestLootScopeMixin {
	@Inject(method = "doApply", at = @At("HEAD"), cancellable = true, remap = false)
	private void scope(ObjectArrayList<ItemStack> loot, LootContext context, CallbackInfoReturnable<ObjectArrayList<ItemStack>> cir) {
		if (!OreSpawnScope.allowed(context.getLevel().dimension().location().toString()))
			cir.setReturnValue(loot);
	}
}
