// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity: called members only.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private LivingEntity lastHurtByMob;
    private float lastHurt;
    private int lastHurtByMobTimestamp;
    private ItemStack useItem = ItemStack.EMPTY;
    private InteractionHand usedItemHand = InteractionHand.MAIN_HAND;
    public int useItemRemaining; // the host sets it for a bow drawn full
    private boolean fallFlying;
    private float speed;
    private float absorption;
    private DamageSource lastDamageSource;
    public float f_20883_, yBodyRot;
    public float f_20884_, yBodyRotO;
    public float f_20885_, yHeadRot;
    public float f_20886_, yHeadRotO;
    public Player f_20888_;
    public float f_20900_, xxa;
    public float yya;
    public float f_20902_, zza;
    public int f_20903_;
    public double f_20904_, f_20905_, f_20906_, f_20907_;
    public boolean f_20911_, swinging;
    public InteractionHand swingingArm;
    public int f_20913_, swingTime;
    public int f_20916_, hurtTime;
    public int f_20919_, deathTime;
    public float attackAnim, oAttackAnim;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
        if (supplier == null) supplier = (this instanceof Player ? Player.createAttributes() : createLivingAttributes()).build();
        this.attributes = new AttributeMap(supplier, this instanceof Player);
        this.health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.f_22276_).add(Attributes.f_22278_).add(Attributes.f_22279_)
                .add(Attributes.f_22284_).add(Attributes.ARMOR_TOUGHNESS_ATTR).add(Attributes.SCALE_ATTR);
    }

    // Attributes.
    public AttributeMap getAttributes() { return attributes; }
    public AttributeMap m_21204_() { return getAttributes(); }
    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.getInstance(attribute); }
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.getInstance(attribute); }
    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.getValue(attribute); }
    public double m_21133_(Attribute attribute) { return attributes.getValue(attribute); }
    public double getAttributeBaseValue(Holder<Attribute> attribute) { return attributes.getBaseValue(attribute); }
    public int getArmorValue() { return (int) Math.floor(attributes.getValue(Attributes.f_22284_)); }
    public float getScale() { return attributes.hasAttribute(Attributes.SCALE_ATTR) ? (float) attributes.getValue(Attributes.SCALE_ATTR) : 1.0F; }

    // Health and damage.
    public float getHealth() { return health; }
    public float m_21223_() { return getHealth(); }
    public void setHealth(float health) { this.health = Math.max(0.0F, Math.min(health, getMaxHealth())); }
    public void m_21153_(float health) { setHealth(health); }
    public float getMaxHealth() { return (float) attributes.getValue(Attributes.f_22276_); }
    public float m_21233_() { return getMaxHealth(); }
    public void heal(float amount) { if (getHealth() > 0.0F) setHealth(getHealth() + amount); }
    public void m_5634_(float amount) { heal(amount); }
    public float getAbsorptionAmount() { return absorption; }
    public float m_6103_() { return getAbsorptionAmount(); }
    public void setAbsorptionAmount(float amount) { absorption = Math.max(0.0F, amount); }
    public boolean isDeadOrDying() { return health <= 0.0F; }
    public boolean m_21224_() { return isDeadOrDying(); }
    @Override
    public boolean m_6084_() { return !isRemoved() && health > 0.0F; }
    // Living entities can be hit by projectiles while they are in the world.
    @Override public boolean m_6087_() { return !isRemoved(); }

    // hurt under its Mojang name is LivingEntity's own (where the spellblade mixin wraps it), handing on to the body under m_6469_ that subclasses override.
    @Override
    public boolean hurt(DamageSource source, float amount) { return m_6469_(source, amount); }
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Unlike Minecraft, this stub has no hurt cooldown, shield blocking, knockback,
        // absorption, or effect and enchantment protection; armor is the only reduction.
        if (isInvulnerableTo(source) || isDeadOrDying() || level() != null && level().isClientSide) return false;
        // The loaders' damage hooks in the game's order: attack/incoming (cancel), hurt, then damage just before health drops.
        var bus = net.neoforged.neoforge.common.NeoForge.EVENT_BUS;
        var container = new net.neoforged.neoforge.common.damagesource.DamageContainer(source, amount);
        if (bus.post(new net.minecraftforge.event.entity.living.LivingAttackEvent(this, source, amount)).isCanceled()
                || bus.post(new net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent(this, container)).isCanceled()) return false;
        var hurt = bus.post(new net.minecraftforge.event.entity.living.LivingHurtEvent(this, source, container.getNewDamage()));
        if (hurt.isCanceled()) return false;
        var damage = bus.post(new net.minecraftforge.event.entity.living.LivingDamageEvent(this, source, getDamageAfterArmorAbsorb(source, hurt.getAmount())));
        if (damage.isCanceled()) return false;
        container.setNewDamage(damage.getAmount());
        bus.post(new net.neoforged.neoforge.event.entity.living.LivingDamageEvent.Pre(this, container));
        amount = container.getNewDamage();
        if (source.getEntity() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            lastHurtByMobTimestamp = tickCount;
            if (attacker instanceof Player p) f_20888_ = p;
        }
        lastDamageSource = source;
        setHealth(getHealth() - amount);
        hurtTime = f_20916_ = 10;
        bus.post(new net.neoforged.neoforge.event.entity.living.LivingDamageEvent.Post(this, container));
        if (isDeadOrDying()) die(source);
        return true;
    }
    /** The armor step of the hurt (where the armor reduction mixin hooks): armor and toughness absorb by the game's combat rule, unless the damage bypasses armor. */
    protected float getDamageAfterArmorAbsorb(DamageSource source, float amount) {
        if (source.is(net.minecraft.tags.DamageTypeTags.BYPASSES_ARMOR)) return amount;
        float armor = getArmorValue(), toughness = (float) getAttributeValue(Attributes.ARMOR_TOUGHNESS);
        // Unlike Minecraft, the worn armor takes no durability damage here.
        return amount * (1.0F - Math.min(20.0F, Math.max(armor / 5.0F, armor - amount / (2.0F + toughness / 4.0F))) / 25.0F);
    }
    public void die(DamageSource source) { m_6667_(source); }
    /** The game's death path: the death event in both loaders' forms (cancelled: stays alive), then drops and experience events. */
    public void m_6667_(DamageSource source) {
        if (deathTime > 0 || net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.LivingDeathEvent(this, source)).isCanceled()
                || net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.living.LivingDeathEvent(this, source)).isCanceled()) return;
        deathTime = f_20919_ = 1;
        if (!(level() instanceof net.minecraft.server.level.ServerLevel server)) return;
        Collection<net.minecraft.world.entity.item.ItemEntity> drops = new ArrayList<>();
        // This stub's drop step does nothing, so unlike Minecraft there are no loot table or
        // equipment drops: the list holds only what drop listeners add.
        m_6668_(source);
        if (!net.neoforged.neoforge.common.CommonHooks.onLivingDrops(this, source, drops, f_20888_ != null)) drops.forEach(server::addFreshEntity);
        // Experience here comes only from Mob deaths with a player ever recorded as attacker;
        // Minecraft needs a player hit within the last 100 ticks.
        if (f_20888_ == null || !(this instanceof Mob mob)) return;
        mob.syncNames();
        var experience = net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent(this, f_20888_, mob.xpReward));
        if (!experience.isCanceled() && experience.getDroppedExperience() > 0) net.minecraft.world.entity.ExperienceOrb.award(server, position(), experience.getDroppedExperience());
    }
    public boolean isDamageSourceBlocked(DamageSource source) { return m_21275_(source); }
    /**
     * Always false in this stub; in Minecraft a raised shield facing the source blocks it.
     */
    public boolean m_21275_(DamageSource source) { return false; }
    public boolean isBlocking() { return false; }
    public DamageSource getLastDamageSource() { return lastDamageSource; }
    public LivingEntity getLastHurtByMob() { return lastHurtByMob; }
    public int getLastHurtByMobTimestamp() { return lastHurtByMobTimestamp; }
    public void setLastHurtByMob(LivingEntity mob) {
        this.lastHurtByMob = mob;
        this.lastHurtByMobTimestamp = tickCount;
    }
    public LivingEntity getKillCredit() {
        if (f_20888_ != null) return f_20888_;
        return lastHurtByMob;
    }
    public LivingEntity m_21232_() { return getKillCredit(); }
    // The living entity's saved health (as /summon's NBT gives it).
    @Override
    protected void readAdditionalSaveData(net.minecraft.nbt.CompoundTag tag) {
        if (tag.contains("Health")) setHealth(tag.getFloat("Health"));
        super.readAdditionalSaveData(tag);
    }
    @Override
    protected void addAdditionalSaveData(net.minecraft.nbt.CompoundTag tag) {
        tag.putFloat("Health", getHealth());
        super.addAdditionalSaveData(tag);
    }
    public boolean canBreatheUnderwater() { return m_6040_(); }
    /**
     * Always false here; in Minecraft undead mobs breathe underwater.
     */
    public boolean m_6040_() { return false; }
    public MobType getMobType() { return m_6336_(); }
    public MobType m_6336_() { return MobType.UNDEFINED; }
    public boolean hasLineOfSight(Entity entity) { return m_142582_(entity); }
    /**
     * Only the level is compared here; Minecraft also casts a ray and fails when blocks are in the
     * way.
     */
    public boolean m_142582_(Entity entity) { return entity.level() == level(); }

    // Effects.
    public Map<MobEffect, MobEffectInstance> getActiveEffectsMap() { return activeEffects; }
    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }
    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect.value()); }
    public boolean m_21023_(MobEffect effect) { return activeEffects.containsKey(effect); }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect.value()); }
    public MobEffectInstance m_21124_(MobEffect effect) { return activeEffects.get(effect); }
    public boolean addEffect(MobEffectInstance instance) { return addEffect(instance, null); }
    public boolean m_7292_(MobEffectInstance instance) { return addEffect(instance); }
    public boolean addEffect(MobEffectInstance instance, Entity source) {
        // Unlike Minecraft, there is no check whether the entity can take the effect, and the
        // source is ignored.
        MobEffectInstance old = activeEffects.get(instance.m_19544_());
        if (old == null) {
            activeEffects.put(instance.m_19544_(), instance);
            return true;
        }
        return old.update(instance);
    }
    public void forceAddEffect(MobEffectInstance instance, Entity source) { activeEffects.put(instance.m_19544_(), instance); }
    public boolean removeEffect(Holder<MobEffect> effect) { return activeEffects.remove(effect.value()) != null; }
    public boolean m_21195_(MobEffect effect) { return activeEffects.remove(effect) != null; }
    public boolean removeAllEffects() {
        boolean any = !activeEffects.isEmpty();
        activeEffects.clear();
        return any;
    }
    protected void tickEffects() {
        for (MobEffect effect : new ArrayList<>(activeEffects.keySet())) {
            if (!activeEffects.get(effect).tick(this, () -> { })) activeEffects.remove(effect);
        }
    }

    private int lastDeathTime, lastHurtTime;
    @Override
    protected void syncNames() {
        super.syncNames();
        if (f_20919_ != lastDeathTime) deathTime = f_20919_; else f_20919_ = deathTime;
        if (f_20916_ != lastHurtTime) hurtTime = f_20916_; else f_20916_ = hurtTime;
        lastDeathTime = deathTime;
        lastHurtTime = hurtTime;
    }

    /**
     * The base tick: while the eyes are in water and the entity can't breathe there, air runs out, and at -20 drowning
     * hurts (2) and air starts from 0 again; out of water it comes back 4 a tick.
     */
    @Override
    public void baseTick() {
        super.baseTick();
        if (isAlive() && isEyeInFluid(net.minecraft.tags.FluidTags.WATER)) {
            // Unlike Minecraft, the Water Breathing effect and the Respiration enchantment are not
            // checked here.
            if (!canBreatheUnderwater() && !(this instanceof Player player && player.getAbilities().invulnerable)) {
                setAirSupply(getAirSupply() - 1);
                if (getAirSupply() == -20) {
                    setAirSupply(0);
                    hurt(damageSources().drown(), 2.0F);
                }
            }
        } else if (getAirSupply() < getMaxAirSupply()) setAirSupply(Math.min(getAirSupply() + 4, getMaxAirSupply()));
        f_20884_ = yBodyRotO = yBodyRot;
        f_20886_ = yHeadRotO = yHeadRot;
        if (hurtTime > 0) f_20916_ = --hurtTime;
        syncNames();
        tickEffects();
    }

    // Equipment and hands.
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        ItemStack stack = equipment.get(slot);
        return stack == null ? ItemStack.EMPTY : stack;
    }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public Iterable<ItemStack> getArmorSlots() {
        return java.util.List.of(getItemBySlot(EquipmentSlot.FEET), getItemBySlot(EquipmentSlot.LEGS), getItemBySlot(EquipmentSlot.CHEST), getItemBySlot(EquipmentSlot.HEAD));
    }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack m_21205_() { return getMainHandItem(); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
    public ItemStack m_21206_() { return getOffhandItem(); }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public ItemStack m_21120_(InteractionHand hand) { return getItemInHand(hand); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public void m_21008_(InteractionHand hand, ItemStack stack) { setItemInHand(hand, stack); }
    public void swing(InteractionHand hand) { m_6674_(hand); }
    public void m_6674_(InteractionHand hand) { swing(hand, false); }
    public void swing(InteractionHand hand, boolean sendToSwingingEntity) {
        // This restarts even mid-swing; Minecraft restarts only once past half the swing duration.
        swinging = f_20911_ = true;
        swingingArm = hand;
        swingTime = f_20913_ = 0;
    }
    public void m_21011_(InteractionHand hand, boolean sendToSwingingEntity) { swing(hand, sendToSwingingEntity); }
    public float getAttackAnim(float partialTick) { return m_21324_(partialTick); }
    public float m_21324_(float partialTick) { return oAttackAnim + (attackAnim - oAttackAnim) * partialTick; }
    public void startUsingItem(InteractionHand hand) { m_6672_(hand); }
    /** The game's start: Forge's use-start event may cancel it or change the duration; none left means no use. */
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        var start = new net.minecraftforge.event.entity.living.LivingEntityUseItemEvent.Start(this, stack, stack.getUseDuration(this));
        if (net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(start).isCanceled() || start.getDuration() <= 0) return;
        useItem = stack;
        usedItemHand = hand;
        useItemRemaining = start.getDuration();
    }
    public void stopUsingItem() { useItem = ItemStack.EMPTY; useItemRemaining = 0; }
    public int getUseItemRemainingTicks() { return useItemRemaining; }
    public int m_21212_() { return getUseItemRemainingTicks(); }
    /** Letting go of the use key: Forge's stop event (cancelled: the item is not released), then the item's releaseUsing. */
    public void releaseUsingItem() { m_5810_(); }
    public void m_5810_() {
        if (!useItem.isEmpty() && !net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.LivingEntityUseItemEvent.Stop(this, useItem, useItemRemaining)).isCanceled())
            useItem.releaseUsing(level(), this, useItemRemaining);
        stopUsingItem();
    }
    /** The use ran its full duration: the item's finishUsingItem, then Forge's finish event, whose result goes to the hand. */
    public void completeUsingItem() {
        if (useItem.isEmpty()) return;
        ItemStack used = useItem.copy();
        var finish = new net.minecraftforge.event.entity.living.LivingEntityUseItemEvent.Finish(this, used, 0, useItem.finishUsingItem(level(), this));
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(finish);
        if (finish.getResultStack() != useItem) setItemInHand(usedItemHand, finish.getResultStack());
        stopUsingItem();
    }
    public boolean isUsingItem() { return m_6117_(); }
    public boolean m_6117_() { return !useItem.isEmpty(); }
    public ItemStack getUseItem() { return useItem; }
    public ItemStack m_21211_() { return getUseItem(); }
    public InteractionHand getUsedItemHand() { return usedItemHand; }
    public ItemStack getProjectile(ItemStack weapon) { return m_6298_(weapon); }
    public ItemStack m_6298_(ItemStack weapon) { return ItemStack.EMPTY; }
    public HumanoidArm getMainArm() { return m_5737_(); }
    public HumanoidArm m_5737_() { return HumanoidArm.RIGHT; }

    // Movement.
    public final WalkAnimationState walkAnimation = new WalkAnimationState();
    public final WalkAnimationState f_267362_ = walkAnimation;
    public float getSwimAmount(float partialTick) { return m_5686_(partialTick); }
    /**
     * Always 0 here; Minecraft blends the entity's swim amount between ticks.
     */
    public float m_5686_(float partialTick) { return 0.0F; }
    protected float getJumpPower() { return m_6118_(); }
    /**
     * Fixed here; Minecraft scales it by the block's jump factor, and Jump Boost adds to it.
     */
    protected float m_6118_() { return 0.42F; }
    protected float m_6135_() { return m_6118_(); }
    protected float getRiddenSpeed(Player controller) { return m_245547_(controller); }
    protected float m_245547_(Player controller) { return getSpeed(); }
    public void knockback(double strength, double x, double z) { m_147240_(strength, x, z); }
    public void m_147240_(double strength, double x, double z) {
        // Unlike Minecraft, knockback resistance doesn't shrink the strength and no knockback
        // event is posted.
        if (strength <= 0.0) return;
        Vec3 dir = new Vec3(x, 0.0, z).normalize().scale(strength);
        Vec3 v = getDeltaMovement();
        setDeltaMovement(v.x / 2.0 - dir.x, onGround() ? Math.min(0.4, v.y / 2.0 + strength) : v.y, v.z / 2.0 - dir.z);
        hasImpulse = f_19812_ = true;
    }
    public void setYBodyRot(float rot) { m_5618_(rot); }
    public void m_5618_(float rot) { yBodyRot = f_20883_ = rot; }
    public void m_5616_(float rot) { setYHeadRot(rot); }
    protected void dropAllDeathLoot(DamageSource source) { m_6668_(source); }
    protected void m_6668_(DamageSource source) { }
    public boolean doHurtTarget(Entity target) { return false; }
    public boolean isFallFlying() { return fallFlying; }
    public boolean m_21255_() { return isFallFlying(); }
    public void setFallFlying(boolean fallFlying) { this.fallFlying = fallFlying; }
    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { m_7910_(speed); }
    public void m_7910_(float speed) { this.speed = speed; }
    /** In water or lava the entity swims: slow moves, strong drag, a slow sink; elsewhere it walks (m_7023_). */
    public void travel(Vec3 input) {
        if (isInWater() || isInFluidType(level().getBlockState(blockPosition()).getFluidState()) || isInLava()) {
            moveRelative(0.02F, input);
            move(MoverType.SELF, getDeltaMovement());
            Vec3 v = getDeltaMovement().scale(isInLava() ? 0.5 : 0.8);
            setDeltaMovement(v.x, v.y - 0.02, v.z);
        } else {
            m_7023_(input);
        }
    }
    public void m_7023_(Vec3 input) {
        moveRelative(speed, input);
        move(MoverType.SELF, getDeltaMovement());
        // Friction, then gravity for the next tick.
        Vec3 v = getDeltaMovement();
        // Every block gives normal ground friction here; in Minecraft the block's own friction
        // counts, so ice stays slippery.
        double friction = onGround() ? 0.546 : 0.91;
        setDeltaMovement(v.x * friction, (isNoGravity() ? v.y : v.y - 0.08) * 0.98, v.z * friction);
    }
    // The living tick (m_8119_, where the entities override it; a living stand-in overrides m_8119_ too, as tick runs
    // twice): the base tick, then the living part, which stands under the Mojang name (where the parry stagger mixin
    // wraps the AI step call): the world's call of tick runs m_8119_, whose living part comes back to tick. The
    // equipment check, then the server's AI step, as the game's tick calls it; the player's step runs in his own tick.
    private boolean livingPart;
    @Override
    public void m_8119_() {
        super.m_8119_();
        livingPart = true;
        tick();
    }
    @Override
    public void tick() {
        if (!livingPart) {
            super.tick();
            return;
        }
        livingPart = false;
        if (isRemoved() || level() == null || level().isClientSide) return;
        collectEquipmentChanges();
        if (!(this instanceof Player)) aiStep();
    }
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    /** The game's equipment check each server tick: a changed slot's old modifiers leave the attributes and the new ones join. */
    private void collectEquipmentChanges() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack last = lastEquipment.getOrDefault(slot, ItemStack.EMPTY), now = getItemBySlot(slot);
            if (ItemStack.matches(last, now)) continue;
            last.getAttributeModifiers(slot).forEach((attribute, modifier) -> {
                AttributeInstance instance = attributes.getInstance(attribute);
                if (instance != null) instance.removeModifier(modifier);
            });
            now.getAttributeModifiers(slot).forEach((attribute, modifier) -> {
                AttributeInstance instance = attributes.getInstance(attribute);
                if (instance != null) instance.addOrUpdateTransientModifier(modifier);
            });
            lastEquipment.put(slot, now.copy());
        }
    }
    /** The server side of the game's living tick: a dead entity counts its death time, a live one runs its AI, then moves. */
    public void aiStep() {
        // A jumping entity in a fluid rises in it; on the ground it jumps, then waits 10 ticks before the next jump.
        if (noJumpDelay > 0) noJumpDelay--;
        if (jumping && (isInWater() || isInLava() || getMaxHeightFluidType() != net.minecraftforge.common.ForgeMod.EMPTY_TYPE.get())) jumpInLiquid(net.minecraft.tags.FluidTags.WATER);
        else if (jumping && onGround() && noJumpDelay == 0) {
            jumpFromGround();
            noJumpDelay = 10;
        } else if (!jumping) noJumpDelay = 0;
        m_8107_();
    }
    private int noJumpDelay;
    protected void jumpFromGround() {
        Vec3 v = getDeltaMovement();
        setDeltaMovement(v.x, getJumpPower(), v.z);
        hasImpulse = f_19812_ = true;
    }
    /** The game's fall damage: NeoForge's fall event may cancel it or change the distance and multiplier; the first 3 blocks are free. */
    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        var event = net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.living.LivingFallEvent(this, distance, multiplier));
        // Jump Boost doesn't raise the free distance here as it does in Minecraft.
        int damage = (int) Math.ceil((event.getDistance() - 3.0F) * event.getDamageMultiplier());
        return !event.isCanceled() && damage > 0 && hurt(source, damage);
    }
    public void m_8107_() {
        if (isDeadOrDying()) {
            tickDeath();
            return;
        }
        if (this instanceof Mob mob && !mob.isNoAi()) mob.serverAiStep();
        travel(new Vec3(xxa, yya, zza));
    }
    protected boolean jumping;
    public void setJumping(boolean jumping) { this.jumping = jumping; }
    protected void jumpInLiquid(net.minecraft.tags.TagKey<net.minecraft.world.level.material.Fluid> fluid) { setDeltaMovement(getDeltaMovement().add(0.0, 0.04, 0.0)); }
    protected void tickDeath() { m_6153_(); }
    /** On the 20th tick after death (die() set the first count) the entity is removed as killed, which posts the leave event. */
    protected void m_6153_() {
        f_20919_ = ++deathTime;
        if (deathTime > 20 && !isRemoved()) remove(RemovalReason.KILLED);
    }
    protected Vec3 getRiddenInput(Player controller, Vec3 input) { return m_274312_(controller, input); }
    protected Vec3 m_274312_(Player controller, Vec3 input) { return input; }
    protected void tickRidden(Player controller, Vec3 input) { m_274498_(controller, input); }
    protected void m_274498_(Player controller, Vec3 input) { }
    @Override
    public void setYHeadRot(float yHeadRot) { this.yHeadRot = f_20885_ = yHeadRot; }
    @Override
    public float getYHeadRot() { return yHeadRot; }
}
