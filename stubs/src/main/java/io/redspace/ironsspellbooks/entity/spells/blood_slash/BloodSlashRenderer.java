// Stand-in for Iron's Spells' io.redspace.ironsspellbooks.entity.spells.blood_slash.BloodSlashRenderer: no-op renderer.
package io.redspace.ironsspellbooks.entity.spells.blood_slash;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class BloodSlashRenderer extends EntityRenderer<BloodSlashProjectile> {
    public BloodSlashRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * Draws nothing in this stub, where Iron's Spells' renderer draws the slash.
     */
    public void render(BloodSlashProjectile entity, float yaw, float partialTicks, PoseStack poseStack,
            MultiBufferSource bufferSource, int light) {
    }

    public ResourceLocation getTextureLocation(BloodSlashProjectile entity) {
        return ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "textures/entity/blood_slash/blood_slash.png");
    }
}
