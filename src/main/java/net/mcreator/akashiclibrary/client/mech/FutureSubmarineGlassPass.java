/*
 * Holds back the glass quads of sealed future transports and draws them after particles with a
 * dedicated glass render type. The stage handler opens collection after cutout blocks, closes it
 * after entities, and at the particle stage draws and clears the queued faces. Faces are queued
 * through add(), grouped by texture when drawn, and drawn in the order they were queued. The water
 * screen overlay is also cancelled for a sealed camera form.
 */
package net.mcreator.akashiclibrary.client.mech;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import net.mcreator.akashiclibrary.mech.FutureTransport;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderBlockScreenEffectEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import software.bernie.geckolib.cache.object.GeoQuad;
import software.bernie.geckolib.cache.object.GeoVertex;

@Mod.EventBusSubscriber(modid = "akashic_library", value = Dist.CLIENT)
public final class FutureSubmarineGlassPass {
	/**
	 * Shared queue filled by add() and emptied by render(); it is cleared both when collection
	 * starts and after drawing.
	 */
	private static final List<Face> PENDING = new ArrayList<>();
	private static boolean collecting;

	private record Face(ResourceLocation texture, GeoQuad quad, Matrix4f pose, Vector3f normal, int light, int overlay,
			float r, float g, float b, float alpha) {
	}

	@SubscribeEvent
	public static void waterOverlay(RenderBlockScreenEffectEvent e) {
		// The water overlay is cancelled only when the camera setting check passes and the camera
		// entity's transport form is sealed.
		if (e.getOverlayType() == RenderBlockScreenEffectEvent.OverlayType.WATER
				&& Minecraft.m_91087_().f_91066_.m_92176_().m_90612_()
				&& FutureTransport.sealed(FutureTransport.cameraForm(e.getPlayer())))
			e.setCanceled(true);
	}

	public static boolean collecting() {
		return collecting;
	}

	// A quad counts as glass when all its UVs lie in the texture region u in [0.5, 0.75), v >= 0.5.
	public static boolean glass(GeoQuad q) {
		// An empty vertex list counts as glass. A vertex at u 0.6, v 0.7 passes, while u 0.75 or v
		// 0.4 fails.
		for (GeoVertex v : q.vertices())
			if (v.texU() < 0.5F || v.texU() >= 0.75F || v.texV() < 0.5F)
				return false;
		return true;
	}

	public static void add(ResourceLocation texture, GeoQuad q, Matrix4f pose, Vector3f normal, int light, int overlay,
			float red, float green, float blue, float alpha) {
		// The queue holds at most 32,768 faces, and faces past that are dropped. The pose and
		// normal are copied so later changes by the caller do not affect the queued face.
		if (PENDING.size() < 32_768)
			PENDING.add(new Face(texture, q, new Matrix4f(pose), new Vector3f(normal), light, overlay, red, green,
					blue, alpha));
	}

	@SubscribeEvent
	public static void render(RenderLevelStageEvent e) {
		if (e.getStage() == RenderLevelStageEvent.Stage.AFTER_CUTOUT_BLOCKS) {
			PENDING.clear();
			collecting = true;
			return;
		}
		if (e.getStage() == RenderLevelStageEvent.Stage.AFTER_ENTITIES) {
			collecting = false;
			return;
		}
		if (e.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES)
			return;
		// Collection is closed here as well, in case the after-entities stage did not run.
		collecting = false;
		if (PENDING.isEmpty())
			return;
		MultiBufferSource.BufferSource buffers = Minecraft.m_91087_().m_91269_().m_110104_();
		// A LinkedHashSet removes duplicate textures and keeps the order they were first seen, so
		// each texture is drawn as one batch.
		LinkedHashSet<ResourceLocation> textures = new LinkedHashSet<>();
		for (Face f : PENDING)
			textures.add(f.texture());
		for (ResourceLocation texture : textures) {
			RenderType type = TransportGlassRenderType.glass(texture);
			VertexConsumer out = buffers.m_6299_(type);
			// The queue is scanned once per texture, so the work grows with faces times textures.
			for (Face f : PENDING) {
				if (!f.texture().equals(texture))
					continue;
				for (GeoVertex v : f.quad().vertices()) {
					Vector3f p = v.position();
					Vector3f n = f.normal();
					out.m_252986_(f.pose(), p.x, p.y, p.z)
							.m_85950_(f.r(), f.g(), f.b(), f.alpha()).m_7421_(v.texU(), v.texV())
							.m_86008_(f.overlay()).m_85969_(f.light()).m_5601_(n.x, n.y, n.z)
							.m_5752_();
				}
			}
			// Ends this texture's batch before the next texture starts its own.
			buffers.m_109912_(type);
		}
		PENDING.clear();
	}
}
