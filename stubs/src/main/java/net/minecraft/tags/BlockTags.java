// Stand-in for Minecraft's net.minecraft.tags.BlockTags: the tags the mod reads.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    // Production-named tags with no Mojang-named twin among the callers.
    public static final TagKey<Block> f_144282_ = create("f_144282_");
    public static final TagKey<Block> f_144274_ = create("f_144274_");
    public static final TagKey<Block> f_13035_ = create("f_13035_");
    public static final TagKey<Block> f_13029_ = create("f_13029_");

    private BlockTags() {}

    private static TagKey<Block> create(String path) {
        return TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("minecraft", path));
    }
}
