// Stand-in for Crabber's Delight's alabaster.crabbersdelight.common.fishingspot.FishingSpotManager (mod id crabbersdelight):
// every 100 ticks of a level, each player in it tries for a fishing spot (crabbersdelight:fishing_spot) on open water near
// him: the first water surface within 8 blocks whose four neighbours are water surface too.
package alabaster.crabbersdelight.common.fishingspot;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public class FishingSpotManager {
    private static final int EVERY = 100, RANGE = 8;
    private static EntityType<Entity> spot;

    /** As Crabber's Delight's loader does: the fishing spot registered, the mod loaded, the manager on the level ticks. */
    public static void register() {
        spot = EntityType.Builder.<Entity>of((t, level) -> new Entity(t, level) { }, MobCategory.MISC).sized(1.0F, 0.2F).build("fishing_spot");
        Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.parse("crabbersdelight:fishing_spot"), spot);
        net.neoforged.fml.ModList.get().add("crabbersdelight");
        NeoForge.EVENT_BUS.addListener(LevelTickEvent.Post.class, FishingSpotManager::onLevelTick);
    }

    public static void onLevelTick(LevelTickEvent.Post event) {
        if (!(event.getLevel() instanceof ServerLevel level) || level.getGameTime() % EVERY != 0) return;
        for (Player player : level.players()) trySpawnNearPlayer(level, player);
    }

    private static void trySpawnNearPlayer(ServerLevel level, Player player) {
        for (int dx = -RANGE; dx <= RANGE; dx++) {
            for (int dz = -RANGE; dz <= RANGE; dz++) {
                BlockPos surface = findWaterSurface(level, player.getBlockX() + dx, player.getBlockZ() + dz);
                if (surface == null || !open(level, surface)) continue;
                Entity entity = spot.create(level);
                entity.moveTo(surface.getX() + 0.5, surface.getY() + 1, surface.getZ() + 0.5, 0.0F, 0.0F);
                level.addFreshEntity(entity);
                return;
            }
        }
    }

    /** The top block of the column when it is water, else null. */
    private static BlockPos findWaterSurface(ServerLevel level, int x, int z) {
        BlockPos top = new BlockPos(x, level.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z) - 1, z);
        return level.getFluidState(top).is(FluidTags.WATER) ? top : null;
    }

    private static boolean open(ServerLevel level, BlockPos surface) {
        for (Direction side : new Direction[] {Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST}) {
            if (!surface.relative(side).equals(findWaterSurface(level, surface.getX() + side.getStepX(), surface.getZ() + side.getStepZ()))) return false;
        }
        return true;
    }
}
