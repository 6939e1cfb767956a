// Stand-in for Waystones' net.blay09.mods.waystones.core.Waystone: called members only.
package net.blay09.mods.waystones.core;

import java.util.UUID;

import net.blay09.mods.waystones.api.IWaystone;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class Waystone implements IWaystone {
    private final UUID waystoneUid;
    private ResourceKey<Level> dimension;
    private BlockPos pos;
    private boolean valid = true;
    private String name = "";

    public Waystone(UUID waystoneUid, ResourceKey<Level> dimension, BlockPos pos) {
        this.waystoneUid = waystoneUid;
        this.dimension = dimension;
        this.pos = pos;
    }

    @Override
    public UUID getWaystoneUid() {
        return waystoneUid;
    }

    @Override
    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    @Override
    public ResourceKey<Level> getDimension() {
        return dimension;
    }

    public void setDimension(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    @Override
    public BlockPos getPos() {
        return pos;
    }

    public void setPos(BlockPos pos) {
        this.pos = pos;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static CompoundTag write(IWaystone waystone, CompoundTag tag) {
        tag.m_128362_("WaystoneUid", waystone.getWaystoneUid());
        tag.m_128359_("World", waystone.getDimension().m_135782_().toString());
        tag.m_128405_("X", waystone.getPos().m_123341_());
        tag.m_128405_("Y", waystone.getPos().m_123342_());
        tag.m_128405_("Z", waystone.getPos().m_123343_());
        tag.m_128359_("Name", waystone.getName());
        return tag;
    }

    public static IWaystone read(CompoundTag tag) {
        ResourceKey<Level> dimension = ResourceKey.create(Registries.DIMENSION, new ResourceLocation(tag.m_128461_("World")));
        BlockPos pos = new BlockPos(tag.m_128451_("X"), tag.m_128451_("Y"), tag.m_128451_("Z"));
        Waystone waystone = new Waystone(tag.m_128342_("WaystoneUid"), dimension, pos);
        waystone.setName(tag.m_128461_("Name"));
        return waystone;
    }
}
