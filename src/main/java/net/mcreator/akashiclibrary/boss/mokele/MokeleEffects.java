/*
 * Draws short-lived attack effects as flat-coloured quads handed to a caller's Sink, picking the
 * shapes from the current move and its age. SLAM, STOMP and CHARGE get a warning ring at the mark
 * before impact. SLAM and STOMP then get a growing shockwave ring with rising sparks. SWEEP and
 * TAIL get a fading ribbon that follows the posed head or tail tip through
 * MokeleChoreography.vertex, and STAGGER gets a burst of sparks around the posed head. Nothing is
 * kept between calls; each call rebuilds every quad from its arguments.
 */
package net.mcreator.akashiclibrary.boss.mokele;

import java.util.ArrayList;

public final class MokeleEffects {
	/**
	 * Gets one quad per call: four corners in winding order, a packed 0xRRGGBB colour and an alpha
	 * from 0 to 1.
	 */
	@FunctionalInterface
	public interface Sink {
		void quad(MokeleMesh.Point a, MokeleMesh.Point b, MokeleMesh.Point c, MokeleMesh.Point d, int rgb,
				float alpha);
	}

	private MokeleEffects() {
	}

	public static void draw(Sink sink, MokeleCombat.Move move, double age, MokeleMesh.Point mark,
			MokeleChoreography.Frame root) {
		int hit = move == MokeleCombat.Move.STOMP ? 32 : 32;
		// STOMP draws a wider ring than SLAM, 3.1 against 1.45.
		double radius = move == MokeleCombat.Move.STOMP ? 3.1 : 1.45;
		// Warning ring shown until the impact age, raised .04 above the mark.
		if ((move == MokeleCombat.Move.SLAM || move == MokeleCombat.Move.STOMP) && age < hit)
			ring(sink, mark.add(MokeleMesh.p(0, .04, 0)), radius, 0xE9D297, .8f);
		if ((move == MokeleCombat.Move.SLAM || move == MokeleCombat.Move.STOMP) && age >= hit && age < hit + 10) {
			// Shockwave lasts 10 age units after impact and grows .33 per unit, e.g. age hit+5
			// gives r = .5 + 5·.33 = 2.15.
			double r = .5 + (age - hit) * .33;
			ring(sink, mark.add(MokeleMesh.p(0, .06, 0)), r, 0xA6DBC5, .7f);
			for (int i = 0; i < 8; i++) {
				double a = i * Math.PI / 4;
				// Eight sparks at 45° steps sit on the wave; their height .2 +
				// sin((age−hit)/10·π)·.7 peaks at .9 when age−hit is 5 and falls back toward .2.
				spark(sink,
						mark.add(MokeleMesh.p(Math.cos(a) * r, .2 + Math.sin((age - hit) / 10 * Math.PI) * .7,
								Math.sin(a) * r)),
						.13, 0x938B6B);
			}
		}
		if (move == MokeleCombat.Move.CHARGE && age < 24)
			ring(sink, mark.add(MokeleMesh.p(0, .05, 0)), 1.1, 0xE9D297, .8f);
		if ((move == MokeleCombat.Move.SWEEP || move == MokeleCombat.Move.TAIL) && age >= 22 && age < 38) {
			MokeleMesh.Part part = move == MokeleCombat.Move.TAIL ? MokeleMesh.Part.TAIL_TIP : MokeleMesh.Part.HEAD;
			MokeleMesh.Point point = move == MokeleCombat.Move.TAIL ? MokeleMesh.p(0, 1, -4.7)
					: MokeleMesh.p(0, 4.4, 3.9);
			for (int i = 0; i < 4; i++) {
				// Segment i covers the ages from age−.6i back by .6, clamped to 22 so the trail
				// never reaches before the swing starts; early on, e.g. age 23 and i = 2, both
				// ends clamp to 22 and the quad has no length. Alpha fades .55, .45, .35, .25.
				double a = Math.max(22, age - i * .6), b = Math.max(22, a - .6);
				MokeleMesh.Point q = MokeleChoreography.vertex(point, part, MokeleCombat.scene(move, false), a, false,
						root);
				MokeleMesh.Point r = MokeleChoreography.vertex(point, part, MokeleCombat.scene(move, false), b, false,
						root);
				// A vertical strip .36 tall joining the posed point at the two ages.
				sink.quad(q.add(MokeleMesh.p(0, -.18, 0)), q.add(MokeleMesh.p(0, .18, 0)), r.add(MokeleMesh.p(0, .18, 0)),
						r.add(MokeleMesh.p(0, -.18, 0)), 0xADDACA, (float) (.55 - i * .1));
			}
		}
		if (move == MokeleCombat.Move.STAGGER && age < 9) {
			MokeleMesh.Point head = MokeleChoreography.vertex(MokeleMesh.p(0, 4.4, 3.9), MokeleMesh.Part.HEAD,
					MokeleCombat.scene(move, false), MokeleCombat.animationAge(move, age, age), false, root);
			for (int i = 0; i < 8; i++) {
				double a = i * Math.PI / 4;
				spark(sink,
						head.add(MokeleMesh.p(Math.cos(a) * (.3 + age * .13), Math.sin(a) * (.3 + age * .13), 0)), .08,
						0xFFE8AC);
			}
		}
	}

	/**
	 * Builds a cube of half-size radius through MokeleMesh.box in a scratch list and forwards its
	 * six faces at full alpha; only the corners go to the sink, not the face's part tag.
	 */
	private static void spark(Sink sink, MokeleMesh.Point at, double radius, int rgb) {
		ArrayList<MokeleMesh.Face> fs = new ArrayList<>();
		MokeleMesh.box(fs, MokeleMesh.Part.BODY, at, MokeleMesh.p(radius, radius, radius), rgb);
		for (MokeleMesh.Face f : fs)
			sink.quad(f.a(), f.b(), f.c(), f.d(), rgb, 1f);
	}

	private static void ring(Sink sink, MokeleMesh.Point at, double radius, int rgb, float alpha) {
		// Thirty-six 10° segments, each a flat band in the x-z plane from radius−.07 out to
		// radius, starting on +z.
		for (int i = 0; i < 36; i++) {
			double a = i * Math.PI / 18, b = (i + 1) * Math.PI / 18;
			sink.quad(at.add(MokeleMesh.p(Math.sin(a) * (radius - .07), 0, Math.cos(a) * (radius - .07))),
					at.add(MokeleMesh.p(Math.sin(a) * radius, 0, Math.cos(a) * radius)),
					at.add(MokeleMesh.p(Math.sin(b) * radius, 0, Math.cos(b) * radius)),
					at.add(MokeleMesh.p(Math.sin(b) * (radius - .07), 0, Math.cos(b) * (radius - .07))), rgb, alpha);
		}
	}
}
