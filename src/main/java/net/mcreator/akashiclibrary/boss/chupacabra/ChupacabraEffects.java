/*
 * Emits move effects as quads to a Sink supplied by the caller, choosing shapes from the move and
 * its age. A pounce shows a warning ring at the landing spot before take-off, then an expanding
 * ring with sparks after landing. A bite streams sparks from the bitten target to the mouth, and a
 * stagger bursts sparks around the mouth. Nothing is stored, so the output depends only on the
 * arguments.
 */
package net.mcreator.akashiclibrary.boss.chupacabra;

import java.util.ArrayList;
import java.util.List;

/** Deterministic particle-shape generators for the chupacabra's move effects. */
public final class ChupacabraEffects {
    /**
     * Receives the four corners of each quad with a packed RGB colour and an alpha.
     */
    @FunctionalInterface public interface Sink { void quad(ChupacabraMesh.Point a, ChupacabraMesh.Point b,
        ChupacabraMesh.Point c, ChupacabraMesh.Point d, int rgb, float alpha); }
    private ChupacabraEffects() {}

    public static void draw(Sink sink, ChupacabraCombat.Move move, double age,
                            ChupacabraMesh.Point jump, ChupacabraMesh.Point mouth,
                            ChupacabraMesh.Point suckedTarget) {
        if (move == ChupacabraCombat.Move.POUNCE && age < ChupacabraCombat.POUNCE_TELL)
            ring(sink, jump.add(ChupacabraMesh.p(0, .04, 0)), ChupacabraCombat.LAND_RADIUS, 0xf7c36a, .8f);
        if (move == ChupacabraCombat.Move.POUNCE && age >= ChupacabraCombat.LAND && age < 49) {
            // The radius grows from .5 at tick 40 by .24 per tick, reaching 2.42 at tick 48. The 8
            // sparks at 45-degree steps bob on a sine of age.
            double r = .5 + (age - ChupacabraCombat.LAND) * .24;
            ring(sink, jump.add(ChupacabraMesh.p(0, .05, 0)), r, 0xf2c598, .65f);
            for (int i = 0; i < 8; i++) {
                double a = i * Math.PI / 4;
                spark(sink, jump.add(ChupacabraMesh.p(Math.cos(a) * r, .22 + Math.sin((age - 40) / 9 * Math.PI) * .6,
                    Math.sin(a) * r)), .09, 0xb6ad83);
            }
        }
        if (move == ChupacabraCombat.Move.BITE && age >= ChupacabraCombat.BITE_HIT && suckedTarget != null) {
            for (int i = 0; i < 5; i++) {
                // Each of the five sparks is offset by .21 and wraps at 1, so the sparks keep
                // travelling from target to mouth and restarting. A null target skips the stream.
                double t = ((age - ChupacabraCombat.BITE_HIT) * .07 + i * .21) % 1;
                var side = ChupacabraMesh.p(Math.sin(t * 8 + i) * .09, Math.sin(t * Math.PI) * .15, 0);
                spark(sink, suckedTarget.lerp(mouth, t).add(side), .055, 0xdc6152);
            }
        }
        if (move == ChupacabraCombat.Move.STAGGER && age < 9) {
            // The burst radius grows by .15 per tick from .2 over the first 9 ticks, in the
            // vertical plane through the mouth.
            double r = .2 + age * .15;
            for (int i = 0; i < 8; i++) {
                double a = i * Math.PI / 4;
                spark(sink, mouth.add(ChupacabraMesh.p(Math.cos(a) * r, Math.sin(a) * r, 0)), .065, 0xffe6a0);
            }
        }
    }

    private static void spark(Sink s, ChupacabraMesh.Point at, double size, int rgb) {
        // Builds a small cube through ChupacabraMesh.box into a temporary list tagged BODY, then
        // forwards its faces fully opaque.
        List<ChupacabraMesh.Face> box = new ArrayList<>();
        ChupacabraMesh.box(box, ChupacabraMesh.Part.BODY, at, ChupacabraMesh.p(size, size, size), rgb);
        for (var face : box) s.quad(face.a(), face.b(), face.c(), face.d(), rgb, 1);
    }

    private static void ring(Sink s, ChupacabraMesh.Point c, double r, int rgb, float alpha) {
        // 36 segments of 10 degrees each form a flat horizontal band .07 wide, lying just inside
        // radius r.
        for (int i = 0; i < 36; i++) {
            double a = i * Math.PI / 18, b = (i + 1) * Math.PI / 18;
            s.quad(c.add(ChupacabraMesh.p(Math.sin(a) * (r - .07), 0, Math.cos(a) * (r - .07))),
                c.add(ChupacabraMesh.p(Math.sin(a) * r, 0, Math.cos(a) * r)),
                c.add(ChupacabraMesh.p(Math.sin(b) * r, 0, Math.cos(b) * r)),
                c.add(ChupacabraMesh.p(Math.sin(b) * (r - .07), 0, Math.cos(b) * (r - .07))), rgb, alpha);
        }
    }
}
