/*
 * At each LootTable.addPool call inside DefaultLootInjections.injectChest, hands the same loot
 * table and base chance to LibrarySwordChestRewards.inject. @Pseudo allows the target to be named
 * by string, so the mixin needs no compile-time dependency on that class.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.chest.LibrarySwordChestRewards;
import net.minecraft.world.level.storage.loot.LootTable;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds the sword rewards to every chest loot table that Apotheosis Modern Ragnarok injects into.
 */
@Pseudo
@Mixin(targets = "mod.chloeprime.apotheosismodernragnarok.common.loot.DefaultLootInjections", remap = false)
public abstract class LibrarySwordChestFrequencyMixin {
    @Inject(method = "injectChest", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/storage/loot/LootTable;addPool(Lnet/minecraft/world/level/storage/loot/LootPool;)V"), remap = false)
    private static void akashicAddSwords(LootTable table, String chestId, float baseChance, CallbackInfo callback) {
        // Runs just before the intercepted addPool call; chestId is accepted only to match the
        // target's parameter list.
        LibrarySwordChestRewards.inject(table, baseChance);
    }
}
