// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundRemoveMobEffectPacket: called members only.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

/**
 * Handling is the empty default here; Minecraft's packet calls its listener.
 */
public class ClientboundRemoveMobEffectPacket implements Packet<ClientGamePacketListener> {
    private final int entityId;
    private final Object effect;

    public ClientboundRemoveMobEffectPacket(int entityId, Object effect) {
        this.entityId = entityId;
        this.effect = effect;
    }

    public int getEntityId() {
        return entityId;
    }
}
