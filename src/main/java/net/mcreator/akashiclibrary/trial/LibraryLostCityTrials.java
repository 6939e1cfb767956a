/*
 * Runs timed boss trials at generator blocks in levels that LibraryLostCitySpawnRules marks as
 * restricted. Every 100 server ticks, the tick handler rescales the health of tagged bosses, calls
 * discover to place new generators near players, and spawns a boss at a due site that has a player
 * nearby, after warning players one minute ahead. Site records live in per-level SavedData keyed
 * by packed block position. A site's boss field holds the spawned mob's UUID until the death
 * handler clears it, and the number of non-empty boss fields caps how many bosses can be alive at
 * once. interact reports one site's status to a player.
 */
package net.mcreator.akashiclibrary.trial;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "akashic_library")
public final class LibraryLostCityTrials {
    /**
     * Delay in game ticks between spawns at one site: 144000 / 20 ticks per second = 7200 s, or
     * two hours.
     */
    public static final long PERIOD = 144000L;
    private static final Gson GSON = new Gson();
    /**
     * Keyed by the environment strings that environment() returns. spawn() drops ids missing from
     * the entity registry, so an absent mod only shrinks a pool, and a pool with nothing left
     * makes spawning fail.
     */
    private static final Map<String, List<String>> POOLS = Map.of(
            "park", List.of("terra_entity:king_slime", "legendary_monsters:overgrown_colossus",
                    "bosses_of_mass_destruction:void_blossom"),
            "desert", List.of("legendary_monsters:dune_sentinel", "block_factorys_bosses:sandworm", "cataclysm:ancient_remnant"),
            "snow", List.of("legendary_monsters:frostbitten_golem", "block_factorys_bosses:yeti", "bosses_of_mass_destruction:lich"),
            "ocean", List.of("cataclysm:the_leviathan", "alexscaves:hullbreaker", "block_factorys_bosses:kraken", "aquamirae:captain_cornelia"),
            "ruins", List.of("legendary_monsters:posessed_paladin", "legendary_monsters:withered_abomination",
                    "legendary_monsters:skeletosaurus", "cataclysm:maledictus", "legendary_monsters:ancient_guardian",
                    "legendary_monsters:beheaded_knight", "legendary_monsters:resurrected_knight", "legendary_monsters:the_obliterator",
                    "block_factorys_bosses:underworld_knight", "bosses_of_mass_destruction:gauntlet"),
            "industrial", List.of("alexscaves:magnetron", "cataclysm:the_harbinger", "cataclysm:netherite_monstrosity",
                    "cataclysm:ignis", "legendary_monsters:lava_eater", "alexscaves:luxtructosaurus", "block_factorys_bosses:infernal_dragon"),
            "void", List.of("legendary_monsters:endersent", "legendary_monsters:shulker_mimic", "bosses_of_mass_destruction:obsidilith",
                    "alexsmobs:void_worm", "cataclysm:ender_guardian", "alexscaves:forsaken"),
            "sky", List.of("legendary_monsters:cloud_golem", "cataclysm:scylla"));

    /**
     * pos is the generator's BlockPos.asLong and matches its key in State.sites; next is the game
     * time when a spawn is due; boss is the living boss's UUID string, or empty when there is
     * none; warned stops the one-minute warning from repeating until a spawn resets it.
     */
    public static final class Site {
        public long pos;
        public long next;
        public String environment = "park";
        public String boss = "";
        public boolean warned;
    }

    public static final class State extends SavedData {
        /**
         * LinkedHashMap keeps insertion order, so the tick loop visits sites oldest first and the
         * earliest due site wins the one spawn per pass.
         */
        public final Map<Long, Site> sites = new LinkedHashMap<>();
        /**
         * Rotating start index for discover's chunk window. save writes only sites, so this
         * restarts at 0 whenever the data is loaded.
         */
        private int searchCursor;

        public static State get(ServerLevel level) {
            // Loads the stored data under this name, or creates an empty State the first time.
            return level.getDataStorage().computeIfAbsent(new Factory<>(State::new, State::load, DataFixTypes.LEVEL),
                    "akashic_lost_city_trials");
        }

        private static State load(CompoundTag tag, HolderLookup.Provider lookup) {
            State state = new State();
            if (!tag.contains("sites"))
                return state;
            // Sites are stored as one JSON string inside the NBT tag. Gson writes the Long map
            // keys as decimal strings, so they are parsed back with Long.parseLong.
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(tag.getString("sites")).getAsJsonObject().entrySet())
                state.sites.put(Long.parseLong(e.getKey()), GSON.fromJson(e.getValue(), Site.class));
            return state;
        }

        @Override
        public CompoundTag save(CompoundTag tag, HolderLookup.Provider lookup) {
            tag.putString("sites", GSON.toJson(sites));
            return tag;
        }
    }

    public static boolean interact(ServerLevel level, BlockPos pos, ServerPlayer player) {
        if (!LibraryLostCitySpawnRules.restricted(level))
            return false;
        State state = State.get(level);
        Site site = state.sites.get(pos.asLong());
        if (site == null)
            return false;
        // A site with no boss reports the concurrent limit instead of a countdown while the level
        // is full.
        if (site.boss.isEmpty() && atBossLimit(level, state)) {
            player.sendSystemMessage(LibraryText.literal("로스트시티 보스 시련 · 동시 출현 한도 "
                    + bossLimit(level) + "마리 — 기존 보스 처치까지 대기합니다."));
            return true;
        }
        // Adding 19 before dividing rounds remaining ticks up to whole seconds: 21 ticks gives 40
        // / 20 = 2 s. An overdue site yields 0 and shows the waiting message, since spawn can keep
        // failing on the space checks.
        long seconds = Math.max(0, (site.next - level.getGameTime() + 19) / 20);
        player.sendSystemMessage(LibraryText.literal("로스트시티 보스 시련 · " + label(site.environment)
                + " · " + (!site.boss.isEmpty() ? "보스 생존 중"
                : seconds == 0 ? "출현 대기 · 주변 공간 확인 중"
                : "다음 출현: " + (seconds / 60) + "분 " + (seconds % 60) + "초")));
        return true;
    }

    @SubscribeEvent
    public static void tick(ServerTickEvent.Post event) {
        // Throttles all work to once per 100 ticks (5 s).
        if (event.getServer().getTickCount() % 100 != 0)
            return;
        for (ServerLevel level : event.getServer().getAllLevels()) {
            if (!LibraryLostCitySpawnRules.restricted(level))
                continue;
            State state = State.get(level);
            // Tagged, living bosses whose max health is not 150000 get their current health
            // fraction passed back to LibraryLostCityHealth.apply. For example, a boss at 40%
            // passes 0.4.
            for (Entity entity : level.getAllEntities()) {
                if (entity instanceof Mob mob && mob.isAlive() && mob.getPersistentData().contains("akashic_city_boss")
                        && mob.getMaxHealth() != 150000) {
                    double ratio = mob.getHealth() / mob.getMaxHealth();
                    LibraryLostCityHealth.apply(mob, ratio);
                }
            }
            // Discovery runs even when the level is at its boss cap; only spawning is skipped.
            discover(level, state);
            if (atBossLimit(level, state))
                continue;
            for (Site site : state.sites.values()) {
                BlockPos pos = BlockPos.of(site.pos);
                LevelChunk siteChunk = loaded(level, pos.getX(), pos.getZ());
                // Skips sites whose chunk isn't loaded, whose generator block is gone, or that
                // already have a boss.
                if (siteChunk == null
                        || !siteChunk.getBlockState(pos).is((Block) LibraryTrialRegistry.GENERATOR.get())
                        || !site.boss.isEmpty())
                    continue;
                // 16384 = 128², so a living non-spectator player must be within 128 blocks of the
                // generator's center.
                boolean nearby = level.players().stream().anyMatch(p -> !p.isSpectator()
                        && p.isAlive() && p.distanceToSqr(pos.getCenter()) <= 16384);
                if (!nearby)
                    continue;
                long left = site.next - level.getGameTime();
                // 1200 ticks = 60 s. The warning is sent once per cycle, and warned is saved so it
                // isn't repeated after a reload.
                if (left <= 1200 && !site.warned) {
                    announce(level, pos, "보스 시련 출현 예정 · " + label(site.environment));
                    site.warned = true;
                    state.setDirty();
                }
                // If spawn fails, next stays in the past and the site is retried every pass. The
                // break limits each level to one new boss per pass.
                if (left <= 0 && spawn(level, site)) {
                    site.next = level.getGameTime() + PERIOD;
                    site.warned = false;
                    state.setDirty();
                    break;
                }
            }
        }
    }

    // Places at most one generator per 256x256 region, scanning a few chunks around players each call.
    private static void discover(ServerLevel level, State state) {
        // Hard cap of 4096 sites per level; both here and inside the loop, discovery stops once it
        // is reached.
        if (state.sites.size() >= 4096)
            return;
        Set<Long> occupied = new HashSet<>();
        for (Site site : state.sites.values()) {
            BlockPos pos = BlockPos.of(site.pos);
            occupied.add(region(pos.getX(), pos.getZ()));
        }
        // A 9×9 chunk square around each player, with duplicates merged. The insertion order stays
        // stable between calls while players stay put, so the cursor walks through it.
        Set<Long> nearby = new LinkedHashSet<>();
        for (ServerPlayer player : level.players())
            for (int dx = -4; dx <= 4; dx++)
                for (int dz = -4; dz <= 4; dz++)
                    nearby.add(ChunkPos.asLong(player.chunkPosition().x + dx, player.chunkPosition().z + dz));
        List<Long> chunks = new ArrayList<>(nearby);
        if (chunks.isEmpty())
            return;
        // Checks at most 16 chunks per call and moves the cursor past them. With 81 chunks and
        // cursor 80: first = 80, the indices wrap as 80, 0..14, and the cursor becomes 96 % 81 =
        // 15. floorMod also handles a list that shrank since the last call.
        int first = Math.floorMod(state.searchCursor, chunks.size());
        int count = Math.min(16, chunks.size());
        state.searchCursor = (first + count) % chunks.size();
        for (int i = 0; i < count; i++) {
            ChunkPos cp = new ChunkPos(chunks.get((first + i) % chunks.size()));
            long region = region(cp.x * 16, cp.z * 16);
            if (occupied.contains(region))
                continue;
            // Tries four points per chunk, at block offsets 4 and 12 on each axis. Once one point
            // is placed, its region is occupied and the rest are skipped.
            for (int offsetX : new int[]{4, 12})
                for (int offsetZ : new int[]{4, 12}) {
                    if (occupied.contains(region) || state.sites.size() >= 4096)
                        continue;
                    int x = cp.x * 16 + offsetX;
                    int z = cp.z * 16 + offsetZ;
                    LevelChunk chunk = loaded(level, x, z);
                    if (chunk == null)
                        continue;
                    BlockPos pos = new BlockPos(x, surface(chunk, x, z), z);
                    // All chunks within 16 blocks of the candidate must already be loaded, so the
                    // checks below never see missing neighbours.
                    if (!readyArea(level, x - 16, z - 16, x + 16, z + 16))
                        continue;
                    String environment = environment(chunk, pos);
                    // setBlock flag 3 triggers block updates and sends the change to clients. A
                    // site is recorded only if the block was actually set.
                    if (space(level, pos, environment.equals("ocean")) && !level.isOutsideBuildHeight(pos)
                            && chunk.getBlockState(pos).isAir()
                            && level.setBlock(pos, ((Block) LibraryTrialRegistry.GENERATOR.get()).defaultBlockState(), 3)) {
                        Site site = new Site();
                        site.pos = pos.asLong();
                        site.environment = environment;
                        // The first spawn is due 60 s after discovery, which is already inside the
                        // warning window, so the warning is sent on the next pass that has a
                        // player nearby.
                        site.next = level.getGameTime() + 1200;
                        state.sites.put(site.pos, site);
                        occupied.add(region);
                        state.setDirty();
                        announce(level, pos, "보스 시련 생성기 발견 · " + label(environment) + " · "
                                + pos.getX() + ", " + pos.getY() + ", " + pos.getZ());
                    }
                }
        }
    }

    // Key of the 256x256 block region containing the position.
    private static long region(int x, int z) {
        // floorDiv keeps negative coordinates in the right region: x = -1 gives region -1, not 0.
        return ChunkPos.asLong(Math.floorDiv(x, 256), Math.floorDiv(z, 256));
    }

    /**
     * Checks run in order: water under the position gives ocean, then base temperature below 0.15
     * gives snow, above 1.5 gives desert, and y above 120 gives sky. Otherwise a hash of the
     * 256-block region picks one of four. For x = 300, z = 0: (1·31 + 0) mod 4 = 3 → park. The
     * biome is sampled at quarter resolution, hence >> 2.
     */
    private static String environment(LevelChunk chunk, BlockPos pos) {
        if (chunk.getFluidState(pos.below()).is(FluidTags.WATER))
            return "ocean";
        Biome biome = chunk.getNoiseBiome(pos.getX() >> 2, pos.getY() >> 2, pos.getZ() >> 2).value();
        if (biome.getBaseTemperature() < 0.15f)
            return "snow";
        if (biome.getBaseTemperature() > 1.5f)
            return "desert";
        if (pos.getY() > 120)
            return "sky";
        return switch (Math.floorMod((pos.getX() >> 8) * 31 + (pos.getZ() >> 8) * 17, 4)) {
            case 0 -> "industrial";
            case 1 -> "ruins";
            case 2 -> "void";
            default -> "park";
        };
    }

    /**
     * Samples a grid every 4 blocks. Land uses radius 4, so 3×3 = 9 points, each needing ground
     * within 2 blocks of pos's height and a solid, fluid-free block under it. Ocean uses radius
     * 16, so 9×9 = 81 points, each needing 16 water blocks straight down. Any unloaded sample
     * chunk fails the check.
     */
    private static boolean space(ServerLevel level, BlockPos pos, boolean ocean) {
        if (!level.getWorldBorder().isWithinBounds(pos))
            return false;
        int radius = ocean ? 16 : 4;
        for (int x = -radius; x <= radius; x += 4)
            for (int z = -radius; z <= radius; z += 4) {
                BlockPos at = pos.offset(x, 0, z);
                LevelChunk chunk = loaded(level, at.getX(), at.getZ());
                if (chunk == null)
                    return false;
                if (ocean) {
                    for (int d = 1; d <= 16; d++)
                        if (!chunk.getFluidState(at.below(d)).is(FluidTags.WATER))
                            return false;
                } else {
                    int ground = surface(chunk, at.getX(), at.getZ());
                    if (Math.abs(ground - pos.getY()) > 2)
                        return false;
                    BlockPos floor = new BlockPos(at.getX(), ground - 1, at.getZ());
                    if (!chunk.getFluidState(floor).isEmpty()
                            || !chunk.getBlockState(floor).isSolidRender(level, floor))
                        return false;
                }
            }
        return true;
    }

    private static boolean spawn(ServerLevel level, Site site) {
        // Rechecks the cap at spawn time, since bosses may have appeared after tick's check.
        if (atBossLimit(level, State.get(level)))
            return false;
        BlockPos center = BlockPos.of(site.pos);
        boolean ocean = site.environment.equals("ocean");
        // Needs a 32-block loaded margin, wider than the 12-block spawn scatter plus the space
        // check's reach.
        if (!readyArea(level, center.getX() - 32, center.getZ() - 32,
                center.getX() + 32, center.getZ() + 32))
            return false;
        if (!space(level, center, ocean))
            return false;
        List<String> pool = POOLS.getOrDefault(site.environment, List.of()).stream()
                .filter(id -> BuiltInRegistries.ENTITY_TYPE.containsKey(ResourceLocation.parse(id))).toList();
        if (pool.isEmpty())
            return false;
        // One entity id is chosen per call. Up to 12 positions within ±12 blocks are then tried,
        // skipping any closer than 4 blocks (distSqr < 16) to the generator. Ocean bosses are
        // placed 8 blocks below the generator.
        String id = pool.get(level.random.nextInt(pool.size()));
        for (int attempt = 0; attempt < 12; attempt++) {
            int x = center.getX() + level.random.nextInt(25) - 12;
            int z = center.getZ() + level.random.nextInt(25) - 12;
            LevelChunk chunk = loaded(level, x, z);
            if (chunk == null)
                continue;
            int y = ocean ? center.getY() - 8 : surface(chunk, x, z);
            BlockPos at = new BlockPos(x, y, z);
            if (level.isOutsideBuildHeight(at) || at.distSqr(center) < 16)
                continue;
            Entity created = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(id)).create(level);
            // A registered type that doesn't create a Mob aborts the whole spawn rather than
            // trying another position.
            if (!(created instanceof Mob mob))
                return false;
            mob.moveTo(x + 0.5, y, z + 0.5, level.random.nextFloat() * 360, 0);
            AABB bounds = mob.getBoundingBox().inflate(2);
            // The mob's box plus 2 blocks on each side must be in loaded chunks before the
            // collision and support checks read blocks there.
            if (!readyArea(level, (int) Math.floor(bounds.minX), (int) Math.floor(bounds.minZ),
                    (int) Math.floor(bounds.maxX), (int) Math.floor(bounds.maxZ))) {
                mob.discard();
                continue;
            }
            // This tag links the mob back to its site. The tick health pass and the death handler
            // both rely on it.
            mob.getPersistentData().putLong("akashic_city_boss", site.pos);
            mob.finalizeSpawn(level, level.getCurrentDifficultyAt(at), MobSpawnType.TRIGGERED, null);
            // Rejected candidates are discarded so they never enter the world, and the next
            // attempt makes a fresh entity.
            if (!level.noCollision(mob) || !supported(level, mob, ocean)) {
                mob.discard();
                continue;
            }
            mob.setPersistenceRequired();
            LibraryLostCityHealth.apply(mob, 1);
            // The site is marked before the mob is added and rolled back if the level refuses it,
            // so the site never points at a mob that isn't in the world.
            site.boss = mob.getUUID().toString();
            if (!level.addFreshEntity(mob)) {
                site.boss = "";
                mob.discard();
                return false;
            }
            LibraryLostCityHealth.apply(mob, 1);
            announce(level, center, "보스 출현: " + mob.getName().getString() + " · 체력 " + String.format(Locale.ROOT, "%,.0f", LibraryLostCityHealth.BOSS_HEALTH));
            return true;
        }
        return false;
    }

    // Every block under the mob's footprint must be loaded and solid ground (or water for ocean sites).
    private static boolean supported(ServerLevel level, Mob mob, boolean ocean) {
        AABB box = mob.getBoundingBox();
        int minX = (int) Math.floor(box.minX);
        int maxX = (int) Math.floor(box.maxX);
        int minZ = (int) Math.floor(box.minZ);
        int maxZ = (int) Math.floor(box.maxZ);
        // Very wide mobs are rejected outright: a 65×65 footprint is 4225 columns, which is over
        // 4096.
        if ((long) (maxX - minX + 1) * (maxZ - minZ + 1) > 4096)
            return false;
        for (int x = minX; x <= maxX; x++)
            for (int z = minZ; z <= maxZ; z++) {
                LevelChunk chunk = loaded(level, x, z);
                if (chunk == null)
                    return false;
                // Checks the block directly below the bottom of the box in every column: water for
                // ocean sites, otherwise solid and fluid-free.
                BlockPos floor = new BlockPos(x, (int) Math.floor(box.minY) - 1, z);
                if (ocean) {
                    if (!chunk.getFluidState(floor).is(FluidTags.WATER))
                        return false;
                } else if (!chunk.getFluidState(floor).isEmpty()
                        || !chunk.getBlockState(floor).isSolidRender(level, floor))
                    return false;
            }
        return true;
    }

    private static int bossLimit(ServerLevel level) {
        long players = level.players().stream()
                .filter(p -> p.isAlive() && !p.isSpectator()).count();
        // Counts only living non-spectators: three or more allow 2 concurrent bosses, fewer
        // (including none) allow 1.
        return players >= 3 ? 2 : 1;
    }

    private static boolean atBossLimit(ServerLevel level, State state) {
        // Counts bosses across every site in this level, not only the site being checked.
        long active = state.sites.values().stream().filter(site -> site.boss != null && !site.boss.isEmpty()).count();
        return active >= bossLimit(level);
    }

    private static LevelChunk loaded(ServerLevel level, int x, int z) {
        // getChunkNow returns null for chunks that aren't loaded instead of loading them, so none
        // of these checks force chunk generation.
        return level.getChunkSource().getChunkNow(x >> 4, z >> 4);
    }

    private static int surface(LevelChunk chunk, int x, int z) {
        // Masks to chunk-local coordinates. The +1 gives the first position above the highest
        // motion-blocking non-leaf block.
        return chunk.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x & 15, z & 15) + 1;
    }

    // True only if every chunk overlapping the block area is already loaded.
    private static boolean readyArea(ServerLevel level, int minX, int minZ, int maxX, int maxZ) {
        // Shifting by 4 turns block coordinates into chunk coordinates, rounding down for
        // negatives as well.
        for (int x = minX >> 4; x <= maxX >> 4; x++)
            for (int z = minZ >> 4; z <= maxZ >> 4; z++) {
                if (level.getChunkSource().getChunkNow(x, z) == null)
                    return false;
            }
        return true;
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void death(LivingDeathEvent event) {
        if (!(event.getEntity().level() instanceof ServerLevel level)
                || !LibraryLostCitySpawnRules.restricted(level))
            return;
        CompoundTag data = event.getEntity().getPersistentData();
        if (!data.contains("akashic_city_boss"))
            return;
        State state = State.get(level);
        Site site = state.sites.get(data.getLong("akashic_city_boss"));
        // Matching the UUID stops a stale tagged mob from the same site from clearing the record
        // of its current boss.
        if (site != null && site.boss.equals(event.getEntity().getUUID().toString())) {
            site.boss = "";
            state.setDirty();
        }
    }

    private static String label(String key) {
        // Unknown keys fall back to the park label.
        return switch (key) {
            case "snow" -> "설원";
            case "desert" -> "사막";
            case "ocean" -> "심해";
            case "industrial" -> "산업 폐허";
            case "ruins" -> "유적";
            case "void" -> "공허 폐허";
            case "sky" -> "고지대";
            default -> "공원";
        };
    }

    private static void announce(ServerLevel level, BlockPos pos, String message) {
        // 65536 = 256², so players within 256 blocks of the site receive the message.
        for (ServerPlayer p : level.players())
            if (p.distanceToSqr(pos.getCenter()) <= 65536)
                p.sendSystemMessage(LibraryText.literal("[로스트시티] " + message));
    }
}
