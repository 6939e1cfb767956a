// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRendererProvider: called members only.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    class Context {
        private final EntityRenderDispatcher entityRenderDispatcher;
        private final ItemRenderer itemRenderer;
        /**
         * A new set per context, where Minecraft shares the game's one.
         */
        private final EntityModelSet modelSet = new EntityModelSet();

        public Context(EntityRenderDispatcher entityRenderDispatcher, ItemRenderer itemRenderer) {
            this.entityRenderDispatcher = entityRenderDispatcher;
            this.itemRenderer = itemRenderer;
        }

        public Context() {
            // Needs the game instance's dispatcher and item renderer already built.
            this(Minecraft.getInstance().getEntityRenderDispatcher(), Minecraft.getInstance().getItemRenderer());
        }

        public EntityRenderDispatcher getEntityRenderDispatcher() {
            return entityRenderDispatcher;
        }

        public EntityModelSet getModelSet() {
            return modelSet;
        }

        public ItemRenderer getItemRenderer() {
            return itemRenderer;
        }
    }
}
