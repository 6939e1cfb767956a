// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager: called members only.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;

public class StructureTemplateManager {
    private final Map<ResourceLocation, StructureTemplate> templates = new HashMap<>();
    private final Supplier<Path> generated;

    public StructureTemplateManager() {
        this(() -> null);
    }

    /** generated: the world's generated/ folder, whose structure files the game reads first. */
    public StructureTemplateManager(Supplier<Path> generated) {
        this.generated = generated;
    }

    public Optional<StructureTemplate> get(ResourceLocation id) { return Optional.ofNullable(templates.computeIfAbsent(id, this::load)); }

    public StructureTemplate getOrCreate(ResourceLocation id) { return templates.computeIfAbsent(id, k -> new StructureTemplate()); }

    // generated/<ns>/structures/<path>.nbt: each block's palette entry (by its name) at its position.
    private StructureTemplate load(ResourceLocation id) {
        // Only the generated folder is searched; the game then falls back to the templates in its
        // resource packs.
        Path folder = generated.get();
        Path file = folder == null ? null : folder.resolve(id.getNamespace()).resolve("structures").resolve(id.getPath() + ".nbt");
        if (file == null || !Files.isRegularFile(file)) return null;
        try {
            CompoundTag tag = NbtIo.readCompressed(file);
            ListTag palette = tag.getList("palette", Tag.TAG_COMPOUND);
            ListTag blocks = tag.getList("blocks", Tag.TAG_COMPOUND);
            StructureTemplate template = new StructureTemplate();
            for (int i = 0; i < blocks.size(); i++) {
                ListTag pos = blocks.getCompound(i).getList("pos", Tag.TAG_INT);
                String name = palette.getCompound(blocks.getCompound(i).getInt("state")).getString("Name");
                // Each block takes its default state, because the palette entry's Properties and
                // any block data are not read.
                template.setBlock(new BlockPos(pos.getInt(0), pos.getInt(1), pos.getInt(2)),
                        BuiltInRegistries.BLOCK.get(ResourceLocation.parse(name)).defaultBlockState());
            }
            return template;
        } catch (IOException e) {
            return null;
        }
    }
}
