/*
 * Post-processes the items rolled from chest loot tables. It first drops stacks that the natural
 * loot policy blocks and optionally strips TaCZ ammo and ammo boxes. It then adds a
 * dimension-based bonus. The list returned by getRandomItems is edited in place, so callers
 * receive the filtered and extended result.
 */
package net.mcreator.akashiclibrary.mixin;

import com.tacz.guns.api.item.IAmmo;
import com.tacz.guns.api.item.IAmmoBox;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.mcreator.akashiclibrary.chest.LibraryChestLootConfig;
import net.mcreator.akashiclibrary.chest.LibraryDimensionChestBonus;
import net.mcreator.akashiclibrary.loot.LibraryNaturalLootPolicy;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LootTable.class)
public abstract class LibraryChestNaturalLootMixin {
    @Inject(method = "getRandomItems(Lnet/minecraft/world/level/storage/loot/LootContext;)Lit/unimi/dsi/fastutil/objects/ObjectArrayList;", at = @At("RETURN"))
    private void filter(LootContext context, CallbackInfoReturnable<ObjectArrayList<ItemStack>> cir) {
        // Loot tables with any other parameter set are left untouched.
        if (((LootTable) (Object) this).getParamSet() != LootContextParamSets.CHEST) return;
        cir.getReturnValue().removeIf(LibraryNaturalLootPolicy::blocked);
        // Ammo and ammo boxes are removed only when the chest loot config enables it; otherwise
        // they stay in the rolled list.
        if (LibraryChestLootConfig.blockTaczAmmo()) cir.getReturnValue().removeIf(stack ->
                stack.getItem() instanceof IAmmo || stack.getItem() instanceof IAmmoBox);
        // The bonus is appended after both removals, so bonus items are never filtered by either
        // rule.
        LibraryDimensionChestBonus.append(cir.getReturnValue(), context);
    }
}
