/*
 * Builds the animated quad mesh, key-point poses, a mouth point and coarse bounding boxes of a
 * winged, four-legged dragon for each SovereignDragonRules.Move, from the move, its age and a
 * running clock. modelPose turns those inputs into a Pose of key points in model space; faces
 * feeds that Pose through the body, neck, tail, head, leg, paw and wing builders, while pose,
 * mouth and core reuse it. Each output then gets its move's frame change: a nose-up jump pitch for
 * AIR, a dive for VAULT, or climbPoint to stand the body on a wall for CLIMB and PERCH.
 * Transitions mix two face lists index by index, so paired moves must emit matching faces.
 */
package net.mcreator.akashiclibrary.boss.sovereign;

import java.util.List;

import net.mcreator.akashiclibrary.boss.mokele.MokeleMesh;

/**
 * Every method is static and computes its result only from its arguments and the constants below,
 * so a call with the same move, age and clock gives the same result.
 */
public final class SovereignDragonMesh {
   /**
    * Colour values handed to the face builders, some of them passed through MokeleMesh.shade
    * first.
    */
   private static final int SKIN = 4340560;
   private static final int DARK = 3156795;
   private static final int SCALE = 5656671;
   private static final int BELLY = 9601677;
   private static final int HORN = 12102581;
   private static final int MEMBRANE = 7948688;
   private static final int PURPLE = 13391359;

   private SovereignDragonMesh() {
   }

   /**
    * CLIMB and PERCH share the wall frame: their model-space points go through climbPoint when
    * faces, pose and core produce output.
    */
   public static boolean climbing(SovereignDragonRules.Move m) {
      return m == SovereignDragonRules.Move.CLIMB || m == SovereignDragonRules.Move.PERCH;
   }

   /**
    * Tilt about the x axis and roll in the x-y plane that climbPoint applies, 42 and -25 degrees.
    */
   private static final double CLIMB_ANGLE = Math.toRadians(42.0D);
   private static final double PERCH_ROLL = Math.toRadians(-25.0D);

   /**
    * Maps a model-space point into the wall frame: it first pitches the point about the line y =
    * 5.4, z = 0 by CLIMB_ANGLE, then rolls it about the line x = 0, y = 5.4 by PERCH_ROLL, then
    * shifts x by -0.4 and z by 2.3. The point (0, 5.4, 0) lies on both pivot lines and lands at
    * (-0.4, 5.4, 2.3).
    */
   static MokeleMesh.Point climbPoint(MokeleMesh.Point v) {
      double y = (v.y() - 5.4D) * Math.cos(CLIMB_ANGLE) + v.z() * Math.sin(CLIMB_ANGLE);
      double z = -(v.y() - 5.4D) * Math.sin(CLIMB_ANGLE) + v.z() * Math.cos(CLIMB_ANGLE);
      return MokeleMesh.p(-0.4D + v.x() * Math.cos(PERCH_ROLL) - y * Math.sin(PERCH_ROLL), 5.4D + v.x() * Math.sin(PERCH_ROLL) + y * Math.cos(PERCH_ROLL), 2.3D + z);
   }

   /**
    * Exact inverse of climbPoint: it undoes the shift, rotates back by -PERCH_ROLL, then by
    * -CLIMB_ANGLE, so climbInverse(climbPoint(v)) returns v up to rounding. Wall targets such as
    * paw grips are written in wall coordinates and passed through here, so the later climbPoint in
    * faces or pose puts them back exactly where they were written.
    */
   static MokeleMesh.Point climbInverse(MokeleMesh.Point v) {
      double x = v.x() + 0.4D, y = v.y() - 5.4D, z = v.z() - 2.3D;
      double rx = x * Math.cos(PERCH_ROLL) + y * Math.sin(PERCH_ROLL);
      double ry = -x * Math.sin(PERCH_ROLL) + y * Math.cos(PERCH_ROLL);
      return MokeleMesh.p(rx, 5.4D + ry * Math.cos(CLIMB_ANGLE) - z * Math.sin(CLIMB_ANGLE), ry * Math.sin(CLIMB_ANGLE) + z * Math.cos(CLIMB_ANGLE));
   }

   /**
    * Raises a wall-frame point whose y is below 1.1 minus the clearance up to that height, and
    * moves it 0.9 of the raise toward negative z; a negative clearance counts as zero. With
    * clearance 0 a point at y = -0.9 gets a lift of 2.0, ending at y = 1.1 and 1.8 lower in z;
    * with the default clearance of 24 only points below y = -22.9 move.
    */
   private static MokeleMesh.Point tailClearance(MokeleMesh.Point v, double clearance) {
      double lift = Math.max(0.0D, 1.1D - Math.max(0.0D, clearance) - v.y());
      return v.add(MokeleMesh.p(0.0D, lift, -lift * 0.9D));
   }

   /**
    * Weight of the wall pose against the flight pose: for CLIMB the argument to smooth runs from 0
    * twelve age units before the CLIMB duration to 1 at that duration; every other move returns 1.
    */
   private static double gripBlend(SovereignDragonRules.Move m, double age) {
      return m == SovereignDragonRules.Move.CLIMB ? SovereignDragonRules.smooth((age - SovereignDragonRules.duration(SovereignDragonRules.Move.CLIMB) + 12.0D) / 12.0D) : 1.0D;
   }

   /**
    * Weight of the perched look-back turn: for PERCH the argument to smooth runs from 0 at age 12
    * to 1 at age 32; every other move gets 0, so only PERCH turns the head this way.
    */
   static double lookBlend(SovereignDragonRules.Move m, double age) {
      return m == SovereignDragonRules.Move.PERCH ? SovereignDragonRules.smooth((age - 12.0D) / 20.0D) : 0.0D;
   }

   /**
    * Extra head pitch on the wall. For CLIMB it mixes the take-off pitch jumpAngle into a fixed
    * -12 degree contact pitch by gripBlend; for any other move it is the contact pitch scaled by 1
    * - lookBlend, so a PERCH with lookBlend 1 carries no extra pitch.
    */
   private static double ledgeHeadPitch(SovereignDragonRules.Move m, double age) {
      double contact = Math.toRadians(-12.0D);
      return m == SovereignDragonRules.Move.CLIMB ? jumpAngle(age) * (1.0D - gripBlend(m, age)) + contact * gripBlend(m, age) : contact * (1.0D - lookBlend(m, age));
   }

   /**
    * Nose-up pitch of the jump, 28 degrees times smooth(age / 8), shared by AIR and by the start
    * of the CLIMB hand-over.
    */
   private static double jumpAngle(double age) {
      return Math.toRadians(28.0D) * SovereignDragonRules.smooth(age / 8.0D);
   }

   /**
    * Rotates a point about the line y = 4, z = 0, parallel to x; a positive angle lifts points
    * with positive z, the head end. At 28 degrees the point (0, 4, 1) goes to about (0, 4.47,
    * 0.88).
    */
   private static MokeleMesh.Point pitch(MokeleMesh.Point v, double angle) {
      double cos = Math.cos(angle), sin = Math.sin(angle), y = v.y() - 4.0D;
      return MokeleMesh.p(v.x(), 4.0D + y * cos + v.z() * sin, -y * sin + v.z() * cos);
   }

   private static MokeleMesh.Point jumpPoint(MokeleMesh.Point v, double age) {
      return pitch(v, jumpAngle(age));
   }

   /**
    * Weight of the VAULT landing reach: the argument runs from 0 at age 22 to 1 at age 32;
    * modelPose, foreleg and hindleg all use it to move limbs from tucked to planted.
    */
   private static double landingReach(double age) {
      return SovereignDragonRules.smooth((age - 22.0D) / 10.0D);
   }

   /**
    * Return of LAND toward the idle pose: the argument runs from 0 at age 10 to 1 at the LAND
    * duration.
    */
   private static double landingRecover(double age) {
      return SovereignDragonRules
            .smooth((age - 10.0D) / (SovereignDragonRules.duration(SovereignDragonRules.Move.LAND) - 10.0D));
   }

   /**
    * Squash weight of LAND: a rise whose argument runs 0 to 1 over ages 0 to 4, times a fall whose
    * argument runs 0 to 1 over ages 6 to 30.
    */
   private static double landingCompression(double age) {
      return SovereignDragonRules.smooth(age / 4.0D) * (1.0D - SovereignDragonRules.smooth((age - 6.0D) / 24.0D));
   }

   /**
    * Nose-down dive of VAULT after age 8: -30 degrees times sin(pi * f), where f is the clamped
    * fraction of the span from age 8 to the VAULT duration. At f = 0 or 1 the tilt is zero and at
    * f = 0.5 it is the full -30 degrees, so at age 8 the dive starts from no tilt.
    */
   private static MokeleMesh.Point divePoint(MokeleMesh.Point v, double age) {
      return pitch(v, Math.toRadians(-30.0D) * Math
            .sin(Math.PI * SovereignDragonRules.clamp((age - 8.0D) / (SovereignDragonRules.duration(SovereignDragonRules.Move.VAULT) - 8.0D))));
   }

   /**
    * Applies one point transform to the seven key points of a pose; open, spread and lift are
    * scalars and carry over unchanged.
    */
   private static Pose transformPose(Pose q, java.util.function.UnaryOperator<MokeleMesh.Point> transform) {
      return new Pose(transform.apply(q.head), transform.apply(q.jaw), transform.apply(q.left),
            transform.apply(q.right), transform.apply(q.tail1), transform.apply(q.tail2), transform.apply(q.tail3),
            q.open, q.spread, q.lift);
   }

   /**
    * One frame's key points and scalars: head and jaw anchor the skull, left and right are the
    * forepaw positions foreleg draws to, tail1 to tail3 are the tail joints, open drives the jaw
    * hinge and teeth, spread opens the wings, and lift is the vertical offset added to torso, neck
    * root, shoulders, hips, wings and tail root.
    */
   public record Pose(MokeleMesh.Point head, MokeleMesh.Point jaw, MokeleMesh.Point left, MokeleMesh.Point right,
         MokeleMesh.Point tail1, MokeleMesh.Point tail2, MokeleMesh.Point tail3, double open, double spread,
         double lift) {

   }

   /**
    * Uses a floor clearance of 24, which leaves tailClearance inactive for every point above y =
    * -22.9.
    */
   public static Pose pose(SovereignDragonRules.Move m, double age, double clock, boolean walking) {
      return pose(m, age, clock, walking, 24.0D);
   }

   /**
    * Returns the pose in the same frame that faces outputs, so key points line up with the mesh.
    * The checks run in order: AIR, then VAULT before age 8, then the rest of VAULT, then the other
    * non-wall moves, so only CLIMB and PERCH reach the wall transform.
    */
   public static Pose pose(SovereignDragonRules.Move m, double age, double clock, boolean walking, double clearance) {
      Pose q = modelPose(m, age, clock, walking, clearance);
      // Same jump pitch that faces applies to every vertex.
      if (m == SovereignDragonRules.Move.AIR) {
         return transformPose(q, v -> jumpPoint(v, age));
      }
      // Opening of VAULT: blends from the final PERCH pose to this move's model pose with weight
      // smooth(age / 8). The PERCH call resolves through the wall branch with gripBlend 1, so the
      // recursion stops there.
      if (m == SovereignDragonRules.Move.VAULT && age < 8.0D) {
         return blendPose(
               pose(SovereignDragonRules.Move.PERCH, SovereignDragonRules.duration(SovereignDragonRules.Move.PERCH),
                     clock, false, clearance),
               q, SovereignDragonRules.smooth(age / 8.0D));
      }
      // From age 8 on, every key point is tilted by the dive while the scalars stay as modelPose
      // set them.
      if (m == SovereignDragonRules.Move.VAULT) {
         return new Pose(divePoint(q.head, age), divePoint(q.jaw, age), divePoint(q.left, age),
               divePoint(q.right, age), divePoint(q.tail1, age), divePoint(q.tail2, age), divePoint(q.tail3, age),
               q.open, q.spread, q.lift);
      }
      if (!climbing(m)) {
         return q;
      }
      // Wall-frame version of every key point; the scalars are frame-free and carry over.
      Pose upright = new Pose(climbPoint(q.head), climbPoint(q.jaw), climbPoint(q.left), climbPoint(q.right),
            climbPoint(q.tail1), climbPoint(q.tail2), climbPoint(q.tail3), q.open, q.spread, q.lift);
      // PERCH returns 1 here; for CLIMB below 1 the key points are mixed from the AIR pose at the
      // same age.
      double blend = gripBlend(m, age);
      if (blend >= 1.0D) {
         return upright;
      }
      // Already jump-pitched by pose; its scalars are dropped and those of the wall pose kept.
      Pose flight = flightPose(age, clock, clearance);
      return new Pose(flight.head.lerp(upright.head, blend), flight.jaw.lerp(upright.jaw, blend),
            flight.left.lerp(upright.left, blend), flight.right.lerp(upright.right, blend),
            flight.tail1.lerp(upright.tail1, blend), flight.tail2.lerp(upright.tail2, blend),
            flight.tail3.lerp(upright.tail3, blend), q.open, q.spread, q.lift);
   }

   /**
    * Linear mix of two poses: t = 0 gives a, t = 1 gives b, and the scalars use the same weight,
    * so t = 0.25 puts lift a quarter of the way from a.lift to b.lift.
    */
   private static Pose blendPose(Pose a, Pose b, double t) {
      return new Pose(a.head.lerp(b.head, t), a.jaw.lerp(b.jaw, t), a.left.lerp(b.left, t),
            a.right.lerp(b.right, t), a.tail1.lerp(b.tail1, t), a.tail2.lerp(b.tail2, t),
            a.tail3.lerp(b.tail3, t), a.open * (1.0D - t) + b.open * t,
            a.spread * (1.0D - t) + b.spread * t, a.lift * (1.0D - t) + b.lift * t);
   }

   /**
    * Flight pose used as the starting side of the CLIMB hand-over; walking is forced off.
    */
   private static Pose flightPose(double age, double clock, double clearance) {
      return pose(SovereignDragonRules.Move.AIR, age, clock, false, clearance);
   }

   /**
    * Core pose builder in model space. It sets an idle stance from clock and walking, then the
    * branch for move m overrides head, forepaws, open, spread, lift or the tail swing, and finally
    * the jaw anchor and tail chain are derived from those values. Each branch tests different
    * moves, so at most one runs.
    */
   private static Pose modelPose(SovereignDragonRules.Move m, double age, double clock, boolean walking,
         double clearance) {
      double wave = Math.sin(clock * 0.19D);
      // Walking bob uses |wave|, so the body rises twice per wave cycle, once per forepaw step, by
      // up to 0.16; standing, it sways by up to 0.055 on a slower clock.
      double lift = walking ? Math.abs(wave) * 0.16D : Math.sin(clock * 0.045D) * 0.055D;
      MokeleMesh.Point head = MokeleMesh.p(0.0D, 12.0D + lift, 7.1D);
      // Only the paw on the side matching the sign of wave lifts, by up to 0.7, and the two
      // forepaws swing in z by up to 0.9 in opposite directions.
      MokeleMesh.Point left = MokeleMesh.p(3.4D, 1.1D + (walking ? Math.max(0.0D, wave) * 0.7D : 0.0D),
            3.4D + (walking ? wave * 0.9D : 0.0D));
      MokeleMesh.Point right = MokeleMesh.p(-3.4D, 1.1D + (walking ? Math.max(0.0D, -wave) * 0.7D : 0.0D),
            3.4D - (walking ? wave * 0.9D : 0.0D));
      double open = 0.0D;
      double spread = 0.0D;
      // Tail swing angle in radians; the tail chain at the end of the method turns it into joint
      // positions.
      double tail = Math.sin(clock * 0.04D) * 0.1D;
      // APPROACH only draws the head back from z 7.1 to 2.8.
      if (m == SovereignDragonRules.Move.APPROACH) {
         head = MokeleMesh.p(0.0D, 12.0D + lift, 2.8D);
      }
      // COIL crouches across its whole duration: lift moves from the idle value to -1.5, the head
      // is rebuilt so it uses the new lift, and the wings open slightly.
      if (m == SovereignDragonRules.Move.COIL) {
         double crouch = SovereignDragonRules.smooth(age / SovereignDragonRules.duration(SovereignDragonRules.Move.COIL));
         lift = lift * (1.0D - crouch) - 1.5D * crouch;
         head = MokeleMesh.p(0.0D, 12.0D + lift, 7.1D);
         spread = 0.06D * crouch;
      }
      // CLAW phases: raise has its argument run 0 to 1 over ages 0 to 18, strike over 20 to 24 and
      // recover over 32 to 48. The left forepaw is chained through three lerps, rest to raised to
      // clawContact and back to rest, so each later phase takes over as its weight grows.
      if (m == SovereignDragonRules.Move.CLAW) {
         double raise = SovereignDragonRules.smooth(age / 18.0D);
         double strike = SovereignDragonRules.smooth((age - 20.0D) / 4.0D);
         double recover = SovereignDragonRules.smooth((age - 32.0D) / 16.0D);
         left = left.lerp(MokeleMesh.p(3.65D, 5.25D, 4.7D), raise).lerp(clawContact(), strike)
               .lerp(MokeleMesh.p(3.4D, 1.1D, 3.4D), recover);
         // During recovery the paw adds a hop of 0.8 * sin(pi * recover): none at recover 0 or 1
         // and the full 0.8 at 0.5.
         left = left.add(MokeleMesh.p(0.0D, 0.8D * Math.sin(Math.PI * recover), 0.0D));
         // The body dips 0.2 while raising and up to 1.5 at the strike, and the whole dip fades
         // out with recover.
         lift -= (0.2D * raise * (1.0D - strike) + 1.5D * strike) * (1.0D - recover);
         head = head.add(MokeleMesh.p(-0.4D, -1.0D, 0.3D).scale(strike * (1.0D - recover)));
         open = 0.45D * SovereignDragonRules.envelope(age, 18.0D, 30.0D, 48.0D);
      }
      // BITE phases: wind over ages 0 to 14 pulls the head back and up, strike over 16 to 20
      // drives it low and forward to (0, 2.1, 12), and recover over 28 to 44 returns it to the
      // idle head captured before the branch.
      if (m == SovereignDragonRules.Move.BITE) {
         double wind = SovereignDragonRules.smooth(age / 14.0D);
         double strike = SovereignDragonRules.smooth((age - 16.0D) / 4.0D);
         double recover = SovereignDragonRules.smooth((age - 28.0D) / 16.0D);
         MokeleMesh.Point idle = head;
         head = head.lerp(MokeleMesh.p(0.0D, 11.0D, 5.2D), wind)
               .lerp(MokeleMesh.p(0.0D, 2.1D, 12.0D), strike)
               .lerp(idle, recover);
         lift -= 0.7D * strike * (1.0D - recover);
         // The jaw opens over ages 0 to 12 and shuts over 20 to 25, so it closes just after the
         // strike arrives.
         open = 0.95D * SovereignDragonRules.smooth(age / 12.0D)
               * (1.0D - SovereignDragonRules.smooth((age - 20.0D) / 5.0D));
      }
      // TAIL weight fades out the idle sway and leans the head and body into the swing.
      if (m == SovereignDragonRules.Move.TAIL) {
         double weight = SovereignDragonRules.envelope(age, 20.0D, 40.0D, 54.0D);
         // Swing built from three steps: -0.65 wind-back over ages 0 to 22, +1.8 swing over 24 to
         // 40, -1.15 return over 42 to 54. Since -0.65 + 1.8 - 1.15 = 0, with all three steps
         // fully applied the swing term is zero again.
         tail = tail * (1.0D - weight) - 0.65D * SovereignDragonRules.smooth(age / 22.0D)
               + 1.8D * SovereignDragonRules.smooth((age - 24.0D) / 16.0D)
               - 1.15D * SovereignDragonRules.smooth((age - 42.0D) / 12.0D);
         head = head.add(MokeleMesh.p(-1.1D, -0.6D, -0.6D).scale(weight));
         lift -= 0.25D * weight;
      }
      // BREATH: charge moves the head down and forward toward (0, 6.8, 9), then the head swings
      // about the neck root by breathSweep degrees of yaw; faces turns the head and jaw mesh by
      // the same angle about the head.
      if (m == SovereignDragonRules.Move.BREATH) {
         double charge = SovereignDragonRules.envelope(age, 28.0D, 76.0D, 100.0D);
         head = head.lerp(MokeleMesh.p(0.0D, 6.8D, 9.0D), charge);
         // Same point as the neck root in neckControls, so the neck stays attached while the head
         // sweeps.
         MokeleMesh.Point pivot = MokeleMesh.p(0.0D, 6.6D + lift, 3.2D);
         head = pivot.add(rotate(head.sub(pivot), SovereignDragonRules.breathSweep(age)));
         open = SovereignDragonRules.envelope(age, 24.0D, 78.0D, 100.0D);
         spread = 0.25D * charge;
         lift -= 0.25D * charge;
      }
      // Wall pose written in wall coordinates: each target is placed where it should appear after
      // climbPoint and converted back with climbInverse, so the later climbPoint in pose and faces
      // returns it unchanged.
      if (m == SovereignDragonRules.Move.CLIMB || m == SovereignDragonRules.Move.PERCH) {
         if (m == SovereignDragonRules.Move.PERCH) {
            // PERCH settles with a dip of up to 0.22 that is zero at ages 0 and 12 and deepest at
            // age 6.
            lift -= 0.22D * Math.sin(Math.PI * SovereignDragonRules.clamp(age / 12.0D));
         }
         // secured is where the AIR head sits once mapped onto the wall; lookBlend then slides it
         // toward (3.3, 11.8 + lift, 0) in wall coordinates for the perched look-back.
         MokeleMesh.Point secured = climbPoint(MokeleMesh.p(0.0D, 11.5D + lift, 8.2D));
         head = climbInverse(secured.lerp(MokeleMesh.p(3.3D, 11.8D + lift, 0.0D), lookBlend(m, age)));
         // Forepaws grip fixed wall points 3.3 apart in x; spread is forced to 0 so the wings stay
         // folded.
         left = climbInverse(MokeleMesh.p(1.65D, 8.1D, 6.6D));
         right = climbInverse(MokeleMesh.p(-1.65D, 8.1D, 6.6D));
         spread = 0.0D;
      }
      // AIR fixes limbs and head; the final step of modelPose blends this from the end of COIL
      // over the first 8 age units.
      if (m == SovereignDragonRules.Move.AIR) {
         left = MokeleMesh.p(2.85D, 4.0D, 2.0D);
         right = MokeleMesh.p(-2.85D, 4.0D, 2.0D);
         spread = 0.16D;
         head = MokeleMesh.p(0.0D, 11.5D, 8.2D);
         lift = 0.0D;
      }
      // VAULT: forepaws and head move from their tucked flight spots to the landing stance as
      // landingReach rises between ages 22 and 32, and spread grows from 0.2 to 0.38.
      if (m == SovereignDragonRules.Move.VAULT) {
         double reach = landingReach(age);
         left = MokeleMesh.p(3.0D, 3.7D, 2.2D).lerp(MokeleMesh.p(3.4D, 1.1D, 3.4D), reach);
         // The right paw mirrors the left across x = 0.
         right = MokeleMesh.p(-left.x(), left.y(), left.z());
         head = MokeleMesh.p(0.0D, 8.4D, 8.5D).lerp(MokeleMesh.p(0.0D, 7.6D, 8.0D), reach);
         lift = 0.0D;
         spread = 0.2D + 0.18D * reach;
      }
      // LAND begins from VAULT's end state: with recover 0 the head base is (0, 7.6, 8.0), the
      // head VAULT reaches at full reach, and spread is 0.38, VAULT's spread at full reach, times
      // a fall whose argument runs 0 to 1 over ages 8 to 32.
      if (m == SovereignDragonRules.Move.LAND) {
         double recover = landingRecover(age), compress = landingCompression(age);
         // The body drops by up to 1.55 during compression, and the idle bob returns as recover
         // rises.
         lift = lift * recover - 1.55D * compress;
         head = MokeleMesh.p(0.0D, 7.6D, 8.0D).lerp(head, recover).add(MokeleMesh.p(0.0D, -1.25D * compress, 0.0D));
         spread = 0.38D * (1.0D - SovereignDragonRules.smooth((age - 8.0D) / 24.0D));
      }
      // ROAR: spread, jaw opening and head rise follow one half sine over 48 age units, peaking at
      // age 24, and the head draws back by the same amount.
      if (m == SovereignDragonRules.Move.ROAR) {
         spread = Math.sin(SovereignDragonRules.clamp(age / 48.0D) * Math.PI);
         open = spread;
         head = head.add(MokeleMesh.p(0.0D, 2.0D * spread, -spread));
      }
      // SUMMON shapes the same head and wing motion with envelope instead of a sine and raises the
      // head a little more.
      if (m == SovereignDragonRules.Move.SUMMON) {
         spread = SovereignDragonRules.envelope(age, 24.0D, 32.0D, 56.0D);
         open = spread;
         head = head.add(MokeleMesh.p(0.0D, 2.5D * spread, -spread));
      }
      // DYING sinks over 35 age units: the body drops 2.1, the head goes down to (0.6, 2.5, 8.0),
      // the forepaws splay to x = ±4.4, spread reaches 0.42 and open 0.4.
      if (m == SovereignDragonRules.Move.DYING) {
         double sink = SovereignDragonRules.smooth(age / 35.0D);
         lift -= 2.1D * sink;
         head = head.lerp(MokeleMesh.p(0.6D, 2.5D, 8.0D), sink);
         left = left.lerp(MokeleMesh.p(4.4D, 1.1D, 4.0D), sink);
         right = right.lerp(MokeleMesh.p(-4.4D, 1.1D, 4.0D), sink);
         spread = 0.42D * sink;
         open = 0.4D * sink;
      }
      // The tail chain hangs from fixed model points and ignores lift; each joint adds a sideways
      // offset from the sine of a multiple of the swing. With tail = 0 the joints are (0, 3.4,
      // -6.2), (0, 2.4, -10.6) and (0, 1.6, -15.6).
      MokeleMesh.Point tail1 = MokeleMesh.p(Math.sin(tail) * 4.0D, 3.4D, -6.2D);
      MokeleMesh.Point tail2 = tail1
            .add(MokeleMesh.p(Math.sin(tail * 1.5D) * 5.0D, -1.0D, -4.4D * Math.cos(tail)));
      MokeleMesh.Point tail3 = tail2
            .add(MokeleMesh.p(Math.sin(tail * 1.7D) * 5.0D, -0.8D, -5.0D * Math.cos(tail)));
      // On the wall each joint is checked against the floor clearance in wall coordinates and then
      // mapped back.
      if (climbing(m)) {
         tail1 = climbInverse(tailClearance(climbPoint(tail1), clearance));
         tail2 = climbInverse(tailClearance(climbPoint(tail2), clearance));
         tail3 = climbInverse(tailClearance(climbPoint(tail3), clearance));
      }
      // The jaw anchor is a fixed offset from the head; the hinge itself turns in jawPoint using
      // open.
      Pose result = new Pose(head, head.add(MokeleMesh.p(0.0D, -0.65D, 0.9D)), left, right, tail1, tail2, tail3,
            open, spread, lift);
      // AIR starts from the end of COIL: the COIL pose at its full duration is mixed into the AIR
      // result with weight smooth(age / 8). That inner call is for COIL, so it does not recurse.
      return m == SovereignDragonRules.Move.AIR
            ? blendPose(modelPose(SovereignDragonRules.Move.COIL,
                  SovereignDragonRules.duration(SovereignDragonRules.Move.COIL), clock, false, clearance), result,
                  SovereignDragonRules.smooth(age / 8.0D))
            : result;
   }

   /**
    * Default floor clearance of 24, as in pose.
    */
   public static List<MokeleMesh.Face> faces(SovereignDragonRules.Move m, double age, double clock, boolean walking) {
      return faces(m, age, clock, walking, 24.0D);
   }

   /**
    * Builds the full mesh: modelPose supplies the key points, the part builders append faces in a
    * fixed order, then the move's frame change and any transition are applied. Blends between
    * moves pair faces by list index, so the builders must produce the same count and order for
    * both moves of a pair; a size mismatch throws IllegalStateException.
    */
   public static List<MokeleMesh.Face> faces(SovereignDragonRules.Move m, double age, double clock, boolean walking,
         double clearance) {
      Pose q = modelPose(m, age, clock, walking, clearance);
      // Initial capacity only; the list grows as needed.
      List<MokeleMesh.Face> out = new java.util.ArrayList<>(1100);
      body(out, q);
      neck(out, q, m, age);
      tail(out, q, m, clearance);
      head(out, q, m);
      // Side -1 (the right parts) is built before side 1 (the left), each adding foreleg, hindleg
      // and wing in that order.
      for (int side : new int[] { -1, 1 }) {
         foreleg(out, q, side, m, age, clock);
         hindleg(out, q, side, m, age, clock, walking);
         wing(out, q, side, m);
      }
      // AIR pitches every vertex with the same jump rotation pose applies to key points.
      if (m == SovereignDragonRules.Move.AIR) {
         transformFaces(out, v -> jumpPoint(v, age));
      }
      // Wall moves: every vertex goes through climbPoint, CLIMB may then be mixed with the AIR
      // mesh, and the skull is rebuilt last in wall space.
      if (climbing(m)) {
         List<MokeleMesh.Face> posed = new java.util.ArrayList<>(out.size());
         for (MokeleMesh.Face face : out) {
            posed.add(new MokeleMesh.Face(face.part(), climbPoint(face.a()), climbPoint(face.b()),
                  climbPoint(face.c()), climbPoint(face.d()), face.color(), face.glow()));
         }
         // Below 1 each wall face is mixed with the face at the same index in the AIR mesh at the
         // same age; part, colour and glow come from the wall face.
         double blend = gripBlend(m, age);
         if (blend < 1.0D) {
            List<MokeleMesh.Face> approach = faces(SovereignDragonRules.Move.AIR, age, clock, false, clearance);
            // Pairing by index needs equal counts; headRaw adds teeth only when open exceeds 0.15,
            // so both meshes must agree on that as well.
            if (approach.size() != posed.size()) {
               throw new IllegalStateException("Climb transition topology changed");
            }
            for (int i = 0; i < posed.size(); i++) {
               MokeleMesh.Face approachFace = approach.get(i);
               MokeleMesh.Face posedFace = posed.get(i);
               posed.set(i, new MokeleMesh.Face(posedFace.part(), approachFace.a().lerp(posedFace.a(), blend),
                     approachFace.b().lerp(posedFace.b(), blend),
                     approachFace.c().lerp(posedFace.c(), blend),
                     approachFace.d().lerp(posedFace.d(), blend),
                     posedFace.color(), posedFace.glow()));
            }
         }
         // The skull built by head() is dropped here, after the pairing above, and rebuilt below
         // from the rendered pose with the look and pitch turns.
         posed.removeIf(face -> face.part() == MokeleMesh.Part.HEAD || face.part() == MokeleMesh.Part.JAW);
         // pose already includes the wall transform and the CLIMB mix, so the skull is built
         // around the head where it appears in the output.
         Pose rendered = pose(m, age, clock, walking, clearance);
         List<MokeleMesh.Face> skull = new java.util.ArrayList<>();
         headRaw(skull, rendered);
         // look turns the skull by up to 180 degrees about y with up to -28 degrees of pitch, and
         // pitch adds ledgeHeadPitch on top.
         double look = lookBlend(m, age), pitch = ledgeHeadPitch(m, age);
         for (MokeleMesh.Face face : skull) {
            posed.add(new MokeleMesh.Face(face.part(), headWorld(rendered, face.a(), look, pitch),
                  headWorld(rendered, face.b(), look, pitch),
                  headWorld(rendered, face.c(), look, pitch),
                  headWorld(rendered, face.d(), look, pitch), face.color(), face.glow()));
         }
         return posed;
      }
      // Opening of VAULT: the body mesh is mixed from the final PERCH mesh and the skull is
      // rebuilt with a look turn that unwinds as t rises.
      if (m == SovereignDragonRules.Move.VAULT && age < 8.0D) {
         double t = SovereignDragonRules.smooth(age / 8.0D);
         List<MokeleMesh.Face> perched = faces(SovereignDragonRules.Move.PERCH,
               SovereignDragonRules.duration(SovereignDragonRules.Move.PERCH), clock, false, clearance);
         out.removeIf(face -> face.part() == MokeleMesh.Part.HEAD || face.part() == MokeleMesh.Part.JAW);
         perched.removeIf(face -> face.part() == MokeleMesh.Part.HEAD || face.part() == MokeleMesh.Part.JAW);
         // blendFaces moves out toward perched by 1 - t: with t = 0 the body matches the perched
         // mesh and with t = 1 it is VAULT's own. Both lists lose their head and jaw faces first
         // so they still pair by index.
         blendFaces(out, perched, 1.0D - t);
         // The skull is built around the blended head from pose and turned by headWorld with
         // weight 1 - t, the same weight core uses for the head box.
         Pose rendered = pose(m, age, clock, false, clearance);
         List<MokeleMesh.Face> skull = new java.util.ArrayList<>();
         headRaw(skull, rendered);
         for (MokeleMesh.Face face : skull) {
            out.add(new MokeleMesh.Face(face.part(), headWorld(rendered, face.a(), 1.0D - t),
                  headWorld(rendered, face.b(), 1.0D - t), headWorld(rendered, face.c(), 1.0D - t),
                  headWorld(rendered, face.d(), 1.0D - t), face.color(), face.glow()));
         }
      }
      // The age test keeps this apart from the branch above; at age 8 the dive tilt is zero, so
      // the two meet.
      if (m == SovereignDragonRules.Move.VAULT && age >= 8.0D) {
         for (int i = 0; i < out.size(); i++) {
            MokeleMesh.Face face = out.get(i);
            out.set(i, new MokeleMesh.Face(face.part(), divePoint(face.a(), age), divePoint(face.b(), age),
                  divePoint(face.c(), age), divePoint(face.d(), age), face.color(), face.glow()));
         }
      }
      // BREATH turns only head and jaw faces about q.head by the sweep; modelPose already moved
      // q.head along the arc, so the skull travels along it and turns with it.
      if (m == SovereignDragonRules.Move.BREATH) {
         for (int i = 0; i < out.size(); i++) {
            MokeleMesh.Face face = out.get(i);
            if (face.part() == MokeleMesh.Part.HEAD || face.part() == MokeleMesh.Part.JAW) {
               out.set(i, new MokeleMesh.Face(face.part(), breathHead(q, face.a(), age),
                     breathHead(q, face.b(), age), breathHead(q, face.c(), age),
                     breathHead(q, face.d(), age), face.color(), face.glow()));
            }
         }
      }
      return out;
   }

   /**
    * Replaces every face in place with one whose four corners went through transform; part, colour
    * and glow are kept.
    */
   private static void transformFaces(List<MokeleMesh.Face> faces,
         java.util.function.UnaryOperator<MokeleMesh.Point> transform) {
      for (int i = 0; i < faces.size(); i++) {
         MokeleMesh.Face face = faces.get(i);
         faces.set(i, new MokeleMesh.Face(face.part(), transform.apply(face.a()), transform.apply(face.b()),
               transform.apply(face.c()), transform.apply(face.d()), face.color(), face.glow()));
      }
   }

   /**
    * Moves each face of into toward the face at the same index in from by t, keeping into's part,
    * colour and glow; t = 0 leaves into unchanged and t = 1 copies from's corners.
    */
   private static void blendFaces(List<MokeleMesh.Face> into, List<MokeleMesh.Face> from, double t) {
      if (into.size() != from.size()) {
         throw new IllegalStateException("Pose transition topology changed");
      }
      for (int i = 0; i < into.size(); i++) {
         MokeleMesh.Face intoFace = into.get(i), fromFace = from.get(i);
         into.set(i, new MokeleMesh.Face(intoFace.part(), intoFace.a().lerp(fromFace.a(), t),
               intoFace.b().lerp(fromFace.b(), t),
               intoFace.c().lerp(fromFace.c(), t),
               intoFace.d().lerp(fromFace.d(), t), intoFace.color(), intoFace.glow()));
      }
   }

   /**
    * Torso as a lofted box: five rectangular sections centred at x = 0 from z -4.25 to 3.4, raised
    * by lift, joined by four quads per gap and capped at both ends for 18 quads, plus five fins
    * along the back.
    */
   private static void body(List<MokeleMesh.Face> faces, Pose q) {
      MokeleMesh.Point[] centers = new MokeleMesh.Point[] { MokeleMesh.p(0.0D, 4.7D + q.lift, -4.25D),
            MokeleMesh.p(0.0D, 5.0D + q.lift, -2.25D), MokeleMesh.p(0.0D, 5.45D + q.lift, 0.3D),
            MokeleMesh.p(0.0D, 5.85D + q.lift, 2.5D), MokeleMesh.p(0.0D, 6.55D + q.lift, 3.4D) };
      // Half sizes per section: widest at the third and fourth, narrower at the rear and at the
      // front section, which sits at the neck root.
      double[] halfWidths = new double[] { 1.25D, 1.8D, 2.3D, 2.45D, 1.35D };
      double[] halfHeights = new double[] { 1.2D, 1.6D, 1.95D, 1.85D, 1.55D };
      MokeleMesh.Point[][] rings = new MokeleMesh.Point[centers.length][4];
      // Fixed corner order around every ring, so index j on one ring pairs with index j on the
      // next.
      int[][] signs = new int[][] { { -1, -1 }, { 1, -1 }, { 1, 1 }, { -1, 1 } };
      for (int i = 0; i < centers.length; i++) {
         for (int j = 0; j < 4; j++) {
            rings[i][j] = centers[i]
                  .add(MokeleMesh.p((double) signs[j][0] * halfWidths[i], (double) signs[j][1] * halfHeights[i], 0.0D));
         }
      }
      // Ring corners run left bottom, right bottom, right top, left top.
      SovereignDragonBlocks.quad(faces, MokeleMesh.Part.BODY, rings[0][0], rings[0][3], rings[0][2], rings[0][1],
            SKIN);
      // k wraps 3 back to 0 so the fourth side closes the loop; side j = 0 joins corners 0 and 1,
      // both with negative y, so that underside strip gets the belly colour.
      for (int i = 0; i < centers.length - 1; i++) {
         for (int j = 0; j < 4; j++) {
            int k = (j + 1) % 4;
            SovereignDragonBlocks.quad(faces, MokeleMesh.Part.BODY, rings[i][j], rings[i][k], rings[i + 1][k],
                  rings[i + 1][j], j == 0 ? MokeleMesh.shade(BELLY, 0.62D) : SKIN);
         }
      }
      // The front cap lists ring 4 in the order 0, 1, 2, 3, the reverse of the rear cap's 0, 3, 2,
      // 1.
      SovereignDragonBlocks.quad(faces, MokeleMesh.Part.BODY, rings[4][0], rings[4][1], rings[4][2], rings[4][3], SKIN);
      // Fins at z -3.5, -2.2, -0.9, 0.4 and 1.7; only those at positive z rise, by 0.2 per unit of
      // z.
      for (int i = 0; i < 5; i++) {
         double z = -3.5D + (double) i * 1.3D;
         MokeleMesh.Point at = MokeleMesh.p(0.0D, 6.8D + q.lift + Math.max(0.0D, z) * 0.2D, z);
         SovereignDragonBlocks.fin(faces, at, new SovereignDragonBlocks.Basis(MokeleMesh.p(1.0D, 0.0D, 0.0D),
               MokeleMesh.p(0.0D, 1.0D, 0.0D), MokeleMesh.p(0.0D, 0.0D, 1.0D)), 0.18D, 0.55D, SCALE);
      }
   }

   /**
    * Four control points for the neck curve: root at the chest, headEnd 1.15 behind the head, and
    * two controls that shape the bend. Moves that bend the neck replace the controls, and both
    * neck and localCore read them, so the drawn neck and its box share one shape.
    */
   private static MokeleMesh.Point[] neckControls(Pose q, SovereignDragonRules.Move m, double age) {
      MokeleMesh.Point root = MokeleMesh.p(0.0D, 6.6D + q.lift, 3.2D);
      MokeleMesh.Point headEnd = q.head.add(MokeleMesh.p(0.0D, -0.05D, -1.15D));
      MokeleMesh.Point control1 = MokeleMesh.p(0.0D, 9.25D + q.lift, 3.6D);
      MokeleMesh.Point control2 = headEnd.add(MokeleMesh.p(0.0D, -1.1D, -2.1D));
      // BITE uses the same strike-times-not-recovered weight as modelPose, and DYING the same
      // 35-unit sink, so the neck arches up and forward in step with the head.
      if (m == SovereignDragonRules.Move.BITE || m == SovereignDragonRules.Move.DYING) {
         double reach = m == SovereignDragonRules.Move.BITE
               ? SovereignDragonRules.smooth((age - 16.0D) / 4.0D)
                     * (1.0D - SovereignDragonRules.smooth((age - 28.0D) / 16.0D))
               : SovereignDragonRules.smooth(age / 35.0D);
         control1 = control1.lerp(root.add(MokeleMesh.p(0.0D, 1.1D, 3.0D)), reach);
         control2 = control2.lerp(headEnd.add(MokeleMesh.p(0.0D, 1.25D, -2.4D)), reach);
      }
      // BREATH lines the last two controls up behind the head along its swept forward direction;
      // width reuses the charge envelope, so with weight 0 the controls fall back to their
      // defaults.
      if (m == SovereignDragonRules.Move.BREATH) {
         MokeleMesh.Point forward = rotate(MokeleMesh.p(0.0D, 0.0D, 1.0D), SovereignDragonRules.breathSweep(age));
         headEnd = q.head.sub(forward.scale(1.15D));
         control2 = headEnd.sub(forward.scale(2.1D)).add(MokeleMesh.p(0.0D, 0.3D, 0.0D));
         control1 = control1.lerp(root.add(MokeleMesh.p(0.0D, 1.5D, 2.0D)),
               SovereignDragonRules.envelope(age, 28.0D, 76.0D, 100.0D));
         double width = SovereignDragonRules.envelope(age, 28.0D, 76.0D, 100.0D);
         headEnd = q.head.add(MokeleMesh.p(0.0D, -0.05D, -1.15D)).lerp(headEnd, width);
         control2 = headEnd.add(MokeleMesh.p(0.0D, -1.1D, -2.1D)).lerp(control2, width);
      }
      // Wall moves set the controls in wall coordinates behind the rendered head and map them back
      // with climbInverse, so climbPoint in faces returns them to place.
      if (climbing(m)) {
         Pose w = transformPose(q, SovereignDragonMesh::climbPoint);
         // forward is the head's facing after the same look turn as the skull and a contact pitch
         // of -12 degrees times 1 - lookBlend; it has length 1 because headWorld only rotates the
         // offset (0, 0, 1).
         MokeleMesh.Point worldHead = headWorld(w, w.head.add(MokeleMesh.p(0.0D, 0.0D, 1.0D)), lookBlend(m, age),
               Math.toRadians(-12.0D) * (1.0D - lookBlend(m, age)));
         MokeleMesh.Point forward = worldHead.sub(w.head);
         headEnd = climbInverse(w.head.sub(forward.scale(1.15D)));
         control1 = climbInverse(climbPoint(root).add(MokeleMesh.p(0.8D, 2.9D, 0.4D)));
         control2 = climbInverse(w.head.sub(forward.scale(3.1D)).add(MokeleMesh.p(0.0D, 0.4D, 0.0D)));
      }
      return new MokeleMesh.Point[] { root, control1, control2, headEnd };
   }

   /**
    * Draws the neck as six tapered segments along the curve, each with its own frame, a belly
    * strip and a fin.
    */
   private static void neck(List<MokeleMesh.Face> faces, Pose q, SovereignDragonRules.Move m, double age) {
      MokeleMesh.Point[] path = neckControls(q, m, age);
      MokeleMesh.Point root = path[0], control1 = path[1], control2 = path[2], headEnd = path[3];
      // The curve parameter steps by 1/6 per segment, from 0 at the root to 1 at headEnd.
      for (int i = 0; i < 6; i++) {
         MokeleMesh.Point from = SovereignDragonBlocks.curve(root, control1, control2, headEnd, (double) i / 6.0D);
         MokeleMesh.Point to = SovereignDragonBlocks.curve(root, control1, control2, headEnd,
               (double) (i + 1) / 6.0D);
         // Segment frame: up is perpendicular to forward and the x axis, across completes the set,
         // and forward cross across gives up again, so the Basis is (across, up, forward).
         MokeleMesh.Point forward = to.sub(from).unit();
         MokeleMesh.Point up = forward.cross(MokeleMesh.p(1.0D, 0.0D, 0.0D)).unit();
         MokeleMesh.Point across = up.cross(forward).unit();
         SovereignDragonBlocks.Basis axis = new SovereignDragonBlocks.Basis(across, forward.cross(across).unit(),
               forward);
         MokeleMesh.Point mid = from.lerp(to, 0.5D);
         // Taper from 1.34 by 1.38 at the root segment to 0.765 by 0.755 at the last.
         double width = 1.34D - (double) i * 0.115D;
         double height = 1.38D - (double) i * 0.125D;
         // Ends are pushed 0.06 past from and to, so neighbouring segments overlap by 0.12 along
         // the curve; the shade alternates per segment.
         SovereignDragonBlocks.taper(faces, MokeleMesh.Part.NECK_BASE, from.sub(forward.scale(0.06D)),
               to.add(forward.scale(0.06D)), axis, width, height, width, height,
               i % 2 == 0 ? SKIN : MokeleMesh.shade(SKIN, 0.94D));
         // half is 0.42 of the segment length, and the strip is centred 0.035 beyond the segment
         // height below its middle, at 0.79 of its width.
         double half = from.sub(to).length() * 0.42D;
         SovereignDragonBlocks.cuboid(faces, MokeleMesh.Part.NECK_BASE,
               mid.sub(axis.up().scale(height + 0.035D)), axis, width * 0.79D, 0.055D, half, BELLY);
         SovereignDragonBlocks.fin(faces, mid.add(axis.up().scale(height)), axis, 0.18D, 0.75D - (double) i * 0.025D,
               SCALE);
      }
   }

   /**
    * Tail as eleven tapering spans through five points: the tail root under the torso, the three
    * Pose joints and a tip extended past tail3.
    */
   private static void tail(List<MokeleMesh.Face> faces, Pose q, SovereignDragonRules.Move m, double clearance) {
      // The tip continues 4.5 along the tail2 to tail3 direction and 0.4 up; with tail = 0 it
      // lands near (0, 1.29, -20.04).
      MokeleMesh.Point tip = q.tail3.add(q.tail3.sub(q.tail2).unit().scale(4.5D)).add(MokeleMesh.p(0.0D, 0.4D, 0.0D));
      if (climbing(m)) {
         tip = climbInverse(tailClearance(climbPoint(tip), clearance));
      }
      // path is called with parameters from 0 to 4 across these five points, and each of the 11
      // steps covers 4/11.
      MokeleMesh.Point[] points = new MokeleMesh.Point[] { MokeleMesh.p(0.0D, 4.65D + q.lift, -3.8D), q.tail1, q.tail2,
            q.tail3, tip };
      for (int i = 0; i < 11; i++) {
         MokeleMesh.Point start = SovereignDragonBlocks.path(points, (double) i * 4.0D / 11.0D);
         MokeleMesh.Point end = SovereignDragonBlocks.path(points, (double) (i + 1) * 4.0D / 11.0D);
         SovereignDragonBlocks.Basis axis = SovereignDragonBlocks.basis(start, end);
         // Radius 1.16 * (1 - i/11)^1.28 + 0.025: about 1.185 on the first segment and about 0.079
         // on the last.
         double radius = 1.16D * Math.pow(1.0D - (double) i / 11.0D, 1.28D) + 0.025D;
         SovereignDragonBlocks.span(faces, MokeleMesh.Part.TAIL, start, end, radius, radius * 0.85D,
               i % 2 == 0 ? SKIN : DARK);
         // Fins only on the first nine segments, shrinking with i.
         if (i < 9) {
            SovereignDragonBlocks.fin(faces, start.lerp(end, 0.45D).add(axis.up().scale(radius * 0.85D)), axis, 0.13D,
                  0.55D * (1.0D - (double) i / 12.0D), SCALE);
         }
      }
   }

   /**
    * Point at an offset from the head with no rotation; headRaw places the skull parts with it.
    */
   private static MokeleMesh.Point hp(Pose q, double x, double y, double z) {
      return q.head.add(MokeleMesh.p(x, y, z));
   }

   /**
    * Turns a point about the head by breathSweep yaw, the same turn faces gives the BREATH skull.
    */
   private static MokeleMesh.Point breathHead(Pose q, MokeleMesh.Point v, double age) {
      return q.head.add(rotate(v.sub(q.head), SovereignDragonRules.breathSweep(age)));
   }

   /**
    * Point between the lips in the rendered pose: at the depth of the lower jaw tip and midway in
    * height between it and 0.5 below the head anchor. With open 0 the jaw tip is head + (0, -0.5,
    * 1.8) and the result is that same point. For BREATH it turns with the skull about the head.
    */
   public static MokeleMesh.Point mouth(SovereignDragonRules.Move m, double age, double clock) {
      Pose q = pose(m, age, clock, false);
      MokeleMesh.Point lower = jawPoint(q, MokeleMesh.p(0.0D, -0.5D, 1.8D));
      MokeleMesh.Point socket = MokeleMesh.p(q.head.x(), (q.head.y() - 0.5D + lower.y()) * 0.5D, lower.z());
      return m == SovereignDragonRules.Move.BREATH ? breathHead(q, socket, age) : socket;
   }

   /**
    * headWorld with no extra pitch.
    */
   private static MokeleMesh.Point headWorld(Pose q, MokeleMesh.Point v, double blend) {
      return headWorld(q, v, blend, 0.0D);
   }

   /**
    * Turns a skull vertex about the head: first a pitch about x of -28 * blend degrees plus
    * flightPitch radians, then a yaw of 180 * blend degrees through rotate. blend 1 gives a full
    * about-face with the nose 28 degrees down; blend 0.5 gives a quarter turn and 14 degrees.
    */
   private static MokeleMesh.Point headWorld(Pose q, MokeleMesh.Point v, double blend, double flightPitch) {
      MokeleMesh.Point d = v.sub(q.head);
      double a = Math.toRadians(-28.0D * blend) + flightPitch, c = Math.cos(a), s = Math.sin(a);
      return q.head.add(rotate(MokeleMesh.p(d.x(), d.y() * c + d.z() * s, -d.y() * s + d.z() * c), 180.0D * blend));
   }

   /**
    * Turns a jaw vertex, given relative to the head, about the hinge at head + (0, -0.45, -0.9) by
    * -0.55 * open radians. With open 0 the vertex keeps its offset; with open 1 the jaw tip (0,
    * -0.5, 1.8) drops to about (0, -1.90, 1.38) relative to the head.
    */
   private static MokeleMesh.Point jawPoint(Pose q, MokeleMesh.Point v) {
      double a = -q.open * 0.55D;
      double z = v.z() + 0.9D, y = v.y() + 0.45D;
      return q.head.add(MokeleMesh.p(v.x(), -0.45D + y * Math.cos(a) + z * Math.sin(a),
            -0.9D - y * Math.sin(a) + z * Math.cos(a)));
   }

   /**
    * Skull vertex for the wall moves in model space: the same turn as headWorld with blend 1,
    * applied around the head mapped onto the wall, then mapped back with climbInverse so
    * climbPoint in faces lands it there.
    */
   private static MokeleMesh.Point climbHeadPoint(Pose q, MokeleMesh.Point v) {
      MokeleMesh.Point d = v.sub(q.head);
      double a = Math.toRadians(-28.0D), c = Math.cos(a), s = Math.sin(a);
      MokeleMesh.Point world = MokeleMesh.p(-d.x(), d.y() * c + d.z() * s, d.y() * s - d.z() * c);
      return climbInverse(climbPoint(q.head).add(world));
   }

   /**
    * Non-wall moves get the skull as built; wall moves send each vertex through climbHeadPoint.
    */
   private static void head(List<MokeleMesh.Face> faces, Pose q, SovereignDragonRules.Move m) {
      if (!climbing(m)) {
         headRaw(faces, q);
         return;
      }
      List<MokeleMesh.Face> local = new java.util.ArrayList<>();
      headRaw(local, q);
      for (MokeleMesh.Face f : local) {
         faces.add(new MokeleMesh.Face(f.part(), climbHeadPoint(q, f.a()), climbHeadPoint(q, f.b()),
               climbHeadPoint(q, f.c()), climbHeadPoint(q, f.d()), f.color(), f.glow()));
      }
   }

   /**
    * Skull placed relative to the head: three boxes along z, the jaw box hinged by jawPoint,
    * mirrored details and three horns per side, optional teeth and a crest box. Every face is HEAD
    * or JAW, which the head removals in faces rely on.
    */
   private static void headRaw(List<MokeleMesh.Face> faces, Pose q) {
      MokeleMesh.box(faces, MokeleMesh.Part.HEAD, hp(q, 0.0D, 0.12D, -0.35D), MokeleMesh.p(1.14D, 0.7D, 1.25D), SKIN);
      MokeleMesh.box(faces, MokeleMesh.Part.HEAD, hp(q, 0.0D, -0.1D, 1.45D), MokeleMesh.p(0.85D, 0.4D, 1.55D), DARK);
      MokeleMesh.box(faces, MokeleMesh.Part.HEAD, hp(q, 0.0D, 0.04D, 2.85D), MokeleMesh.p(0.91D, 0.46D, 0.22D), SKIN);
      List<MokeleMesh.Face> jaw = new java.util.ArrayList<>();
      // The jaw box is built at a head-relative position without hp because jawPoint adds the head
      // after hinging; its faces are marked not glowing.
      MokeleMesh.box(jaw, MokeleMesh.Part.JAW, MokeleMesh.p(0.0D, -0.7D, 0.7D), MokeleMesh.p(0.86D, 0.2D, 1.87D),
            DARK);
      for (MokeleMesh.Face source : jaw) {
         faces.add(new MokeleMesh.Face(source.part(), jawPoint(q, source.a()), jawPoint(q, source.b()),
               jawPoint(q, source.c()), jawPoint(q, source.d()), source.color(), false));
      }
      for (int side : new int[] { -1, 1 }) {
         MokeleMesh.box(faces, MokeleMesh.Part.HEAD, hp(q, side * 1.165D, 0.28D, 0.18D),
               MokeleMesh.p(0.035D, 0.25D, 0.53D), 0x17121E);
         MokeleMesh.box(faces, MokeleMesh.Part.HEAD, hp(q, side * 1.207D, 0.30D, 0.20D),
               MokeleMesh.p(0.012D, 0.105D, 0.38D), PURPLE, true);
         MokeleMesh.box(faces, MokeleMesh.Part.HEAD, hp(q, side * 1.224D, 0.32D, 0.32D),
               MokeleMesh.p(0.009D, 0.08D, 0.075D), 0xF0B9FF, true);
         MokeleMesh.box(faces, MokeleMesh.Part.HEAD, hp(q, side * 1.14D, 0.61D, 0.06D), MokeleMesh.p(0.16D, 0.13D, 0.74D),
               DARK);
         MokeleMesh.box(faces, MokeleMesh.Part.HEAD, hp(q, side * 0.52D, 0.17D, 3.075D),
               MokeleMesh.p(0.15D, 0.085D, 0.012D), 0x17121E);
         SovereignDragonBlocks.horn(faces, MokeleMesh.Part.HEAD,
               new MokeleMesh.Point[] { hp(q, side * 0.84D, 0.72D, -0.95D),
                     hp(q, side * 1.23D, 1.65D, -1.75D), hp(q, side * 1.72D, 2.10D, -3.30D),
                     hp(q, side * 2.00D, 2.30D, -4.30D) },
               0.38D, HORN);
         SovereignDragonBlocks.horn(faces, MokeleMesh.Part.HEAD,
               new MokeleMesh.Point[] { hp(q, side * 0.45D, 0.82D, -1.10D),
                     hp(q, side * 0.50D, 1.35D, -1.95D), hp(q, side * 0.65D, 1.70D, -3.20D) },
               0.23D, SCALE);
         SovereignDragonBlocks.horn(faces, MokeleMesh.Part.HEAD,
               new MokeleMesh.Point[] { hp(q, side * 1.00D, -0.10D, -1.05D),
                     hp(q, side * 1.75D, 0.15D, -2.00D), hp(q, side * 2.15D, 0.65D, -2.75D) },
               0.22D, SCALE);
         // Four boxes per side are added only when open exceeds 0.15, so the skull's face count
         // depends on open.
         if (q.open > 0.15D) {
            for (int i = 0; i < 4; i++) {
               MokeleMesh.box(faces, MokeleMesh.Part.HEAD, hp(q, side * 0.73D, -0.58D, 0.50D + i * 0.61D),
                     MokeleMesh.p(0.09D, 0.17D, 0.11D), HORN);
            }
         }
      }
      MokeleMesh.box(faces, MokeleMesh.Part.HEAD, hp(q, 0.0D, 0.85D, -0.82D), MokeleMesh.p(0.27D, 0.18D, 0.58D), SCALE);
   }

   // Point the forward paw reaches at the moment of the CLAW strike.
   public static MokeleMesh.Point clawContact() {
      return MokeleMesh.p(2.8D, 1.1D, 5.6D);
   }

   // Two-bone solve of the foreleg during CLAW: shoulder, elbow and paw, with
   // bone lengths taken from the rest pose and the elbow bent toward a hint.
   static MokeleMesh.Point[] clawArm(double age, double clock, int side) {
      // Clearance 0 has no effect here, since modelPose only uses it for wall moves.
      Pose q = modelPose(SovereignDragonRules.Move.CLAW, age, clock, false, 0.0D);
      int sign = side > 0 ? 1 : -1;
      // Same point as the top of the upper-arm span in foreleg (its shoulder plus (0, 0.45,
      // -0.25)), so the solved elbow joins the drawn arm.
      MokeleMesh.Point shoulder = MokeleMesh.p((double) sign * 2.15D, 6.45D + q.lift, 1.75D);
      MokeleMesh.Point foot = sign > 0 ? q.left : q.right;
      // Rest lengths use the idle sway lift that modelPose uses when not walking; with that lift
      // at 0, upper is about 3.10 and lower about 2.65, so the arm reaches at most about 5.75.
      MokeleMesh.Point restShoulder = MokeleMesh.p(sign * 2.15D, 6.45D + Math.sin(clock * 0.045D) * 0.055D, 1.75D);
      MokeleMesh.Point restElbow = MokeleMesh.p(sign * 2.95D, 3.55D, 2.5D);
      MokeleMesh.Point restFoot = MokeleMesh.p(sign * 3.4D, 1.1D, 3.4D);
      double upper = restElbow.sub(restShoulder).length(), lower = restFoot.sub(restElbow).length();
      double lift = SovereignDragonRules.smooth(age / 18.0D);
      double strike = SovereignDragonRules.smooth((age - 20.0D) / 4.0D);
      double recover = SovereignDragonRules.smooth((age - 32.0D) / 16.0D);
      // Bend hint: the left elbow follows the raise, strike and recover phases out and up, while
      // the right elbow only shifts during the strike.
      MokeleMesh.Point hint = sign > 0
            ? restElbow.lerp(MokeleMesh.p(3.65D, 4.8D, 1.0D), lift).lerp(MokeleMesh.p(3.7D, 3.0D, 3.0D), strike)
                  .lerp(restElbow, recover)
            : restElbow.lerp(MokeleMesh.p(-3.9D, 3.0D, 1.8D), strike * (1.0D - recover));
      MokeleMesh.Point axis = foot.sub(shoulder).unit();
      double distance = foot.sub(shoulder).length();
      // Law of cosines: along is the distance from the shoulder to the elbow's projection on the
      // shoulder-foot axis; the max keeps the divisor above zero when foot and shoulder coincide.
      double along = (upper * upper - lower * lower + distance * distance) / (2.0D * Math.max(1.0e-7D, distance));
      MokeleMesh.Point bend = hint.sub(shoulder);
      double dot = bend.x() * axis.x() + bend.y() * axis.y() + bend.z() * axis.z();
      // Only the part of the hint direction perpendicular to the axis is kept, so the elbow bends
      // toward the hint without sliding along the axis.
      bend = bend.sub(axis.scale(dot)).unit();
      // The elbow sits along the axis and sqrt(upper^2 - along^2) off it; when along exceeds
      // upper, as with an out-of-reach foot, that term is 0 and the elbow lies on the axis.
      MokeleMesh.Point elbow = shoulder.add(axis.scale(along))
            .add(bend.scale(Math.sqrt(Math.max(0.0D, upper * upper - along * along))));
      return new MokeleMesh.Point[] { shoulder, elbow, foot };
   }

   /**
    * Foreleg as upper-arm and shin spans from shoulder to elbow to paw, plus a shoulder pad and a
    * paw. The paw comes from the Pose; the elbow has a default that follows paw height and is
    * replaced per move, with CLAW checked last.
    */
   private static void foreleg(List<MokeleMesh.Face> faces, Pose q, int side, SovereignDragonRules.Move m, double age,
         double clock) {
      MokeleMesh.Part upper = side > 0 ? MokeleMesh.Part.FRONT_L : MokeleMesh.Part.FRONT_R;
      MokeleMesh.Part shin = side > 0 ? MokeleMesh.Part.FRONT_SHIN_L : MokeleMesh.Part.FRONT_SHIN_R;
      MokeleMesh.Part foot = side > 0 ? MokeleMesh.Part.FRONT_FOOT_L : MokeleMesh.Part.FRONT_FOOT_R;
      MokeleMesh.Point paw = side > 0 ? q.left : q.right;
      MokeleMesh.Point shoulder = MokeleMesh.p((double) side * 2.15D, 6.0D + q.lift, 2.0D);
      // reach raises and pushes forward the elbow as the paw lifts: paw height 1.1 gives 0 and 6.5
      // gives 1, moving the elbow from (±2.95, 3.55, 2.5) to (±2.95, 6.35, 3.5).
      double reach = SovereignDragonRules.clamp((paw.y() - 1.1D) / 5.4D);
      MokeleMesh.Point elbow = MokeleMesh.p((double) side * 2.95D, 3.55D + reach * 2.8D, 2.5D + reach * 1.0D);
      // The wall elbow is written in wall coordinates and mapped back so climbPoint in faces
      // returns it there.
      if (climbing(m)) {
         elbow = climbInverse(MokeleMesh.p((double) side * 3.25D, 7.0D, 4.8D));
      }
      if (m == SovereignDragonRules.Move.COIL) {
         elbow = elbow.lerp(MokeleMesh.p((double) side * 3.8D, 2.35D, 1.7D),
               SovereignDragonRules
                     .smooth(age / SovereignDragonRules.duration(SovereignDragonRules.Move.COIL)));
      }
      if (m == SovereignDragonRules.Move.AIR) {
         elbow = MokeleMesh.p((double) side * 3.8D, 2.35D, 1.7D)
               .lerp(MokeleMesh.p((double) side * 3.3D, 4.25D, 1.0D), SovereignDragonRules.smooth(age / 8.0D));
      }
      if (m == SovereignDragonRules.Move.VAULT) {
         elbow = MokeleMesh.p((double) side * 3.2D, 4.35D, 1.3D)
               .lerp(MokeleMesh.p((double) side * 2.95D, 3.55D, 2.5D), landingReach(age));
      }
      if (m == SovereignDragonRules.Move.LAND) {
         elbow = elbow.lerp(MokeleMesh.p((double) side * 3.85D, 2.3D, 1.75D), landingCompression(age));
      }
      if (m == SovereignDragonRules.Move.DYING) {
         elbow = elbow.lerp(MokeleMesh.p((double) side * 4.15D, 1.8D, 1.7D), SovereignDragonRules.smooth(age / 35.0D));
      }
      if (m == SovereignDragonRules.Move.CLAW) {
         elbow = clawArm(age, clock, side)[1];
      }
      SovereignDragonBlocks.span(faces, upper, shoulder.add(MokeleMesh.p(0.0D, 0.45D, -0.25D)), elbow, 0.77D, 0.86D,
            SKIN);
      SovereignDragonBlocks.span(faces, shin, elbow, paw, 0.52D, 0.55D, DARK);
      MokeleMesh.Point shoulderPad = shoulder.add(MokeleMesh.p((double) side * 0.24D, -0.3D, 0.1D));
      MokeleMesh.box(faces, upper, shoulderPad, MokeleMesh.p(0.72D, 1.0D, 0.98D), SKIN);
      // Index of the first paw face, so the CLAW wrist turn below touches only the faces paw()
      // adds.
      int pawStart = faces.size();
      paw(faces, foot, paw, side, climbing(m), true);
      // Left paw only: a wrist tilt of -25 degrees times raise, fading out as the strike lands,
      // turned about the paw point.
      if ((m == SovereignDragonRules.Move.CLAW) && side > 0) {
         double angle = Math.toRadians(-25.0D) * SovereignDragonRules.smooth(age / 18.0D)
               * (1.0D - SovereignDragonRules.smooth((age - 20.0D) / 4.0D));
         for (int i = pawStart; i < faces.size(); i++) {
            MokeleMesh.Face face = faces.get(i);
            faces.set(i, new MokeleMesh.Face(face.part(), wristPoint(paw, face.a(), angle),
                  wristPoint(paw, face.b(), angle),
                  wristPoint(paw, face.c(), angle),
                  wristPoint(paw, face.d(), angle), face.color(), face.glow()));
         }
      }
   }

   /**
    * Rotates a vertex about the x-parallel line through wrist by angle radians, with the same sign
    * convention as pitch.
    */
   private static MokeleMesh.Point wristPoint(MokeleMesh.Point wrist, MokeleMesh.Point vertex, double angle) {
      MokeleMesh.Point d = vertex.sub(wrist);
      return wrist.add(
            MokeleMesh.p(d.x(), d.y() * Math.cos(angle) + d.z() * Math.sin(angle), -d.y() * Math.sin(angle) + d.z() * Math.cos(angle)));
   }

   /**
    * Hind leg as three spans, hip to knee to hock to paw, plus a paw. Rest points are fixed in
    * model space and the move's branch replaces them; only the rest paw steps when walking.
    */
   private static void hindleg(List<MokeleMesh.Face> faces, Pose q, int side, SovereignDragonRules.Move m, double age,
         double clock, boolean walking) {
      MokeleMesh.Part upper = side > 0 ? MokeleMesh.Part.BACK_L : MokeleMesh.Part.BACK_R;
      MokeleMesh.Part shin = side > 0 ? MokeleMesh.Part.BACK_SHIN_L : MokeleMesh.Part.BACK_SHIN_R;
      MokeleMesh.Part foot = side > 0 ? MokeleMesh.Part.BACK_FOOT_L : MokeleMesh.Part.BACK_FOOT_R;
      // Phase offset side * pi/2 puts the two hind legs half a cycle apart and each a quarter
      // cycle from the forepaw on its side.
      double step = walking ? Math.sin(clock * 0.19D + side * Math.PI / 2.0D) : 0.0D;
      MokeleMesh.Point hip = MokeleMesh.p((double) side * 1.65D, 5.0D + q.lift, -3.0D);
      MokeleMesh.Point knee = MokeleMesh.p((double) side * 2.7D, 3.45D, -2.3D);
      MokeleMesh.Point hock = MokeleMesh.p((double) side * 3.0D, 1.95D, -4.1D);
      MokeleMesh.Point paw = MokeleMesh.p((double) side * 3.05D,
            1.1D + Math.max(0.0D, step) * 0.55D, -3.1D + step * 0.8D);
      // Same set as climbing(m); grip also turns the paw mesh onto the wall.
      boolean grip = (m == SovereignDragonRules.Move.CLIMB) || (m == SovereignDragonRules.Move.PERCH);
      if (grip) {
         // The hind paws brace at different wall heights, 3.2 on the left and 1.6 on the right.
         double brace = side > 0 ? 3.2D : 1.6D;
         knee = climbInverse(MokeleMesh.p((double) side * 2.8D, brace + 1.2D, 3.5D));
         hock = climbInverse(MokeleMesh.p((double) side * 2.65D, brace - 0.45D, 4.65D));
         paw = climbInverse(MokeleMesh.p((double) side * 1.55D, brace, 5.32D));
      } else if (m == SovereignDragonRules.Move.COIL) {
         double crouch = SovereignDragonRules
               .smooth(age / SovereignDragonRules.duration(SovereignDragonRules.Move.COIL));
         knee = knee.lerp(MokeleMesh.p((double) side * 3.15D, 2.45D, -1.65D), crouch);
         hock = hock.lerp(MokeleMesh.p((double) side * 3.2D, 1.7D, -4.5D), crouch);
      } else if (m == SovereignDragonRules.Move.AIR) {
         double extend = SovereignDragonRules.smooth(age / 3.0D);
         double fold = SovereignDragonRules.smooth((age - 3.0D) / 7.0D);
         knee = MokeleMesh.p((double) side * 3.15D, 2.45D, -1.65D)
               .lerp(MokeleMesh.p((double) side * 2.55D, 3.0D, -3.6D), extend)
               .lerp(MokeleMesh.p((double) side * 2.8D, 3.5D, -1.55D), fold);
         hock = MokeleMesh.p((double) side * 3.2D, 1.7D, -4.5D)
               .lerp(MokeleMesh.p((double) side * 2.8D, 1.2D, -5.6D), extend)
               .lerp(MokeleMesh.p((double) side * 3.0D, 3.15D, -4.4D), fold);
         paw = MokeleMesh.p((double) side * 3.05D, 1.1D, -3.1D)
               .lerp(MokeleMesh.p((double) side * 2.8D, 0.5D, -5.4D), extend)
               .lerp(MokeleMesh.p((double) side * 2.65D, 3.0D, -2.8D), fold);
      } else if (m == SovereignDragonRules.Move.VAULT) {
         double reach = landingReach(age);
         knee = MokeleMesh.p((double) side * 2.8D, 3.5D, -1.55D).lerp(knee, reach);
         hock = MokeleMesh.p((double) side * 3.0D, 3.15D, -4.4D).lerp(hock, reach);
         paw = MokeleMesh.p((double) side * 2.65D, 3.0D, -2.8D)
               .lerp(MokeleMesh.p((double) side * 3.05D, 1.65D, -3.1D), reach);
      } else if (m == SovereignDragonRules.Move.LAND) {
         // LAND starts the paw 0.55 high, matching VAULT's end height, and lowers it over the
         // first 2 age units while the knee and hock squash.
         paw = paw.add(MokeleMesh.p(0.0D, 0.55D * (1.0D - SovereignDragonRules.smooth(age / 2.0D)), 0.0D));
         double compress = SovereignDragonRules.smooth(age / 6.0D)
               * (1.0D - SovereignDragonRules.smooth((age - 8.0D) / 24.0D));
         knee = knee.lerp(MokeleMesh.p((double) side * 3.2D, 2.35D, -1.65D), compress);
         hock = hock.lerp(MokeleMesh.p((double) side * 3.2D, 1.7D, -4.5D), compress);
      } else if (m == SovereignDragonRules.Move.DYING) {
         double sink = SovereignDragonRules.smooth(age / 35.0D);
         knee = knee.lerp(MokeleMesh.p((double) side * 3.3D, 1.6D, -1.4D), sink);
         hock = hock.lerp(MokeleMesh.p((double) side * 3.3D, 1.5D, -4.5D), sink);
      }
      SovereignDragonBlocks.span(faces, upper, hip, knee, 0.86D, 1.02D, SKIN);
      SovereignDragonBlocks.span(faces, shin, knee, hock, 0.52D, 0.63D, DARK);
      SovereignDragonBlocks.span(faces, shin, hock, paw, 0.39D, 0.43D, SKIN);
      paw(faces, foot, paw, side, grip, false);
   }

   /**
    * Places a paw vertex. Off the wall it is anchor plus offset. On the wall the offset is added
    * in wall coordinates to the mapped anchor and the sum mapped back; for bottom paws the offset
    * is first turned to (x, z, -y), so a toe at (0, -0.87, 0.86) sits at (0, 0.86, 0.87) in wall
    * coordinates.
    */
   private static MokeleMesh.Point pawPoint(MokeleMesh.Point anchor, MokeleMesh.Point local, boolean grip, boolean top) {
      return grip ? climbInverse(climbPoint(anchor).add(top ? local : MokeleMesh.p(local.x(), local.z(), -local.y()))) : anchor.add(local);
   }

   /**
    * Builds one paw around the origin, a pad with four toes and four claws, then places each
    * vertex with pawPoint; every face takes the given part and is marked not glowing.
    */
   private static void paw(List<MokeleMesh.Face> faces, MokeleMesh.Part part, MokeleMesh.Point paw, int side, boolean grip, boolean top) {
      List<MokeleMesh.Face> local = new java.util.ArrayList<>();
      MokeleMesh.box(local, part, MokeleMesh.p(0.0D, -0.5D, 0.25D), MokeleMesh.p(0.79D, 0.35D, 0.79D), SKIN);
      for (int i = 0; i < 4; i++) {
         // Toes at x -0.63, -0.21, 0.21 and 0.63; the outer toes sit at z 0.725, 0.09 behind the
         // inner ones at 0.815.
         double x = ((double) i - 1.5D) * 0.42D;
         double z = 0.86D - Math.abs((double) i - 1.5D) * 0.09D;
         MokeleMesh.box(local, part, MokeleMesh.p(x, -0.87D, z), MokeleMesh.p(0.18D, 0.22D, 0.54D), DARK);
         MokeleMesh.Point start = MokeleMesh.p(x, -0.77D, z + 0.36D);
         MokeleMesh.Point end = MokeleMesh.p(x, -0.90D, z + 0.90D);
         SovereignDragonBlocks.taper(local, part, start, end, SovereignDragonBlocks.basis(start, end),
               0.16D, 0.21D, 0.10D, 0.11D, HORN);
      }
      for (MokeleMesh.Face face : local) {
         faces.add(new MokeleMesh.Face(part, pawPoint(paw, face.a(), grip, top), pawPoint(paw, face.b(), grip, top),
               pawPoint(paw, face.c(), grip, top), pawPoint(paw, face.d(), grip, top),
               face.color(), false));
      }
   }

   /**
    * Wing: two arm spans root to elbow to wrist, a horn shape at the wrist, five finger spans each
    * bent at a knuckle, and membrane triangles and quads between them. spread pushes elbow, wrist
    * and finger tips outward; with spread 0.16, as in AIR, the wrist sits at x = ±4.95.
    */
   private static void wing(List<MokeleMesh.Face> faces, Pose q, int side, SovereignDragonRules.Move m) {
      double spread = q.spread;
      MokeleMesh.Point root = MokeleMesh.p((double) side * 2.0D, 7.0D + q.lift, 1.2D);
      MokeleMesh.Point elbow = MokeleMesh.p((double) side * (3.25D + spread * 2.0D), 8.6D + q.lift, -0.1D);
      MokeleMesh.Point wrist = MokeleMesh.p((double) side * (4.05D + spread * 5.6D), 10.0D + spread * 1.2D + q.lift, 1.0D - spread * 1.1D);
      SovereignDragonBlocks.span(faces, MokeleMesh.Part.BODY, root, elbow, 0.29D, 0.36D, SCALE);
      SovereignDragonBlocks.span(faces, MokeleMesh.Part.BODY, elbow, wrist, 0.23D, 0.27D, SCALE);
      SovereignDragonBlocks.horn(faces, MokeleMesh.Part.BODY,
            new MokeleMesh.Point[] { wrist, wrist.add(MokeleMesh.p((double) side * 0.12D, 0.43D, 0.22D)),
                  wrist.add(MokeleMesh.p((double) side * 0.22D, 0.20D, 0.70D)) },
            0.20D, HORN);
      MokeleMesh.Point[] tips = new MokeleMesh.Point[] {
            MokeleMesh.p((double) side * (5.45D + spread * 11.5D), 4.45D, -10.2D),
            MokeleMesh.p((double) side * (4.70D + spread * 8.5D), 3.35D, -8.3D),
            MokeleMesh.p((double) side * (3.80D + spread * 5.6D), 3.70D, -6.2D),
            MokeleMesh.p((double) side * (2.80D + spread * 2.7D), 4.60D, -4.3D),
            MokeleMesh.p((double) side * 1.85D, 5.80D, -2.4D) };
      MokeleMesh.Point[] bends = new MokeleMesh.Point[tips.length];
      for (int i = 0; i < tips.length; i++) {
         // On the wall the fingers are drawn in: x to 0.85 and z to 0.62 of their values, y no
         // lower than 5.6; lift is added after this clamp.
         if (climbing(m)) {
            tips[i] = MokeleMesh.p(tips[i].x() * 0.85D, Math.max(5.6D, tips[i].y()), tips[i].z() * 0.62D);
         }
         tips[i] = tips[i].add(MokeleMesh.p(0.0D, q.lift, 0.0D));
         // Knuckle at 0.48 of the way from wrist to tip, raised 0.55 and pushed outward on even
         // fingers and inward on odd ones.
         bends[i] = wrist.lerp(tips[i], 0.48D).add(MokeleMesh.p((double) side * (i % 2 == 0 ? 0.26D : -0.12D), 0.55D, 0.0D));
         SovereignDragonBlocks.span(faces, MokeleMesh.Part.BODY, wrist, bends[i], 0.115D, 0.13D, SCALE);
         SovereignDragonBlocks.span(faces, MokeleMesh.Part.BODY, bends[i], tips[i], 0.07D, 0.085D, SCALE);
      }
      // Inner membrane: two triangles from root through elbow and wrist to the innermost finger
      // tip.
      SovereignDragonBlocks.tri(faces, MokeleMesh.Part.BODY, root, elbow, tips[4],
            MokeleMesh.shade(MEMBRANE, 0.60D));
      SovereignDragonBlocks.tri(faces, MokeleMesh.Part.BODY, elbow, wrist, tips[4],
            MokeleMesh.shade(MEMBRANE, 0.72D));
      for (int i = 0; i < tips.length - 1; i++) {
         MokeleMesh.Point mid = bends[i].lerp(bends[i + 1], 0.5D);
         // notch is the midpoint of two neighbouring tips pulled 12% toward the wrist, cutting a
         // scallop into the edge between fingers.
         MokeleMesh.Point notch = tips[i].lerp(tips[i + 1], 0.5D).lerp(wrist, 0.12D);
         int membrane = MokeleMesh.shade(MEMBRANE, i % 2 == 0 ? 0.90D : 1.0D);
         SovereignDragonBlocks.tri(faces, MokeleMesh.Part.BODY, wrist, bends[i], bends[i + 1],
               MokeleMesh.shade(membrane, 0.87D));
         SovereignDragonBlocks.quad(faces, MokeleMesh.Part.BODY, bends[i], tips[i], notch, mid, membrane);
         SovereignDragonBlocks.quad(faces, MokeleMesh.Part.BODY, mid, notch, tips[i + 1], bends[i + 1],
               MokeleMesh.shade(membrane, 0.85D));
      }
   }

   /**
    * Yaw about the y axis in degrees: (0, 0, 1) turned by 90 becomes (-1, 0, 0), and by 180
    * becomes (0, 0, -1).
    */
   public static MokeleMesh.Point rotate(MokeleMesh.Point p, double yaw) {
      double radians = Math.toRadians(yaw);
      return MokeleMesh.p(p.x() * Math.cos(radians) - p.z() * Math.sin(radians), p.y(),
            p.x() * Math.sin(radians) + p.z() * Math.cos(radians));
   }

   /**
    * Axis-aligned box given by its centre and full edge lengths, not half sizes.
    */
   public record Volume(MokeleMesh.Point center, MokeleMesh.Point size) {
   }

   /**
    * Bounding box of one body part in the mesh's output frame: part 0 is the head, 1 the neck and
    * any other value the torso. It applies the same move transforms as faces, each through the
    * box's eight corners, and returns from the first branch that matches.
    */
   public static Volume core(SovereignDragonRules.Move m, double age, double clock, int part) {
      // The BREATH head box turns with the skull about the head; other BREATH parts fall through
      // to the local box.
      if (m == SovereignDragonRules.Move.BREATH && part == 0) {
         Pose q = modelPose(m, age, clock, false, 24.0D);
         return transformVolume(localCore(m, age, clock, part), point -> breathHead(q, point, age));
      }
      if (m == SovereignDragonRules.Move.AIR) {
         return transformVolume(localCore(m, age, clock, part), point -> jumpPoint(point, age));
      }
      if (m == SovereignDragonRules.Move.VAULT && age >= 8.0D) {
         return transformVolume(localCore(m, age, clock, part), point -> divePoint(point, age));
      }
      // Head box for wall moves and the start of VAULT: the eight corners of the local head box
      // placed around the rendered head and turned by headWorld with the same weights and pitch
      // the skull uses in faces, then bounded.
      if (part == 0 && (climbing(m) || m == SovereignDragonRules.Move.VAULT && age < 8.0D)) {
         Pose q = pose(m, age, clock, false);
         MokeleMesh.Point min = MokeleMesh.p(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);
         MokeleMesh.Point max = min.scale(-1.0D);
         for (int x : new int[] { -1, 1 }) {
            for (int y : new int[] { -1, 1 }) {
               for (int z : new int[] { -1, 1 }) {
                  double blend = m == SovereignDragonRules.Move.VAULT
                        ? 1.0D - SovereignDragonRules.smooth(age / 8.0D) : lookBlend(m, age);
                  MokeleMesh.Point v = headWorld(q, q.head.add(MokeleMesh.p(x * 1.4D, y * 1.1D, 0.65D + z * 2.5D)), blend,
                        climbing(m) ? ledgeHeadPitch(m, age) : 0.0D);
                  min = MokeleMesh.p(Math.min(min.x(), v.x()), Math.min(min.y(), v.y()), Math.min(min.z(), v.z()));
                  max = MokeleMesh.p(Math.max(max.x(), v.x()), Math.max(max.y(), v.y()), Math.max(max.z(), v.z()));
               }
            }
         }
         return new Volume(min.lerp(max, 0.5D), max.sub(min));
      }
      // Other parts at the start of VAULT mix from their final PERCH box to the local box by
      // smooth(age / 8), centre and size alike.
      if (m == SovereignDragonRules.Move.VAULT && age < 8.0D) {
         Volume perchVolume = core(SovereignDragonRules.Move.PERCH,
               SovereignDragonRules.duration(SovereignDragonRules.Move.PERCH), clock, part);
         Volume localVolume = localCore(m, age, clock, part);
         double t = SovereignDragonRules.smooth(age / 8.0D);
         return new Volume(perchVolume.center.lerp(localVolume.center, t), perchVolume.size.lerp(localVolume.size, t));
      }
      // Non-wall moves use the local box unchanged; wall parts other than the head continue below.
      Volume local = localCore(m, age, clock, part);
      MokeleMesh.Point center = local.center, half = local.size.scale(0.5D);
      if (!climbing(m)) {
         return local;
      }
      // Each corner of the local box is mapped onto the wall and mixed with the matching corner of
      // the AIR box by gripBlend, then bounded; for PERCH the weight is 1 and the AIR box has no
      // effect.
      double blend = gripBlend(m, age);
      Volume approach = core(SovereignDragonRules.Move.AIR, age, clock, part);
      MokeleMesh.Point min = MokeleMesh.p(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);
      MokeleMesh.Point max = min.scale(-1.0D);
      for (int x : new int[] { -1, 1 }) {
         for (int y : new int[] { -1, 1 }) {
            for (int z : new int[] { -1, 1 }) {
               MokeleMesh.Point corner = center.add(MokeleMesh.p(x * half.x(), y * half.y(), z * half.z()));
               MokeleMesh.Point climbed = climbPoint(corner);
               MokeleMesh.Point approachPoint = approach.center.add(MokeleMesh.p(x * approach.size.x() / 2.0D,
                     y * approach.size.y() / 2.0D, z * approach.size.z() / 2.0D));
               MokeleMesh.Point v = approachPoint.lerp(climbed, blend);
               min = MokeleMesh.p(Math.min(min.x(), v.x()), Math.min(min.y(), v.y()), Math.min(min.z(), v.z()));
               max = MokeleMesh.p(Math.max(max.x(), v.x()), Math.max(max.y(), v.y()), Math.max(max.z(), v.z()));
            }
         }
      }
      return new Volume(min.lerp(max, 0.5D), max.sub(min));
   }

   /**
    * Box in model space from modelPose with clearance 24. Head: centred 0.65 ahead of the head
    * anchor with half size (1.4, 1.1, 2.5). Neck: bounds of the four neck control points padded by
    * 1.45 on every side. Torso: centred at (0, 5.2 + lift, -0.4) with half size (2.5, 2.5, 3.85).
    */
   private static Volume localCore(SovereignDragonRules.Move m, double age, double clock, int part) {
      Pose q = modelPose(m, age, clock, false, 24.0D);
      MokeleMesh.Point center = part == 0 ? q.head.add(MokeleMesh.p(0.0D, 0.0D, 0.65D))
            : part == 1 ? MokeleMesh.p(0.0D, 8.8D + q.lift, 4.5D) : MokeleMesh.p(0.0D, 5.2D + q.lift, -0.4D);
      MokeleMesh.Point half = part == 0 ? MokeleMesh.p(1.4D, 1.1D, 2.5D)
            : part == 1 ? MokeleMesh.p(1.45D, 2.65D, 2.3D) : MokeleMesh.p(2.5D, 2.5D, 3.85D);
      if (part == 1) {
         MokeleMesh.Point min = MokeleMesh.p(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);
         MokeleMesh.Point max = min.scale(-1.0D);
         for (MokeleMesh.Point v : neckControls(q, m, age)) {
            min = MokeleMesh.p(Math.min(min.x(), v.x()), Math.min(min.y(), v.y()), Math.min(min.z(), v.z()));
            max = MokeleMesh.p(Math.max(max.x(), v.x()), Math.max(max.y(), v.y()), Math.max(max.z(), v.z()));
         }
         center = min.lerp(max, 0.5D);
         half = max.sub(min).scale(0.5D).add(MokeleMesh.p(1.45D, 1.45D, 1.45D));
      }
      // Sizes are kept as halves above and doubled here to match Volume.
      return new Volume(center, half.scale(2.0D));
   }

   /**
    * Axis-aligned bounds of the box's eight transformed corners; a 2 by 2 by 2 box turned 45
    * degrees about y comes out about 2.83 wide in x and z.
    */
   private static Volume transformVolume(Volume volume,
         java.util.function.UnaryOperator<MokeleMesh.Point> transform) {
      MokeleMesh.Point min = MokeleMesh.p(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY,
            Double.POSITIVE_INFINITY);
      MokeleMesh.Point max = min.scale(-1.0D);
      for (int x : new int[] { -1, 1 }) {
         for (int y : new int[] { -1, 1 }) {
            for (int z : new int[] { -1, 1 }) {
               MokeleMesh.Point v = transform.apply(volume.center.add(MokeleMesh.p(x * volume.size.x() / 2.0D,
                     y * volume.size.y() / 2.0D, z * volume.size.z() / 2.0D)));
               min = MokeleMesh.p(Math.min(min.x(), v.x()), Math.min(min.y(), v.y()), Math.min(min.z(), v.z()));
               max = MokeleMesh.p(Math.max(max.x(), v.x()), Math.max(max.y(), v.y()), Math.max(max.z(), v.z()));
            }
         }
      }
      return new Volume(min.lerp(max, 0.5D), max.sub(min));
   }
}
