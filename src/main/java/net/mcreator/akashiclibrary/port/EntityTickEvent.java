/*
 * Declares an abstract entity event with two final variants, Pre and Post, that differ only by
 * type, so a listener can subscribe to one phase; each carries just the given entity.
 */
package net.mcreator.akashiclibrary.port;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.EntityEvent;

public abstract class EntityTickEvent extends EntityEvent {
    protected EntityTickEvent(Entity entity) {
        super(entity);
    }

    public static final class Pre extends EntityTickEvent {
        public Pre(Entity entity) {
            super(entity);
        }
    }

    public static final class Post extends EntityTickEvent {
        public Post(Entity entity) {
            super(entity);
        }
    }
}
