/*
 * Spreads Crabber's Delight fishing-spot spawn attempts across level ticks instead of running
 * every player's attempt in the same tick. A redirect inside onLevelTick turns each
 * trySpawnNearPlayer call into adding the player's UUID to a per-level queue. A head injection on
 * the same method pops the oldest queued UUID and runs one real attempt for it before the method
 * body runs. Separately, the water-surface search returns null at once when any chunk within five
 * blocks of the column is not already loaded.
 */
package net.mcreator.akashiclibrary.mixin;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "alabaster.crabbersdelight.common.fishingspot.FishingSpotManager", remap = false)
public abstract class CrabbersFishingSpotMixin {

    @Shadow(remap = false) private static void trySpawnNearPlayer(ServerLevel level, Player player) { throw new AssertionError(); }

    /**
     * The map is keyed weakly by level, so a level that is no longer referenced can drop out with
     * its queue. The LinkedHashSet keeps insertion order and ignores a player who is already
     * waiting, so no player is queued twice.
     */
    @Unique private static final Map<ServerLevel, LinkedHashSet<UUID>> akashic$pending = new WeakHashMap<>();

    @Redirect(
            method = "onLevelTick",
            at = @At(value = "INVOKE", target = "Lalabaster/crabbersdelight/common/fishingspot/FishingSpotManager;trySpawnNearPlayer(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/entity/player/Player;)V"),
            remap = false
    )
    private static void akashic$queueSpawn(ServerLevel level, Player player) {
        // No spawn happens here, because the redirect replaces the direct call. The attempt runs
        // on a later tick from the head injection.
        akashic$pending.computeIfAbsent(level, ignored -> new LinkedHashSet<>()).add(player.getUUID());
    }

    @Inject(method = "onLevelTick", at = @At("HEAD"), remap = false)
    private static void akashic$runOneSpawn(LevelTickEvent.Post event, CallbackInfo ci) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        LinkedHashSet<UUID> queue = akashic$pending.get(level);
        // Queues exist only for server levels, so client levels and levels with nothing pending
        // return at once.
        if (queue == null || queue.isEmpty()) return;
        Iterator<UUID> iterator = queue.iterator();
        UUID id = iterator.next();
        iterator.remove();
        // An emptied queue is removed, so the map holds only levels with pending work.
        if (queue.isEmpty()) akashic$pending.remove(level);
        Player player = level.getPlayerByUUID(id);
        // A queued UUID may outlive its player, who can have logged out, died or been removed
        // since being queued. Such entries are dropped without an attempt.
        if (player != null && player.isAlive() && !player.isRemoved()) trySpawnNearPlayer(level, player);
    }

    @Inject(method = "findWaterSurface", at = @At("HEAD"), cancellable = true, remap = false)
    private static void akashic$loadedCandidatesOnly(ServerLevel level, int x, int z, CallbackInfoReturnable<BlockPos> cir) {
        // The block range x±5 is converted to chunk coordinates with an arithmetic shift, which
        // floors negatives correctly. For example, x = 20 gives chunks 0 through 1, and x = -3
        // gives -1 through 0.
        int minChunkX = (x - 5) >> 4;
        int maxChunkX = (x + 5) >> 4;
        int minChunkZ = (z - 5) >> 4;
        int maxChunkZ = (z + 5) >> 4;
        for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
            for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
                // getChunkNow returns only chunks that are already loaded and does not load them.
                // A null therefore means the search would reach unloaded terrain, so it is
                // cancelled with a null result.
                if (level.getChunkSource().getChunkNow(chunkX, chunkZ) == null) {
                    cir.setReturnValue(null);
                    return;
                }
            }
        }
    }
}
