package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.mech.MechDrillMining;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(ServerPlayerGameMode.class)
public abstract class LibraryMechDrillLootMixin {
	@Shadow @Final protected ServerPlayer f_9245_;

	/**
	 * The stack the broken block drops its loot with becomes the mech drill's tool while an electric
	 * mech drill mines; otherwise the player's own stack passes through.
	 */
	@ModifyArg(method = "destroyBlock", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/block/Block;playerDestroy(Lnet/minecraft/world/level/Level;Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;Lnet/minecraft/world/level/block/entity/BlockEntity;Lnet/minecraft/world/item/ItemStack;)V"), index = 5)
	private ItemStack akashic$drillTool(ItemStack tool) {
		return MechDrillMining.tool(f_9245_, tool);
	}
}
