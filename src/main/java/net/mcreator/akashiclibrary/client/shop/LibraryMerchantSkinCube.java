package net.mcreator.akashiclibrary.client.shop;

import java.util.EnumSet;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.core.Direction;

/**
 * One box of a merchant look. Its faces are cut from regions of merchant_people_v2.png, each given
 * as {u, v, width, height}: front, back, both sides from one region, and top and bottom from
 * another. The type is the look the box belongs to.
 */
final class LibraryMerchantSkinCube extends ModelPart.Cube {
	final int type;
	final float[] front, back, side, top;

	LibraryMerchantSkinCube(int type, float x, float y, float z, float w, float h, float d, float[] front, float[] back,
			float[] side, float[] top) {
		super(0, 0, x, y, z, w, h, d, 0, 0, 0, false, 64, 64, EnumSet.allOf(Direction.class));
		this.type = type;
		this.front = front;
		this.back = back;
		this.side = side;
		this.top = top;
	}
}
