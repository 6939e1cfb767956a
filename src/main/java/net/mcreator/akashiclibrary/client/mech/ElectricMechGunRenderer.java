/*
 * Draws a TaCZ gun model so that its muzzle sits at the pose origin and its barrel points down -Z,
 * sized to fit a fixed box. The first use of a model measures its muzzle transform and the bounds
 * of its cubes, and stores the result as a Fit. Fits are cached separately for normal and shoulder
 * mounts in weak maps, so an entry goes away once its model is no longer referenced. Each render
 * clears the model's animation transform before and after drawing, and hides the model's hands
 * while it draws.
 */
package net.mcreator.akashiclibrary.client.mech;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.client.model.BedrockGunModel;
import com.tacz.guns.client.model.bedrock.BedrockCube;
import com.tacz.guns.client.model.bedrock.BedrockPart;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Renders a TaCZ gun model anchored at its muzzle, scaled to fit the measured bounds of its cubes.
 */
public final class ElectricMechGunRenderer {
	/**
	 * Keys are weak, so a reloaded gun model gets a fresh measurement.
	 */
	private static final Map<BedrockGunModel, Fit> FITS = new WeakHashMap<>();
	private static final Map<BedrockGunModel, Fit> SHOULDER_FITS = new WeakHashMap<>();

	public static void render(ItemStack stack, PoseStack pose, int light, int overlay) {
		render(stack, pose, light, overlay, false);
	}

	public static void render(ItemStack stack, PoseStack pose, int light, int overlay, boolean shoulder) {
		TimelessAPI.getGunDisplay(stack).ifPresent(display -> {
			BedrockGunModel model = display.getGunModel();
			if (model == null)
				return;
			// Clearing the animation transform keeps leftover animation from moving the model away
			// from the measured fit.
			model.cleanAnimationTransform();
			Fit fit = shoulder ? SHOULDER_FITS.computeIfAbsent(model, m -> fit(m, true)) : FITS.computeIfAbsent(model, ElectricMechGunRenderer::fit);
			boolean hands = model.getRenderHand();
			pose.m_85836_();
			try {
				pose.m_252781_(fit.alignment);
				// X and Y are mirrored to match the flip used during measuring, and the translate
				// then moves the muzzle to the origin.
				pose.m_85841_(-fit.scale, -fit.scale, fit.scale);
				pose.m_252880_(-fit.muzzle.x, -fit.muzzle.y, -fit.muzzle.z);
				model.setRenderHand(false);
				model.render(pose, stack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, RenderType.m_110452_(display.getModelTexture()), light, overlay);
			} finally {
				// The finally block puts the hand flag and pose back even if the model's render
				// throws.
				model.setRenderHand(hands);
				model.cleanAnimationTransform();
				pose.m_85849_();
			}
		});
	}

	/**
	 * scale is the uniform size factor, muzzle the model-space point moved to the origin, and
	 * alignment the rotation that turns the muzzle's facing onto -Z.
	 */
	private record Fit(float scale, Vector3f muzzle, Quaternionf alignment) {
	}

	private static Fit fit(BedrockGunModel model) {
		return fit(model, false);
	}

	private static Fit fit(BedrockGunModel model, boolean shoulder) {
		PoseStack muzzlePose = new PoseStack();
		List<BedrockPart> path = model.getMuzzleFlashPosPath();
		if (path != null)
			for (BedrockPart part : path)
				part.translateAndRotateAndScale(muzzlePose);
		// The translation column of the accumulated muzzle matrix gives the muzzle position in
		// model space.
		Vector3f muzzle = new Vector3f(muzzlePose.m_85850_().m_252922_().m30(), muzzlePose.m_85850_().m_252922_().m31(), muzzlePose.m_85850_().m_252922_().m32());
		Quaternionf alignment = mountAlignment(muzzlePose.m_85850_().m_252922_());
		PoseStack pose = new PoseStack();
		pose.m_252781_(alignment);
		// Bounds are measured under the same rotation and mirror as render, so the extents below
		// are in the final mounted frame.
		pose.m_85841_(-1.0F, -1.0F, 1.0F);
		Bounds b = new Bounds();
		measure(model.getRootNode(), pose, b);
		float scale = shoulder ? 0.90F : 0.72F;
		// Scale keeps its default unless a smaller one is needed to fit the box. For a model 0.5
		// wide, 0.6 tall and 2.0 long, a normal mount gives min(0.30/0.5, 0.32/0.6, 0.85/2.0) =
		// 0.425, which is below 0.72. The 0.01 floor keeps a flat extent from dividing by zero.
		if (b.vertices > 0) scale = Math.min(scale, Math.min((shoulder ? 0.35F : 0.30F) / Math.max(0.01F, b.maxX - b.minX), Math.min((shoulder ? 0.38F : 0.32F) / Math.max(0.01F, b.maxY - b.minY), (shoulder ? 1.10F : 0.85F) / Math.max(0.01F, b.maxZ - b.minZ))));
		// Without a muzzle path the alignment is identity, so negating the centre's X and Y undoes
		// the mirror exactly, and the front face minZ stands in for the muzzle.
		if ((path == null || path.isEmpty()) && b.vertices > 0)
			muzzle.set(-(b.minX + b.maxX) / 2.0F, -(b.minY + b.maxY) / 2.0F, b.minZ);
		return new Fit(scale, muzzle, alignment);
	}

	static Quaternionf mountAlignment(Matrix4f muzzlePose) {
		Vector3f local = muzzlePose.transformDirection(new Vector3f(0, 0, -1));
		// Bedrock models render with X and Y flipped; mirror the direction to match.
		local.mul(-1.0F, -1.0F, 1.0F);
		// A non-finite or near-zero direction gives the identity rotation instead of an undefined
		// one.
		if (!local.isFinite() || local.lengthSquared() < 1.0E-8F)
			return new Quaternionf();
		return new Quaternionf().rotationTo(local.normalize(), new Vector3f(0, 0, -1));
	}

	private static void measure(BedrockPart part, PoseStack pose, Bounds out) {
		if (part == null)
			return;
		String name = part.name == null ? "" : part.name.toLowerCase(Locale.ROOT);
		name = name.replace("_", "").replace("-", "");
		// Names are lowercased and stripped of underscores and dashes first, so parts such as
		// "Left_Hand" are left out of the bounds too.
		if (name.equals("lefthand") || name.equals("righthand")
						|| name.equals("leftarm") || name.equals("rightarm")
						|| name.equals("hands") || name.equals("muzzleflash"))
			return;
		pose.m_85836_();
		try {
			part.translateAndRotateAndScale(pose);
			for (BedrockCube cube : part.cubes)
				cube.compile(pose.m_85850_(), out, 0, 0, 1, 1, 1, 1);
			for (BedrockPart child : part.children)
				measure(child, pose, out);
		} finally {
			pose.m_85849_();
		}
	}

	/**
	 * A VertexConsumer that keeps only the min and max of the positions it receives and counts
	 * them. Every other vertex attribute call does nothing.
	 */
	private static final class Bounds implements VertexConsumer {
		/**
		 * Minimums start at +infinity and maximums at -infinity, so the first vertex sets both.
		 */
		float minX = Float.POSITIVE_INFINITY, minY = minX, minZ = minX, maxX = Float.NEGATIVE_INFINITY,
					maxY = maxX, maxZ = maxX;
		int vertices;

		public VertexConsumer m_5483_(double x, double y, double z) {
			// Non-finite positions are skipped so they cannot make the bounds infinite.
			if (Double.isFinite(x) && Double.isFinite(y) && Double.isFinite(z)) {
				minX = Math.min(minX, (float) x); minY = Math.min(minY, (float) y); minZ = Math.min(minZ, (float) z);
				maxX = Math.max(maxX, (float) x); maxY = Math.max(maxY, (float) y); maxZ = Math.max(maxZ, (float) z);
				vertices++;
			}
			return this;
		}

		public VertexConsumer m_5601_(float x, float y, float z) {return this;}
		public VertexConsumer m_6122_(int r, int g, int b, int a) {return this;}
		public VertexConsumer m_7421_(float u, float v) {return this;}
		public VertexConsumer m_7122_(int u, int v) {return this;}
		public VertexConsumer m_7120_(int u, int v) {return this;}
		public void m_5752_() {}
		public void m_7404_(int r, int g, int b, int a) {}
		public void m_141991_() {}
	}
}
