// Stand-in for Forge's net.minecraftforge.client.extensions.common.IClientItemExtensions.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {
    };

    /** The stand-in registers no item extensions: every item gets the default. */
    static IClientItemExtensions of(Item item) {
        return DEFAULT;
    }

    default BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return null;
    }
}
