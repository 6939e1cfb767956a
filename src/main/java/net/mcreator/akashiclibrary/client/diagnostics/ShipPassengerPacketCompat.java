/*
 * Reacts to an accepted ship-motion packet for another player on the client thread by possibly
 * refreshing that player's ship-contact information. It checks that the entity is a remote player
 * not controlled locally and has dragging information. It then works out whether contact had
 * expired, whether the packet's ship is loaded and whether every position, velocity and rotation
 * value is finite. Successful refreshes are counted in ClientShipDiagnostics.
 */
package net.mcreator.akashiclibrary.client.diagnostics;

import net.mcreator.akashiclibrary.integration.ship.ShipPassengerContactRefresh;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.world.entity.Entity;

import org.valkyrienskies.mod.common.VSGameUtilsKt;
import org.valkyrienskies.mod.common.networking.PacketEntityShipMotion;
import org.valkyrienskies.mod.common.util.EntityDraggingInformation;
import org.valkyrienskies.mod.common.util.IEntityDraggingInformationProvider;

public final class ShipPassengerPacketCompat {
	private ShipPassengerPacketCompat() {
	}

	public static void accepted(PacketEntityShipMotion packet) {
		Minecraft mc = Minecraft.m_91087_();
		// Does nothing unless called on the client's own thread with a world, player and
		// connection present.
		if (!mc.m_18695_() || mc.f_91073_ == null || mc.f_91074_ == null || mc.m_91403_() == null)
			return;
		Entity entity = mc.f_91073_.m_6815_(packet.getEntityID());
		// Only remote players qualify, excluding the local player and any entity this client
		// controls.
		if (entity instanceof RemotePlayer && entity != mc.f_91074_ && !entity.m_6109_()
				&& entity instanceof IEntityDraggingInformationProvider provider) {
			EntityDraggingInformation info = provider.getDraggingInformation();
			// the passenger had already lost ship contact before this packet arrived
			boolean expired = info.getTicksSinceStoodOnShip() >= 25;
			boolean loaded = VSGameUtilsKt.getShipObjectWorld(mc.f_91073_).getLoadedShips().getById(packet.getShipID()) != null;
			boolean finite = Double.isFinite(packet.getX()) && Double.isFinite(packet.getY()) && Double.isFinite(packet.getZ())
					&& Double.isFinite(packet.getXVel()) && Double.isFinite(packet.getYVel()) && Double.isFinite(packet.getZVel())
					&& Double.isFinite(packet.getYRot()) && Double.isFinite(packet.getXRot());
			// The refresh also receives whether the entity is riding something.
			if (ShipPassengerContactRefresh.refresh(info, packet.getShipID(), true,
					entity.m_20159_(), loaded, finite)) {
				ClientShipDiagnostics.passengerContactRefreshed(expired);
			}
			return;
		}
		return;
	}
}
