/*
 * Draws the mech's forearms, left drill and right hand in first person from quads baked out of the
 * mech variant's geo model. render picks the variant and loads its Parts on first use through the
 * cache, then places each piece with pose transforms. mesh offsets each piece by its pivot so that
 * it turns about that point. The Reload listener empties the cache on every resource reload, so
 * models and textures are read again on the next frame.
 */
package net.mcreator.akashiclibrary.client.mech;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.mcreator.akashiclibrary.mech.DrillFeedbackMotion;
import net.mcreator.akashiclibrary.mech.SteamMechEntity;
import net.mcreator.akashiclibrary.mech.SteamMechRoundMeshes;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.cache.object.GeoQuad;
import software.bernie.geckolib.cache.object.GeoVertex;
import software.bernie.geckolib.loading.json.raw.Model;
import software.bernie.geckolib.loading.object.BakedModelFactory;
import software.bernie.geckolib.loading.object.GeometryTree;
import software.bernie.geckolib.util.JsonUtil;

public final class MechToolView {
	/**
	 * Quad lists for the left forearm, the left drill and the right forearm plus hand, with the
	 * pivots each is drawn around (lp, dp, rp, hp) and the variant's texture.
	 */
	private record Parts(List<GeoQuad> left, List<GeoQuad> drill, List<GeoQuad> right, Vector3f lp, Vector3f rp,
			Vector3f dp, Vector3f hp, ResourceLocation texture) {
	}

	/**
	 * Keyed by the string from variant, so it holds at most four entries.
	 */
	private static final Map<String, Parts> CACHE = new HashMap<>();

	public static void clear() {
		CACHE.clear();
	}

	@Mod.EventBusSubscriber(modid = "akashic_library", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
	public static final class Reload {
		@SubscribeEvent
		public static void register(RegisterClientReloadListenersEvent e) {
			e.registerReloadListener((ResourceManagerReloadListener) manager -> clear());
		}
	}

	private static String variant(SteamMechEntity m) {
		// Tiers are tested in a fixed order, so a mech reporting both future and nuclear tier gets
		// the future model. The string is also the geo and texture file name.
		return m.futureTier() ? "future_mech" : m.nuclearTier() ? "nuclear_mech" : m.electricTier() ? "electric_mech" : "steam_mech";
	}

	/**
	 * Matches the bone by exact name and converts its pivot from pixels to blocks, negating x. For
	 * example, [8, 24, -4] becomes (-0.5, 1.5, -0.25). A missing bone throws, which fails the
	 * whole load.
	 */
	private static Vector3f pivot(JsonArray bones, String name) {
		for (JsonElement e : bones) {
			var b = e.getAsJsonObject();
			if (b.get("name").getAsString().equals(name)) {
				var p = b.getAsJsonArray("pivot");
				return new Vector3f(-p.get(0).getAsFloat() / 16, p.get(1).getAsFloat() / 16, p.get(2).getAsFloat() / 16);
			}
		}
		throw new IllegalStateException("Missing tool pivot " + name);
	}

	/**
	 * Takes only the named bone's own cubes, not its child bones. An absent bone gives an empty
	 * list, so that piece draws nothing.
	 */
	private static List<GeoQuad> own(BakedGeoModel m, String name) {
		ArrayList<GeoQuad> out = new ArrayList<>();
		m.getBone(name).ifPresent(b -> {
			for (GeoCube c : b.getCubes())
				Collections.addAll(out, c.quads());
		});
		return List.copyOf(out);
	}

	private static List<GeoQuad> join(List<GeoQuad> a, List<GeoQuad> b) {
		ArrayList<GeoQuad> out = new ArrayList<>(a);
		out.addAll(b);
		return List.copyOf(out);
	}

	/**
	 * SteamMechRoundMeshes.install runs on the baked model before any quads are collected. The
	 * right forearm and hand share one list drawn around the forearm pivot. The drill pivot falls
	 * back to the origin when the model has no left_drill bone, while the other three pivots are
	 * required.
	 */
	private static Parts load(String name) {
		ResourceLocation loc = new ResourceLocation("akashic_library", "geo/" + name + ".geo.json");
		try (var reader = new InputStreamReader(Minecraft.m_91087_().m_91098_().m_215593_(loc).m_215507_(),
				StandardCharsets.UTF_8)) {
			JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
			Model raw = JsonUtil.GEO_GSON.fromJson(json, Model.class);
			BakedGeoModel m = BakedModelFactory.DEFAULT_FACTORY.constructGeoModel(GeometryTree.fromModel(raw));
			SteamMechRoundMeshes.install(m, json);
			JsonArray bones = json.getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject().getAsJsonArray("bones");
			return new Parts(own(m, "left_forearm"), own(m, "left_drill"),
					join(own(m, "right_forearm"), own(m, "right_hand")), pivot(bones, "left_forearm"),
					pivot(bones, "right_forearm"),
					m.getBone("left_drill").isPresent() ? pivot(bones, "left_drill") : new Vector3f(),
					pivot(bones, "right_hand"),
					new ResourceLocation("akashic_library", "textures/entity/" + name + ".png"));
		} catch (IOException e) {
			// Thrown inside computeIfAbsent, so nothing is cached and the next frame tries the
			// load again.
			throw new IllegalStateException("Cannot load actual mech tools " + name, e);
		}
	}

	/**
	 * Subtracting origin puts the piece's pivot at the current pose origin. Every vertex is opaque
	 * white with no overlay and the given light.
	 */
	private static void mesh(PoseStack pose, VertexConsumer out, int light, List<GeoQuad> qs, Vector3f origin) {
		for (GeoQuad q : qs) {
			for (GeoVertex v : q.vertices()) {
				Vector3f p = new Vector3f(v.position()).sub(origin);
				Vector3f n = q.normal();
				out.m_252986_(pose.m_85850_().m_252922_(), p.x, p.y, p.z).m_6122_(255, 255, 255, 255)
						.m_7421_(v.texU(), v.texV()).m_86008_(OverlayTexture.f_118083_).m_85969_(light)
						.m_252939_(pose.m_85850_().m_252943_(), n.x, n.y, n.z).m_5752_();
			}
		}
	}

	public static void render(RenderHandEvent event, SteamMechEntity m) {
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91074_ == null || mc.f_91073_ == null)
			return;
		Parts parts = CACHE.computeIfAbsent(variant(m), MechToolView::load);
		PoseStack pose = event.getPoseStack();
		MultiBufferSource buffers = event.getMultiBufferSource();
		int light = event.getPackedLight();
		float partial = event.getPartialTick();
		// Bob is a sine of walk position, scaled by walk speed up to a cap at speed 1/3, times
		// .018 blocks. The left arm adds it and the right arm subtracts it, so the arms move in
		// opposite directions.
		float bob = (float) Math.sin(mc.f_91074_.f_267362_.m_267590_(partial) * .65)
				* Math.min(1, mc.f_91074_.f_267362_.m_267711_(partial) * 3) * .018f;
		RenderType type = RenderType.m_110458_(parts.texture());
		// Nuclear-tier mechs draw no left arm or drill here.
		if (!m.nuclearTier()) {
			pose.m_85836_();
			pose.m_85837_(-.39, -.26 + bob, -.57);
			DrillFeedbackMotion.Sample f = DrillFeedbackMotion.sample(m.f_19797_ + partial, SteamMechDrillEffects.strength(m, partial), m.drillState() == 2);
			pose.m_252880_(f.x(), f.y(), f.z()); pose.m_252781_(Axis.f_252529_.m_252961_(f.pitch())); pose.m_252781_(Axis.f_252436_.m_252961_(f.yaw()));
			pose.m_252781_(Axis.f_252529_.m_252977_(90f));
			mesh(pose, buffers.m_6299_(type), light, parts.left(), parts.lp());
			// The inner pose moves by the drill pivot's offset from the forearm pivot, so the
			// drill stays on the forearm and spins about its own pivot. Both pops restore the pose
			// for the right arm.
			pose.m_85836_();
			Vector3f d = new Vector3f(parts.dp()).sub(parts.lp());
			pose.m_252880_(d.x, d.y, d.z);
			pose.m_252781_(Axis.f_252436_.m_252961_(SteamMechDrillEffects.spin(m, partial)));
			mesh(pose, buffers.m_6299_(type), light, parts.drill(), parts.dp());
			pose.m_85849_();
			pose.m_85849_();
		}
		float swing = mc.f_91074_.m_21324_(partial);
		// Lift is 0 at swing 0, 1 at swing 0.25 and about 0 at swing 1, so the punch peaks early
		// and then eases back.
		float lift = (float) Math.sin(Math.sqrt(swing) * Math.PI);
		pose.m_85836_();
		pose.m_85837_(.39 - .06 * lift, -.26 - bob + .09 * lift, -.57 - .1 * lift);
		pose.m_252781_(Axis.f_252436_.m_252977_(-14 * lift));
		pose.m_252781_(Axis.f_252529_.m_252977_(90 + 25 * lift));
		mesh(pose, buffers.m_6299_(type), light, parts.right(), parts.rp());
		ItemStack held = mc.f_91074_.m_21205_();
		// Only block items are shown. They are placed at the hand pivot relative to the forearm
		// pivot, at half scale, inside the right arm's pose.
		if (held.m_41720_() instanceof BlockItem) {
			Vector3f h = new Vector3f(parts.hp()).sub(parts.rp());
			pose.m_252880_(h.x, h.y, h.z); pose.m_252781_(Axis.f_252529_.m_252977_(-90)); pose.m_85837_(0, .04, -.2); pose.m_85841_(.5f, .5f, .5f);
			mc.m_91291_().m_269128_(held, ItemDisplayContext.FIXED, light, OverlayTexture.f_118083_, pose, buffers, mc.f_91073_, m.m_19879_());
		}
		pose.m_85849_();
	}
}
