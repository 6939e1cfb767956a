// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundHurtAnimationPacket: called members only.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ClientboundHurtAnimationPacket(int id, float yaw) implements Packet<ClientGamePacketListener> {
}
