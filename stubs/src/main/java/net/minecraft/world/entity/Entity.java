// Stand-in for Minecraft's net.minecraft.world.entity.Entity: called members only.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.entity.PartEntity;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.attachment.IAttachmentHolder;

public abstract class Entity implements IAttachmentHolder, ICapabilityProvider {
    public static final AtomicInteger f_19843_ = new AtomicInteger();

    public enum RemovalReason {
        KILLED(true, false), DISCARDED(true, false), UNLOADED_TO_CHUNK(false, true), UNLOADED_WITH_PLAYER(false, false), CHANGED_DIMENSION(false, false);

        private final boolean destroy;
        private final boolean save;

        RemovalReason(boolean destroy, boolean save) {
            this.destroy = destroy;
            this.save = save;
        }

        public boolean shouldDestroy() { return destroy; }
        public boolean m_146965_() { return shouldDestroy(); }
        public boolean shouldSave() { return save; }
    }

    @FunctionalInterface
    public interface MoveFunction {
        void accept(Entity entity, double x, double y, double z);

        default void m_20372_(Entity entity, double x, double y, double z) { accept(entity, x, y, z); }
    }

    private final EntityType<?> type;
    private Level level;
    private int id = f_19843_.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private double x, y, z;
    public double f_19854_, f_19855_, f_19856_;
    public double f_19790_, f_19791_, f_19792_;
    private float yRot, xRot;
    public float f_19859_, f_19860_;
    public float yRotO, xRotO;
    private Vec3 deltaMovement = Vec3.f_82478_;
    public final RandomSource f_19796_ = RandomSource.create();
    public final RandomSource random = f_19796_;
    protected final SynchedEntityData f_19804_;
    protected final SynchedEntityData entityData;
    public int f_19797_;
    public int tickCount;
    public float f_19789_;
    public float fallDistance;
    public boolean f_19794_;
    public boolean noPhysics;
    public boolean f_19864_;
    public boolean hurtMarked;
    public boolean f_19812_;
    public boolean hasImpulse;
    public boolean f_19862_;
    public boolean horizontalCollision;
    public int f_19802_;
    public int invulnerableTime;
    private final Set<String> tags = new LinkedHashSet<>();
    private CompoundTag persistentData;
    private Component customName;
    private boolean customNameVisible;
    private RemovalReason removalReason;
    private boolean onGround;
    private AABB bb;
    private EntityDimensions dimensions;
    private Pose pose = Pose.STANDING;
    private boolean invulnerable, silent, noGravity, glowing, invisible, shiftKeyDown, sprinting;
    private int remainingFireTicks;
    private int ticksFrozen;
    private float maxUpStep = 0.6F;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    private DamageSources damageSources;
    private PlayerTeam team;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    /**
     * Entity's own synced values (shared flags, air, custom name, silent, no gravity, pose, frozen
     * ticks) are not put into the builder. This stub keeps them in plain fields, where the game
     * defines them in its synced data.
     */
    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type == null ? EntityDimensions.scalable(0.6F, 1.8F) : type.getDimensions();
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        this.entityData = builder.build();
        this.f_19804_ = entityData;
        m_8097_();
        setPos(0.0, 0.0, 0.0);
    }

    // Synced data: 1.21 subclasses fill the builder, 1.20.1 subclasses define on f_19804_.
    protected void defineSynchedData(SynchedEntityData.Builder builder) { }
    protected void m_8097_() { }
    public SynchedEntityData getEntityData() { return entityData; }
    public SynchedEntityData m_20088_() { return getEntityData(); }

    public EntityType<?> getType() { return type; }
    public EntityType<?> m_6095_() { return getType(); }
    public Level level() { return level; }
    public Level m_9236_() { return level(); }
    public void setLevel(Level level) { this.level = level; }
    public MinecraftServer getServer() { return level == null ? null : level.getServer(); }
    public MinecraftServer m_20194_() { return getServer(); }
    public RegistryAccess registryAccess() { return level == null ? null : level.registryAccess(); }
    public int getId() { return id; }
    public int m_19879_() { return getId(); }
    public void setId(int id) { this.id = id; }
    public void m_20234_(int id) { setId(id); }
    public UUID getUUID() { return uuid; }
    public UUID m_20148_() { return getUUID(); }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public String getStringUUID() { return uuid.toString(); }
    public String m_20149_() { return getStringUUID(); }
    public RandomSource getRandom() { return f_19796_; }
    public RandomSource m_217043_() { return getRandom(); }
    public DamageSources damageSources() {
        if (damageSources == null) damageSources = new DamageSources();
        return damageSources;
    }
    public DamageSources m_269291_() { return damageSources(); }

    // Position and motion.
    public double getX() { return x; }
    public double m_20185_() { return getX(); }
    public double getY() { return y; }
    public double m_20186_() { return getY(); }
    public double getZ() { return z; }
    public double m_20189_() { return getZ(); }
    public int getBlockX() { return (int) Math.floor(x); }
    public int m_146903_() { return getBlockX(); }
    public int getBlockY() { return (int) Math.floor(y); }
    public int m_146904_() { return getBlockY(); }
    public int getBlockZ() { return (int) Math.floor(z); }
    public int m_146907_() { return getBlockZ(); }
    public double getEyeY() { return y + getEyeHeight(); }
    public double m_20188_() { return getEyeY(); }
    public float getEyeHeight() { return dimensions.height() * 0.85F; }
    public float m_20192_() { return getEyeHeight(); }
    public Vec3 getEyePosition() { return new Vec3(x, getEyeY(), z); }
    public Vec3 m_146892_() { return getEyePosition(); }
    public Vec3 getEyePosition(float partialTick) {
        return new Vec3(f_19854_ + (x - f_19854_) * partialTick, f_19855_ + (y - f_19855_) * partialTick + getEyeHeight(), f_19856_ + (z - f_19856_) * partialTick);
    }
    public Vec3 m_20299_(float partialTick) { return getEyePosition(partialTick); }
    public Vec3 getPosition(float partialTick) {
        return new Vec3(f_19854_ + (x - f_19854_) * partialTick, f_19855_ + (y - f_19855_) * partialTick, f_19856_ + (z - f_19856_) * partialTick);
    }
    public Vec3 m_20318_(float partialTick) { return getPosition(partialTick); }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.bb = dimensions.makeBoundingBox(x, y, z);
    }
    public void m_6034_(double x, double y, double z) { setPos(x, y, z); }
    public void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }
    public void m_146884_(Vec3 pos) { setPos(pos); }
    /**
     * This rebuilds the bounding box just as setPos does; the game's setPosRaw moves the
     * coordinates but leaves the box to the caller.
     */
    public void setPosRaw(double x, double y, double z) { setPos(x, y, z); }
    public Vec3 position() { return new Vec3(x, y, z); }
    public Vec3 m_20182_() { return position(); }
    public BlockPos blockPosition() { return new BlockPos(getBlockX(), getBlockY(), getBlockZ()); }
    public BlockPos m_20183_() { return blockPosition(); }
    public ChunkPos chunkPosition() { return new ChunkPos(blockPosition()); }
    public HitResult pick(double distance, float partialTick, boolean fluids) {
        Vec3 from = getEyePosition(partialTick);
        Vec3 to = from.add(getViewVector(partialTick).scale(distance));
        return level.clip(new net.minecraft.world.level.ClipContext(from, to, net.minecraft.world.level.ClipContext.Block.OUTLINE,
                fluids ? net.minecraft.world.level.ClipContext.Fluid.ANY : net.minecraft.world.level.ClipContext.Fluid.NONE, this));
    }
    public HitResult m_19907_(double distance, float partialTick, boolean fluids) { return pick(distance, partialTick, fluids); }
    /**
     * The previous rotation (yRotO, xRotO and their other names) is not reset here, unlike the
     * game's moveTo.
     */
    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        f_19854_ = f_19790_ = x;
        f_19855_ = f_19791_ = y;
        f_19856_ = f_19792_ = z;
        setYRot(yRot);
        setXRot(xRot);
    }
    public void m_7678_(double x, double y, double z, float yRot, float xRot) { moveTo(x, y, z, yRot, xRot); }
    public void moveTo(double x, double y, double z) { moveTo(x, y, z, yRot, xRot); }
    public void moveTo(Vec3 pos) { moveTo(pos.x, pos.y, pos.z); }
    /**
     * This moves the entity in any level and leaves its passengers where they are. The game's base
     * entity teleports only on a server level and moves its passengers along.
     */
    public void teleportTo(double x, double y, double z) { moveTo(x, y, z); }
    public void m_6021_(double x, double y, double z) { teleportTo(x, y, z); }
    public void move(MoverType type, Vec3 motion) { m_6478_(type, motion); }
    /**
     * There is no step-up: maxUpStep is stored, but neither move nor collide reads it, while the
     * game steps onto blocks up to that height. Upward and ceiling collisions are not checked
     * either.
     */
    public void m_6478_(MoverType type, Vec3 motion) {
        if (noPhysics || f_19794_ || level == null) {
            setPos(x + motion.x, y + motion.y, z + motion.z);
            return;
        }
        Vec3 allowed = collide(motion);
        // A fall lands when the collision cut it short or it ends exactly on a block that blocks motion; it lands at that block's top.
        double nextY = y + allowed.y;
        boolean landed = motion.y < 0.0 && (allowed.y != motion.y || nextY == Math.floor(nextY)
                && level.getBlockState(BlockPos.containing(x + allowed.x, nextY - 1.0, z + allowed.z)).blocksMotion());
        setPos(x + allowed.x, landed ? Math.round(nextY) : nextY, z + allowed.z);
        if (landed) setDeltaMovement(deltaMovement.x, 0.0, deltaMovement.z);
        setOnGround(landed);
        checkFallDamage(allowed.y, onGround());
    }
    private float lastFall;
    /** The game's fall check after a move: on the ground the fall so far lands (fall damage) and resets; a fall adds to it. */
    protected void checkFallDamage(double dy, boolean onGround) {
        // The fall distance's two names: the one written since the last check wins.
        float fall = f_19789_ != lastFall ? f_19789_ : fallDistance;
        // The game hands a landing to the block below (fallOn), which lets blocks such as hay
        // bales or beds change the damage. Here every landing calls causeFallDamage with
        // multiplier 1.
        if (onGround && fall > 0.0F) causeFallDamage(fall, 1.0F, damageSources().fall());
        fallDistance = f_19789_ = lastFall = onGround ? 0.0F : dy < 0.0 ? (float) (fall - dy) : fall;
    }
    /**
     * The game's block collision on a move (where the tunnel drill's mixin wraps it): a sideways step into a block (from a
     * free spot) stops on the axis that runs into it and slides on the other; a fall stops on top of the first block below
     * that blocks motion.
     */
    protected Vec3 collide(Vec3 motion) {
        if ((motion.x != 0.0 || motion.z != 0.0) && level.noCollision(this, bb) && !level.noCollision(this, bb.move(motion.x, 0.0, motion.z))) {
            double x = level.noCollision(this, bb.move(motion.x, 0.0, 0.0)) ? motion.x : 0.0;
            double z = level.noCollision(this, bb.move(x, 0.0, motion.z)) ? motion.z : 0.0;
            motion = new Vec3(x, motion.y, z);
        }
        if (motion.y < 0.0) {
            int bx = (int) Math.floor(x + motion.x), bz = (int) Math.floor(z + motion.z);
            for (int by = (int) Math.ceil(y) - 1; by >= (int) Math.ceil(y + motion.y) - 1; by--) {
                if (level.getBlockState(new BlockPos(bx, by, bz)).blocksMotion()) return new Vec3(motion.x, by + 1 - y, motion.z);
            }
        }
        return motion;
    }
    public void moveRelative(float amount, Vec3 input) {
        double len = input.lengthSqr();
        if (len < 1.0E-7) return;
        Vec3 v = (len > 1.0 ? input.normalize() : input).scale(amount);
        double sin = Math.sin(yRot * Math.PI / 180.0), cos = Math.cos(yRot * Math.PI / 180.0);
        setDeltaMovement(getDeltaMovement().add(v.x * cos - v.z * sin, v.y, v.z * cos + v.x * sin));
    }
    public void m_19920_(float amount, Vec3 input) { moveRelative(amount, input); }

    public float getYRot() { return yRot; }
    public float m_146908_() { return getYRot(); }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public void m_146922_(float yRot) { setYRot(yRot); }
    public float getXRot() { return xRot; }
    public float m_146909_() { return getXRot(); }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public void m_146926_(float xRot) { setXRot(xRot); }
    /**
     * This returns the body yaw. The game's base entity returns 0 and keeps no head yaw of its own
     * (only living entities track one).
     */
    public float getYHeadRot() { return yRot; }
    public void setYHeadRot(float yHeadRot) { }
    public Vec3 getLookAngle() { return calculateViewVector(xRot, yRot); }
    public Vec3 m_20154_() { return getLookAngle(); }
    /**
     * partialTick is ignored, so the view always uses the current angles, where the game blends
     * from the previous pitch and yaw; pick inherits this.
     */
    public Vec3 getViewVector(float partialTick) { return calculateViewVector(xRot, yRot); }
    public Vec3 m_20252_(float partialTick) { return getViewVector(partialTick); }
    public Vec3 getForward() { return calculateViewVector(xRot, yRot); }
    public Vec3 m_20156_() { return getForward(); }
    protected final Vec3 calculateViewVector(float xRot, float yRot) {
        float f = xRot * ((float) Math.PI / 180F);
        float g = -yRot * ((float) Math.PI / 180F);
        float h = (float) Math.cos(g), i = (float) Math.sin(g), j = (float) Math.cos(f), k = (float) Math.sin(f);
        return new Vec3(i * j, -k, h * j);
    }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public Vec3 m_20184_() { return getDeltaMovement(); }
    public void setDeltaMovement(Vec3 motion) { this.deltaMovement = motion; }
    public void m_20256_(Vec3 motion) { setDeltaMovement(motion); }
    public void setDeltaMovement(double x, double y, double z) { setDeltaMovement(new Vec3(x, y, z)); }
    public void m_20334_(double x, double y, double z) { setDeltaMovement(x, y, z); }
    public void addDeltaMovement(Vec3 motion) { setDeltaMovement(deltaMovement.add(motion)); }
    public void push(double x, double y, double z) { m_5997_(x, y, z); }
    public void m_5997_(double x, double y, double z) {
        setDeltaMovement(deltaMovement.add(x, y, z));
        hasImpulse = f_19812_ = true;
    }
    /**
     * This does nothing here, where the game pushes overlapping entities apart by adding opposite
     * motion to each.
     */
    public void push(Entity other) { }
    public boolean isPushable() { return m_6094_(); }
    public boolean m_6094_() { return false; }

    public double distanceToSqr(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }
    public double m_20275_(double x, double y, double z) { return distanceToSqr(x, y, z); }
    public double distanceToSqr(Entity other) { return distanceToSqr(other.getX(), other.getY(), other.getZ()); }
    public double m_20280_(Entity other) { return distanceToSqr(other); }
    public double distanceToSqr(Vec3 pos) { return distanceToSqr(pos.x, pos.y, pos.z); }
    public double m_20238_(Vec3 pos) { return distanceToSqr(pos); }
    public float distanceTo(Entity other) { return (float) Math.sqrt(distanceToSqr(other)); }
    public float m_20270_(Entity other) { return distanceTo(other); }

    // Size and bounds.
    public AABB getBoundingBox() { return bb; }
    public AABB m_20191_() { return getBoundingBox(); }
    public void setBoundingBox(AABB bb) { this.bb = bb; }
    public void m_20011_(AABB bb) { setBoundingBox(bb); }
    public EntityDimensions getDimensions(Pose pose) { return m_6972_(pose); }
    public EntityDimensions m_6972_(Pose pose) { return type == null ? EntityDimensions.scalable(0.6F, 1.8F) : type.getDimensions(); }
    public void refreshDimensions() { m_6210_(); }
    public void m_6210_() {
        dimensions = m_6972_(pose);
        bb = dimensions.makeBoundingBox(x, y, z);
    }
    public float getBbWidth() { return dimensions.width(); }
    public float m_20205_() { return getBbWidth(); }
    public float getBbHeight() { return dimensions.height(); }
    public float m_20206_() { return getBbHeight(); }
    public Pose getPose() { return pose; }
    public Pose m_20089_() { return getPose(); }
    public void setPose(Pose pose) { this.pose = pose; }
    public float maxUpStep() { return maxUpStep; }
    public float m_274421_() { return maxUpStep(); }
    public void setMaxUpStep(float step) { this.maxUpStep = step; }
    public void m_274367_(float step) { setMaxUpStep(step); }

    // Tags, data, names.
    public Set<String> getTags() { return tags; }
    public boolean addTag(String tag) { return tags.size() < 1024 && tags.add(tag); }
    public boolean removeTag(String tag) { return tags.remove(tag); }
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    public Component getCustomName() { return customName; }
    public void setCustomName(Component name) { this.customName = name; }
    public void m_6593_(Component name) { setCustomName(name); }
    public boolean hasCustomName() { return customName != null; }
    public boolean isCustomNameVisible() { return customNameVisible; }
    public void setCustomNameVisible(boolean visible) { this.customNameVisible = visible; }
    public void m_20340_(boolean visible) { setCustomNameVisible(visible); }
    public Component getName() { return customName != null ? customName : getTypeName(); }
    public Component m_7755_() { return getName(); }
    protected Component getTypeName() { return m_5677_(); }
    protected Component m_5677_() { return type == null ? Component.literal("entity") : type.getDescription(); }
    public Component getDisplayName() { return m_5446_(); }
    public Component m_5446_() { return getName(); }
    public String getScoreboardName() { return getStringUUID(); }
    public PlayerTeam getTeam() { return team; }
    public void setTeam(PlayerTeam team) { this.team = team; }
    public SoundSource getSoundSource() { return SoundSource.NEUTRAL; }
    public void playSound(SoundEvent sound, float volume, float pitch) { m_5496_(sound, volume, pitch); }
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        if (!silent && level != null) level.playSound(null, x, y, z, sound, getSoundSource(), volume, pitch);
    }
    public void sendSystemMessage(Component message) { m_213846_(message); }
    public void m_213846_(Component message) { }

    // Lifecycle.
    public boolean isRemoved() { return removalReason != null; }
    public boolean m_213877_() { return isRemoved(); }
    public RemovalReason getRemovalReason() { return removalReason; }
    public void remove(RemovalReason reason) { m_142687_(reason); }
    public void m_142687_(RemovalReason reason) { setRemoved(reason); }
    public void m_146867_() { removalReason = null; }
    /** The level's entity callbacks: the first removal from a level posts the leave event in both loaders' forms. */
    public void setRemoved(RemovalReason reason) {
        boolean leaving = removalReason == null && level != null;
        if (removalReason == null) removalReason = reason;
        ejectPassengers();
        if (vehicle != null) stopRiding();
        if (!leaving) return;
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.minecraftforge.event.entity.EntityLeaveLevelEvent(this, level));
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent(this, level));
    }
    public void discard() { remove(RemovalReason.DISCARDED); }
    public void m_146870_() { discard(); }
    public void kill() { remove(RemovalReason.KILLED); }
    public boolean isAlive() { return m_6084_(); }
    public boolean m_6084_() { return !isRemoved(); }
    public void tick() { m_8119_(); }
    public void m_8119_() { baseTick(); }
    private int lastTickCount;
    /** Where a field has two names (the production and the Mojang one), the one written since the last sync wins; run as each tick starts and ends. */
    protected void syncNames() {
        if (f_19797_ != lastTickCount) tickCount = f_19797_; else f_19797_ = tickCount;
        lastTickCount = tickCount;
    }
    /**
     * The game's base tick also burns the entity (1 damage every 20 fire ticks unless fire-immune)
     * and checks water, lava and the void. Here fire only counts down.
     */
    public void baseTick() {
        syncNames();
        f_19854_ = f_19790_ = x;
        f_19855_ = f_19791_ = y;
        f_19856_ = f_19792_ = z;
        f_19859_ = yRotO = yRot;
        f_19860_ = xRotO = xRot;
        f_19797_++;
        tickCount++;
        if (f_19802_ > 0) f_19802_--;
        if (invulnerableTime > 0) invulnerableTime--;
        if (remainingFireTicks > 0) remainingFireTicks--;
        syncNames();
    }
    public boolean hurt(DamageSource source, float amount) { return m_6469_(source, amount); }
    /**
     * This returns true for any source the entity is not invulnerable to, and leaves hurtMarked
     * unset. The game's base entity marks itself hurt and returns false, leaving damage to
     * subclasses.
     */
    public boolean m_6469_(DamageSource source, float amount) { return !isInvulnerableTo(source); }
    public boolean isInvulnerableTo(DamageSource source) { return m_6673_(source); }
    /**
     * Here invulnerable blocks every source, where the game still lets through sources tagged to
     * bypass invulnerability and creative players. The game also adds fire immunity and
     * fall-damage immunity by type.
     */
    public boolean m_6673_(DamageSource source) { return isRemoved() || invulnerable; }
    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) { return m_142535_(distance, multiplier, source); }
    public boolean m_142535_(float distance, float multiplier, DamageSource source) { return false; }

    // Saving.
    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.putUUID("UUID", uuid);
        net.minecraft.nbt.ListTag pos = new net.minecraft.nbt.ListTag();
        for (double value : new double[] { x, y, z }) pos.add(net.minecraft.nbt.DoubleTag.valueOf(value));
        tag.put("Pos", pos);
        tag.putInt("Air", airSupply);
        // The game writes CustomName as a JSON component and Tags as a list of strings. Here the
        // name is plain text and the tags one comma-joined string.
        if (customName != null) tag.putString("CustomName", customName.getString());
        if (persistentData != null) tag.put("ForgeData", persistentData.copy());
        if (!tags.isEmpty()) tag.putString("Tags", String.join(",", tags));
        // Serializable NeoForge attachments, under their registered ids.
        CompoundTag saved = new CompoundTag();
        attachments.forEach((type, value) -> {
            net.minecraft.resources.ResourceLocation id = attachmentTypes().getKey(type);
            if (id != null && type.isSerializable() && value instanceof net.neoforged.neoforge.common.util.INBTSerializable<?> data) saved.put(id.toString(), data.serializeNBT(null));
        });
        if (!saved.isEmpty()) tag.put("neoforge:attachments", saved);
        addAdditionalSaveData(tag);
        return tag;
    }
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void load(CompoundTag tag) {
        if (tag.hasUUID("UUID")) uuid = tag.getUUID("UUID");
        net.minecraft.nbt.ListTag pos = tag.getList("Pos", net.minecraft.nbt.Tag.TAG_DOUBLE);
        if (pos.size() == 3) moveTo(pos.getDouble(0), pos.getDouble(1), pos.getDouble(2));
        if (tag.contains("Air")) airSupply = tag.getInt("Air");
        if (tag.contains("ForgeData")) persistentData = tag.getCompound("ForgeData").copy();
        CompoundTag saved = tag.getCompound("neoforge:attachments");
        for (String key : saved.getAllKeys()) {
            AttachmentType<?> type = attachmentTypes().get(net.minecraft.resources.ResourceLocation.parse(key));
            if (type == null || !(type.createDefault(this) instanceof net.neoforged.neoforge.common.util.INBTSerializable data)) continue;
            data.deserializeNBT(null, saved.get(key));
            attachments.put(type, data);
        }
        readAdditionalSaveData(tag);
    }
    @SuppressWarnings("unchecked")
    private static net.minecraft.core.Registry<AttachmentType<?>> attachmentTypes() {
        return (net.minecraft.core.Registry<AttachmentType<?>>) net.neoforged.neoforge.registries.RegisterEvent.registryFor(net.neoforged.neoforge.registries.NeoForgeRegistries.Keys.ATTACHMENT_TYPES);
    }
    protected void readAdditionalSaveData(CompoundTag tag) { m_7378_(tag); }
    protected void m_7378_(CompoundTag tag) { }
    protected void addAdditionalSaveData(CompoundTag tag) { m_7380_(tag); }
    protected void m_7380_(CompoundTag tag) { }

    // Flags.
    public boolean onGround() { return onGround; }
    public boolean m_20096_() { return onGround(); }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public void m_6853_(boolean onGround) { setOnGround(onGround); }
    public boolean isInvulnerable() { return invulnerable; }
    public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }
    public boolean isSilent() { return silent; }
    public void setSilent(boolean silent) { this.silent = silent; }
    public boolean isNoGravity() { return noGravity; }
    public boolean m_20068_() { return isNoGravity(); }
    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }
    public void m_20242_(boolean noGravity) { setNoGravity(noGravity); }
    public boolean isCurrentlyGlowing() { return glowing; }
    public void setGlowingTag(boolean glowing) { this.glowing = glowing; }
    public boolean isInvisible() { return invisible; }
    public boolean m_20145_() { return isInvisible(); }
    public void setInvisible(boolean invisible) { this.invisible = invisible; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { this.shiftKeyDown = down; }
    public boolean isSprinting() { return sprinting; }
    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }
    public boolean isSwimming() { return m_6069_(); }
    public boolean m_6069_() { return false; }
    public boolean shouldRender(double x, double y, double z) { return m_6000_(x, y, z); }
    public boolean m_6000_(double x, double y, double z) {
        double size = getBoundingBox().getSize() * 64.0;
        return distanceToSqr(x, y, z) < size * size;
    }
    // Air: 300 ticks of it, used up under water (LivingEntity's base tick).
    private int airSupply = 300;
    public int getAirSupply() { return airSupply; }
    public void setAirSupply(int air) { airSupply = air; }
    public int getMaxAirSupply() { return 300; }
    /** Whether the block at the eyes holds the fluid. */
    public boolean isEyeInFluid(net.minecraft.tags.TagKey<net.minecraft.world.level.material.Fluid> fluid) {
        return level != null && level.getBlockState(net.minecraft.core.BlockPos.containing(x, getEyeY(), z)).getFluidState().is(fluid);
    }
    // Fluids: the fluid of the block the entity stands in, as the game's fluid update finds it.
    public boolean isInWater() { return fluidHere().is(net.minecraft.tags.FluidTags.WATER); }
    public boolean m_20069_() { return isInWater(); }
    public boolean isInLava() { return fluidHere().is(net.minecraft.world.level.material.Fluids.LAVA); }
    public boolean m_20077_() { return isInLava(); }
    private net.minecraft.world.level.material.FluidState fluidHere() {
        return level == null ? net.minecraft.world.level.material.Fluids.EMPTY.defaultFluidState() : level.getBlockState(blockPosition()).getFluidState();
    }
    public boolean isInFluidType(net.minecraft.world.level.material.FluidState fluid) { return !fluid.isEmpty() && fluidHere().getType() == fluid.getType(); }
    /**
     * This is always the empty fluid type, whatever the entity stands in; Forge's entity returns
     * the fluid type it is deepest in.
     */
    public net.minecraftforge.fluids.FluidType getMaxHeightFluidType() { return net.minecraftforge.common.ForgeMod.EMPTY_TYPE.get(); }
    public boolean isPushedByFluid() { return true; }
    public boolean isSpectator() { return m_5833_(); }
    public boolean m_5833_() { return false; }
    public boolean isPickable() { return m_6087_(); }
    public boolean m_6087_() { return false; }
    public boolean isOnFire() { return remainingFireTicks > 0; }
    public int getRemainingFireTicks() { return remainingFireTicks; }
    public void setRemainingFireTicks(int ticks) { this.remainingFireTicks = ticks; }
    /**
     * Fire protection is not applied; the game lowers the ticks for a living entity wearing it
     * before comparing. Example here: 8 seconds with 100 ticks left gives max(100, 160) = 160.
     */
    public void setSecondsOnFire(int seconds) { remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); }
    public void clearFire() { remainingFireTicks = 0; }
    public void m_20095_() { clearFire(); }
    public int getTicksFrozen() { return ticksFrozen; }
    public void setTicksFrozen(int ticks) { this.ticksFrozen = ticks; }
    public int m_20094_() { return remainingFireTicks; }
    public void m_7311_(int ticks) { setRemainingFireTicks(ticks); }
    public boolean isAlliedTo(Entity other) { return m_7307_(other); }
    /**
     * This is always false, where the game treats two entities as allied when they share a
     * scoreboard team.
     */
    public boolean m_7307_(Entity other) { return false; }

    // Riding.
    public List<Entity> getPassengers() { return passengers; }
    public List<Entity> m_20197_() { return getPassengers(); }
    public Entity getFirstPassenger() { return passengers.isEmpty() ? null : passengers.get(0); }
    public Entity m_146895_() { return getFirstPassenger(); }
    public Entity getVehicle() { return vehicle; }
    public Entity m_20202_() { return getVehicle(); }
    public Entity getRootVehicle() {
        Entity e = this;
        while (e.vehicle != null) e = e.vehicle;
        return e;
    }
    public boolean isPassenger() { return vehicle != null; }
    public boolean m_20159_() { return isPassenger(); }
    public boolean isVehicle() { return !passengers.isEmpty(); }
    public boolean m_20160_() { return isVehicle(); }
    public boolean hasPassenger(Entity entity) { return passengers.contains(entity); }
    public boolean m_20363_(Entity entity) { return hasPassenger(entity); }
    public boolean isPassengerOfSameVehicle(Entity entity) { return vehicle != null && vehicle == entity.vehicle; }
    public boolean m_20365_(Entity entity) { return isPassengerOfSameVehicle(entity); }
    public boolean startRiding(Entity vehicle) { return startRiding(vehicle, false); }
    public boolean m_20329_(Entity vehicle) { return startRiding(vehicle); }
    /**
     * force and canAddPassenger are ignored here, and nothing stops a riding loop. The game
     * refuses a vehicle that cannot take the rider or already rides this entity, and fires Forge's
     * mount event.
     */
    public boolean startRiding(Entity vehicle, boolean force) {
        if (vehicle == this || vehicle == null) return false;
        if (this.vehicle != null) stopRiding();
        this.vehicle = vehicle;
        vehicle.addPassenger(this);
        return true;
    }
    public void stopRiding() {
        if (vehicle != null) {
            Entity old = vehicle;
            vehicle = null;
            old.removePassenger(this);
        }
    }
    public void m_8127_() { stopRiding(); }
    public void ejectPassengers() {
        for (Entity p : new ArrayList<>(passengers)) p.stopRiding();
    }
    public void m_20153_() { ejectPassengers(); }
    protected void addPassenger(Entity passenger) { m_20348_(passenger); }
    protected void m_20348_(Entity passenger) { if (!passengers.contains(passenger)) passengers.add(passenger); }
    protected void removePassenger(Entity passenger) { m_20351_(passenger); }
    protected void m_20351_(Entity passenger) { passengers.remove(passenger); }
    public void positionRider(Entity passenger) { positionRider(passenger, Entity::setPos); }
    protected void positionRider(Entity passenger, MoveFunction move) { m_19956_(passenger, move); }
    protected void m_19956_(Entity passenger, MoveFunction move) {
        if (hasPassenger(passenger)) move.accept(passenger, x, y + getBbHeight(), z);
    }
    public LivingEntity getControllingPassenger() { return m_6688_(); }
    public LivingEntity m_6688_() { return null; }
    protected boolean canAddPassenger(Entity passenger) { return m_7310_(passenger); }
    protected boolean m_7310_(Entity passenger) { return passengers.isEmpty(); }
    public double getPassengersRidingOffset() { return m_6048_(); }
    public double m_6048_() { return getBbHeight() * 0.75; }
    public Vec3 getDismountLocationForPassenger(LivingEntity passenger) { return m_7688_(passenger); }
    public Vec3 m_7688_(LivingEntity passenger) { return new Vec3(x, getBoundingBox().maxY, z); }

    // Collision and identity hooks.
    public static Vec3 m_198894_(Entity entity, Vec3 movement, AABB box, Level level, List<VoxelShape> shapes) { return movement; }
    public boolean canBeCollidedWith() { return m_5829_(); }
    public boolean m_5829_() { return false; }
    public boolean isInWall() { return m_5830_(); }
    public boolean m_5830_() { return false; }
    public boolean m_142391_() { return true; }
    public boolean is(Entity entity) { return m_7306_(entity); }
    public boolean m_7306_(Entity entity) { return this == entity; }
    public boolean isControlledByLocalInstance() { return m_6109_(); }
    public boolean m_6109_() { return false; }
    /**
     * Here any removal stops saving, even UNLOADED_TO_CHUNK, whose shouldSave is true. The game
     * saves an entity removed for such a reason, and it also skips a vehicle whose only passenger
     * is a player.
     */
    public boolean shouldBeSaved() { return !isRemoved() && !isPassenger(); }
    public AABB getBoundingBoxForCulling() { return m_6921_(); }
    public AABB m_6921_() { return getBoundingBox(); }
    public void onSyncedDataUpdated(EntityDataAccessor<?> key) { m_7350_(key); }
    public void m_7350_(EntityDataAccessor<?> key) { }
    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public Direction getDirection() {
        int i = (int) Math.floor(yRot / 90.0 + 0.5) & 3;
        return i == 0 ? Direction.fromDelta(0, 0, 1) : i == 1 ? Direction.fromDelta(-1, 0, 0) : i == 2 ? Direction.fromDelta(0, 0, -1) : Direction.fromDelta(1, 0, 0);
    }

    // Forge multipart entities.
    public boolean isMultipartEntity() { return false; }
    public PartEntity<?>[] getParts() { return null; }

    // Forge capabilities: providers that AttachCapabilitiesEvent handed to this entity.
    private final List<ICapabilityProvider> capabilityProviders = new ArrayList<>();

    public void addCapabilityProvider(ICapabilityProvider provider) { capabilityProviders.add(provider); }
    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        for (ICapabilityProvider provider : capabilityProviders) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    // NeoForge data attachments.
    @Override
    public boolean hasData(AttachmentType<?> type) { return attachments.containsKey(type); }
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, t -> type.createDefault(this));
    }
    @Override
    @SuppressWarnings("unchecked")
    public <T> T setData(AttachmentType<T> type, T data) { return (T) attachments.put(type, data); }
    @Override
    @SuppressWarnings("unchecked")
    public <T> T removeData(AttachmentType<T> type) { return (T) attachments.remove(type); }

    // Server visibility and spawning.
    public void startSeenByPlayer(ServerPlayer player) { m_6457_(player); }
    public void m_6457_(ServerPlayer player) { }
    public void stopSeenByPlayer(ServerPlayer player) { m_6452_(player); }
    public void m_6452_(ServerPlayer player) { }
    public Packet<ClientGamePacketListener> getAddEntityPacket() { return m_5654_(); }
    public Packet<ClientGamePacketListener> m_5654_() { return null; }
    public ItemEntity spawnAtLocation(ItemStack stack) { return spawnAtLocation(stack, 0.0F); }
    public ItemEntity m_19983_(ItemStack stack) { return spawnAtLocation(stack); }
    public ItemEntity spawnAtLocation(ItemStack stack, float yOffset) {
        // The game also sets the item's default pickup delay and lets Forge capture drops before
        // adding the item; here the item is added to the level at once.
        if (stack.isEmpty() || level == null || level.isClientSide) return null;
        ItemEntity item = new ItemEntity(level, x, y + yOffset, z, stack);
        level.addFreshEntity(item);
        return item;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + getName().getString() + "'/" + id + ", x=" + x + ", y=" + y + ", z=" + z + "]";
    }
}
