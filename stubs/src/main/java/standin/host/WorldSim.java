// Stand-in for what the game's chunk map and client do by themselves each tick: chunks generate and load around the
// player, the player starts (and stops) tracking the entities in range, and the client player follows the server player.
package standin.host;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.neoforged.neoforge.common.NeoForge;

final class WorldSim {
    /** Chunks a player loads around himself (radius in chunks) and the range in which he tracks entities. */
    private static final int VIEW = 2;
    private static final double TRACKING = 64.0;

    private final Set<String> loaded = new HashSet<>();
    private final Set<Entity> tracked = new LinkedHashSet<>();

    /**
     * After the server tick: new chunks around the player load, entities come into (or leave) his tracking range. Returns the
     * player, who is a new one after a respawn.
     */
    ServerPlayer serverTicked(ServerPlayer player) {
        // A dead (or killed) player respawns at once, as if the death screen's button were pressed: the old one stops tracking.
        if (player.isDeadOrDying() || player.deathTime > 0 || player.getRemovalReason() == Entity.RemovalReason.KILLED) {
            for (Entity entity : new LinkedHashSet<>(tracked)) untrack(player, entity);
            player = player.server.getPlayerList().respawn(player, false);
        }
        if (!(player.level() instanceof ServerLevel level)) return player;
        Spawns.tick(player);
        WorldGen.patrol(player);
        ChunkPos center = player.chunkPosition();
        for (int dx = -VIEW; dx <= VIEW; dx++) {
            for (int dz = -VIEW; dz <= VIEW; dz++) {
                int x = center.x + dx, z = center.z + dz;
                if (!loaded.add(level.dimension().location() + " " + x + " " + z)) continue;
                var chunk = level.getChunk(x, z);
                WorldGen.generate(level, chunk);
                NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.level.ChunkEvent.Load(chunk, level, true));
            }
        }
        for (Entity entity : new LinkedHashSet<>(tracked)) {
            if (entity.isRemoved() || entity.level() != level || entity.distanceToSqr(player) > TRACKING * TRACKING) untrack(player, entity);
        }
        for (Entity entity : level.getAllEntities()) {
            if (entity == player || entity.isRemoved() || entity.distanceToSqr(player) > TRACKING * TRACKING || !tracked.add(entity)) continue;
            entity.startSeenByPlayer(player);
            NeoForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerEvent.StartTracking(player, entity));
            NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.PlayerEvent.StartTracking(player, entity));
        }
        return player;
    }

    private void untrack(ServerPlayer player, Entity entity) {
        tracked.remove(entity);
        entity.stopSeenByPlayer(player);
        NeoForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerEvent.StopTracking(player, entity));
        NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.PlayerEvent.StopTracking(player, entity));
    }

    /** At load: the renderer layers event and each creative tab's contents event, in both loaders' forms. */
    static void loaded(net.neoforged.bus.api.IEventBus modBus) {
        var context = new net.minecraft.client.renderer.entity.EntityRendererProvider.Context();
        modBus.post(new net.minecraftforge.client.event.EntityRenderersEvent.AddLayers((java.util.Map) net.minecraft.client.Minecraft.getInstance().getEntityRenderDispatcher().playerRenderers, context));
        modBus.post(new net.neoforged.neoforge.client.event.EntityRenderersEvent.AddLayers(context));
        for (var tab : java.util.List.of(net.minecraft.world.item.CreativeModeTabs.FUNCTIONAL_BLOCKS, net.minecraft.world.item.CreativeModeTabs.TOOLS_AND_UTILITIES)) {
            modBus.post(new net.minecraftforge.event.BuildCreativeModeTabContentsEvent(tab));
            modBus.post(new net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent(tab));
        }
    }

    /** The client player takes the server player's dimension, position, look and motion (the move packets), then ticks. */
    static void clientTick(ServerPlayer player, LocalPlayer local) {
        if (!local.level().dimension().equals(player.level().dimension())) {
            // A dimension change's respawn packet: the client gets a level of the player's new dimension.
            net.minecraft.client.multiplayer.ClientLevel old = (net.minecraft.client.multiplayer.ClientLevel) local.level();
            var level = new net.minecraft.client.multiplayer.ClientLevel(null, player.level().dimension());
            level.server = old.server;
            old.removeEntity(local);
            local.setLevel(level);
            level.addFreshEntity(local);
            net.minecraft.client.Minecraft.getInstance().setLevel(level);
        }
        // The time packets: the client level's game and day time follow the server level's.
        local.level().setGameTime(player.level().getGameTime());
        local.level().setDayTime(player.level().getDayTime());
        local.moveTo(player.getX(), player.getY(), player.getZ(), player.getYRot(), player.getXRot());
        local.setDeltaMovement(player.getDeltaMovement());
        local.setOnGround(player.onGround());
        local.setYHeadRot(player.getYHeadRot());
        // The inventory menu sends the player's slots to the client's copy, as the container content packets do.
        for (int i = 0; i < player.getInventory().items.size(); i++) local.getInventory().items.set(i, player.getInventory().items.get(i).copy());
        ((net.minecraft.client.multiplayer.ClientLevel) local.level()).tickEntities();
    }
}
