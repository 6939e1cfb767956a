// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel: a Level on the stand-in server; called members only.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.progress.ChunkProgressListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.dimension.end.EndDragonFight;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class ServerLevel extends Level implements WorldGenLevel {
    private final long seed;
    private final ServerChunkCache chunkCache = new ServerChunkCache(this);
    private EndDragonFight dragonFight;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, long seed) {
        super(dimension, false);
        this.server = server;
        this.seed = seed;
        if (Level.END.equals(dimension)) this.dragonFight = new EndDragonFight();
        // Each level has one biome: plains in the overworld (and the mods' levels), the nether's and the end's own, with their dimension tag.
        String biomeId = Level.NETHER.equals(dimension) ? "nether_wastes" : Level.END.equals(dimension) ? "the_end" : "plains";
        String tag = Level.NETHER.equals(dimension) ? "is_nether" : Level.END.equals(dimension) ? "is_end" : "is_overworld";
        var holder = new net.minecraft.core.Holder.Reference<>(net.minecraft.resources.ResourceKey.create(net.minecraft.core.registries.Registries.BIOME,
                net.minecraft.resources.ResourceLocation.withDefaultNamespace(biomeId)), new net.minecraft.world.level.biome.Biome());
        holder.bindTag(net.minecraft.tags.TagKey.create(net.minecraft.core.registries.Registries.BIOME, net.minecraft.resources.ResourceLocation.withDefaultNamespace(tag)));
        setBiome(holder);
    }

    public ServerLevel(MinecraftServer server, Executor executor, Object storageAccess, Object levelData, ResourceKey<Level> dimension,
            LevelStem stem, ChunkProgressListener progress, boolean debug, long seed, List<?> customSpawners, boolean tickTime,
            Object randomSequences) {
        // Every argument but server, dimension and seed is ignored.
        this(server, dimension, seed);
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public ServerChunkCache getChunkSource() {
        return chunkCache;
    }

    @Override
    public ServerChunkCache m_7726_() {
        return getChunkSource();
    }

    // The server's template manager (one per server).
    public StructureTemplateManager getStructureManager() {
        return server.getStructureManager();
    }

    // The End's dragon fight; null in other dimensions.
    public EndDragonFight getDragonFight() {
        return dragonFight;
    }

    public EndDragonFight m_8586_() {
        return getDragonFight();
    }

    public void setDragonFight(EndDragonFight dragonFight) {
        this.dragonFight = dragonFight;
    }

    @Override
    public long getSeed() {
        return seed;
    }

    @Override
    public List<ServerPlayer> players() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Player p : super.players()) if (p instanceof ServerPlayer sp) out.add(sp);
        return out;
    }

    public List<ServerPlayer> m_6907_() {
        return players();
    }

    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // No packets go out and the requested count is returned, where the game returns how many
        // players it sent the particles to.
        return count;
    }

    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        return sendParticles(particle, x, y, z, count, dx, dy, dz, speed);
    }

    /**
     * The body is empty, so nothing is written to disk.
     */
    public void save(Object progress, boolean flush, boolean skipSave) {
    }

    // One level tick: time moves on and the players tick; the host ticks the other entities after it (Host.tick), once each.
    public void tick() {
        tickTime();
        for (ServerPlayer player : new ArrayList<>(players())) {
            if (!player.isRemoved()) player.tick();
        }
    }

    // An entity's tick in the level's entity loop; a passenger ticks as its vehicle's rider.
    public void tickNonPassenger(Entity entity) { entity.tick(); }
    /**
     * The passenger gets a plain tick, where the game calls its rideTick and then ticks that
     * passenger's own riders in turn.
     */
    public void tickPassenger(Entity vehicle, Entity passenger) { passenger.tick(); }

    private static List<Entity> toList(Iterable<Entity> entities) {
        List<Entity> out = new ArrayList<>();
        entities.forEach(out::add);
        return out;
    }

    @Override
    public String toString() {
        return "ServerLevel[" + dimension().location() + "]";
    }
}
