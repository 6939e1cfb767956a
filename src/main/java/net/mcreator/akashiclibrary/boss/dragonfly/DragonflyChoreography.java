/*
 * Computes where the dragonfly and each of its parts sit at a given tick of a scene. frame places
 * and orients the whole body along scripted curves. pose gives each part's own rotation. vertex
 * combines the two by carrying a mesh point through its part, each parent part, and then the root
 * frame. Ticks may be fractional, and smoothstep easing with clamping pins each segment's start
 * and end. Position and heading stay continuous from one dive segment to the next. phase supplies
 * a caption for each scene and tick.
 */
package net.mcreator.akashiclibrary.boss.dragonfly;

/**
 * Motion script shared by the dragonfly scenes.  The body is animated as
 * connected parts on top of a rigid root frame.
 */
public final class DragonflyChoreography {
	/**
	 * Dive timing: the tell runs over ticks [0,22) and the curve over [22,42]. The parry lands at
	 * tick 32, which is t = 0.5 on the curve. Sap captions switch at tick 24.
	 */
	public static final int DIVE_TELL = 22;
	public static final int DIVE_END = 42;
	public static final int PARRY_TICK = 32;
	public static final int SAP_FIRE = 24;

	private DragonflyChoreography() {
	}

	public static double clamp(double v) {
		return Math.max(0.0, Math.min(1.0, v));
	}

	/**
	 * Smoothstep 3t²−2t³ on the clamped input, with zero slope at both ends: 0.25 gives 0.15625
	 * and 0.5 gives 0.5. Negative input gives 0, which keeps pose's ramps at zero before they
	 * start.
	 */
	public static double smooth(double t) {
		t = clamp(t);
		return t * t * (3 - 2 * t);
	}

	/**
	 * Unclamped; the dive passes t already inside [0,1].
	 */
	private static DragonflyMesh.Point bezier(DragonflyMesh.Point a, DragonflyMesh.Point b, DragonflyMesh.Point c, double t) {
		return a.scale((1 - t) * (1 - t)).add(b.scale(2 * (1 - t) * t)).add(c.scale(t * t));
	}

	private static DragonflyMesh.Point cubic(DragonflyMesh.Point a, DragonflyMesh.Point b, DragonflyMesh.Point c, DragonflyMesh.Point d, double t) {
		double s = 1 - t;
		return a.scale(s * s * s).add(b.scale(3 * s * s * t)).add(c.scale(3 * s * t * t)).add(d.scale(t * t * t));
	}

	public static Frame frame(Scene scene, double tick) {
		// One loop of radius 6 takes scene.ticks (140). Height bobs twice per loop. At a = 0 the
		// tangent (cos a, −sin a) gives atan2(1, 0) = 90°, so yaw = angle + 90 matches the
		// atan2(x, z) heading used on the turn arc.
		if (scene == Scene.ORBIT) {
			double a = Math.PI * 2 * tick / scene.ticks;
			return new Frame(DragonflyMesh.p(Math.sin(a) * 6.0, 3.7 + Math.sin(2 * a) * .45, Math.cos(a) * 6.0),
					Math.toDegrees(a) + 90, -4, -16);
		}
		if (scene == Scene.SAP || scene == Scene.SUPPORT)
			return new Frame(DragonflyMesh.p(Math.sin(tick * .06) * .25, 3.3 + Math.sin(tick * .10) * .13, -5.0),
					0, -3, Math.sin(tick * .08) * 3.0);
		// Before PARRY_TICK a parried scene falls through to the dive code below, so it replays
		// the dive until impact.
		if (scene == Scene.PARRIED && tick >= PARRY_TICK) {
			Frame impact = frame(Scene.DIVE, PARRY_TICK);
			double t = tick - PARRY_TICK;
			// The impact at t = 0.5 is (0, 2.025, −0.25), so it lands at (0, 1.2, 0.55).
			DragonflyMesh.Point landed = DragonflyMesh.p(impact.position.x(), 1.2, impact.position.z() + .8);
			// The sin(πs) bumps are zero at both ends, so the fall starts at the impact pitch and
			// roll and ends at pitch 4 and roll 8.
			if (t < 18) {
				double s = smooth(t / 18);
				return new Frame(impact.position.lerp(landed, s), 0,
						impact.pitch * (1 - s) + 4 * s + 10 * Math.sin(Math.PI * s), 8 * s - 22 * Math.sin(Math.PI * s));
			}
			// Stays grounded for 36 ticks. The roll wobble is one full sine period, so it is back
			// to 8 at t = 54, where the rise begins.
			if (t < 54)
				return new Frame(landed, 0, 4, 8 + Math.sin((t - 18) * Math.PI / 18) * 2);
			// Rises over 20 ticks. Because smooth clamps, it holds the raised pose from t = 74 on.
			double rise = smooth((t - 54) / 20);
			return new Frame(landed.lerp(landed.add(DragonflyMesh.p(2.0, 2.8, -1.0)), rise), 30 * rise, 4 * (1 - rise), 8 * (1 - rise));
		}
		if (tick < DIVE_TELL) { // Tell: rise while pitching toward the dive line.
			// The end pitch atan2(5.3, 7.5) ≈ 35.3° equals the dive's starting pitch, because (0,
			// −5.3, 7.5) is the curve's first control leg.
			double t = smooth(tick / DIVE_TELL);
			return new Frame(DragonflyMesh.p(0, 5.2 + .6 * t, -7.0 - .5 * t), 0,
					-8 + (8 + Math.toDegrees(Math.atan2(5.3, 7.5))) * t, 0);
		}
		if (tick <= DIVE_END) { // Quadratic curve down and back up.
			double t = (tick - DIVE_TELL) / (DIVE_END - DIVE_TELL);
			DragonflyMesh.Point at = bezier(DragonflyMesh.p(0, 5.8, -7.5), DragonflyMesh.p(0, .5, 0),
					DragonflyMesh.p(0, 1.3, 6.5), t);
			// Half the Bezier derivative; only its direction matters. A descending tangent gives a
			// positive pitch.
			DragonflyMesh.Point tangent = DragonflyMesh.p(0, -5.3, 7.5).scale(1 - t)
					.add(DragonflyMesh.p(0, .8, 6.5).scale(t));
			return new Frame(at, 0, -Math.toDegrees(Math.atan2(tangent.y(), tangent.z())), 0);
		}
		// Clamping holds the end pose. The DIVE scene's 96 ticks equal 42 + 54.
		double t = clamp((tick - DIVE_END) / 54.0); // High cubic arc turning back for the next approach.
		// b lies along the dive's exit direction: 0.553846 / 4.5 = 0.8 / 6.5 ≈ 0.123, so the
		// heading does not jump at tick 42.
		DragonflyMesh.Point a = DragonflyMesh.p(0, 1.3, 6.5), b = DragonflyMesh.p(0, 1.853846, 11),
				c = DragonflyMesh.p(9, 7, 11), d = DragonflyMesh.p(5.5, 3.8, -2.5);
		DragonflyMesh.Point at = cubic(a, b, c, d, t);
		// One third of the cubic's derivative.
		DragonflyMesh.Point tangent = b.sub(a).scale((1 - t) * (1 - t)).add(c.sub(b).scale(2 * (1 - t) * t))
				.add(d.sub(c).scale(t * t));
		// Yaw comes from the horizontal heading, pitch is measured against horizontal distance,
		// and roll banks to −25 at mid-arc.
		return new Frame(at, Math.toDegrees(Math.atan2(tangent.x(), tangent.z())),
				-Math.toDegrees(Math.atan2(tangent.y(), Math.hypot(tangent.x(), tangent.z()))),
				-25 * Math.sin(Math.PI * t));
	}

	/**
	 * Animation target rotations per part.  Wings fold while the dragonfly
	 * is down after a parry.
	 */
	public static Pose pose(DragonflyMesh.Part part, Scene scene, double tick, boolean still) {
		// Grounded window [32, 86), matching the fall and ground segments in frame.
		boolean down = scene == Scene.PARRIED && tick >= PARRY_TICK && tick < PARRY_TICK + 54;
		// Wind-up ramps up over the tell and fades over the next 8 ticks, or 10 for the sap. At
		// the SAP scene's tick 24, prep = 1 × (1 − 0) = 1.
		double prep = scene == Scene.DIVE || scene == Scene.PARRIED
				? smooth(tick / DIVE_TELL) * (1 - smooth((tick - DIVE_TELL) / 8)) : scene == Scene.SAP
						? smooth(tick / 24.0) * (1 - smooth((tick - 24.0) / 10.0)) : 0;
		if (part.wing()) {
			int side = part.left() ? 1 : -1;
			boolean fore = part == DragonflyMesh.Part.FORE_L || part == DragonflyMesh.Part.FORE_R;
			// Hind wings flap half a cycle out of phase with the fore wings, with a period of 2π
			// ticks.
			double roll = still ? (fore ? 6 : -5) : Math.sin(tick * 1.0 + (fore ? 0 : Math.PI)) * 22;
			// Ramps to 1 within 8 ticks of impact and back to 0 over 12 ticks from tick 86. At
			// fold = 1 the roll is 55 and the sweep is −12.
			double fold = scene == Scene.PARRIED
					? smooth((tick - PARRY_TICK) / 8) * (1 - smooth((tick - PARRY_TICK - 54) / 12)) : 0;
			roll = roll * (1 - fold) + 55 * fold;
			double sweep = -12 * fold + prep * 7 * (1 - fold);
			// side mirrors the left and right wings.
			return new Pose(0, 0, 0, 0, side * sweep, side * roll);
		}
		return switch (part) {
			case HEAD -> new Pose(0, 0, 0, scene == Scene.SAP ? -10 * prep : down ? 12 : prep * 4, 0, 0);
			case JAW_L, JAW_R -> new Pose(0, 0, 0, 0,
					(part == DragonflyMesh.Part.JAW_L ? 1 : -1) * (scene == Scene.SAP ? 22 * prep : down ? 15 : 4), 0);
			case ABDOMEN, TAIL, TIP -> new Pose(0, 0, 0, down ? 5 : Math.sin(tick * .12 + part.ordinal()) * 2,
					Math.sin(tick * .08 + part.ordinal()) * 2, 0);
			case LEG_FL, LEG_FR, LEG_ML, LEG_MR, LEG_BL, LEG_BR ->
				new Pose(0, 0, 0, down ? -8 : 12, (part.left() ? 1 : -1) * prep * 5, (part.left() ? 1 : -1) * (down ? 10 : 0));
			default -> Pose.ZERO;
		};
	}

	/**
	 * Rotates the point about the pivot, restores the pivot, then adds the pose's offset.
	 */
	public static DragonflyMesh.Point transform(DragonflyMesh.Point p, DragonflyMesh.Point pivot, Pose pose) {
		DragonflyMesh.Point q = p.sub(pivot);
		// Rotates about z (roll), then x (pitch), then y (yaw).
		double a = Math.toRadians(pose.roll), x = q.x() * Math.cos(a) - q.y() * Math.sin(a),
				y = q.x() * Math.sin(a) + q.y() * Math.cos(a), z = q.z();
		a = Math.toRadians(pose.pitch);
		double yy = y * Math.cos(a) - z * Math.sin(a);
		z = y * Math.sin(a) + z * Math.cos(a);
		y = yy;
		a = Math.toRadians(pose.yaw);
		double xx = x * Math.cos(a) + z * Math.sin(a);
		z = -x * Math.sin(a) + z * Math.cos(a);
		x = xx;
		return DragonflyMesh.p(x + pivot.x() + pose.x, y + pivot.y() + pose.y, z + pivot.z() + pose.z);
	}

	/**
	 * The part's own rotation is applied first and each parent's rotation after it, so a child
	 * swings with its parents. The loop ends at a part whose parent is null.
	 */
	public static DragonflyMesh.Point vertex(DragonflyMesh.Point point, DragonflyMesh.Part part, Scene scene, double tick, boolean still, Frame frame) {
		DragonflyMesh.Part joint = part;
		while (joint != null) {
			point = transform(point, DragonflyMesh.pivot(joint), pose(joint, scene, tick, still));
			joint = joint.parent;
		}
		// The root frame rotates about the origin and then translates to the frame position.
		return transform(point, DragonflyMesh.p(0, 0, 0),
				new Pose(frame.position.x(), frame.position.y(), frame.position.z(), frame.pitch, frame.yaw, frame.roll));
	}

	/**
	 * Caption for each scene and tick. SAP switches at SAP_FIRE and at tick 75.
	 */
	public static String phase(Scene scene, int tick) {
		return switch (scene) {
			case ORBIT -> ("플레이어 주변 선회 · 옆으로 기울이며 거리 유지");
			case DIVE ->
				tick < DIVE_TELL ? "상승·몸 기울이기 · 전방 경로 예고" : tick <= DIVE_END ? "고정 방향 급강하 · 낮게 통과" : "상승 선회 · 돌아서 재접근";
			case PARRIED -> tick < PARRY_TICK ? "급강하 · 지정 순간의 성공 패링을 가정" : tick < PARRY_TICK + 18 ? "날개 접힘 · 균형 상실" : tick < PARRY_TICK + 54 ? "추락 · 반격 시간 제안" : "날개를 펴며 재비행";
			case SAP -> tick < SAP_FIRE ? "턱 벌림 · 수액 압축" : tick < 75 ? "서로 퍼지는 느린 수액탄 5발" : "공격 후 회복 · 다음 선회 준비";
			case SUPPORT -> ("8개 누적 상태 예시 · 포자낭 사전 조준선·충전 표시 없음");
		};
	}

	public enum Scene {
		ORBIT(140, "주변 선회"), DIVE(96, "낮은 급강하 → 재접근"), PARRIED(110, "급강하 패링 → 추락"), SAP(100,
				"부채꼴 수액탄"), SUPPORT(140, "파괴 가능한 포자낭");

		/**
		 * Scene length in ticks. ORBIT also uses it as the period of one loop.
		 */
		public final int ticks;
		public final String title;

		Scene(int ticks, String title) {
			this.ticks = ticks;
			this.title = title;
		}
	}

	/**
	 * Angles are in degrees.
	 */
	public record Pose(double x, double y, double z, double pitch, double yaw, double roll) {
		public static final Pose ZERO = new Pose(0, 0, 0, 0, 0, 0);
	}

	/**
	 * Angles come in a different order from Pose's, with yaw before pitch; vertex reorders them
	 * when it builds the root pose.
	 */
	public record Frame(DragonflyMesh.Point position, double yaw, double pitch, double roll) {
	}
}
