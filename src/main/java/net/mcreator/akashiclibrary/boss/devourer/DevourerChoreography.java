/*
 * Computes each frame of a scripted boss animation from a scene and a tick alone; no state is kept
 * between calls. frame checks the tick and hands it to chase, portal, laser or finale according to
 * the scene. Each of these defines a head route over time and passes it to follow, which lays out
 * a 24-segment body with twist-minimising orientations built by basis. The frame also holds gates,
 * laser rays, projectiles, a player marker, a jaw value, a phase and a label. Segments carry clip
 * planes that clip can apply to polygons, so body parts on the far side of a gate are cut away.
 */
package net.mcreator.akashiclibrary.boss.devourer;

import java.util.ArrayList;
import java.util.List;

public final class DevourerChoreography {
	/**
	 * The laser timing constants in ticks: first volley start, period of each of the 8 rounds,
	 * warning length, and beam length after the warning. For round 0 the warning runs over ticks
	 * 12–26 and the beam over ticks 27–32.
	 */
	public static final int VOLLEY_START = 12;
	public static final int VOLLEY_PERIOD = 24;
	public static final int WARN = 15;
	public static final int BEAM = 6;

	/**
	 * ticks is the exclusive upper bound that frame checks a tick against.
	 */
	public enum Scene {
		CHASE("연속 머리 돌진", 200),
		PORTAL("차원문 진입 · 재출현", 164),
		GRID("레이저 격자 · 8회", 224),
		POLYGON("다각형 레이저 · 8회", 224),
		FINAL("차원문 5연속 + 지연 돌진", 330),
		PARRY("패링 방어 · 돌진 유지", 128);

		public final String title;
		public final int ticks;

		Scene(String title, int ticks) {
			this.title = title;
			this.ticks = ticks;
		}
	}

	/**
	 * Maps local coordinates into world space: p.x along right, p.y along up, p.z along forward,
	 * offset by center.
	 */
	public record Basis(DevourerMesh.V right, DevourerMesh.V up, DevourerMesh.V forward) {
		public DevourerMesh.V at(DevourerMesh.V p, DevourerMesh.V center) {
			return center.add(right.mul(p.x())).add(up.mul(p.y())).add(forward.mul(p.z()));
		}
	}

	public record Plane(DevourerMesh.V at, DevourerMesh.V normal) {
		/**
		 * Signed distance, positive on the side the normal points to; clip keeps points whose
		 * distance is at least -1e-8.
		 */
		public double distance(DevourerMesh.V p) {
			return p.sub(at).dot(normal);
		}
	}

	public record Segment(int index, DevourerMesh.V center, Basis basis, double opacity, List<Plane> clips) {
		public DevourerMesh.V transform(DevourerMesh.V p) {
			return basis.at(p, center);
		}

		public DevourerMesh.Shape shape() {
			// Indices 0 and 23 are the ends of the 24 segments that follow produces.
			return index == 0 ? DevourerMesh.Shape.HEAD : index == 23 ? DevourerMesh.Shape.TAIL : DevourerMesh.Shape.BODY;
		}
	}

	public record Gate(DevourerMesh.V at, DevourerMesh.V normal, double radius, double openness) {
	}

	public record Ray(DevourerMesh.V a, DevourerMesh.V b, boolean active) {
	}

	public record Shot(DevourerMesh.V at, DevourerMesh.V velocity) {
	}

	public record Frame(List<Segment> body, List<Gate> gates, List<Ray> rays, List<Shot> shots,
			DevourerMesh.V player, double jaw, int phase, boolean headActive, String label) {
	}

	private DevourerChoreography() {
	}

	public static double clamp(double n) {
		return Math.max(0, Math.min(1, n));
	}

	public static double ease(double n) {
		n = clamp(n);
		// Smoothstep: ease(0.5)=0.5 and ease(0.25)=0.0625*2.5=0.15625, with zero slope at both
		// ends.
		return n * n * (3 - 2 * n);
	}

	public static Basis basis(DevourerMesh.V forward, DevourerMesh.V previousRight) {
		DevourerMesh.V f = forward.unit();
		// Removes the component of the previous right vector along forward, so the new frame
		// twists as little as possible from the last segment.
		DevourerMesh.V r = previousRight.sub(f.mul(previousRight.dot(f)));
		if (r.length() < 0.01) {
			// For a degenerate result, world up crossed with forward is used, or the x axis when
			// forward is nearly vertical (|y|>0.92), where that cross product would be near zero.
			r = Math.abs(f.y()) > 0.92
					? DevourerMesh.v(1, 0, 0)
					: DevourerMesh.v(0, 1, 0).cross(f);
		}
		r = r.unit();
		return new Basis(r, f.cross(r).unit(), f);
	}

	private static DevourerMesh.V bezier(DevourerMesh.V a, DevourerMesh.V b, DevourerMesh.V c, DevourerMesh.V d, double t) {
		// Clamping t holds the curve at its end points when a caller's time runs past the leg.
		t = clamp(t);
		double s = 1 - t;
		return a.mul(s * s * s)
				.add(b.mul(3 * s * s * t))
				.add(c.mul(3 * s * t * t))
				.add(d.mul(t * t * t));
	}

	public static DevourerMesh.V chaseHead(double t) {
		DevourerMesh.V a = DevourerMesh.v(-21, 5, -3);
		DevourerMesh.V b = DevourerMesh.v(16, 4, 2);
		DevourerMesh.V c = DevourerMesh.v(-15, 7, 9);
		DevourerMesh.V d = DevourerMesh.v(15, 4, -4);
		// Before tick 0 the path continues straight from a at 0.68 per tick, so follow can sample
		// body history at tick 0. Each later leg starts where the previous one ends, so the path
		// is continuous; the last leg runs ticks 172–202.
		if (t < 0) {
			return a.add(DevourerMesh.v(t * 0.68, 0, 0));
		}
		if (t < 28) {
			return a.lerp(DevourerMesh.v(-13, 3, -1), ease(t / 28));
		}
		if (t < 48) {
			return DevourerMesh.v(-13, 3, -1).lerp(b, (t - 28) / 20);
		}
		if (t < 87) {
			return bezier(b, DevourerMesh.v(34, 7, 5), DevourerMesh.v(-35, 11, 20), c, (t - 48) / 39);
		}
		if (t < 108) {
			return c.lerp(DevourerMesh.v(10, 2, -1), (t - 87) / 21);
		}
		if (t < 150) {
			return bezier(DevourerMesh.v(10, 2, -1), DevourerMesh.v(31, 4, -20), DevourerMesh.v(-27, 14, -25), DevourerMesh.v(-15, 5, -12), (t - 108) / 42);
		}
		if (t < 172) {
			return DevourerMesh.v(-15, 5, -12).lerp(d, (t - 150) / 22);
		}
		return bezier(d, DevourerMesh.v(30, 4, 0), DevourerMesh.v(26, 14, 19), DevourerMesh.v(0, 12, 20), (t - 172) / 30);
	}

	// Walks the route backwards in time, placing 24 segment centers 1.85 apart along the path.
	private static List<Segment> follow(Route route, double tick, double alpha, List<Plane> clips) {
		List<DevourerMesh.V> centers = new ArrayList<>();
		centers.add(route.at(tick));
		double need = 1.85;
		double cursor = tick;
		DevourerMesh.V newer = centers.get(0);
		for (int guard = 0; centers.size() < 24 && guard < 12000; guard++) {
			// Steps back 0.2 ticks at a time. Once the chord from the last placed point reaches
			// the remaining spacing, a point is interpolated there and the cursor moves back by
			// the same fraction. With the model route, about 0.124 units per step, a segment gap
			// takes about 15 steps.
			double nextTime = cursor - 0.2;
			DevourerMesh.V older = route.at(nextTime);
			double length = newer.sub(older).length();
			if (length >= need && length > 1.0E-9) {
				double fraction = need / length;
				DevourerMesh.V sample = newer.lerp(older, fraction);
				centers.add(sample);
				cursor += (nextTime - cursor) * fraction;
				newer = sample;
				need = 1.85;
			} else {
				need -= length;
				cursor = nextTime;
				newer = older;
			}
		}
		// The guard allows 2400 ticks of history, and the route must be defined that far back.
		if (centers.size() != 24) {
			throw new IllegalStateException("Insufficient route history");
		}
		// Central difference over ±0.05 ticks gives the head's direction of travel.
		DevourerMesh.V headTangent = route.at(tick + 0.05).sub(route.at(tick - 0.05));
		DevourerMesh.V firstRight = DevourerMesh.v(0, 1, 0).cross(headTangent);
		List<Segment> out = new ArrayList<>();
		DevourerMesh.V right = firstRight.length() < 0.01 ? DevourerMesh.v(1, 0, 0) : firstRight.unit();
		for (int i = 0; i < 24; i++) {
			DevourerMesh.V tangent = i == 0
					? route.at(tick + 0.05).sub(route.at(tick - 0.05))
					: centers.get(i - 1).sub(centers.get(Math.min(23, i + 1)));
			Basis b = basis(tangent, right);
			// Carrying right forward makes each segment's frame follow the previous one.
			right = b.right;
			out.add(new Segment(i, centers.get(i), b, alpha, clips));
		}
		return List.copyOf(out);
	}

	public static List<Segment> model(int phase) {
		// A fixed sinusoidal route sampled at tick 0, fully opaque and with no clipping planes.
		return follow(t -> DevourerMesh.v(t * 0.62, 5 + Math.sin(t * 0.023) * 1.6, Math.sin(t * 0.062) * 6), 0, 1, List.of());
	}

	public static Frame frame(Scene scene, int tick) {
		if (tick < 0 || tick >= scene.ticks) {
			throw new IllegalArgumentException("Frame outside scene");
		}
		return switch (scene) {
			case CHASE -> chase(tick, false);
			case PARRY -> chase(tick, true);
			case PORTAL -> portal(tick);
			case GRID, POLYGON -> laser(scene, tick);
			case FINAL -> finale(tick);
		};
	}

	private static Frame chase(int t, boolean parry) {
		// These windows match the straight dash legs of chaseHead, so headActive and the wide jaw
		// of 0.34 fall on the dashes.
		boolean hit = t >= 28 && t < 48 || t >= 87 && t < 108 || t >= 150 && t < 172;
		DevourerMesh.V player = DevourerMesh.v(0, 0, 0);
		if (!parry) {
			// The player's z eases 0→4 over ticks 22–32, 4→-1 over 80–92 and -1→3 over 142–154;
			// the pieces meet at ticks 70 and 130.
			double z = t < 70
					? 4 * ease((t - 22) / 10.0)
					: t < 130
							? -5 * ease((t - 80) / 12.0) + 4
							: 4 * ease((t - 142) / 12.0) - 1;
			player = DevourerMesh.v(0, 0, z);
		}
		List<Segment> body = follow(DevourerChoreography::chaseHead, t, 1, List.of());
		String label = parry
				? (hit ? "해당 공격만 패링 방어 · 본체는 멈추지 않고 돌진" : "선회와 다음 공격 유지 · 경직/약점 노출 없음")
				: (hit ? "고정된 돌진 방향 · 플레이어 횡이동 예시" : "선회 · 다음 돌진 준비");
		return new Frame(body, List.of(), List.of(), List.of(), player, hit ? 0.34 : 0.08,
				parry ? 2 : 1, hit, label);
	}

	private static Frame portal(int t) {
		DevourerMesh.V entry = DevourerMesh.v(14, 6, 0);
		DevourerMesh.V exit = DevourerMesh.v(-22, 7, 8);
		DevourerMesh.V dir = DevourerMesh.v(1, -0.16, -0.27).unit();
		List<Gate> gates = new ArrayList<>();
		List<Ray> rays = new ArrayList<>();
		List<Segment> body;
		if (t < 67) {
			// The entry gate stays fully open until tick 57 and closes by tick 67. The plane with
			// normal -x keeps only the part with x≤14. By tick 66 the head is near x=68.6 and the
			// tail about 42.5 behind it, so the whole body has passed the gate.
			gates.add(new Gate(entry, DevourerMesh.v(1, 0, 0), 3.1, clamp((67 - t) / 10.0)));
			body = follow(q -> DevourerMesh.v(-4 + q * 1.1, 6, 0), t, 1,
					List.of(new Plane(entry, DevourerMesh.v(-1, 0, 0))));
		} else {
			body = List.of();
		}
		if (t >= 52) {
			// The exit gate opens over ticks 52–62, and an inactive warning ray 33 units long
			// shows the dash direction until tick 78.
			gates.add(new Gate(exit, dir, 3.1, clamp((t - 52) / 10.0)));
			if (t < 78) {
				rays.add(new Ray(exit, exit.add(dir.mul(33)), false));
			}
		}
		if (t >= 78) {
			Route route = q -> q <= 111
					? exit.add(dir.mul((q - 78) * 1.42))
					: bezier(exit.add(dir.mul(46.86)), DevourerMesh.v(38, 6, -8), DevourerMesh.v(20, 16, 24), DevourerMesh.v(-6, 13, 17), (q - 111) / 53);
			body = follow(route, t, 1, List.of(new Plane(exit, dir)));
		}
		DevourerMesh.V player = DevourerMesh.v(0, 0, t < 78 ? 2 : 2 + 5 * ease((t - 78) / 10.0));
		return new Frame(body, gates, rays, List.of(), player, t >= 78 && t < 111 ? 0.36 : 0.08,
				t < 67 ? 1 : 2, t >= 78 && t < 111, t < 67 ? "머리부터 꼬리까지 입구를 통과" : t < 78 ? "출구와 돌진 방향 예고" : t < 111 ? "2페이즈 형태로 출현 · 마디별 경계 절단" : "돌진 후 선회 · 후속 패턴 준비");
	}

	private static Frame laser(Scene scene, int t) {
		int age = t - VOLLEY_START;
		// floorMod keeps clock in 0..23 even before the first volley, when age is negative. 192 is
		// 8 rounds of 24 ticks.
		int round = Math.min(7, Math.max(0, age / VOLLEY_PERIOD));
		int clock = Math.floorMod(age, VOLLEY_PERIOD);
		boolean ongoing = age >= 0 && age < 192;
		boolean active = ongoing && clock >= WARN && clock < WARN + BEAM;
		double current = round % 2 == 0 ? -1.8 : 1.8;
		double previous = round == 0 ? current : -current;
		// The player eases from the previous side to the current one in the first 12 ticks of a
		// round. For example, at tick 40 (round 1, clock 4) x = -1.8+3.6*0.259 ≈ -0.87.
		double playerX = ongoing ? previous + (current - previous) * ease(clock / 12.0) : t < VOLLEY_START ? -1.8 : 1.8;
		// Grid-only jump: a sine arc peaking at 1.25 at clock 17.5, inside the beam window 15–20.
		double jump = scene == Scene.GRID && ongoing ? 1.25 * Math.sin(Math.PI * clamp((clock - 12) / 11.0)) : 0;
		DevourerMesh.V player = DevourerMesh.v(playerX, 0.1 + jump, 0);
		List<Ray> rays = new ArrayList<>();
		// While active, the ray plane sweeps z from -7 by 2.8 per tick and reaches 7 at clock 20.
		double z = active ? -7 + (clock - WARN) * 2.8 : 0;
		if (ongoing && clock < WARN + BEAM) {
			if (scene == Scene.GRID) {
				for (int i = -4; i <= 4; i++) {
					// Vertical lines sit 3.6 apart and offset so that the player's x (±1.8) falls
					// midway between two lines.
					double x = current + 1.8 + i * 3.6;
					rays.add(new Ray(DevourerMesh.v(x, 0.05, z), DevourerMesh.v(x, 15, z), active));
				}
				for (int i = 0; i <= 4; i++) {
					double y = -0.35 + i * 3.6 + (i > 0 ? 0.2 : 0);
					rays.add(new Ray(DevourerMesh.v(-16, y, z), DevourerMesh.v(16, y, z), active));
				}
				// A low horizontal line at 0.8, below the player's peak jump height of 1.35.
				rays.add(new Ray(DevourerMesh.v(-16, 0.8, z), DevourerMesh.v(16, 0.8, z), active));
			} else {
				for (int ring = 0; ring < 3; ring++) {
					for (int side = 0; side < 6; side++) {
						double angle = round % 2 == 0 ? Math.PI / 6.0 : 0.0;
						// Three concentric hexagons of radius 3.6, 6.8 and 10.0 around (current,
						// 1), turned by 30° on even rounds; each side is one ray.
						double r = 3.6 + ring * 3.2;
						double a = angle + side * Math.PI / 3.0;
						double b = angle + (side + 1) * Math.PI / 3.0;
						rays.add(new Ray(DevourerMesh.v(current + Math.cos(a) * r, 1 + Math.sin(a) * r, z),
								DevourerMesh.v(current + Math.cos(b) * r, 1 + Math.sin(b) * r, z), active));
					}
				}
			}
		}
		Route coil = q -> DevourerMesh.v(Math.cos(q * 0.026) * 20, 12 + Math.sin(q * 0.013) * 2,
				Math.sin(q * 0.026) * 16 - 8);
		// The body circles overhead at opacity 0.15 while the lasers run.
		List<Segment> body = follow(coil, t, 0.15, List.of());
		String label = ongoing
				? (round + 1) + " / 8회 · " + (active
						? (scene == Scene.GRID ? "낮은 가로줄을 점프로 넘기 · 세로줄 사이 유지" : "레이저 통과 · 안전한 틈 유지")
						: (scene == Scene.GRID ? "청색 예고선 · 0.8블록 가로줄 점프 준비" : "청색 예고선 · 다음 빈칸으로 이동"))
				: t < VOLLEY_START ? "본체 비실체화 연출 · 레이저 준비" : "8회 종료 · 다음 차원문 돌진으로 연결 예정";
		return new Frame(body, List.of(), rays, List.of(), player, 0.08, 2, false, label);
	}

	public static int finalStart(int i) {
		// Cycles begin at ticks 12, 60, 108, 156, 204 and 252.
		return 12 + i * 48;
	}

	public static int finalWarn(int i) {
		return i == 5 ? 26 : 12;
	}

	private static Frame finale(int t) {
		// Before tick 12 this gives cycle 0 with a negative clock, so no gates, rays or body
		// appear.
		int cycle = Math.min(5, Math.max(0, (t - 12) / 48));
		int start = finalStart(cycle);
		int clock = t - start;
		int warn = finalWarn(cycle);
		List<Gate> gates = new ArrayList<>();
		List<Ray> rays = new ArrayList<>();
		List<Shot> shots = new ArrayList<>();
		List<Segment> body = List.of();
		// Dash directions rotate 1.15 rad per cycle with a slight downward tilt; the last cycle
		// drops straight down from above.
		DevourerMesh.V dir = cycle == 5
				? DevourerMesh.v(0, -1, 0)
				: DevourerMesh.v(Math.cos(cycle * 1.15), -0.06, Math.sin(cycle * 1.15)).unit();
		DevourerMesh.V center = cycle == 5 ? DevourerMesh.v(0, 9, 0) : DevourerMesh.v(0, 2.8, 0);
		DevourerMesh.V exit = center.sub(dir.mul(cycle == 5 ? 14 : 17));
		DevourerMesh.V entry = center.add(dir.mul(cycle == 5 ? 9 : 17));
		DevourerMesh.V dodge = cycle == 5
				? DevourerMesh.v(1, 0, 0)
				: DevourerMesh.v(-dir.z(), 0, dir.x()).unit();
		// The player slides 5 units sideways, perpendicular to the dash, over 9 ticks starting 3
		// ticks before the warning ends.
		DevourerMesh.V player = dodge.mul(5 * ease((clock - warn + 3) / 9.0));
		// The gates open over 6 ticks and stay for warn+33 ticks; in cycles 0–4 that is 45 of the
		// 48 ticks.
		if (clock >= 0 && clock < warn + 33) {
			gates.add(new Gate(exit, dir, 3.15, clamp(clock / 6.0)));
			gates.add(new Gate(entry, dir, 3.15, clamp(clock / 6.0)));
			if (clock < warn) {
				rays.add(new Ray(exit, entry, false));
			} else {
				double flightClock = clock - warn;
				// The head moves from the exit at 2.65 per tick. The two planes keep only the
				// stretch between the gates, hiding the route's earlier positions behind the exit.
				body = follow(q -> exit.add(dir.mul(q * 2.65)), flightClock, 1,
						List.of(new Plane(exit, dir), new Plane(entry, dir.mul(-1))));
				int fireAge = clock - warn - 7;
				// Twelve shots, 30° apart with a 0.15 rad offset, move out from center at 0.38 per
				// tick, starting 7 ticks into the flight. The last cycle has none.
				if (cycle < 5 && fireAge >= 0 && fireAge < 24) {
					for (int i = 0; i < 12; i++) {
						double a = i * Math.PI / 6.0 + 0.15;
						DevourerMesh.V velocity = DevourerMesh.v(Math.cos(a) * 0.38, 0.05, Math.sin(a) * 0.38);
						shots.add(new Shot(center.add(velocity.mul(fireAge)), velocity));
					}
				}
			}
		}
		String label = t < 12 ? "最終 / 최종 페이즈 준비"
				: cycle == 5
						? (clock < warn ? "마지막 돌진 · 예고를 길게 유지해 타이밍 변경" : "마지막 수직 돌진 · 측면 회피 예시")
						: (cycle + 1) + " / 5 연속 돌진 · " + (clock < warn ? "출구 방향 예고" : "차원문 통과 + 방사형 탄막");
		// 252+26+33 = 311: after the last cycle's flight the label switches for the rest of the
		// 330 ticks.
		if (t >= finalStart(5) + finalWarn(5) + 33) {
			label = "연속 돌진 종료 · 일반 추격으로 복귀 예정";
		}
		return new Frame(body, gates, rays, shots, player, 0.37, 2,
				clock >= warn && clock < warn + 33, label);
	}

	// Clips a polygon against each plane in turn, keeping the side the normal points to.
	public static List<DevourerMesh.V> clip(List<DevourerMesh.V> polygon, List<Plane> planes) {
		List<DevourerMesh.V> out = polygon;
		for (Plane plane : planes) {
			if (out.isEmpty()) {
				break;
			}
			List<DevourerMesh.V> next = new ArrayList<>();
			DevourerMesh.V a = out.get(out.size() - 1);
			// Each edge runs from the previous vertex a to b, starting from the last vertex so the
			// polygon closes.
			double da = plane.distance(a);
			for (DevourerMesh.V b : out) {
				double db = plane.distance(b);
				boolean ai = da >= -1.0E-8;
				boolean bi = db >= -1.0E-8;
				if (ai != bi) {
					// One endpoint is inside and the other is not, so da-db is nonzero. da/(da-db)
					// is where the signed distance crosses zero.
					next.add(a.lerp(b, da / (da - db)));
				}
				if (bi) {
					next.add(b);
				}
				a = b;
				da = db;
			}
			out = next;
		}
		return out;
	}

	@FunctionalInterface
	private interface Route {
		DevourerMesh.V at(double tick);
	}
}
