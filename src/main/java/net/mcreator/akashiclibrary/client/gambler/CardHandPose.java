/*
 * Moves and turns a pose from the arm to where the card sits in the hand.
 */
package net.mcreator.akashiclibrary.client.gambler;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.world.entity.HumanoidArm;

public final class CardHandPose {
	private CardHandPose() {
	}

	public static void attach(PoseStack p, HumanoidArm arm) {
		// s flips the sign of the sideways offset and of the tilt for the left arm.
		int s = arm == HumanoidArm.RIGHT ? 1 : -1;
		p.m_85837_(-s * 0.23, 0.60, 0.24);
		p.m_252781_(Axis.f_252529_.m_252977_(90));
		p.m_252781_(Axis.f_252403_.m_252977_(s * 12));
	}
}
