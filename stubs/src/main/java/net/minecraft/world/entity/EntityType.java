// Stand-in for Minecraft's net.minecraft.world.entity.EntityType: called members only.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Describes entity kinds: a Builder collects the factory, category, size and flags, and build
 * makes the type, while the vanilla constants register themselves under minecraft: ids; spawn
 * creates an entity, centers it in the block, runs the finalize check and adds it to the level.
 */
public class EntityType<T extends Entity> {
    /**
     * Every constant here keeps the Builder's default tracking range 5 and update interval 3,
     * unlike the game, where items use 6 and 20 and players 32 and 2.
     */
    public static final EntityType<Villager> VILLAGER = vanilla(Builder.<Villager>of(Villager::new, MobCategory.MISC).sized(0.6F, 1.95F).build("villager"));
    public static final EntityType<ItemEntity> ITEM = vanilla(Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F).build("item"));
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = vanilla(Builder.<ExperienceOrb>of(ExperienceOrb::new, MobCategory.MISC).sized(0.5F, 0.5F).build("experience_orb"));
    public static final EntityType<Player> PLAYER = vanilla(Builder.<Player>createNothing(MobCategory.MISC).sized(0.6F, 1.8F).noSave().build("player"));
    /**
     * Not fire-immune in this stub, unlike the game's ender dragon.
     */
    public static final EntityType<net.minecraft.world.entity.boss.enderdragon.EnderDragon> ENDER_DRAGON = vanilla(Builder.<net.minecraft.world.entity.boss.enderdragon.EnderDragon>of(net.minecraft.world.entity.boss.enderdragon.EnderDragon::new, MobCategory.MONSTER).sized(16.0F, 8.0F).build("ender_dragon"));
    public static final EntityType<net.minecraft.world.entity.boss.enderdragon.EnderDragon> f_20565_ = ENDER_DRAGON;
    public static final EntityType<net.minecraft.world.entity.monster.Zombie> ZOMBIE = vanilla(Builder.<net.minecraft.world.entity.monster.Zombie>of(net.minecraft.world.entity.monster.Zombie::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build("zombie"));
    public static final EntityType<net.minecraft.world.entity.monster.Creeper> CREEPER = vanilla(Builder.<net.minecraft.world.entity.monster.Creeper>of(net.minecraft.world.entity.monster.Creeper::new, MobCategory.MONSTER).sized(0.6F, 1.7F).build("creeper"));
    public static final EntityType<net.minecraft.world.entity.projectile.Arrow> ARROW = vanilla(Builder.<net.minecraft.world.entity.projectile.Arrow>of(net.minecraft.world.entity.projectile.Arrow::new, MobCategory.MISC).sized(0.5F, 0.5F).build("arrow"));
    /** Vanilla types sit in the entity registry under minecraft:, as the game's bootstrap puts them. */
    private static <T extends Entity> EntityType<T> vanilla(EntityType<T> type) {
        return net.minecraft.core.Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace(type.name), type);
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final boolean serialize;
    private final boolean fireImmune;
    private final int clientTrackingRange;
    private final int updateInterval;
    private final String name;
    private String descriptionId;

    public EntityType(EntityFactory<T> factory, MobCategory category, boolean serialize, boolean fireImmune,
            EntityDimensions dimensions, int clientTrackingRange, int updateInterval, String name) {
        this.factory = factory;
        this.category = category;
        this.serialize = serialize;
        this.fireImmune = fireImmune;
        this.dimensions = dimensions;
        this.clientTrackingRange = clientTrackingRange;
        this.updateInterval = updateInterval;
        this.name = name;
    }

    public static ResourceLocation getKey(EntityType<?> type) { return BuiltInRegistries.ENTITY_TYPE.getKey(type); }
    public static ResourceLocation m_20613_(EntityType<?> type) { return getKey(type); }

    public boolean is(TagKey<EntityType<?>> tag) { return builtInRegistryHolder().is(tag); }
    /**
     * Gives null in this stub when the registry returns no reference holder, as for an
     * unregistered type, unlike the game, whose types carry their holder from construction.
     */
    public Holder.Reference<EntityType<?>> builtInRegistryHolder() {
        return BuiltInRegistries.ENTITY_TYPE.wrapAsHolder(this) instanceof Holder.Reference<EntityType<?>> ref ? ref : null;
    }
    public ResourceKey<LootTable> getDefaultLootTable() {
        ResourceLocation key = getKey(this);
        return ResourceKey.create(Registries.LOOT_TABLE, key.withPrefix("entities/"));
    }
    public T m_20615_(Level level) { return create(level); }
    public T spawn(ServerLevel level, BlockPos pos, MobSpawnType reason) {
        T entity = create(level);
        if (entity == null) return null;
        entity.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, level.random.nextFloat() * 360.0F, 0.0F);
        // NeoForge's finalize hook (the finalize event); a spawn a listener cancels joins no level.
        if (entity instanceof Mob mob && standin.host.Spawns.finalizeSpawn(mob, level, reason)) return null;
        level.addFreshEntity(entity);
        return entity;
    }
    public T create(Level level) {
        if (factory == null) return null;
        return factory.create(this, level);
    }

    public MobCategory getCategory() { return category; }
    public boolean canSerialize() { return serialize; }
    public boolean fireImmune() { return fireImmune; }
    public int clientTrackingRange() { return clientTrackingRange; }
    public int updateInterval() { return updateInterval; }
    public EntityDimensions getDimensions() { return dimensions; }
    public float getWidth() { return dimensions.width(); }
    public float getHeight() { return dimensions.height(); }

    public String getDescriptionId() {
        if (descriptionId == null) {
            ResourceLocation key = getKey(this);
            descriptionId = key == null ? "entity." + name.replace(':', '.') : "entity." + key.getNamespace() + "." + key.getPath();
        }
        return descriptionId;
    }
    public Component getDescription() { return Component.translatable(getDescriptionId()); }
    public Component m_20676_() { return getDescription(); }

    @Override
    public String toString() { return name; }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private boolean serialize = true;
        private boolean fireImmune;
        private EntityDimensions dimensions = EntityDimensions.scalable(0.6F, 1.8F);
        private int clientTrackingRange = 5;
        private int updateInterval = 3;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return of(factory, category); }
        public static <T extends Entity> Builder<T> createNothing(MobCategory category) { return new Builder<>((type, level) -> null, category); }

        public Builder<T> sized(float width, float height) {
            dimensions = EntityDimensions.scalable(width, height);
            return this;
        }
        public Builder<T> m_20699_(float width, float height) { return sized(width, height); }
        public Builder<T> clientTrackingRange(int range) {
            clientTrackingRange = range;
            return this;
        }
        public Builder<T> m_20702_(int range) { return clientTrackingRange(range); }
        public Builder<T> updateInterval(int interval) {
            updateInterval = interval;
            return this;
        }
        public Builder<T> m_20717_(int interval) { return updateInterval(interval); }
        public Builder<T> noSave() {
            serialize = false;
            return this;
        }
        public Builder<T> fireImmune() {
            fireImmune = true;
            return this;
        }
        public Builder<T> m_20716_() { return this; }

        public EntityType<T> build(String name) {
            return new EntityType<>(factory, category, serialize, fireImmune, dimensions, clientTrackingRange, updateInterval, name);
        }
        public EntityType<T> m_20712_(String name) { return build(name); }
    }
}
