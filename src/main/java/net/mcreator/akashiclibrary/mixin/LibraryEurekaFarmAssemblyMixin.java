/*
 * Widens the block set that collectBlocks hands to assembleToShip.
 * ShipAssemblyScope.includeFarmAndWater receives the level, the collected blocks and the
 * configured maximum ship block count. The set it returns replaces the call's second argument.
 */
package net.mcreator.akashiclibrary.mixin;

import java.util.Set;

import net.mcreator.akashiclibrary.integration.ship.ShipAssemblyScope;
import net.minecraft.server.level.ServerLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;
import org.valkyrienskies.eureka.EurekaConfig;

@Pseudo
@Mixin(targets = "org.valkyrienskies.eureka.util.ShipAssembler", remap = false)
public abstract class LibraryEurekaFarmAssemblyMixin {
	/**
	 * require = 1 and allow = 1 make loading fail unless collectBlocks contains exactly one call
	 * matching this descriptor.
	 */
	@ModifyArgs(
			method = "collectBlocks",
			at = @At(
					value = "INVOKE",
					target = "Lorg/valkyrienskies/mod/common/assembly/ShipAssembler;assembleToShip$default(Lnet/minecraft/server/level/ServerLevel;Ljava/util/Set;DILjava/lang/Object;)Lorg/valkyrienskies/core/api/ships/ServerShip;"
			),
			require = 1,
			allow = 1,
			remap = false
	)
	private void akashic$includeFarm(Args args) {
		// Per the target descriptor, argument 0 is the ServerLevel and argument 1 the block Set;
		// the raw Set type matches whatever element type the call uses.
		@SuppressWarnings({"unchecked", "rawtypes"}) Set blocks = (Set) args.get(1);
		args.set(1, ShipAssemblyScope.includeFarmAndWater((ServerLevel) args.get(0), blocks, EurekaConfig.SERVER.getMaxShipBlocks()));
	}
}
