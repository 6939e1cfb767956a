/*
 * Draws the sovereign dragon as a posed, textured quad mesh in place of the vanilla dragon model
 * whenever the controller applies to the entity, and otherwise renders the vanilla dragon. The
 * constructor builds a 64x64 texture once and registers it under a fixed resource location, which
 * each frame's mesh quads then sample. Each frame reads the controller's tag state to pick a move
 * and an age, rotates every mesh point by the interpolated facing, and writes the quads. It then
 * draws move effects, an optional breath beam, a landing ring and a tether pressure effect, all
 * positioned relative to the dragon's interpolated position.
 */
package net.mcreator.akashiclibrary.client.boss;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.mcreator.akashiclibrary.boss.mokele.MokeleMesh;
import net.mcreator.akashiclibrary.boss.salt.SaltCrabEffectGeometry;
import net.mcreator.akashiclibrary.boss.salt.SaltCrabMesh;
import net.mcreator.akashiclibrary.boss.salt.SaltCrabPressure;
import net.mcreator.akashiclibrary.boss.sovereign.SovereignDragonBlocks;
import net.mcreator.akashiclibrary.boss.sovereign.SovereignDragonController;
import net.mcreator.akashiclibrary.boss.sovereign.SovereignDragonEffects;
import net.mcreator.akashiclibrary.boss.sovereign.SovereignDragonMesh;
import net.mcreator.akashiclibrary.boss.sovereign.SovereignDragonRules;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EnderDragonRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.phys.Vec3;

public final class SovereignDragonRenderer extends EnderDragonRenderer {
	private static final ResourceLocation TEXTURE = new ResourceLocation("akashic_library",
			"dynamic/sovereign_dragon_pixels");

	/**
	 * Fills the pixels from SovereignDragonBlocks.texel, turns off blur and mipmapping so texels
	 * stay sharp, and registers the texture with the texture manager under TEXTURE.
	 */
	public SovereignDragonRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.f_114477_ = 4.0F;
		NativeImage pixels = new NativeImage(64, 64, false);
		for (int y = 0; y < 64; y++) {
			for (int x = 0; x < 64; x++) {
				// For example, a texel of 0x112233 is stored as 0xFF332211: opaque, with red and
				// blue swapped and green unchanged.
				int rgb = SovereignDragonBlocks.texel(x, y);
				// NativeImage pixels are ABGR, so red and blue swap places
				pixels.m_84988_(x, y, 0xFF000000 | (rgb & 255) << 16 | rgb & 65280 | rgb >> 16 & 255);
			}
		}
		DynamicTexture texture = new DynamicTexture(pixels);
		texture.m_117960_(false, false);
		Minecraft.m_91087_().m_91097_().m_118495_(TEXTURE, texture);
	}

	@Override
	public void m_7392_(EnderDragon d, float yaw, float partial, PoseStack stack, MultiBufferSource buffers, int light) {
		// Dragons that the controller does not handle fall back to the vanilla dragon rendering.
		if (!SovereignDragonController.applies(d)) {
			super.m_7392_(d, yaw, partial, stack, buffers, light);
			return;
		}
		CompoundTag state = SovereignDragonController.state(d);
		SovereignDragonRules.Move move = SovereignDragonController.move(d);
		double age = state.m_128451_("Age") + partial;
		// Once the dragon is dead or its death counter has started, the DYING move overrides the
		// stored move, and the age is counted from the death counter instead of the stored Age.
		if (d.m_21224_() || d.f_31084_ > 0) {
			move = SovereignDragonRules.Move.DYING;
			age = d.f_31084_ + partial;
		}
		// Interpolates between the previous and current yaw by the partial tick, so rotation is
		// smooth between ticks.
		float facing = Mth.m_14189_(partial, d.f_19859_, d.m_146908_());
		VertexConsumer out = buffers.m_6299_(RenderType.m_110458_(TEXTURE));
		// While PillarApproach is set, the mesh is posed as APPROACH, but the real move still
		// drives the walk flag and the effects below. DYING always keeps its own pose.
		SovereignDragonRules.Move poseMove = move != SovereignDragonRules.Move.DYING
				&& state.m_128471_("PillarApproach") ? SovereignDragonRules.Move.APPROACH : move;
		double poseAge = age;
		double climb = state.m_128459_("ClimbClearance");
		for (MokeleMesh.Face face : SovereignDragonMesh.faces(poseMove, poseAge, d.f_19797_ + partial,
				move == SovereignDragonRules.Move.WALK, climb)) {
			List<MokeleMesh.Point> points = face.points();
			MokeleMesh.Point[] posed = new MokeleMesh.Point[4];
			for (int i = 0; i < 4; i++) {
				// Points are rotated before the normal is taken, so lighting follows the dragon's
				// facing.
				posed[i] = SovereignDragonMesh.rotate(points.get(i), facing);
			}
			// The normal is the cross product of the edges from corner 0 to corners 1 and 2, so
			// the corner order decides which side it faces.
			MokeleMesh.Point n = posed[1].sub(posed[0]).cross(posed[2].sub(posed[0])).unit();
			int rgb = face.color();
			// For example, 0x80C040 becomes 0x806020 while hurt time remains.
			if (d.f_20916_ > 0) {
				// hurt flash: halve green and blue to tint the face red
				rgb = (rgb & 0xFF0000) | ((rgb >> 8 & 255) / 2 << 8) | ((rgb & 255) / 2);
			}
			for (int i = 0; i < 4; i++) {
				MokeleMesh.Point q = posed[i];
				out.m_252986_(stack.m_85850_().m_252922_(), (float) q.x(), (float) q.y(), (float) q.z())
						.m_6122_(rgb >> 16 & 255, rgb >> 8 & 255, rgb & 255, 255)
						.m_7421_((float) SovereignDragonBlocks.textureU(face, points.get(i)),
								(float) SovereignDragonBlocks.textureV(face, points.get(i)))
						.m_86008_(OverlayTexture.f_118083_)
						.m_85969_(face.glow() ? 15728880 : light)
						.m_252939_(stack.m_85850_().m_252943_(), (float) n.x(), (float) n.y(), (float) n.z())
						.m_5752_();
			}
		}
		VertexConsumer effects = buffers.m_6299_(RenderType.m_110502_());
		MokeleMesh.Point beamFrom = null;
		MokeleMesh.Point beamTo = null;
		if (move == SovereignDragonRules.Move.BREATH && state.m_128471_("BeamActive")) {
			// The stored beam target is made relative to the interpolated entity position, because
			// vertices are written relative to the dragon.
			Vec3 to = SovereignDragonController.read(state, "BeamTo").m_82546_(d.m_20318_(partial));
			beamFrom = SovereignDragonMesh.mouth(move, age, d.f_19797_ + partial);
			beamTo = SovereignDragonMesh.rotate(
					MokeleMesh.p(to.f_82479_, to.f_82480_, to.f_82481_), -facing);
		}
		SovereignDragonEffects.draw((point, rgb, alpha) -> {
			MokeleMesh.Point q = SovereignDragonMesh.rotate(point, facing);
			effects.m_252986_(stack.m_85850_().m_252922_(), (float) q.x(), (float) q.y(), (float) q.z())
					.m_6122_(rgb >> 16 & 255, rgb >> 8 & 255, rgb & 255, (int) (alpha * 210.0F)).m_5752_();
		}, move, age, d.f_19797_ + partial, beamFrom, beamTo);
		// The landing ring shows during VAULT, and during PERCH only once LandingReady is set.
		if (move == SovereignDragonRules.Move.VAULT
				|| (move == SovereignDragonRules.Move.PERCH && state.m_128471_("LandingReady"))) {
			Vec3 mark = SovereignDragonController.read(state, "Landing").m_82546_(d.m_20318_(partial));
			VertexConsumer effect = buffers.m_6299_(RenderType.m_110502_());
			// This sink ignores the passed colour and uses a fixed purple, so an alpha of 0.8
			// becomes 144.
			SaltCrabEffectGeometry.Sink sink = (x, y, z, rgb, a) -> effect.m_252986_(stack.m_85850_().m_252922_(), (float) x, (float) y, (float) z)
					.m_6122_(185, 110, 255, (int) (a * 180.0F)).m_5752_();
			// thin ring of 48 quads marking the landing spot
			for (double r = 9.0D, s = 0.18D, a = 0; a < 48; a++) {
				// Each segment spans pi/24, so 48 segments close a full circle. Each quad runs
				// from radius 9 in to 8.82, lifted 0.05 above the mark's height.
				double start = a * Math.PI / 24.0D;
				double end = (a + 1) * Math.PI / 24.0D;
				sink.vertex(mark.f_82479_ + Math.cos(start) * r, mark.f_82480_ + 0.05D,
						mark.f_82481_ + Math.sin(start) * r, 0, 0.8F);
				sink.vertex(mark.f_82479_ + Math.cos(start) * (r - s), mark.f_82480_ + 0.05D,
						mark.f_82481_ + Math.sin(start) * (r - s), 0, 0.8F);
				sink.vertex(mark.f_82479_ + Math.cos(end) * (r - s), mark.f_82480_ + 0.05D,
						mark.f_82481_ + Math.sin(end) * (r - s), 0, 0.8F);
				sink.vertex(mark.f_82479_ + Math.cos(end) * r, mark.f_82480_ + 0.05D,
						mark.f_82481_ + Math.sin(end) * r, 0, 0.8F);
			}
		}
		// The tether effect draws only when the Tether tag has an Age key that is not negative.
		CompoundTag tether = state.m_128469_("Tether");
		if (tether.m_128441_("Age") && tether.m_128451_("Age") >= 0) {
			VertexConsumer effect = buffers.m_6299_(RenderType.m_110502_());
			Vec3 origin = d.m_20318_(partial);
			SaltCrabMesh.Point mark = new SaltCrabMesh.Point(tether.m_128459_("X") - origin.f_82479_,
					tether.m_128459_("Y") - origin.f_82480_, tether.m_128459_("Z") - origin.f_82481_);
			SaltCrabPressure.draw((x, y, z, rgb, a) -> effect.m_252986_(stack.m_85850_().m_252922_(), (float) x, (float) y, (float) z)
					.m_6122_(185, 110, 255, (int) (a * 200.0F)).m_5752_(),
					tether.m_128451_("Age") + partial, mark, false);
		}
	}
}
