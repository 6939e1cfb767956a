/*
 * On the client, during renderer registration on the mod event bus, binds the entity type held by
 * LibraryBloodWaveVisual.TYPE to a BloodSlashRenderer subclass. That subclass draws each slash a
 * second time under a modified pose.
 */
package net.mcreator.akashiclibrary.client;

import com.mojang.blaze3d.vertex.PoseStack;

import io.redspace.ironsspellbooks.entity.spells.blood_slash.BloodSlashProjectile;
import io.redspace.ironsspellbooks.entity.spells.blood_slash.BloodSlashRenderer;

import net.mcreator.akashiclibrary.spell.LibraryBloodWaveVisual;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.EntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(modid = "akashic_library", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class LibraryBloodWaveRenderer {
	@SubscribeEvent
	public static void register(EntityRenderersEvent.RegisterRenderers event) {
		// LayeredSlash::new acts as the EntityRendererProvider, so the game calls this constructor
		// with its context when it builds the renderer.
		event.registerEntityRenderer(LibraryBloodWaveVisual.TYPE.get(), LayeredSlash::new);
	}

	// Draws the blood slash twice, the second pass slightly raised and shrunk for a layered look
	private static final class LayeredSlash extends BloodSlashRenderer {
		LayeredSlash(EntityRendererProvider.Context context) {
			super(context);
		}

		@Override
		public void render(BloodSlashProjectile entity, float yaw, float partial, PoseStack pose,
				MultiBufferSource buffers, int light) {
			super.render(entity, yaw, partial, pose, buffers, light);
			// The push/pop pair brackets the offset and scale, so they affect only the second pass
			// and the caller's pose stack comes back unchanged.
			pose.pushPose();
			pose.translate(0.0D, 0.1D, 0.0D);
			pose.scale(0.9F, 0.9F, 0.9F);
			super.render(entity, yaw, partial, pose, buffers, light);
			pose.popPose();
		}
	}
}
