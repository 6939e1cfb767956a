/*
 * Chooses between two short-range approach moves by distance and drives each along one shared tick
 * timeline of tell, travel, then recovery. Every time-based method reads the same Kind timing, so
 * position, sink depth, hidden state, phase label, bone pose and dust effects stay in step.
 * Position comes either from a smoothed straight move between two endpoints or from a per-tick
 * surface route. The endpoint is computed once from captured start and target positions, and draw
 * emits four-vertex quads for trails, rings and debris.
 */
package net.mcreator.akashiclibrary.boss.salt;

/**
 * Defines both close-distance approach variants with shared timing, dust, endpoint and phase text.
 */
public final class SaltCrabApproach {
  public static final double MAX_BURROW = 16, MAX_FLANK = 6;

  public enum Kind {
    /**
     * Worked timing for BURROW: end 32, emergeStart 40, emergeEnd 46, duration 50, so emergence
     * falls inside recovery.
     */
    BURROW("잠복 → 돌출 → 집게 연계", 12, 20, 18),
    /**
     * FLANK has end 20 and duration 24, and emergeStart and emergeEnd both equal end.
     */
    FLANK("측면 파고들기 → 집게 돌진", 8, 12, 4);

    public final String title;
    public final int tell, travel, recovery;
    Kind(String title, int tell, int travel, int recovery) { this.title = title; this.tell = tell; this.travel = travel; this.recovery = recovery; }
    public int end() { return tell + travel; }
    public int emergeStart() { return this == BURROW ? end() + 8 : end(); }
    public int emergeEnd() { return this == BURROW ? emergeStart() + 6 : end(); }
    public int duration() { return end() + recovery; }
  }

  private SaltCrabApproach() {}
  /**
   * Returns null for non-finite distances or those outside 5 to 24, so callers must handle null;
   * 7.9 gives FLANK and 8 gives BURROW.
   */
  public static Kind choose(double distance) { if (!Double.isFinite(distance) || distance < 5 || distance > 24) return null; return distance >= 8 ? Kind.BURROW : Kind.FLANK; }
  /**
   * Clamped fraction of travel: 0 before the tell ends, 1 after end; for BURROW, t=22 gives
   * (22-12)/20 = 0.5.
   */
  public static double progress(Kind kind, double t) { return Math.max(0, Math.min(1, (t - kind.tell) / kind.travel)); }
  /** Moves the hidden visual anchor between the captured endpoints; the sink curve owns all vertical motion. */
  public static SaltCrabMesh.Point point(Kind kind, SaltCrabMesh.Point start, SaltCrabMesh.Point end, double t) {
    final double p = progress(kind, t);
    final double u = SaltCrabCombat.smooth(p);
    return start.add(end.sub(start).scale(u));
  }
  /** Interpolates along the given surface route rather than a straight chord. */
  public static SaltCrabMesh.Point point(Kind kind, SaltCrabMesh.Point[] route, double t) {
    // The route needs one point per travel tick plus the start, so 21 points for BURROW and 13 for
    // FLANK.
    if (route.length != kind.travel + 1) throw new IllegalArgumentException("Incomplete surface route");
    final double x = Math.max(0, Math.min(kind.travel, t - kind.tell));
    final int lo = (int)Math.floor(x);
    // Clamping hi keeps x == travel inside the array; for BURROW, t=17.5 gives x=5.5 and lands
    // halfway between route[5] and route[6].
    int hi = Math.min(kind.travel, lo + 1);
    return route[lo].add(route[hi].sub(route[lo]).scale(x - lo));
  }
  /** Positive values move the whole body below ground. */
  public static double sink(Kind kind, double t) { return kind == Kind.BURROW ? SaltCrabCombat.curve(t, 0, 0,3,0,kind.tell,1,kind.emergeStart(),1,kind.emergeEnd(),0) : 0; }
  /**
   * BURROW stays hidden from 12 up to 40, which includes the 8-tick wait after travel; FLANK is
   * never hidden.
   */
  public static boolean hidden(Kind kind, double t) { return kind == Kind.BURROW && t >= kind.tell && t < kind.emergeStart(); }
  public static String phase(Kind kind, double t) {
    // Label boundaries use the same end and emerge ticks as the timing methods.
    if (kind == Kind.FLANK) return t < kind.tell ? "옆걸음 준비" : t < kind.end() ? "측면 이동 · 접촉 피해 없음" : "자세 잡기";
    return t < kind.tell ? "집게로 파고들기" : t < kind.end() ? "잠복 이동 · 지면 흔적으로 위치 확인" : t < kind.emergeStart() ? "돌출 예고 · 위치 고정" : t < kind.emergeEnd() ? "집게를 앞세워 돌출" : "돌출 후 자세 잡기";
  }
  public static SaltCrabMesh.Point endpoint(Kind kind, SaltCrabMesh.Point start, SaltCrabMesh.Point target, int side) {
    // Only the horizontal offset is used; a target directly above or below start returns start,
    // which avoids dividing by zero.
    final SaltCrabMesh.Point raw = SaltCrabMesh.p(target.x() - start.x(), 0, target.z() - start.z()); final double d = raw.length(); if (d < 1.0E-7) return start;
    final SaltCrabMesh.Point dir = raw.scale(1.0 / d);
    // Stops 3.2 short of the target, clamped to 0..16: d=10 moves 6.8 and d=25 moves 16.
    if (kind == Kind.BURROW) return start.add(dir.scale(Math.min(MAX_BURROW, Math.max(0, d - 3.2))));
    // The tangent is dir turned a quarter in XZ and is 3 units long; side 0 counts as positive.
    final SaltCrabMesh.Point tangent = SaltCrabMesh.p(dir.z(), 0, -dir.x()).scale(side < 0 ? -3.0 : 3.0);
    // Ends 4.4 short of the target and 3 units to the side, at start's height: start at the origin
    // with target (10,0,0) and side 1 gives (5.6, 0, -3).
    return target.sub(dir.scale(4.4)).add(tangent).add(SaltCrabMesh.p(0, start.y() - target.y(), 0));
  }

  public static SaltCrabCombat.Frame frame(Kind kind, double t) {
    final double end = kind.end(), total = kind.duration();
    final double brace = SaltCrabCombat.curve(t,0,0,kind.tell-2,1,kind.tell,1,end,0.8,total,0);
    final double dig = kind == Kind.BURROW ? SaltCrabCombat.curve(t,0,0,4,1,kind.tell,1,kind.emergeStart(),1,kind.emergeEnd(),0) : 0;
    final double rise = kind == Kind.BURROW ? SaltCrabCombat.curve(t, kind.emergeStart(), 0, kind.emergeEnd()-2, 1, total, 0) : 0;
    // Poses are paired with bones().get(i) by index, so both lists must share order; offsets are
    // added to the time-zero COMBO pose.
    final SaltCrabCombat.Frame base = SaltCrabCombat.sample(SaltCrabCombat.Move.COMBO, 0);
    final SaltCrabMesh.Pose[] p = base.poses();
    for (int i = 0; i < p.length; i++) {
      final SaltCrabMesh.Bone b = SaltCrabMesh.bones().get(i); final SaltCrabMesh.Pose o = p[i]; double y = 0, pitch = 0, yaw = 0, roll = 0;
      // Index 0 carries the whole-body sink, scaled by 3.2 downward.
      if (i == 0) { y = -0.12 * brace - 3.2 * sink(kind, t) + 0.25 * rise; pitch = 7 * dig - 10 * rise; }
      // For FLANK, the pi phase per leg index alternates the legs, and sin(progress*pi) fades the
      // gait in and out across travel; only positive walk lifts the legs.
      if (b.leg() >= 0) { y = 0.1 * brace; roll = b.side() * 8 * dig; if (kind == Kind.FLANK) { final double walk = Math.sin((t - kind.tell) * 1.8 + b.leg() * Math.PI) * Math.sin(progress(kind,t) * Math.PI); yaw = 16 * walk; y += Math.max(0,walk) * 0.12; } }
      if (b.name().equals("crusher_arm")) { pitch = -24 * brace + 32 * dig - 42 * rise; yaw = -14 * brace; }
      if (b.name().equals("pincer_arm")) { pitch = -20 * brace + 25 * dig - 35 * rise; yaw = 12 * brace; }
      p[i] = new SaltCrabMesh.Pose(o.x(), o.y() + y, o.z(), o.pitch() + pitch, o.yaw() + yaw, o.roll() + roll);
    }
    return new SaltCrabCombat.Frame(SaltCrabCombat.Move.COMBO, t, p);
  }

  public static void draw(SaltCrabEffectGeometry.Sink sink, Kind kind, double t, SaltCrabMesh.Point end, boolean lite) { draw(sink, kind, t, SaltCrabMesh.p(0, 0, 0), end, lite); }
  public static void draw(SaltCrabEffectGeometry.Sink out, Kind kind, double t, SaltCrabMesh.Point start, SaltCrabMesh.Point end, boolean lite) { draw(out, kind, t, start, end, null, lite); }
  public static void draw(SaltCrabEffectGeometry.Sink out, Kind kind, double t, SaltCrabMesh.Point start, SaltCrabMesh.Point end, SaltCrabMesh.Point[] route, boolean lite) {
    // Nothing is emitted outside 0 up to duration.
    if (t < 0 || t >= kind.duration()) return;
    if (kind == Kind.BURROW) {
      for (int i = 0; i < (lite ? 3 : 6); i++) {
        // Each echo lags 1.5 ticks behind the previous one, is active from a=3 to end+7, and is
        // held at the route end once a passes end.
        final double a = t - i * 1.5;
        if (a < 3 || a > kind.end() + 7) continue;
        final SaltCrabMesh.Point center = route == null ? point(kind, start, end, Math.min(a, kind.end())) : point(kind, route, Math.min(a, kind.end()));
        // Later echoes are wider and fainter: i=0 has radius 0.65 and alpha 0.65, while i=5 has
        // 0.95 and 0.30.
        double r = 0.65 + i * 0.06; ring(out, center, r, 0xDAC4AA, (float)(0.65 - i * 0.07), lite ? 8 : 12);
        for (int s : new int[]{-1, 1}) { final double wave = Math.sin(a * 0.7 + i) * 0.16; final SaltCrabMesh.Point P1 = center.add(SaltCrabMesh.p(s*(0.18+wave),0.07,-0.45)), P2 = center.add(SaltCrabMesh.p(s*(0.50+wave),0.07,0.10)), P3=center.add(SaltCrabMesh.p(s*0.20,0.07,0.60)); line(out,P1,P2,0.045,0x71523C,0.9f); line(out,P2,P3,0.045,0x71523C,0.9f); }
      }
      // The endpoint ring appears at end and pulses by 8% during the pre-emergence wait.
      if (t >= kind.end()) { final double p = t < kind.emergeStart() ? 1 + 0.08 * Math.sin(t*2) : 1; ring(out, end, 1.7 * p, 0xFFE3A0, (float)(0.85 * (1 - SaltCrabCombat.smooth((t - kind.emergeEnd()) / 4))), lite ? 16 : 32); }
      final double u = t - kind.emergeStart();
      if (u >= 0 && u < 10) for (int i = 0; i < (lite ? 6 : 14); i++) {
        // Debris rises on a parabola 0.10+0.22u-0.018u², which peaks near u=6.1 at about 0.77 and
        // is floored at 0.08; the fixed angle step spreads the pieces around the endpoint.
        final double ang = i * 2.39996; final double rad = 0.35 + u * (0.06 + (i % 3) * 0.025); final double y = 0.10 + u * 0.22 - u * u * 0.018;
        final SaltCrabMesh.Point center = end.add(SaltCrabMesh.p(Math.cos(ang)*rad,Math.max(0.08,y),Math.sin(ang)*rad));
        final float a = (float)(1 - u / 11);
        final SaltCrabMesh.Point P1=center.add(SaltCrabMesh.p(-0.09,0,0)), P2=center.add(SaltCrabMesh.p(0,0.18,0)), P3=center.add(SaltCrabMesh.p(0.09,0,0));
        final int color = i % 2 == 0 ? 0xFFF1DB : 0x967658;
        // Repeating P3 turns the triangle into the four-vertex quad form that ring and line also
        // emit.
        for (SaltCrabMesh.Point v : new SaltCrabMesh.Point[]{P1,P2,P3,P3}) out.vertex(v.x(),v.y(),v.z(),color,a);
      }
    } else {
      // Alpha holds at 0.70 through end and then falls linearly over recovery; t=22 gives 0.35.
      final float a = (float)(0.70 * (t <= kind.end() ? 1 : 1 - (t - kind.end()) / kind.recovery));
      ring(out, end, 1.2, 0xE9C692, a, lite ? 16 : 32);
    }
  }

  private static void ring(SaltCrabEffectGeometry.Sink out, SaltCrabMesh.Point c, double r, int rgb, float a, int n) {
    // Each segment is a quad spanning radius r-0.06 to r, raised 0.06 above the center.
    for (int i = 0; i < n; i++) { final double a0 = i * Math.PI * 2 / n, a1 = (i + 1) * Math.PI * 2 / n; for (SaltCrabMesh.Point v : new SaltCrabMesh.Point[]{c.add(SaltCrabMesh.p(Math.cos(a0)*r,0.06,Math.sin(a0)*r)), c.add(SaltCrabMesh.p(Math.cos(a0)*(r-0.06),0.06,Math.sin(a0)*(r-0.06))), c.add(SaltCrabMesh.p(Math.cos(a1)*(r-0.06),0.06,Math.sin(a1)*(r-0.06))), c.add(SaltCrabMesh.p(Math.cos(a1)*r,0.06,Math.sin(a1)*r))}) out.vertex(v.x(),v.y(),v.z(),rgb,a); }
  }
  private static void line(SaltCrabEffectGeometry.Sink out, SaltCrabMesh.Point P1, SaltCrabMesh.Point P2, double w, int rgb, float a) {
    // The strip is 2w wide, offset perpendicular in XZ; segments with no horizontal length are
    // skipped.
    final SaltCrabMesh.Point d=P2.sub(P1); final double l=Math.hypot(d.x(),d.z()); if(l<1.0E-7) return;
    final SaltCrabMesh.Point n=SaltCrabMesh.p(-d.z()/l*w,0,d.x()/l*w); for (SaltCrabMesh.Point v : new SaltCrabMesh.Point[]{P1.add(n),P1.sub(n),P2.sub(n),P2.add(n)}) out.vertex(v.x(),v.y(),v.z(),rgb,a);
  }
}
