/*
 * Blends a per-player parry pose over the model's bones and keeps it in step with the game. Static
 * entry points feed it: local and localWindow for the client's own player, remote for packets
 * about other players, and attackStarted and clientTick for interruptions and per-tick
 * advancement. Each entry point goes through attach, which reuses or replaces the layer stored in
 * LAYERS for that UUID and registers it at priority 3000. Each layer owns a ParryMotion that holds
 * timing. get3DTransform samples it every frame and passes the frame to the static transform,
 * which moves each bone toward a target pose by the frame's weight.
 */
package net.mcreator.akashiclibrary.client;

import dev.kosmx.playerAnim.api.TransformType;
import dev.kosmx.playerAnim.api.firstPerson.FirstPersonConfiguration;
import dev.kosmx.playerAnim.api.firstPerson.FirstPersonMode;
import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.core.util.Vec3f;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.mcreator.akashiclibrary.combat.ParryEquipment;
import net.mcreator.akashiclibrary.network.LibraryParryAnimationPayload;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;

/** Player Animator layer that plays the parry motion for the local player and for remote players. */
public final class ParrySkeletalAnimation implements IAnimation {
	/**
	 * One layer per player UUID. clientTick prunes entries whose player has left the world, and
	 * detach removes all of them from their animation stacks.
	 */
	private static final Map<UUID, ParrySkeletalAnimation> LAYERS = new HashMap<>();

	private final AbstractClientPlayer player;
	private final ParryMotion motion = new ParryMotion();
	/**
	 * Hand and style used for bone targets. They are re-picked on local phase 0 or 4 and on a
	 * fresh window, and replaced from each accepted remote packet.
	 */
	private ParryEquipment.Choice choice;
	/**
	 * Highest packet sequence accepted by remote. It starts at 0, so a new layer never accepts a
	 * sequence of 0 or below.
	 */
	private long lastSequence;
	/**
	 * Holds Integer.MAX_VALUE while f_20911_ is false, so the first tick of a swing always reads
	 * as a restart.
	 */
	private int previousSwing;
	/**
	 * Set when an attack cuts the motion short. While it is set, phases 1 and 2 are ignored until
	 * phase 0, local phase 4 or a fresh window clears it.
	 */
	private boolean interrupted;

	private ParrySkeletalAnimation(AbstractClientPlayer player) {
		this.player = player;
		this.choice = ParryEquipment.choose(player);
		this.previousSwing = player.f_20913_;
	}

	/**
	 * The existing layer is reused only while it still belongs to the same player object. A
	 * different object under the same UUID has its old layer removed from that stack before a new
	 * one is registered.
	 */
	private static ParrySkeletalAnimation attach(AbstractClientPlayer player) {
		ParrySkeletalAnimation layer = LAYERS.get(player.m_20148_());
		if (layer != null && layer.player == player)
			return layer;
		if (layer != null)
			layer.remove();
		layer = new ParrySkeletalAnimation(player);
		LAYERS.put(player.m_20148_(), layer);
		PlayerAnimationAccess.getPlayerAnimLayer(player).addAnimLayer(3000, layer);
		return layer;
	}

	private void remove() {
		PlayerAnimationAccess.getPlayerAnimLayer(player).removeLayer(this);
	}

	public static void detach() {
		LAYERS.values().forEach(ParrySkeletalAnimation::remove);
		LAYERS.clear();
	}

	public static void local(int phase) {
		Minecraft minecraft = Minecraft.m_91087_();
		if (minecraft.f_91074_ == null)
			return;
		ParrySkeletalAnimation layer = attach(minecraft.f_91074_);
		// Phases 0 and 4 start over: they clear the interruption and pick the equipment again.
		if (phase == 0 || phase == 4) {
			layer.interrupted = false;
			layer.choice = ParryEquipment.choose(minecraft.f_91074_);
		}
		if (layer.interrupted && (phase == 1 || phase == 2))
			return;
		// Phase 2 plays only on an active motion still in phase 0, so it never starts from rest.
		if (phase == 2 && (!layer.motion.active() || layer.motion.phase() != 0))
			return;
		// The variant comes from local configuration here, while remote takes it from the packet.
		layer.motion.trigger(phase, minecraft.m_91296_(), layer.choice.style(), LibraryParryClient.variant());
	}

	public static void localWindow(int remaining, boolean fresh) {
		Minecraft minecraft = Minecraft.m_91087_();
		if (minecraft.f_91074_ == null)
			return;
		ParrySkeletalAnimation layer = attach(minecraft.f_91074_);
		// A fresh positive window arms a new motion. A window that reaches zero while the motion
		// is in phase 4 forces phase 3. Any other update only shortens the window to remaining.
		if (fresh && remaining > 0) {
			layer.interrupted = false;
			layer.choice = ParryEquipment.choose(minecraft.f_91074_);
			layer.motion.arm(remaining, minecraft.m_91296_(), layer.choice.style(), LibraryParryClient.variant());
		} else if (remaining <= 0 && layer.motion.phase() == 4) {
			layer.motion.trigger(3, minecraft.m_91296_());
		} else {
			layer.motion.shortenWindow(remaining, minecraft.m_91296_());
		}
	}

	public static void remote(LibraryParryAnimationPayload packet) {
		Minecraft minecraft = Minecraft.m_91087_();
		// A packet counts only if it is valid, from the current dimension, and about a living
		// remote player whose entity id and UUID agree.
		if (!packet.valid() || minecraft.f_91073_ == null
				|| !minecraft.f_91073_.m_46472_().m_135782_().equals(packet.dimension()))
			return;
		if (!(minecraft.f_91073_.m_6815_(packet.entityId()) instanceof AbstractClientPlayer player)
				|| player == minecraft.f_91074_ || !player.m_20148_().equals(packet.uuid()) || !player.m_6084_())
			return;
		ParrySkeletalAnimation layer = attach(player);
		// Drop stale or duplicated packets
		if (packet.sequence() <= layer.lastSequence)
			return;
		// The sequence is recorded before the phase checks below, so a packet those checks reject
		// still uses up its sequence number.
		layer.lastSequence = packet.sequence();
		if (packet.phase() == 0)
			layer.interrupted = false;
		if (layer.interrupted && (packet.phase() == 1 || packet.phase() == 2))
			return;
		if (packet.phase() == 2 && (!layer.motion.active() || layer.motion.phase() != 0))
			return;
		// Hand and style arrive as enum ordinals and index values() directly.
		layer.choice = new ParryEquipment.Choice(InteractionHand.values()[packet.hand()],
				ParryEquipment.Style.values()[packet.style()]);
		if (packet.phase() == 0) {
			// The window is cut by the snapshot's age: a window of 10 with an age of 4 arms 6
			// ticks, and a window that has fully elapsed is dropped.
			int remaining = packet.window()
					- ParryFeedback.snapshotAge(minecraft.f_91073_.m_46467_(), packet.serverTime());
			if (remaining <= 0)
				return;
			layer.motion.arm(remaining, minecraft.m_91296_(), layer.choice.style(), packet.variant());
		} else {
			layer.motion.trigger(packet.phase(), minecraft.m_91296_(), layer.choice.style(), packet.variant());
		}
	}

	public static void attackStarted(AbstractClientPlayer player) {
		ParrySkeletalAnimation layer = LAYERS.get(player.m_20148_());
		// Nothing happens without a layer for this exact player object, without an active motion,
		// or when the motion is already in phase 3.
		if (layer == null || layer.player != player || !layer.motion.active() || layer.motion.phase() == 3)
			return;
		layer.interrupted = true;
		layer.motion.trigger(3, Minecraft.m_91087_().m_91296_());
	}

	public static float localWeight(float partialTick) {
		Minecraft minecraft = Minecraft.m_91087_();
		ParrySkeletalAnimation layer = minecraft.f_91074_ == null
				? null : LAYERS.get(minecraft.f_91074_.m_20148_());
		// Gives 0 when the local player has no active layer of its own.
		return layer != null && layer.player == minecraft.f_91074_ && layer.isActive()
				? layer.motion.sample(partialTick).weight() : 0F;
	}

	public static void clientTick() {
		Minecraft minecraft = Minecraft.m_91087_();
		Iterator<ParrySkeletalAnimation> layers = LAYERS.values().iterator();
		while (layers.hasNext()) {
			ParrySkeletalAnimation layer = layers.next();
			// A layer is dropped when there is no world, when the player is in another level, when
			// m_213877_ is true, or when its entity id no longer resolves to this same object.
			if (minecraft.f_91073_ == null || layer.player.m_9236_() != minecraft.f_91073_
					|| layer.player.m_213877_()
					|| minecraft.f_91073_.m_6815_(layer.player.m_19879_()) != layer.player) {
				layer.remove();
				layers.remove();
				continue;
			}
			// While paused, layers stay but neither swing tracking nor motion advances.
			if (minecraft.m_91104_()) continue;
			// A swing timer that restarted means a new attack began
			if (layer.player.f_20911_
					&& layer.player.f_20913_ < layer.previousSwing)
				attackStarted(layer.player);
			layer.previousSwing = layer.player.f_20911_
					? layer.player.f_20913_ : Integer.MAX_VALUE;
			layer.motion.tick();
			// The motion is cleared after the tick for a player that is no longer alive or for
			// which m_5833_ is true.
			if (!layer.player.m_6084_() || layer.player.m_5833_())
				layer.motion.clear();
		}
	}

	@Override public boolean isActive() {
		return player.m_6084_() && !player.m_5833_() && motion.active();
	}
	@Override public void setupAnim(float partialTick) {}

	@Override public FirstPersonMode getFirstPersonMode(float partialTick) {
		return FirstPersonMode.THIRD_PERSON_MODEL;
	}
	@Override public FirstPersonConfiguration getFirstPersonConfiguration(float partialTick) {
		return new FirstPersonConfiguration(true, true, true, true);
	}
	@Override public Vec3f get3DTransform(String bone, TransformType type, float partialTick, Vec3f value) {
		// The main hand uses the arm from m_5737_, and the off hand uses the other arm from
		// m_20828_.
		HumanoidArm active = choice.hand() == InteractionHand.MAIN_HAND
				? player.m_5737_() : player.m_5737_().m_20828_();
		// stance falls linearly from 1 to 0 as the value of m_165924_ rises from 0 to 0.12, so
		// 0.06 gives 0.5. It is 0 unless m_20096_ is true and m_20159_ and m_6069_ are false.
		float stance = player.m_20096_() && !player.m_20159_() && !player.m_6069_()
				? (float) Math.max(0D, 1D - player.m_20184_().m_165924_() / 0.12D) : 0F;
		Vec3f transformed = transform(bone, type, value,
				active == HumanoidArm.RIGHT, choice.style(), motion.sample(partialTick), stance, FirstPersonMode.isFirstPersonPass());
		// Recoil pushes the body along Z on top of the blended position, scaled by 0.21 in the
		// first-person pass and 0.14 otherwise.
		if (bone.equals("body") && type == TransformType.POSITION) {
			float recoil = motion.recoil(partialTick);
			transformed = new Vec3f((Float) transformed.getX(), (Float) transformed.getY(),
					(Float) transformed.getZ() + recoil * (FirstPersonMode.isFirstPersonPass() ? 0.21F : 0.14F));
		}
		return transformed;
	}

	public static Vec3f transform(String bone, TransformType type, Vec3f original,
			boolean right, ParryEquipment.Style style, ParryMotion.Frame frame, float grounded, boolean firstPerson) {
		// The weight is clamped to [0,1]. At zero, and for any bone other than an arm, leg, item,
		// body or torso, the original value comes back unchanged.
		float weight = Math.max(0F, Math.min(1F, frame.weight()));
		if (weight == 0F)
			return original;
		boolean arm = bone.equals("rightArm") || bone.equals("leftArm");
		boolean leg = bone.equals("rightLeg") || bone.equals("leftLeg");
		boolean item = bone.equals("rightItem") || bone.equals("leftItem");
		boolean body = bone.equals("body");
		boolean torso = bone.equals("torso");
		if (!arm && !item && !leg && !body && !torso)
			return original;

		// direction mirrors yaw and roll for a left-handed parry. The leading leg is the one
		// opposite the active arm.
		int direction = right ? 1 : -1;
		boolean active = bone.equals(right ? "rightArm" : "leftArm");
		boolean leading = bone.equals(right ? "leftLeg" : "rightLeg");
		Vec3f target = original;
		if (leg) {
			// Legs are also scaled by grounded, so they stay unposed while airborne or moving
			// fast.
			weight *= Math.max(0F, Math.min(1F, grounded));
			if (type == TransformType.ROTATION)
				target = new Vec3f(leading ? frame.lead() : frame.trail(), 0F,
						(leading ? -direction : direction) * 0.045F);
			if (type == TransformType.BEND)
				target = new Vec3f(0F, frame.knee() * (leading ? 1F : 0.55F), 0F);
		} else if (type == TransformType.POSITION) {
			if (arm) target = new Vec3f(bone.equals("rightArm") ? -5F : 5F, 2F, 0F);
			if (item || torso) target = Vec3f.ZERO;
			// The body sinks by crouch times grounded times 0.055 and, in first person, shifts
			// -0.35 on Z.
			if (body) target = new Vec3f(0F,
					-frame.crouch() * grounded * 0.055F, firstPerson ? -0.35F : 0F);
		} else if (type == TransformType.ROTATION) {
			if (arm && active) {
				target = new Vec3f(frame.pitch(), direction * frame.yaw(), direction * frame.roll());
			} else if (arm) {
				target = new Vec3f(frame.supportPitch(), direction * frame.supportYaw(),
						-direction * frame.supportRoll());
			} else if (torso) {
				target = new Vec3f(frame.lean(), direction * frame.twist(), -direction * frame.lean() * 0.3F);
			} else if (item) {
				boolean held = bone.equals(right ? "rightItem" : "leftItem");
				// Example: WEAPON and DAGGER turn the held item 0.7, HEAVY and AXE 0.38, POLEARM
				// 0.28, and any other style 0. The other hand's item bone always gets 0.
				float carry = style == ParryEquipment.Style.WEAPON
						|| style == ParryEquipment.Style.DAGGER ? 0.7F
						: style == ParryEquipment.Style.HEAVY || style == ParryEquipment.Style.AXE ? 0.38F
						: style == ParryEquipment.Style.POLEARM ? 0.28F : 0F;
				target = new Vec3f(0F, held ? direction * carry : 0F, 0F);
			} else if (body) {
				target = Vec3f.ZERO;
			}
		} else if (type == TransformType.BEND) {
			// The supporting arm bends a fixed 0.32, and only the active arm follows the frame's
			// elbow.
			if (arm) target = new Vec3f(0F, active ? frame.elbow() : 0.32F, 0F);
			if (torso) target = new Vec3f(0F, frame.lean() * 0.3F, 0F);
			if (body || item) target = Vec3f.ZERO;
		}
		// Checked again because grounded can bring the leg weight down to zero.
		if (weight == 0F)
			return original;
		// Rotations blend through angle; positions and bends blend linearly through mix.
		if (type == TransformType.ROTATION)
			return new Vec3f(angle((Float) original.getX(), (Float) target.getX(), weight),
					angle((Float) original.getY(), (Float) target.getY(), weight),
					angle((Float) original.getZ(), (Float) target.getZ(), weight));
		return new Vec3f(mix((Float) original.getX(), (Float) target.getX(), weight),
				mix((Float) original.getY(), (Float) target.getY(), weight),
				mix((Float) original.getZ(), (Float) target.getZ(), weight));
	}

	private static float mix(float from, float to, float amount) {
		return from + (to - from) * amount;
	}
	/** Interpolates along the shortest way around the circle. */
	private static float angle(float from, float to, float amount) {
		float tau = (float) (Math.PI * 2D);
		// Example: from 3.0 to -3.0 the raw difference of -6.0 becomes about 0.28, so half way
		// gives about 3.14 instead of 0.
		float difference = (to - from) % tau;
		if (difference > Math.PI) difference -= tau;
		if (difference < -Math.PI) difference += tau;
		return from + difference * amount;
	}
}
