/*
 * Keeps recent beam payloads and draws them each frame as translucent glowing beams. receive
 * filters payloads by dimension and age and keeps them by id in insertion order, up to 64. The map
 * is cleared on login, on logout and whenever no level is loaded. render, at the AFTER_PARTICLES
 * stage, first removes expired beams. It then draws every remaining beam into one buffer as three
 * nested square shells plus rings, in camera-relative space.
 */
package net.mcreator.akashiclibrary.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.akashiclibrary.combat.RetributionGeometry;
import net.mcreator.akashiclibrary.network.LibraryRetributionPayload;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = "akashic_library", value = Dist.CLIENT)
public final class RetributionEffects {
	/**
	 * Keyed by beam id, so a repeated id replaces its payload in place. Insertion order makes the
	 * first key the earliest beam stored.
	 */
	private static final Map<UUID, LibraryRetributionPayload> BEAMS = new LinkedHashMap<>();

	private RetributionEffects() {}

	public static void receive(LibraryRetributionPayload message) {
		Minecraft minecraft = Minecraft.m_91087_();
		if (minecraft.f_91073_ == null || !message.valid()
				|| !message.dimension().equals(minecraft.f_91073_.m_46472_().m_135782_()))
			return;
		long age = minecraft.f_91073_.m_46467_() - message.time();
		// The window runs from 5 ticks ahead to 24 ticks old, the same range render uses to expire
		// beams.
		if (age < -5L || age > 24L) return;
		// Evict the oldest beam once the cap is reached
		if (BEAMS.size() >= 64) BEAMS.remove(BEAMS.keySet().iterator().next());
		BEAMS.put(message.id(), message);
	}

	@SubscribeEvent
	public static void logout(ClientPlayerNetworkEvent.LoggingOut event) {
		BEAMS.clear();
	}

	@SubscribeEvent
	public static void login(ClientPlayerNetworkEvent.LoggingIn event) {
		BEAMS.clear();
	}

	@SubscribeEvent
	public static void render(RenderLevelStageEvent event) {
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
		Minecraft minecraft = Minecraft.m_91087_();
		if (minecraft.f_91073_ == null) { BEAMS.clear(); return; }
		// Fractional game time gives smooth growth and fading between ticks.
		double now = minecraft.f_91073_.m_46467_() + event.getPartialTick();
		BEAMS.values().removeIf(b -> !b.dimension().equals(minecraft.f_91073_.m_46472_().m_135782_())
				|| now - b.time() > 24D || now - b.time() < -5D);
		if (BEAMS.isEmpty()) return;

		PoseStack poses = event.getPoseStack();
		Vec3 camera = event.getCamera().m_90583_();
		poses.m_85836_();
		// Translating by the negative camera position lets vertices be given in world coordinates.
		poses.m_85837_(-camera.f_82479_, -camera.f_82480_, -camera.f_82481_);
		MultiBufferSource.BufferSource buffers = minecraft.m_91269_().m_110104_();
		VertexConsumer consumer = buffers.m_6299_(RenderType.m_110502_());
		Matrix4f pose = poses.m_85850_().m_252922_();
		for (LibraryRetributionPayload beam : BEAMS.values()) {
			double age = Math.max(0.0D, now - beam.time());
			// The beam grows 4 blocks per tick of age up to 64: age 0 gives 4, and age 15 or more
			// gives 64.
			double length = Math.min(64.0D, (age + 1.0D) * 4.0D);
			// alpha stays at 1 until age 16 and falls to 0 at age 24, for example 0.5 at age 20.
			float alpha = (float) Math.min(1.0D, (24.0D - age) / 8.0D);
			Vec3 forward = beam.direction();
			Vec3 right = RetributionGeometry.right(forward);
			// right and up, with forward, make up the axes of the beam's cross-section.
			Vec3 up = right.m_82537_(forward).m_82541_();
			Vec3 relative = camera.m_82546_(beam.start());
			double axial = relative.m_82526_(forward);
			// Camera inside the beam: fade it and skip the part right in front of the camera
			boolean firstPerson = axial >= -1.0D && axial < length
					&& Math.abs(relative.m_82526_(right)) < 4.0D
					&& Math.abs(relative.m_82526_(up)) < 4.0D;
			// Inside the beam, drawing starts 8 blocks past the camera along the axis. When that
			// point lies beyond the tip, the beam is skipped.
			double renderedStart = firstPerson ? Math.max(0.0D, axial + 8.0D) : 0.0D;
			if (renderedStart >= length) continue;
			Vec3 clippedStart = beam.start().m_82549_(forward.m_82490_(renderedStart));
			// Three shells go from wide and faint to narrow and bright, and each is dimmer while
			// the camera is inside.
			shell(consumer, pose, clippedStart, beam.start().m_82549_(forward.m_82490_(length)), right, up,
					4.0D, 30, 100, 255, (firstPerson ? 0.045F : 0.12F) * alpha);
			shell(consumer, pose, clippedStart, beam.start().m_82549_(forward.m_82490_(length)), right, up,
					1.3D, 35, 160, 255, (firstPerson ? 0.12F : 0.32F) * alpha);
			shell(consumer, pose, clippedStart, beam.start().m_82549_(forward.m_82490_(length)), right, up,
					0.38D, 170, 235, 255, (firstPerson ? 0.50F : 0.85F) * alpha);
			// Rings sit every 8 blocks back from the tip down to renderedStart: length 20 with
			// start 0 gives slices at 20, 12 and 4.
			for (double z = 0.0D; z < length - renderedStart; z += 8.0D) {
				double slice = Math.max(renderedStart, length - z);
				Vec3 center = beam.start().m_82549_(forward.m_82490_(slice));
				ring(consumer, pose, center, right, up, 3.8D, 0.07D, alpha * 0.6F);
			}
		}
		// The batch is flushed before the pose is popped.
		buffers.m_109912_(RenderType.m_110502_());
		poses.m_85849_();
	}

	private static void shell(VertexConsumer consumer, Matrix4f pose, Vec3 start, Vec3 end,
			Vec3 right, Vec3 up, double radius, int r, int g, int b, float alpha) {
		// The corners run in order around the square, so each pair of neighbours, wrapping with %
		// 4, makes one of the four side walls.
		Vec3[] offsets = {
				right.m_82549_(up).m_82490_(radius), right.m_82546_(up).m_82490_(radius),
				right.m_82549_(up).m_82490_(-radius), up.m_82546_(right).m_82490_(radius)
		};
		for (int i = 0; i < 4; i++) {
			Vec3 first = offsets[i];
			Vec3 second = offsets[(i + 1) % 4];
			quad(consumer, pose, start.m_82549_(first), end.m_82549_(first), end.m_82549_(second), start.m_82549_(second), r, g, b, alpha);
		}
	}

	private static void ring(VertexConsumer consumer, Matrix4f pose, Vec3 center,
			Vec3 right, Vec3 up, double radius, double thickness, float alpha) {
		// 32 segments of pi/16 each cover the full circle, and each quad spans radius minus to
		// plus thickness.
		for (int i = 0; i < 32; i++) {
			double first = Math.PI * i / 16.0D;
			double second = Math.PI * (i + 1) / 16.0D;
			Vec3 edgeA = right.m_82490_(Math.cos(first)).m_82549_(up.m_82490_(Math.sin(first)));
			Vec3 edgeB = right.m_82490_(Math.cos(second)).m_82549_(up.m_82490_(Math.sin(second)));
			quad(consumer, pose, center.m_82549_(edgeA.m_82490_(radius - thickness)),
					center.m_82549_(edgeA.m_82490_(radius + thickness)),
					center.m_82549_(edgeB.m_82490_(radius + thickness)),
					center.m_82549_(edgeB.m_82490_(radius - thickness)), 85, 195, 255, alpha);
		}
	}

	private static void quad(VertexConsumer consumer, Matrix4f pose,
			Vec3 a, Vec3 b, Vec3 c, Vec3 d, int r, int g, int beam, float alpha) {
		for (Vec3 point : new Vec3[]{a, b, c, d}) {
			consumer.m_252986_(pose, (float) point.f_82479_, (float) point.f_82480_, (float) point.f_82481_)
					.m_6122_(r, g, beam, (int) (Math.max(0F, alpha) * 255F)).m_5752_();
		}
	}
}
