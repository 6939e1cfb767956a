/*
 * Spawns Spore mobs around players, but only in levels that LibraryLostCitySpawnRules.restricted
 * accepts. Each qualifying level is handled at most once every 60 ticks. The level first counts
 * its living Spore mobs, then goes through its players and tries random columns 20 to 48 blocks
 * away from each one. It stops at the limits: 256 Spore mobs in the level, 16 spawns per pass, 6
 * per player, and 40 Spore mobs near one player. findFloor picks a standing height near the
 * player's own height. Each new mob gets its health from LibraryLostCityHealth and targets the
 * player unless the player's m_7500_ check is true.
 */
package net.mcreator.akashiclibrary.trial;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class LibraryCitySporePopulation {
    private static final List<String> POOL = List.of("inf_human", "inf_human", "inf_villager", "inf_pillager", "inf_husk", "spitter", "leaper", "slasher");

    @SubscribeEvent
    public static void tick(TickEvent.ServerTickEvent event) {
        // Acts only in the END phase, and only when the server's count modulo 60 is zero.
        if (event.phase != TickEvent.Phase.END || event.getServer().m_129921_() % 60 != 0) return;
        for (ServerLevel level : event.getServer().m_129785_()) {
            // Skips levels outside the restricted set, levels on peaceful difficulty, and levels
            // where the checked game rule is false.
            if (!LibraryLostCitySpawnRules.restricted(level) || level.m_46791_() == Difficulty.PEACEFUL || !level.m_46469_().m_46207_(GameRules.f_46134_)) continue;
            int total = 0;
            // total is the level-wide count of living Spore mobs; spawns add to it, and the 256
            // cap is measured against it.
            for (Entity entity : level.m_8583_()) if (entity instanceof Mob && entity.m_6084_() && LibrarySporeRules.spore(entity)) total++;
            if (total >= 256) continue;
            // passBudget is shared by every player in this level on this pass, so 16 is the most
            // spawns one level can get per run.
            int passBudget = 16;
            for (ServerPlayer player : level.m_6907_()) {
                if (total >= 256 || passBudget <= 0) break;
                if (!player.m_6084_() || player.m_5833_()) continue;
                // Counts living Spore mobs within 64 blocks horizontally and 24 vertically of the
                // player's box.
                int nearby = level.m_6443_(Mob.class, player.m_20191_().m_82377_(64, 24, 64), m -> m.m_6084_() && LibrarySporeRules.spore(m)).size();
                // Takes the smallest remaining allowance: for example, nearby 37, total 250 and
                // passBudget 16 gives min(16, 6, 3, 6) = 3. With more than 40 nearby, budget goes
                // negative and the attempt loop does not run.
                int budget = Math.min(passBudget, Math.min(6, Math.min(40 - nearby, 256 - total)));
                // Failed attempts use up one of the 48 tries; only successful spawns lower budget.
                for (int attempt = 0; attempt < 48 && budget > 0; attempt++) {
                    double angle = level.f_46441_.m_188500_() * Math.PI * 2;
                    int distance = 20 + level.f_46441_.m_188503_(29);
                    int x = player.m_146903_() + (int) (Math.cos(angle) * distance), z = player.m_146907_() + (int) (Math.sin(angle) * distance);
                    // the target column and its diagonal neighbours must all be loaded
                    LevelChunk chunk = level.m_7726_().m_7131_(x >> 4, z >> 4);
                    // The shift by 4 turns a block coordinate into a chunk coordinate and also
                    // rounds negative values down (-1 >> 4 is -1). The plus or minus 1 offsets
                    // only land in a different chunk when x or z lies on a chunk edge.
                    if (chunk == null || level.m_7726_().m_7131_((x - 1) >> 4, (z - 1) >> 4) == null || level.m_7726_().m_7131_((x + 1) >> 4, (z - 1) >> 4) == null || level.m_7726_().m_7131_((x - 1) >> 4, (z + 1) >> 4) == null || level.m_7726_().m_7131_((x + 1) >> 4, (z + 1) >> 4) == null) continue;
                    Vec3 location = findFloor(level, chunk, x, z, player.m_146904_());
                    if (location == null) continue;
                    BlockPos pos = BlockPos.m_274446_(location);
                    // keep spawns at least 16 blocks away from every player
                    if (!level.m_6857_().m_61937_(pos) || level.m_6907_().stream().anyMatch(p -> p.m_20238_(location) < 256)) continue;
                    // inf_human appears twice in POOL, so it is picked with chance 2/8, while each
                    // other entry has 1/8.
                    ResourceLocation id = new ResourceLocation("spore", POOL.get(level.f_46441_.m_188503_(POOL.size())));
                    // Ids that are not registered are skipped, and the attempt is still used up.
                    if (!BuiltInRegistries.f_256780_.m_7804_(id)) continue;
                    Entity entity = BuiltInRegistries.f_256780_.m_7745_(id).m_20615_(level);
                    if (!(entity instanceof Mob mob)) continue;
                    // Places the mob on the floor point found by findFloor, facing a random yaw
                    // from 0 to 360.
                    mob.m_7678_(location.f_82479_, location.f_82480_, location.f_82481_, level.f_46441_.m_188501_() * 360, 0);
                    AABB box = mob.m_20191_();
                    boolean loaded = true;
                    // Checks every chunk that the mob's bounding box overlaps, because a wide mob
                    // can reach past the column checked earlier. Any unloaded chunk rejects the
                    // spawn.
                    for (int cx = (int) Math.floor(box.f_82288_) >> 4; cx <= (int) Math.floor(box.f_82291_) >> 4; cx++) for (int cz = (int) Math.floor(box.f_82290_) >> 4; cz <= (int) Math.floor(box.f_82293_) >> 4; cz++) if (level.m_7726_().m_7131_(cx, cz) == null) loaded = false;
                    // A rejected mob is discarded here before it is ever added to the level.
                    if (!loaded || !level.m_45786_(mob)) { mob.m_146870_(); continue; }
                    mob.m_6518_(level, level.m_6436_(pos), MobSpawnType.TRIGGERED, null, null);
                    // Repeats the m_45786_ check after m_6518_, and counts the spawn only if
                    // m_7967_ also succeeds; otherwise the mob is discarded.
                    if (level.m_45786_(mob) && level.m_7967_(mob)) {
                        LibraryLostCityHealth.apply(mob, 1.0);
                        if (!player.m_7500_()) mob.m_6710_(player);
                        // The per-player, per-level and per-pass counters go down together, so the
                        // later caps see this spawn.
                        budget--; total++; passBudget--;
                    } else mob.m_146870_();
                }
            }
        }
    }

    // searches alternately below and above the player's feet for a solid floor with two free blocks over it
    private static Vec3 findFloor(ServerLevel level, LevelChunk chunk, int x, int z, int playerY) {
        // Tries the block under the feet first, then alternates below and above it. For playerY 64
        // the order is 63, 62, 64, 61, 65 and so on, down to 31 and up to 95.
        for (int distance = 0; distance <= 32; distance++) for (int sign : new int[]{-1, 1}) {
            if (distance == 0 && sign == 1) continue;
            int floorY = playerY - 1 + sign * distance;
            // Requires floorY + 3 to be below the top bound, so the two blocks above the floor are
            // inside the level's height.
            if (floorY < level.m_141937_() || floorY + 3 >= level.m_151558_()) continue;
            BlockPos floor = new BlockPos(x, floorY, z);
            BlockState state = chunk.m_8055_(floor);
            // Rejects air, blocks in the checked tag, and blocks whose fluid state is not empty.
            if (state.m_60795_() || state.m_204336_(BlockTags.f_13035_) || !state.m_60819_().m_76178_()) continue;
            VoxelShape shape = state.m_60812_(level, floor);
            // The floor's collision shape must not be empty and its top must be at most 1 block
            // high. The two blocks above it must have empty collision shapes, and the block right
            // above must hold no fluid.
            if (shape.m_83281_() || shape.m_83297_(Direction.Axis.Y) > 1 || !chunk.m_8055_(floor.m_7494_()).m_60812_(level, floor.m_7494_()).m_83281_() || !chunk.m_8055_(floor.m_6630_(2)).m_60812_(level, floor.m_6630_(2)).m_83281_() || !chunk.m_6425_(floor.m_7494_()).m_76178_()) continue;
            // Returns the centre of the column at the top of the floor shape; for example, a shape
            // topping out at 0.5 gives floorY + 0.5.
            return new Vec3(x + .5, floorY + shape.m_83297_(Direction.Axis.Y), z + .5);
        }
        return null;
    }
}
