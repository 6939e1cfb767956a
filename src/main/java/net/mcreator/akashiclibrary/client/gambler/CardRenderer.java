/*
 * Renders a flying card entity. It scales the card by PlayingCard.scale, turns it to follow its
 * flight and spins it about that direction, then draws the same mesh used for the hand card.
 */
package net.mcreator.akashiclibrary.client.gambler;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.akashiclibrary.gambler.CardProjectile;
import net.mcreator.akashiclibrary.gambler.PlayingCard;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.joml.Quaternionf;

public final class CardRenderer extends EntityRenderer<CardProjectile> {
	public CardRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public ResourceLocation m_5478_(CardProjectile entity) {
		return new ResourceLocation("minecraft", "textures/block/white_concrete.png");
	}

	@Override
	public void m_7392_(CardProjectile entity, float yaw, float partial, PoseStack pose, MultiBufferSource buffers,
			int light) {
		pose.m_85836_();
		float scale = PlayingCard.scale(entity.card());
		pose.m_85841_(scale, scale, scale);
		// Roll grows by 65 for each tick of f_19797_ plus partial, so at 2.5 ticks the card has
		// spun 162.5.
		pose.m_252781_(
				flightRotation(entity.m_146908_(), entity.m_146909_(), (entity.f_19797_ + partial) * 65.0f));
		CardMesh.render(pose, buffers, light, entity.card());
		pose.m_85849_();
		// This is called after the bracket closes, so the base renderer sees the unscaled,
		// unrotated pose.
		super.m_7392_(entity, yaw, partial, pose, buffers, light);
	}

	/**
	 * Pitch is offset by 90 so that the card lies a quarter turn from the flight direction before
	 * roll spins it.
	 */
	public static Quaternionf flightRotation(float yaw, float pitch, float roll) {
		// 飛行方向へ向けてから、その向きに対してZ軸の回転を掛ける。
		return new Quaternionf()
				.rotateY((float) Math.toRadians(-yaw))
				.rotateX((float) Math.toRadians(pitch + 90.0f))
				.rotateZ((float) Math.toRadians(roll));
	}
}
