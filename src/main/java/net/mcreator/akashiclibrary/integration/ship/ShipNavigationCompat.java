/*
 * Converts positions and mounted yaws from ship space to world space when the valkyrienskies mod
 * is loaded, and returns the input unchanged otherwise. The public methods check the mod and a
 * non-null argument first, so the nested Bridge, which holds every Valkyrienskies call, runs only
 * when that mod is present. Position conversion asks the library first and falls back to
 * ShipPositionCache.CLIENT. Yaw conversion reads the mounted ship's rotation and hands it to
 * ShipNavigationMath.worldYaw.
 */
package net.mcreator.akashiclibrary.integration.ship;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModList;

import org.joml.Vector3d;
import org.valkyrienskies.core.api.ships.ClientShip;
import org.valkyrienskies.core.api.ships.LoadedShip;
import org.valkyrienskies.core.api.ships.properties.ShipTransform;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

public final class ShipNavigationCompat {
	private ShipNavigationCompat() {
	}

	public static Vec3 worldPosition(Level level, Vec3 position) {
		return level != null && ModList.get().isLoaded("valkyrienskies") ? Bridge.worldPosition(level, position)
				: position;
	}

	public static float mountedWorldYaw(Entity entity, float localYaw) {
		return entity != null && ModList.get().isLoaded("valkyrienskies") ? Bridge.mountedWorldYaw(entity, localYaw)
				: localYaw;
	}

	private static final class Bridge {
		static Vec3 worldPosition(Level level, Vec3 position) {
			// The cache is consulted only when f_46443_ is true and the library returned the
			// position unchanged, which is read as the library having no ship for that spot.
			Vec3 world = VSGameUtilsKt.toWorldCoordinates(level, position);
			// On the client, fall back to server-sent transforms when the ship is not known locally
			if (level.f_46443_ && world.equals(position)) {
				Vector3d cached = ShipPositionCache.CLIENT.resolve(level, position.f_82479_, position.f_82480_,
						position.f_82481_, System.nanoTime());
				if (cached != null)
					world = new Vec3(cached.x, cached.y, cached.z);
			}
			// A NaN or infinite coordinate from either the library or the cache makes the method
			// return the original position instead.
			return Double.isFinite(world.f_82479_) && Double.isFinite(world.f_82480_) && Double.isFinite(world.f_82481_)
					? world
					: position;
		}

		static float mountedWorldYaw(Entity entity, float localYaw) {
			LoadedShip ship = VSGameUtilsKt.getShipMountedTo(entity);
			// An entity not mounted to any ship keeps its yaw as given.
			if (ship == null)
				return localYaw;
			// A ClientShip is read through its render transform, any other ship through its plain
			// transform.
			ShipTransform transform = ship instanceof ClientShip client ? client.getRenderTransform()
					: ship.getTransform();
			return ShipNavigationMath.worldYaw(localYaw, transform.getShipCoordinatesToWorldCoordinatesRotation());
		}
	}
}
