// Stand-in for Minecraft's net.minecraft.network.PacketListener: called members only.
package net.minecraft.network;

public interface PacketListener {
}
