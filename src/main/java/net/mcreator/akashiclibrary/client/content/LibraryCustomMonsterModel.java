/*
 * Supplies GeckoLib with the model, texture and animation locations for a custom monster. Each
 * location comes from the entity, and a bundled default is used instead whenever the client
 * resource manager has no resource at the requested location.
 */
package net.mcreator.akashiclibrary.client.content;

import net.mcreator.akashiclibrary.content.LibraryCustomMonsterEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public final class LibraryCustomMonsterModel extends GeoModel<LibraryCustomMonsterEntity> {
    private static final ResourceLocation GEO =
            ResourceLocation.parse("akashic_library:geo/custom_monster.geo.json");
    private static final ResourceLocation TEXTURE =
            ResourceLocation.parse("minecraft:textures/entity/zombie/zombie.png");
    private static final ResourceLocation ANIMATION =
            ResourceLocation.parse("akashic_library:animations/custom_monster.animation.json");

    @Override
    public ResourceLocation getModelResource(LibraryCustomMonsterEntity entity) {
        return safe(entity.model(), GEO);
    }

    @Override
    public ResourceLocation getTextureResource(LibraryCustomMonsterEntity entity) {
        return safe(entity.texture(), TEXTURE);
    }

    @Override
    public ResourceLocation getAnimationResource(LibraryCustomMonsterEntity entity) {
        return safe(entity.animation(), ANIMATION);
    }

    /**
     * Checks resource presence on every call, so a location whose file does not exist falls back
     * instead of failing to load; for example a texture location with no matching file renders
     * with the zombie texture.
     */
    private static ResourceLocation safe(ResourceLocation requested, ResourceLocation fallback) {
        return Minecraft.getInstance().getResourceManager().getResource(requested).isPresent()
                ? requested
                : fallback;
    }
}
