/*
 * Sends a player the ship-to-world matrices of the waystones listed in an open waystone selection
 * menu that sit on Valkyrienskies ships in the player's current dimension. The tick handler calls
 * send at END phase for server players whenever f_19797_ is a multiple of 20, passing f_36096_ as
 * the menu. send can also be called directly, and it proceeds only when both waystones and
 * valkyrienskies are loaded. The payload carries the dimension id and at most 4096 entries.
 */
package net.mcreator.akashiclibrary.integration.ship;

import java.util.ArrayList;

import net.blay09.mods.waystones.api.IWaystone;
import net.blay09.mods.waystones.menu.WaystoneSelectionMenu;
import net.mcreator.akashiclibrary.network.LibraryShipPositionsPayload;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4d;
import org.valkyrienskies.core.api.ships.ServerShip;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class ShipWaystonePositionSync {
	private ShipWaystonePositionSync() {
	}

	public static void send(ServerPlayer player, AbstractContainerMenu menu) {
		if (ModList.get().isLoaded("waystones") && ModList.get().isLoaded("valkyrienskies"))
			Bridge.send(player, menu);
	}

	@SubscribeEvent
	public static void tick(TickEvent.PlayerTickEvent event) {
		if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player && player.f_19797_ % 20 == 0)
			send(player, player.f_36096_);
	}

	private static final class Bridge {
		static void send(ServerPlayer player, AbstractContainerMenu menu) {
			// Any other menu sends nothing, not even an empty payload.
			if (!(menu instanceof WaystoneSelectionMenu selection))
				return;
			ArrayList<LibraryShipPositionsPayload.Entry> entries = new ArrayList<>();
			for (IWaystone stone : selection.getWaystones()) {
				// Waystones in other dimensions are skipped, since the ship lookup below uses the
				// player's current level.
				if (!stone.getDimension().equals(player.m_9236_().m_46472_()))
					continue;
				ServerShip ship = VSGameUtilsKt.getShipManagingPos(player.m_284548_(), stone.getPos());
				// Stones not on a ship, or on one whose matrix has a NaN or infinite entry, are
				// left out; this is the same check ShipPositionCache.replace applies.
				if (ship == null || !ShipPositionCache.finite(ship.getShipToWorld()))
					continue;
				// The matrix is copied, so later ship movement does not change an entry already
				// collected.
				entries.add(new LibraryShipPositionsPayload.Entry(stone.getPos(), new Matrix4d(ship.getShipToWorld())));
				if (entries.size() == 4096)
					break;
			}
			// An empty list is still sent, for example when no listed waystone is on a ship.
			PacketDistributor.sendToPlayer(player,
					new LibraryShipPositionsPayload(player.m_9236_().m_46472_().m_135782_(), entries));
		}
	}
}
