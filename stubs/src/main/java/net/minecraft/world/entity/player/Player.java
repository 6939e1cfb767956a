// Stand-in for Minecraft's net.minecraft.world.entity.player.Player: called members only.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.level.Level;
import standin.host.HostLog;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public final InventoryMenu inventoryMenu;
    public final InventoryMenu f_36095_;
    // Whoever opens or closes a menu sets both fields.
    public AbstractContainerMenu containerMenu;
    public AbstractContainerMenu f_36096_;
    public int experienceLevel;
    public int totalExperience;
    public float experienceProgress;

    public Player(Level level, BlockPos pos, float yRot, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        if (gameProfile != null && gameProfile.getId() != null) setUUID(gameProfile.getId());
        this.inventoryMenu = this.f_36095_ = new InventoryMenu(inventory, level == null || !level.isClientSide, this);
        this.containerMenu = this.f_36096_ = inventoryMenu;
        moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yRot, 0.0F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.f_22281_, 1.0).add(Attributes.f_22279_, 0.1)
                .add(Attributes.f_22283_).add(Attributes.LUCK_ATTR);
    }

    public GameProfile getGameProfile() { return gameProfile; }
    public GameProfile m_36316_() { return getGameProfile(); }
    public Inventory getInventory() { return inventory.sync(); }
    public Inventory m_150109_() { return getInventory(); }
    public Abilities getAbilities() { return abilities.sync(); }
    public Abilities m_150110_() { return getAbilities(); }
    public FoodData getFoodData() { return foodData; }
    public FoodData m_36324_() { return getFoodData(); }
    public ItemCooldowns getCooldowns() { return cooldowns; }
    public ItemCooldowns m_36335_() { return getCooldowns(); }
    /** The arrow a bow would shoot: the first in the inventory, or a free one when building freely. Player's own getProjectile, where the ammo mixin hooks it. */
    @Override
    public ItemStack m_6298_(ItemStack weapon) { return getProjectile(weapon); }
    @Override
    public ItemStack getProjectile(ItemStack weapon) {
        if (!(weapon.getItem() instanceof net.minecraft.world.item.ProjectileWeaponItem)) return ItemStack.EMPTY;
        for (ItemStack stack : inventory.items) if (stack.is(net.minecraft.world.item.Items.f_42412_)) return stack;
        return abilities.instabuild ? new ItemStack(net.minecraft.world.item.Items.f_42412_) : ItemStack.EMPTY;
    }
    @Override
    public boolean isSwimming() { return !abilities.flying && !isSpectator() && super.isSwimming(); }
    @Override
    public boolean isPushedByFluid() { return !abilities.flying; }
    /** The player's step: his inventory's stacks tick, his walking speed from the attribute, then the living step (jump, travel). */
    @Override
    public void aiStep() {
        inventory.tick();
        setSpeed((float) getAttributeValue(Attributes.MOVEMENT_SPEED));
        super.aiStep();
    }
    /** Player's own travel (where the helicopter mixin hooks it): the living travel. */
    @Override
    public void travel(net.minecraft.world.phys.Vec3 input) { super.travel(input); }
    /** A player who may fly takes no fall damage. */
    @Override
    public boolean m_142535_(float distance, float multiplier, net.minecraft.world.damagesource.DamageSource source) {
        return !getAbilities().mayfly && super.m_142535_(distance, multiplier, source);
    }
    /** A jump costs food, more when sprinting. */
    @Override
    protected void jumpFromGround() {
        super.jumpFromGround();
        causeFoodExhaustion(isSprinting() ? 0.2F : 0.05F);
    }
    public boolean canEat(boolean always) { return abilities.invulnerable || always || foodData.needsFood(); }
    public void causeFoodExhaustion(float exhaustion) { foodData.addExhaustion(exhaustion); }
    public void m_36399_(float exhaustion) { causeFoodExhaustion(exhaustion); }
    public boolean isSecondaryUseActive() { return isShiftKeyDown(); }
    public boolean m_36341_() { return isSecondaryUseActive(); }
    public boolean canHarmPlayer(Player other) {
        return getTeam() == null || other.getTeam() == null || !getTeam().isAlliedTo(other.getTeam());
    }
    public boolean m_7099_(Player other) { return canHarmPlayer(other); }
    public boolean hasPermissions(int level) { return false; }
    public boolean mayBuild() { return abilities.mayBuild; }
    public void onUpdateAbilities() { m_6885_(); }
    public void m_6885_() { }
    public void closeContainer() { m_6915_(); }
    public void m_6915_() { containerMenu = f_36096_ = inventoryMenu; }
    private Component displayName;
    /** Asks the loaders for the display name (NameFormat in both forms), as the game does when it refreshes it. */
    public void refreshDisplayName() {
        var bus = net.neoforged.neoforge.common.NeoForge.EVENT_BUS;
        Component name = bus.post(new net.minecraftforge.event.entity.player.PlayerEvent.NameFormat(this, getName(), getName())).getDisplayname();
        var neo = new net.neoforged.neoforge.event.entity.player.PlayerEvent.NameFormat(this, getName());
        neo.setDisplayname(name);
        displayName = bus.post(neo).getDisplayname();
    }
    @Override
    public Component m_5446_() {
        if (displayName == null) refreshDisplayName();
        return displayName;
    }
    public void refreshTabListName() { }
    public void giveExperiencePoints(int points) { totalExperience = Math.max(0, totalExperience + points); }
    public void m_5706_(Entity target) { attack(target); }
    /**
     * The game's melee attack: the attack event in both loaders' forms (cancelled: no attack), the damage of the attack
     * damage attribute scaled by the attack's charge (which then resets), Forge's critical-hit event (a falling player
     * crits; ALLOW forces it, DENY stops it), then the hurt, the sweep, and a hurt living target meets the weapon's hurtEnemy.
     */
    public void attack(Entity target) {
        var bus = net.neoforged.neoforge.common.NeoForge.EVENT_BUS;
        if (bus.post(new net.minecraftforge.event.entity.player.AttackEntityEvent(this, target)).isCanceled()
                || bus.post(new net.neoforged.neoforge.event.entity.player.AttackEntityEvent(this, target)).isCanceled()) return;
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        float strength = getAttackStrengthScale(0.5F);
        damage *= 0.2F + strength * strength * 0.8F;
        resetAttackStrengthTicker();
        boolean vanillaCritical = fallDistance > 0.0F && !onGround() && !isPassenger() && target instanceof LivingEntity;
        var critical = bus.post(new net.minecraftforge.event.entity.player.CriticalHitEvent(this, target, 1.5F, vanillaCritical ? 1.5F : 1.0F, vanillaCritical));
        var result = critical.getResult();
        boolean crit = result == net.minecraftforge.eventbus.api.Event.Result.ALLOW || vanillaCritical && result != net.minecraftforge.eventbus.api.Event.Result.DENY;
        if (crit) damage *= critical.getDamageModifier();
        ItemStack weapon = getMainHandItem();
        // A charged, non-critical hit on the ground with a weapon that can sweep (the call the gambler and parry heart
        // mixins wrap) also strikes the living entities beside the target for 1.
        boolean sweep = strength > 0.9F && !crit && onGround() && weapon.canPerformAction(net.minecraftforge.common.ToolActions.SWORD_SWEEP);
        if (!target.hurt(damageSources().playerAttack(this), damage)) return;
        causeFoodExhaustion(0.1F);
        if (sweep) for (LivingEntity other : level().getEntitiesOfClass(LivingEntity.class, target.getBoundingBox().inflate(1.0, 0.25, 1.0),
                other -> other != this && other != target && !isAlliedTo(other) && distanceToSqr(other) < 9.0)) other.hurt(damageSources().playerAttack(this), 1.0F);
        if (target instanceof LivingEntity living && !weapon.isEmpty()) weapon.hurtEnemy(living, this);
    }
    // The attack's charge: the ticks since the last attack against the ticks one swing takes at the attack speed.
    private int attackStrengthTicker;
    public float getCurrentItemAttackStrengthDelay() { return (float) (1.0 / getAttributeValue(Attributes.ATTACK_SPEED) * 20.0); }
    public float getAttackStrengthScale(float partialTick) {
        return Math.max(0.0F, Math.min(1.0F, (attackStrengthTicker + partialTick) / getCurrentItemAttackStrengthDelay()));
    }
    public void resetAttackStrengthTicker() { attackStrengthTicker = 0; }
    /**
     * The player's own part of the tick, on both sides: the attack ticker counts, the item cooldowns run down, and on
     * the server the food data ticks.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        attackStrengthTicker++;
        cooldowns.tick();
        if (level() != null && !level().isClientSide) foodData.tick(this);
    }
    @Override
    public SoundSource getSoundSource() { return SoundSource.PLAYERS; }
    public ItemEntity drop(ItemStack stack, boolean includeThrower) {
        if (stack.isEmpty()) return null;
        ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        if (level() != null && !level().isClientSide) level().addFreshEntity(item);
        return item;
    }
    public boolean isSleeping() { return m_5803_(); }
    public boolean m_5803_() { return false; }
    public double getBlockReach() { return isCreative() ? 5.0 : 4.5; }
    public double getEntityReach() { return isCreative() ? 5.0 : 3.0; }
    public void giveExperienceLevels(int levels) { experienceLevel = Math.max(0, experienceLevel + levels); }

    /** Mining speed: the hand's 1, then PlayerEvent.BreakSpeed (a cancelled one: -1), as Forge's getDigSpeed ends. */
    public float getDigSpeed(net.minecraft.world.level.block.state.BlockState state, BlockPos pos) {
        var event = new net.minecraftforge.event.entity.player.PlayerEvent.BreakSpeed(this, state, 1.0F, 1.0F, pos);
        return net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(event).isCanceled() ? -1.0F : event.getNewSpeed();
    }

    /** Whether the held stack harvests the block, as PlayerEvent.HarvestCheck answers. */
    public boolean hasCorrectToolForDrops(net.minecraft.world.level.block.state.BlockState state) {
        var event = new net.minecraftforge.event.entity.player.PlayerEvent.HarvestCheck(this, state,
                !state.requiresCorrectToolForDrops() || inventory.getSelected().getItem().m_8096_(state));
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(event);
        return event.canHarvest();
    }

    // The hands and armour are the inventory's: the main hand is the selected hotbar slot.
    @Override
    public ItemStack getItemBySlot(net.minecraft.world.entity.EquipmentSlot slot) {
        return switch (slot.getType()) {
            case HAND -> slot == net.minecraft.world.entity.EquipmentSlot.MAINHAND ? inventory.getSelected() : inventory.offhand.get(0);
            case ARMOR -> inventory.armor.get(slot.getIndex());
        };
    }
    @Override
    public void setItemSlot(net.minecraft.world.entity.EquipmentSlot slot, ItemStack stack) {
        if (slot == net.minecraft.world.entity.EquipmentSlot.MAINHAND) {
            int selected = inventory.sync().selected;
            if (selected >= 0 && selected < 9) inventory.items.set(selected, stack);
        } else if (slot == net.minecraft.world.entity.EquipmentSlot.OFFHAND) {
            inventory.offhand.set(0, stack);
        } else {
            inventory.armor.set(slot.getIndex(), stack);
        }
    }

    @Override
    public Component getName() { return Component.literal(gameProfile == null ? "Player" : gameProfile.getName()); }
    @Override
    public String getScoreboardName() { return gameProfile == null ? "Player" : gameProfile.getName(); }

    public boolean isCreative() { return m_7500_(); }
    public boolean m_7500_() { return false; }
    @Override
    public boolean m_6087_() { return !isSpectator(); }
    @Override
    public boolean m_6094_() { return !isSpectator(); }

    @Override
    public void m_213846_(Component message) { HostLog.chat(message); }
    public void displayClientMessage(Component message, boolean actionBar) { m_5661_(message, actionBar); }
    public void m_5661_(Component message, boolean actionBar) { sendSystemMessage(message); }
}
