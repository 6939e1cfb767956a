/*
 * Declares akashic$originalEntity, returning an Entity from any implementing object.
 */
package net.mcreator.akashiclibrary.integration;

import net.minecraft.world.entity.Entity;

public interface LibraryEpicEntityOrigin {
    Entity akashic$originalEntity();
}
