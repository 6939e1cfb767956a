// Stand-in for Minecraft's net.minecraft.client.player.AbstractClientPlayer: a player in the client level.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public abstract class AbstractClientPlayer extends net.minecraft.world.entity.player.Player {
    public final ClientLevel f_108545_;

    public AbstractClientPlayer(ClientLevel level, GameProfile profile) {
        super(level, BlockPos.ZERO, 0.0F, profile);
        this.f_108545_ = level;
    }

    public ClientLevel clientLevel() {
        return f_108545_;
    }

    /**
     * Always wide Steve, for any profile; Minecraft returns the player's skin.
     */
    public ResourceLocation getSkinTextureLocation() {
        return new ResourceLocation("minecraft", "textures/entity/player/wide/steve.png");
    }
}
