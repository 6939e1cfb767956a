/*
 * Keeps one world's snapshot of transform matrices keyed by block cell, together with the time it
 * arrived, and maps positions through it for up to TTL_NANOS (ten seconds). replace swaps the
 * whole snapshot at once, dropping non-finite matrices and storing copies of the rest. resolve
 * returns null when the world differs, the snapshot is stale, the position's cell has no matrix,
 * or the result is not finite.
 */
package net.mcreator.akashiclibrary.integration.ship;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.joml.Matrix4d;
import org.joml.Matrix4dc;
import org.joml.Vector3d;

public final class ShipPositionCache {
	public static final ShipPositionCache CLIENT = new ShipPositionCache();
	public static final long TTL_NANOS = 10_000_000_000L;
	/**
	 * Held weakly, so the cache does not keep a discarded world object reachable.
	 */
	private WeakReference<Object> world = new WeakReference<>(null);
	private long receivedAt;
	private Map<Cell, Matrix4d> transforms = Map.of();

	public record Cell(int x, int y, int z) {
	}

	public void replace(Object world, Map<Cell, ? extends Matrix4dc> values, long now) {
		Map<Cell, Matrix4d> copy = new HashMap<>();
		values.forEach((cell, matrix) -> {
			if (finite(matrix))
				copy.put(cell, new Matrix4d(matrix));
		});
		this.world = new WeakReference<>(world);
		this.receivedAt = now;
		this.transforms = Map.copyOf(copy);
	}

	public Vector3d resolve(Object world, double x, double y, double z, long now) {
		// A negative age, meaning now precedes the receive time, misses just like an age of
		// TTL_NANOS or more.
		if (world == null || this.world.get() != world || now - receivedAt < 0 || now - receivedAt >= TTL_NANOS)
			return null;
		// Floor rather than truncation picks the cell: x = -0.5 lands in cell -1, not 0.
		Matrix4d matrix = transforms.get(new Cell((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)));
		if (matrix == null)
			return null;
		Vector3d result = matrix.transformPosition(new Vector3d(x, y, z));
		return Double.isFinite(result.x) && Double.isFinite(result.y) && Double.isFinite(result.z) ? result : null;
	}

	public static boolean finite(Matrix4dc matrix) {
		// Checks all sixteen matrix entries; a single NaN or infinity rejects the matrix.
		for (double v : matrix.get(new double[16])) {
			if (!Double.isFinite(v))
				return false;
		}
		return true;
	}
}
