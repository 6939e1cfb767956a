/*
 * Draws two orbiting item models around each nearby steam mech that is future tier and in
 * overdrive, after particles are rendered. Mechs in tank, submarine or tunnel mode are skipped.
 * The items are looked up by registry id on every frame, and the shared buffer is flushed once at
 * the end only if something was drawn.
 */
package net.mcreator.akashiclibrary.client.mech;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.mcreator.akashiclibrary.mech.SteamMechEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "akashic_library", value = Dist.CLIENT)
public final class FutureOverdriveEffects {
	/**
	 * If these ids are not registered, the lookup returns null or air and that item is skipped.
	 */
	private static final ResourceLocation[] MATTER = {new ResourceLocation("projecte:dark_matter"),
			new ResourceLocation("projecte:red_matter")};

	@SubscribeEvent
	public static void render(RenderLevelStageEvent e) {
		if (e.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES)
			return;
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91073_ == null)
			return;
		PoseStack pose = e.getPoseStack();
		Vec3 camera = e.getCamera().m_90583_();
		MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
		boolean drawn = false;
		for (Entity entity : mc.f_91073_.m_104735_()) {
			if (!(entity instanceof SteamMechEntity m) || !m.futureTier() || !m.overdrive() || m.tankMode()
					|| m.submarineMode() || m.tunnelMode() || !(m.m_20238_(camera) < 4096.0))
				continue;
			LivingEntity pilot = m.m_269323_();
			// The orbit centres on the controlling entity when there is one, otherwise on the mech
			// itself.
			Vec3 center = pilot == null
					? m.m_20318_(e.getPartialTick())
					: pilot.m_20318_(e.getPartialTick());
			for (int i = 0; i < 2; i++) {
				Item item = ForgeRegistries.ITEMS.getValue(MATTER[i]);
				if (item == null || item == Items.f_41852_)
					continue;
				// Index i adds π, so the two items always sit on opposite sides. At tick 0 item 0
				// is at x +0.85, z 0 and item 1 at x -0.85.
				double angle = (m.f_19797_ + e.getPartialTick()) * 0.12 + i * Math.PI;
				pose.m_85836_();
				// Offsets are taken relative to the camera because the pose stack is in camera
				// space. The height bobs by ±0.12 around 1.28 at twice the orbit rate.
				pose.m_85837_(center.f_82479_ - camera.f_82479_ + Math.cos(angle) * 0.85,
						center.f_82480_ - camera.f_82480_ + 1.28 + Math.sin(angle * 2.0) * 0.12,
						center.f_82481_ - camera.f_82481_ + Math.sin(angle) * 0.85);
				// The rotation follows -angle, so each item turns as it moves around the orbit.
				pose.m_252781_(Axis.f_252436_.m_252961_((float) -angle));
				pose.m_85841_(0.48F, 0.48F, 0.48F);
				mc.m_91291_().m_269128_(new ItemStack(item), ItemDisplayContext.GROUND, 0xF000F0,
						OverlayTexture.f_118083_, pose, buffers, mc.f_91073_, m.m_19879_() * 2 + i);
				pose.m_85849_();
				drawn = true;
			}
		}
		if (drawn)
			buffers.m_109911_();
	}
}
