/*
 * Routes the ship list read from each PacketShipDataCreate, inside the targeted invokeSuspend
 * body, through ShipCreateReplayCompat.reconcile along with the receiver world. The rest of that
 * body sees the reconciled list instead of the raw one.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.util.List;

import net.mcreator.akashiclibrary.integration.ship.ShipCreateReplayCompat;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.valkyrienskies.core.impl.game.ships.ShipDataCommon;
import org.valkyrienskies.core.impl.networking.impl.PacketShipDataCreate;
import org.valkyrienskies.core.impl.shadow.EO;

@Pseudo
@Mixin(targets = "org.valkyrienskies.core.impl.shadow.EO$e", remap = false)
public abstract class LibraryShipCreateReplayMixin {
	/**
	 * Cast to LibraryShipNetworkWorldAccessor below to reach the receiver world.
	 */
	@Shadow private EO c;

	/**
	 * require = 1 and allow = 1 make loading fail unless exactly one getToCreate call is matched.
	 */
	@WrapOperation(
			method = "invokeSuspend(Ljava/lang/Object;)Ljava/lang/Object;",
			at = @At(value = "INVOKE", target = "Lorg/valkyrienskies/core/impl/networking/impl/PacketShipDataCreate;getToCreate()Ljava/util/List;", remap = false),
			require = 1,
			allow = 1,
			remap = false
	)
	private List<ShipDataCommon> akashic$reconcileCreates(PacketShipDataCreate packet,
			Operation<List<ShipDataCommon>> original) {
		// The original getToCreate runs first. Its result and the world are handed to reconcile,
		// whose return value replaces it.
		return ShipCreateReplayCompat.reconcile(
				((LibraryShipNetworkWorldAccessor) c).akashic$getReceiverWorld(),
				original.call(packet));
	}
}
