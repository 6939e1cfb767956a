// Stand-in for Minecraft's net.minecraft.client.player.LocalPlayer: the client's own player.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;

import standin.host.ScreenInput;

public class LocalPlayer extends AbstractClientPlayer {
    public final ClientPacketListener f_108617_;
    public Input f_108618_ = new Input();
    public Input input = f_108618_;

    public LocalPlayer(ClientLevel level, GameProfile profile, ClientPacketListener connection) {
        super(level, profile);
        this.f_108617_ = connection;
    }

    public ClientPacketListener connection() {
        return f_108617_;
    }

    /** Closes the open menu: the server is told, as by the container close packet, and the screen closes. */
    @Override
    public void m_6915_() {
        ScreenInput.containerClose(containerMenu.f_38840_);
        clientSideCloseContainer();
    }

    // The push out of a block the player stands in: the client player takes the server player's position here.
    private void moveTowardsClosestSpace(double x, double z) {
    }

    public void clientSideCloseContainer() {
        super.m_6915_();
        Minecraft.getInstance().setScreen(null);
    }
}
