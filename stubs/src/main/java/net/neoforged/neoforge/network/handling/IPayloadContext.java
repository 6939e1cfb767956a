// Stand-in for NeoForge's net.neoforged.neoforge.network.handling.IPayloadContext, as other mods' payload handlers take it
// (the mod's own payloads go through its port's IPayloadContext): called members only.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();
}
