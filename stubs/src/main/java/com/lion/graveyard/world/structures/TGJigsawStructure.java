// Stand-in for The Graveyard's com.lion.graveyard.world.structures.TGJigsawStructure (mod id graveyard): its structures
// (graveyard:haunted_house) start at the middle of the chunk only where the terrain around it is flat enough.
package com.lion.graveyard.world.structures;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;

public class TGJigsawStructure extends Structure {
    private static final int SIZE = 8, MAX_DIFFERENCE = 3;
    private final String name;

    public TGJigsawStructure(String name) {
        this.name = name;
    }

    @Override
    protected Optional<BlockPos> findGenerationPoint(GenerationContext context) {
        Optional<BlockPos> point = super.findGenerationPoint(context);
        return point.filter(pos -> isTerrainFlat(context, name, pos, SIZE, MAX_DIFFERENCE));
    }

    /** The surface heights at the corners of the area differ by no more than the maximum (where the terrain mixin hooks). */
    private static boolean isTerrainFlat(GenerationContext context, String corner, BlockPos pos, int requiredFlatArea, int maximumDifference) {
        int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
        for (int dx : new int[] {-requiredFlatArea, requiredFlatArea}) {
            for (int dz : new int[] {-requiredFlatArea, requiredFlatArea}) {
                int height = context.chunkGenerator().getFirstOccupiedHeight(pos.getX() + dx, pos.getZ() + dz, Heightmap.Types.WORLD_SURFACE_WG,
                        context.heightAccessor(), context.randomState());
                min = Math.min(min, height);
                max = Math.max(max, height);
            }
        }
        return max - min <= maximumDifference;
    }
}
