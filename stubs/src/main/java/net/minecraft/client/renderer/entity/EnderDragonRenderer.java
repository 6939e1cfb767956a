// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EnderDragonRenderer: no drawing.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;

/**
 * Rendering is inherited and empty; Minecraft draws body and beam.
 */
public class EnderDragonRenderer extends EntityRenderer<EnderDragon> {
    private static final ResourceLocation DRAGON_LOCATION = new ResourceLocation("minecraft", "textures/entity/enderdragon/dragon.png");

    public EnderDragonRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0.5F;
    }

    @Override
    public ResourceLocation m_5478_(EnderDragon entity) {
        return DRAGON_LOCATION;
    }
}
