// Stand-in for Minecraft's net.minecraft.server.MinecraftServer: levels, players, tick count, task queue, commands.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Collection;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.PrimaryLevelData;
import net.minecraft.world.level.storage.WorldData;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();
    private final RegistryAccess registryAccess = RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);
    private ResourceManager resourceManager = ResourceManager.Empty.INSTANCE;
    private final RecipeManager recipeManager = new RecipeManager();
    private final ReloadableServerRegistries.Holder reloadableRegistries = new ReloadableServerRegistries.Holder();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final PackRepository packRepository = new PackRepository();
    private final StructureTemplateManager structureManager = new StructureTemplateManager(() -> getWorldPath(net.minecraft.world.level.storage.LevelResource.GENERATED_DIR));
    private final PrimaryLevelData worldData = new PrimaryLevelData();
    // What a data reload does; the host may set it. By default it completes at once.
    private Function<Collection<String>, CompletableFuture<Void>> reloader = ids -> CompletableFuture.completedFuture(null);
    private Path worldPath = net.neoforged.fml.loading.FMLPaths.gameDir().resolve("world");
    private final net.minecraft.world.level.storage.LevelStorageSource.LevelStorageAccess storageSource = new net.minecraft.world.level.storage.LevelStorageSource().new LevelStorageAccess(worldPath);
    private int tickCount;
    private boolean pvp = true;
    private final Thread serverThread = Thread.currentThread();

    // ---- levels
    /** The game's start creates the vanilla dimensions' levels and one for each dimension the data packs define. */
    public void createLevels(net.minecraft.server.level.progress.ChunkProgressListener listener) {
        // Each level is made with seed 0, where the game gives its levels the world's seed.
        for (ResourceKey<Level> dimension : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) addLevel(new ServerLevel(this, dimension, 0L));
        for (ResourceKey<Level> dimension : standin.host.DataDimensions.find()) {
            // Each data pack dimension is a level stem of the world's registry, as the game loads it.
            net.minecraft.core.Registry.register(registryAccess.registryOrThrow(net.minecraft.core.registries.Registries.LEVEL_STEM), dimension.location(), new net.minecraft.world.level.dimension.LevelStem(
                    net.minecraft.core.Holder.direct(new net.minecraft.world.level.dimension.DimensionType(-64, 384, true, false)), new net.minecraft.world.level.chunk.ChunkGenerator()));
            addLevel(new ServerLevel(this, dimension, 0L));
        }
    }

    public void addLevel(ServerLevel level) {
        levels.put(level.dimension(), level);
        // The overworld's data in world/data, another dimension's in world/dimensions/<namespace>/<path>/data.
        ResourceKey<Level> key = level.dimension();
        level.getDataStorage().setDataFolder(Level.OVERWORLD.equals(key) ? worldPath.resolve("data")
                : worldPath.resolve("dimensions").resolve(key.location().getNamespace()).resolve(key.location().getPath()).resolve("data"));
    }

    public Map<ResourceKey<Level>, ServerLevel> forgeGetWorldMap() {
        return levels;
    }

    public Set<ResourceKey<Level>> levelKeys() {
        return levels.keySet();
    }

    public ServerLevel getLevel(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public ServerLevel overworld() {
        ServerLevel level = levels.get(Level.OVERWORLD);
        // When there is no overworld, this falls back to the first level added, where the game
        // returns null.
        return level != null || levels.isEmpty() ? level : levels.values().iterator().next();
    }

    public Iterable<ServerLevel> getAllLevels() {
        // This returns a copy, so levels added while a caller loops over it are not seen; the game
        // returns the live values view.
        return new ArrayList<>(levels.values());
    }

    public void markWorldsDirty() {
    }

    public ServerLevel m_129880_(ResourceKey<Level> key) { return getLevel(key); }
    public ServerLevel m_129783_() { return overworld(); }
    public Iterable<ServerLevel> m_129785_() { return getAllLevels(); }

    // ---- players, commands, registries, resources
    public PlayerList getPlayerList() {
        return playerList;
    }

    public PlayerList m_6846_() { return getPlayerList(); }

    public Commands getCommands() {
        return commands;
    }

    public Commands m_129892_() { return getCommands(); }

    public CommandSourceStack createCommandSourceStack() {
        ServerLevel level = overworld();
        // The source always stands at Vec3.ZERO, where the game puts it at the overworld's shared
        // spawn position.
        return new CommandSourceStack(this, Vec3.ZERO, Vec2.ZERO, level, 4, "Server", net.minecraft.network.chat.Component.literal("Server"), null);
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public RegistryAccess m_206579_() { return registryAccess(); }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public void setResourceManager(ResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }

    public ResourceManager m_177941_() { return getResourceManager(); }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public RecipeManager m_129894_() { return getRecipeManager(); }

    public ReloadableServerRegistries.Holder reloadableRegistries() {
        return reloadableRegistries;
    }

    public ServerAdvancementManager getAdvancements() {
        return advancements;
    }

    public PackRepository getPackRepository() {
        return packRepository;
    }

    public StructureTemplateManager getStructureManager() {
        return structureManager;
    }

    public WorldData getWorldData() {
        return worldData;
    }

    public void setReloader(Function<Collection<String>, CompletableFuture<Void>> reloader) {
        this.reloader = reloader;
    }

    // Selects the given packs and reloads the server's data through the reloader; then the player list syncs the new data.
    public CompletableFuture<Void> reloadResources(Collection<String> selectedIds) {
        List<String> ids = List.copyOf(selectedIds);
        packRepository.setSelected(ids);
        try {
            return reloader.apply(ids).thenRun(() -> net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.OnDatapackSyncEvent(getPlayerList(), null)));
        } catch (RuntimeException e) {
            return CompletableFuture.failedFuture(e);
        }
    }

    public int getPlayerCount() {
        return playerList.getPlayerCount();
    }

    public int m_7416_() { return getPlayerCount(); }

    public Path getWorldPath(Object levelResource) {
        return worldPath.resolve(levelResource instanceof net.minecraft.world.level.storage.LevelResource resource ? resource.getId() : String.valueOf(levelResource)).normalize();
    }

    public Path getServerDirectory() {
        return net.neoforged.fml.loading.FMLPaths.gameDir();
    }

    public boolean isPvpAllowed() {
        return pvp;
    }

    public void setPvpAllowed(boolean pvp) {
        this.pvp = pvp;
    }

    public boolean m_129799_() { return isPvpAllowed(); }

    /**
     * The value is fixed here; in the game each server subclass gives its own.
     */
    public boolean isDedicatedServer() {
        return false;
    }

    /**
     * This is always true, where the game answers from whether a singleplayer profile is set.
     */
    public boolean isSingleplayer() {
        return true;
    }

    // ---- ticks and the task queue
    public int getTickCount() {
        return tickCount;
    }

    public int m_129921_() { return getTickCount(); }

    /**
     * The task is always queued, even on the server thread, where the game's event loop runs it at
     * once.
     */
    public void execute(Runnable task) {
        synchronized (tasks) {
            tasks.add(task);
        }
    }

    public void tell(TickTask task) {
        execute(task);
    }

    public void m_6937_(Runnable task) { execute(task); }

    public boolean isSameThread() {
        return Thread.currentThread() == serverThread;
    }

    public boolean m_18695_() { return isSameThread(); }

    public void runAllTasks() {
        while (true) {
            Runnable task;
            synchronized (tasks) {
                // A TickTask runs as soon as it is polled, since its tick is ignored here; the
                // game can hold it back by comparing that tick with the tick count.
                task = tasks.poll();
            }
            if (task == null) return;
            task.run();
        }
    }

    // One server tick: count up, run queued tasks, tick each level.
    public void tickServer() {
        tickCount++;
        runAllTasks();
        for (ServerLevel level : getAllLevels()) level.tick();
        for (net.minecraft.server.level.ServerPlayer player : getPlayerList().getPlayers()) if (player.connection != null) player.connection.tick();
    }
}
