/*
 * Humanoid villager renderer whose model geometry is built per appearance type, with all types
 * sharing one texture. mesh assembles the named parts HumanoidModel expects, each made of a single
 * LibraryMerchantSkinCube with explicit front, back, side and top texture rectangles and a pivot
 * position. Type 5 gets a different crown rectangle and a thin strap plate as its hat; the other
 * types get an empty hat part.
 */
package net.mcreator.akashiclibrary.client.shop;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.npc.Villager;

public final class LibraryMerchantHumanRenderer
		extends MobRenderer<Villager, HumanoidModel<Villager>> {
	private static final ResourceLocation TEXTURE = ResourceLocation
			.fromNamespaceAndPath("akashic_library", "textures/entity/merchant_people_v2.png");

	public LibraryMerchantHumanRenderer(EntityRendererProvider.Context context, int type) {
		// The last argument is the shadow radius.
		super(context, new HumanoidModel<>(mesh(type)), 0.45F);
	}

	private static ModelPart part(int type, float x, float y, float z, float w, float h, float d, float px, float py,
			float pz, float[] front, float[] back, float[] side, float[] top) {
		// Each part holds one cube and no children; setPos sets the pivot that limb animation
		// rotates around.
		ModelPart part = new ModelPart(
				List.of(new LibraryMerchantSkinCube(type, x, y, z, w, h, d, front, back, side, top)), Map.of());
		part.setPos(px, py, pz);
		return part;
	}

	private static float[] uv(float x, float y, float w, float h) {
		// A texture rectangle stored as x, y, width, height.
		return new float[]{x, y, w, h};
	}

	private static ModelPart mesh(int t) {
		// HumanoidModel looks its children up by these names, which is why "hat" is added even
		// when it is empty.
		Map<String, ModelPart> parts = new HashMap<>();
		float[] crown = t == 5 ? uv(31, 6.4F, 6, 4.5F) : uv(10.3F, 0.2F, 10, 3.4F);
		parts.put("head", part(t, -4, -8, -4, 8, 8, 8, 0, 0, 0, uv(10.3F, 3.6F, 10, 9.4F),
				uv(30, 6, 9, 6.8F), uv(.3F, 6, 9.7F, 6.8F), crown));
		if (t == 5) {
			float[] strap = uv(31, 6.4F, 6, 1);
			// Only for type 5: a plate 0.28 deep, set just above and in front of the head box,
			// with the strap rectangle on its back, sides and top.
			parts.put("hat", part(t, -3.95F, -8.08F, -4.22F, 7.9F, 2.8F, .28F, 0, 0, 0,
					uv(10.3F, .15F, 10, 4.65F), strap, strap, strap));
		} else
			parts.put("hat", new ModelPart(List.of(), Map.of()));
		parts.put("body", part(t, -4, 0, -2, 8, 12, 4, 0, 0, 0, uv(10.3F, 13.1F, 9.9F, 9.8F),
				uv(49, 13.2F, 9.9F, 9.7F), uv(30.3F, 14, 8.9F, 8.8F), uv(11, 13.1F, 8, 1)));
		// Arms pivot at x ±5 and y 2, and legs at x ±1.9 and y 12, with each box offset from its
		// pivot so the limbs sit beside and below the body.
		parts.put("right_arm", part(t, -3, -2, -2, 4, 12, 4, -5, 2, 0, uv(.2F, 13.2F, 5, 9.5F),
				uv(40, 14.7F, 4.8F, 8), uv(5, 13.2F, 5, 9.5F), uv(.2F, 13.2F, 4.8F, 1)));
		parts.put("left_arm", part(t, -1, -2, -2, 4, 12, 4, 5, 2, 0, uv(20.5F, 13.2F, 5, 9.5F),
				uv(40, 14.7F, 4.8F, 8), uv(25, 13.2F, 4.8F, 9.5F), uv(21, 13.2F, 4, 1)));
		parts.put("right_leg", part(t, -2, 0, -2, 4, 12, 4, -1.9F, 12, 0, uv(5.6F, 23, 9.5F, 8.8F),
				uv(44.5F, 23, 6.5F, 8.8F), uv(6, 23, 4, 8.8F), uv(6, 31, 4, 1)));
		parts.put("left_leg", part(t, -2, 0, -2, 4, 12, 4, 1.9F, 12, 0, uv(15.3F, 23, 9.5F, 8.8F),
				uv(51, 23, 7.5F, 8.8F), uv(21, 23, 4, 8.8F), uv(21, 31, 4, 1)));
		return new ModelPart(List.of(), parts);
	}

	@Override
	public ResourceLocation getTextureLocation(Villager entity) {
		// Every appearance type uses this one texture; types differ only through the geometry and
		// texture rectangles built in mesh.
		return TEXTURE;
	}
}
