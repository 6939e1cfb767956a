/*
 * Renders the custom monster through GeckoLib with its model, hides the name tag unless the entity
 * allows it, and tints the model with the entity's RGB colour.
 */
package net.mcreator.akashiclibrary.client.content;

import net.mcreator.akashiclibrary.content.LibraryCustomMonsterEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.util.Color;

public final class LibraryCustomMonsterRenderer extends GeoEntityRenderer<LibraryCustomMonsterEntity> {
    public LibraryCustomMonsterRenderer(EntityRendererProvider.Context context) {
        super(context, new LibraryCustomMonsterModel());
        this.shadowRadius = 0.5F;
    }

    @Override
    public boolean shouldShowName(LibraryCustomMonsterEntity entity) {
        return entity.showName() && super.shouldShowName(entity);
    }

    @Override
    public Color getRenderColor(LibraryCustomMonsterEntity entity, float partialTick, int packedLight) {
        int alpha = super.getRenderColor(entity, partialTick, packedLight).getAlpha();
        // Keeps the alpha computed by GeckoLib and puts the entity tint below it; for example
        // alpha 255 and tint 0x336699 give 0xFF336699.
        return new Color((alpha << 24) | entity.tint());
    }
}
