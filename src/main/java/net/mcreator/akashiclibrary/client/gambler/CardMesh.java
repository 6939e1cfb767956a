/*
 * Builds a playing card from flat coloured quads on a white texture. The face is cream at z 0, a
 * dark patterned back is stacked at small negative z, symbols sit just in front of the face, edge
 * strips join face and back, and labels come from the game font. render decodes the card number
 * through PlayingCard and picks a joker, single-pip or pip-grid layout. Every shape ends in quad,
 * which writes four vertices whose normal sign follows z.
 */
package net.mcreator.akashiclibrary.client.gambler;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.mcreator.akashiclibrary.gambler.PlayingCard;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public final class CardMesh {
	private static final ResourceLocation WHITE = new ResourceLocation("minecraft",
			"textures/block/white_concrete.png");

	private CardMesh() {
	}

	public static void render(PoseStack p, MultiBufferSource buffers, int light, int card) {
		VertexConsumer out = buffers.m_6299_(RenderType.m_110458_(WHITE));
		float w = 0.105f, h = 0.150f;
		// Each back layer sits a step further behind the last (0, -.004, -.005, -.006, -.007), so
		// overlapping quads keep a fixed order.
		rect(p, out, -w, -h, w, h, 0f, 0xe8e1cc, light);
		rect(p, out, -w, -h, w, h, -0.004f, 0x24243e, light);
		rect(p, out, -.087f, -.13f, .087f, .13f, -0.005f, 0xad853f, light);
		rect(p, out, -.077f, -.12f, .077f, .12f, -0.006f, 0x342449, light);
		for (int y = -2; y <= 2; y++)
			diamond(p, out, 0, y * .043f, .028f, .018f, -.007f, 0xac874f, light);
		boolean jk = PlayingCard.joker(card);
		int suit = PlayingCard.suit(card), rank = PlayingCard.rank(card);
		// Suits 1 and 3, and card value 53, use the red ink; everything else uses the dark ink.
		int red = suit == 1 || suit == 3 || card == 53 ? 0xb42c44 : 0x242534;
		if (jk) {
			// Ten wedges around a centre at y -.02 form a five-pointed star. They start straight
			// up and alternate between outer radius .055 and inner radius .025.
			for (int i = 0; i < 10; i++) {
				double a0 = Math.PI / 2 + i * Math.PI * 2 / 10, a1 = a0 + Math.PI * 2 / 10;
				float r1 = (i & 1) == 0 ? .055f : .025f, r2 = (i & 1) == 0 ? .025f : .055f;
				quad(p, out, new float[] { 0, -.02f, (float) Math.cos(a0) * r1, -.02f + (float) Math.sin(a0) * r1,
						(float) Math.cos(a1) * r2, -.02f + (float) Math.sin(a1) * r2, 0, -.02f }, .001f, red, light);
			}
		} else if (rank == 1 || rank > 10) {
			suit(p, out, 0, rank > 10 ? -.045f : 0, .043f, .052f, suit, red, light);
		} else {
			// Pips go in two columns of rank/2 rows, spread evenly from y .085 to -.085. For
			// example, rank 7 gives n 3 with rows at .085, 0 and -.085, plus a centre pip for the
			// odd rank. With n 1 the row sits at 0, which also avoids dividing by n-1.
			int n = rank / 2;
			for (int i = 0; i < n; i++) {
				float y = n == 1 ? 0 : .085f - i * .17f / (n - 1);
				suit(p, out, -.041f, y, .016f, .020f, suit, red, light);
				suit(p, out, .041f, y, .016f, .020f, suit, red, light);
			}
			if ((rank & 1) != 0)
				suit(p, out, 0, 0, .016f, .020f, suit, red, light);
		}
		if (!jk) {
			suit(p, out, -.08f, .082f, .010f, .013f, suit, red, light);
			suit(p, out, .08f, -.082f, .010f, .013f, suit, red, light);
		}
		edge(p, out, -w, -h, w, -h, light);
		edge(p, out, w, -h, w, h, light);
		edge(p, out, w, h, -w, h, light);
		edge(p, out, -w, h, -w, -h, light);
		String label = jk ? "JK" : PlayingCard.rankLabel(card);
		text(p, buffers, label, -.092f, .139f, .0032f, red, light);
		// The second label is drawn with the pose turned by 180, so the same offsets land in the
		// opposite corner. The bracket keeps that turn from reaching later draws.
		p.m_85836_();
		p.m_252781_(Axis.f_252403_.m_252977_(180));
		text(p, buffers, label, -.092f, .139f, .0032f, red, light);
		p.m_85849_();
		if (rank > 10)
			text(p, buffers, label, -.028f, .090f, .010f, red, light);
		if (jk)
			text(p, buffers, "JOKER", -.075f, .090f, .0045f, red, light);
	}

	private static void text(PoseStack p, MultiBufferSource buffers, String s, float x, float y, float scale,
			int color, int light) {
		p.m_85836_();
		p.m_85837_(x, y, .0025);
		// The negative y scale flips the font's downward-growing y into the card's y, and z .0025
		// lifts the text off the face.
		p.m_85841_(scale, -scale, scale);
		Minecraft.m_91087_().f_91062_.m_271703_(s, 0, 0, color | 0xff000000, false, p.m_85850_().m_252922_(),
				buffers, Font.DisplayMode.NORMAL, 0, light);
		p.m_85849_();
	}

	private static void suit(PoseStack p, VertexConsumer b, float x, float y, float rx, float ry, int s, int c,
			int l) {
		// Suit 3 is a plain diamond, and suit 2 is three circles over a stem. Suits 1 and 0 share
		// two circles and a point, with dir flipping the shape for suit 0, which also adds a stem
		// on the side opposite its point.
		if (s == 3) {
			diamond(p, b, x, y, rx, ry, .001f, c, l);
			return;
		}
		if (s == 2) {
			circle(p, b, x, y + ry * .40f, rx * .57f, ry * .57f, c, l);
			circle(p, b, x - rx * .48f, y - ry * .15f, rx * .55f, ry * .55f, c, l);
			circle(p, b, x + rx * .48f, y - ry * .15f, rx * .55f, ry * .55f, c, l);
			rect(p, b, x - rx * .18f, y - ry, x + rx * .18f, y, .001f, c, l);
			return;
		}
		float dir = s == 1 ? 1 : -1;
		circle(p, b, x - rx * .45f, y + dir * ry * .30f, rx * .55f, ry * .55f, c, l);
		circle(p, b, x + rx * .45f, y + dir * ry * .30f, rx * .55f, ry * .55f, c, l);
		quad(p, b, new float[] { x - rx, y + dir * ry * .20f, x + rx, y + dir * ry * .20f, x, y - dir * ry, x,
				y - dir * ry }, .001f, c, l);
		if (s == 0)
			rect(p, b, x - rx * .17f, y - ry * 1.05f, x + rx * .17f, y - ry * .15f, .0015f, c, l);
	}

	private static void circle(PoseStack p, VertexConsumer b, float x, float y, float rx, float ry, int c, int l) {
		// Ten thin wedges approximate an ellipse with radii rx and ry. Each wedge is a quad whose
		// first and last vertices are both the centre.
		for (int i = 0; i < 10; i++) {
			double a0 = i * Math.PI * 2 / 10, a1 = (i + 1) * Math.PI * 2 / 10;
			quad(p, b, new float[] { x, y, x + (float) Math.cos(a0) * rx, y + (float) Math.sin(a0) * ry,
					x + (float) Math.cos(a1) * rx, y + (float) Math.sin(a1) * ry, x, y }, .001f, c, l);
		}
	}

	private static void edge(PoseStack p, VertexConsumer b, float x0, float y0, float x1, float y1, int light) {
		float z = -0.004f;
		// 本体の白下地と同じconcrete textureをUV 0.5へ縮小し、断面を厚紙として見せる。
		float[] edge = { x0, y0, 0, x1, y1, 0, x1, y1, z, x0, y0, z };
		// The four calls go round the card in one order, so this quarter-turned edge direction
		// always points outward. For example, the bottom edge from (-w,-h) to (w,-h) has length 2w
		// and gives normal (0,-1).
		float length = (float) Math.hypot(y1 - y0, x0 - x1);
		for (int i = 0; i < 4; i++) {
			b.m_252986_(p.m_85850_().m_252922_(), edge[i * 3], edge[i * 3 + 1], edge[i * 3 + 2])
					.m_6122_(210, 204, 184, 255).m_7421_(.5f, .5f).m_86008_(OverlayTexture.f_118083_)
					.m_85969_(light)
					.m_252939_(p.m_85850_().m_252943_(), (y1 - y0) / length, (x0 - x1) / length, 0).m_5752_();
		}
	}

	private static void rect(PoseStack p, VertexConsumer b, float x0, float y0, float x1, float y1, float z, int c,
			int l) {
		quad(p, b, new float[] { x0, y0, x1, y0, x1, y1, x0, y1 }, z, c, l);
	}

	private static void diamond(PoseStack p, VertexConsumer b, float x, float y, float rx, float ry, float z, int c,
			int l) {
		quad(p, b, new float[] { x - rx, y, x, y - ry, x + rx, y, x, y + ry }, z, c, l);
	}

	private static void quad(PoseStack p, VertexConsumer b, float[] v, float z, int c, int l) {
		for (int i = 0; i < 4; i++) {
			// Corners get UVs (0,0), (1,0), (1,1) and (0,1). Colour is unpacked from 0xRRGGBB, so
			// 0xe8e1cc becomes 232, 225, 204. The normal faces backward for negative z.
			float u = i == 1 || i == 2 ? 1 : 0, vv = i >= 2 ? 1 : 0;
			b.m_252986_(p.m_85850_().m_252922_(), v[i * 2], v[i * 2 + 1], z).m_6122_((c >> 16) & 255,
					(c >> 8) & 255, c & 255, 255).m_7421_(u, vv).m_86008_(OverlayTexture.f_118083_).m_85969_(l)
					.m_252939_(p.m_85850_().m_252943_(), 0, 0, z < 0 ? -1 : 1).m_5752_();
		}
	}
}
