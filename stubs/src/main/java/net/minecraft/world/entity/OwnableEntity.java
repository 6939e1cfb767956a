// Stand-in for Minecraft's net.minecraft.world.entity.OwnableEntity: called members only.
package net.minecraft.world.entity;

import java.util.UUID;

public interface OwnableEntity {
    UUID m_21805_();

    Entity m_269323_();
}
