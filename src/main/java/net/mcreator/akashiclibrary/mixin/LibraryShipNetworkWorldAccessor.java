package net.mcreator.akashiclibrary.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.valkyrienskies.core.impl.game.ships.ShipObjectClientWorld;

@Mixin(targets = "org.valkyrienskies.core.impl.shadow.EO", remap = false)
@Pseudo
public interface LibraryShipNetworkWorldAccessor {

    // The target and field names are the shaded, obfuscated ones inside Valkyrien Skies core.
    @Accessor(value = "h", remap = false)
    ShipObjectClientWorld akashic$getReceiverWorld();
}
