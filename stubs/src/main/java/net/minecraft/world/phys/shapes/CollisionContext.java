// Stand-in for Minecraft's net.minecraft.world.phys.shapes.CollisionContext: called members only.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public interface CollisionContext {
    static CollisionContext empty() { return EntityCollisionContext.EMPTY; }
    static CollisionContext m_82749_() { return empty(); }

    static CollisionContext of(Entity entity) { return new EntityCollisionContext(entity); }
    static CollisionContext m_82750_(Entity entity) { return of(entity); }

    /**
     * Always false; Minecraft's follows the entity's descending state.
     */
    default boolean isDescending() { return false; }
}
