package net.mcreator.akashiclibrary.boss.geyser;

import net.mcreator.akashiclibrary.boss.salt.SaltCrabEffectGeometry;
import net.mcreator.akashiclibrary.boss.salt.SaltCrabMesh;
import net.mcreator.akashiclibrary.boss.salt.SaltCrabPressure;

/** Reuses the Salt Crab pressure effect with Geyser timing and colours. */
public final class GeyserTetherVisual {
	private GeyserTetherVisual() {}

	/** Maps the visual's timeline (20 ticks gather, 32 hold, 12 release) onto the steam move's phases. */
	public static float poseAge(float tick) {
		GeyserPattern.Move move = GeyserPattern.Move.STEAM;
		// Gather, 20 ticks, maps onto STEAM's 32-tick windup, so tick 10 gives 16. Negative ticks
		// clamp to 0.
		if (tick < 20f) return move.windup * Math.max(0f, tick) / 20f;
		if (tick < 52f) return move.windup + move.active * (tick - 20f) / 32f;
		// Release maps onto recovery and stops at duration() (84) after tick 64.
		return Math.min(move.duration(), move.windup + move.active + move.recovery * (tick - 20f - 32f) / 12f);
	}

	public static void draw(SaltCrabEffectGeometry.Sink sink, double age, SaltCrabMesh.Point mark,
			SaltCrabMesh.Point mouth, SaltCrabMesh.Point victim, boolean minimal) {
		// Recolour the shared pressure effect in the Geyser's palette.
		SaltCrabPressure.draw((x, y, z, rgb, a) -> sink.vertex(x, y, z, 0x96F2ED, a), age, mark, minimal);
		// The rgb each effect passes in is ignored. The tether is drawn only when there is a
		// victim.
		if (victim != null) SaltCrabPressure.tether((x, y, z, rgb, a) -> sink.vertex(x, y, z, 0xBDFCF5, a), age, mouth, victim);
	}
}
