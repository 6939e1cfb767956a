/*
 * Adds an animation layer per player UUID that overrides arm rotations while GamblerClient.active
 * reports the player active. The static map is shared by attach, which registers a layer at
 * priority 2500 and replaces one left on an older entity object, by prune, which drops layers
 * whose player has left the client's current level or is removed, and by clear, which drops every
 * layer. Rotations apply only outside the first-person pass.
 */
package net.mcreator.akashiclibrary.client.gambler;

import dev.kosmx.playerAnim.api.TransformType;
import dev.kosmx.playerAnim.api.firstPerson.FirstPersonMode;
import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.core.util.Vec3f;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.HumanoidArm;

public final class GamblerPose implements IAnimation {
	/**
	 * One layer per UUID; every entry must also be registered on its player's animation stack, so
	 * map removals are paired with remove().
	 */
	private static final Map<UUID, GamblerPose> LAYERS = new HashMap<>();
	private final AbstractClientPlayer player;

	private GamblerPose(AbstractClientPlayer player) {
		this.player = player;
	}

	public static void attach(AbstractClientPlayer player) {
		GamblerPose old = LAYERS.get(player.m_20148_());
		// 같은 엔티티에 이미 올라가 있으면 유지한다.
		if (old != null && old.player == player)
			return;
		// Same UUID but a different entity object: the old layer is taken off the old player's
		// stack before the new one replaces it in the map.
		if (old != null)
			old.remove();
		GamblerPose pose = new GamblerPose(player);
		LAYERS.put(player.m_20148_(), pose);
		PlayerAnimationAccess.getPlayerAnimLayer(player).addAnimLayer(2500, pose);
	}

	private void remove() {
		PlayerAnimationAccess.getPlayerAnimLayer(player).removeLayer(this);
	}

	public static void clear() {
		LAYERS.values().forEach(GamblerPose::remove);
		LAYERS.clear();
	}

	public static void prune() {
		Minecraft mc = Minecraft.m_91087_();
		// removeIf on the values view deletes the map entries, so each dropped layer leaves both
		// the stack and the map.
		LAYERS.values().removeIf(pose -> {
			if (mc.f_91073_ == pose.player.m_9236_() && !pose.player.m_213877_())
				return false;
			pose.remove();
			return true;
		});
	}

	@Override
	public boolean isActive() {
		return GamblerClient.active(player);
	}

	@Override
	public void setupAnim(float tick) {
	}

	@Override
	public FirstPersonMode getFirstPersonMode(float tick) {
		return FirstPersonMode.NONE;
	}

	@Override
	public Vec3f get3DTransform(String name, TransformType type, float tick, Vec3f value) {
		// Translation and scale pass through untouched.
		if (type != TransformType.ROTATION || FirstPersonMode.isFirstPersonPass())
			return value;
		boolean rightMain = player.m_5737_() == HumanoidArm.RIGHT;
		// 주 손 쪽 팔만 움직이고, 반대쪽 팔은 살짝 든 자세로 고정한다.
		String activeArm = rightMain ? "rightArm" : "leftArm";
		if (name.equals(rightMain ? "leftArm" : "rightArm"))
			return new Vec3f(-0.12F, 0, rightMain ? -0.08F : 0.08F);
		if (!name.equals(activeArm))
			return value;
		float motion = GamblerClient.motion(player, tick);
		float side = rightMain ? 1 : -1;
		// Example with side 1: at motion 0 the result is (-0.75, -0.25, 0.18); at motion 1 it is
		// (-1.75, 0.40, -0.32); the left-handed case mirrors the Y and Z values.
		float pull = -0.75F - 1.0F * motion;
		float rotateY = side * (-0.25F + 0.65F * motion);
		float rotateZ = side * (0.18F - 0.5F * motion);
		return new Vec3f(pull, rotateY, rotateZ);
	}
}
