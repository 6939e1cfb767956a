// Stand-in for Minecraft's net.minecraft.world.entity.Mob: called members only.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    public final GoalSelector goalSelector = f_21345_;
    public final GoalSelector targetSelector = f_21346_;
    protected PathNavigation f_21344_;
    protected PathNavigation navigation;
    protected LookControl lookControl = new LookControl(this);
    protected MoveControl moveControl = new MoveControl(this);
    public int f_21364_;
    public int xpReward;
    private LivingEntity target;
    private boolean persistenceRequired;
    private boolean noAi;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.navigation = this.f_21344_ = createNavigation(level);
        // Goals are registered here whatever the level is. Minecraft calls registerGoals only when
        // the level is present and not client-side.
        registerGoals();
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.f_22277_, 16.0).add(Attributes.ATTACK_KNOCKBACK_ATTR);
    }
    public static AttributeSupplier.Builder m_21552_() { return createMobAttributes(); }

    protected void registerGoals() { m_8099_(); }
    protected void m_8099_() { }
    protected PathNavigation createNavigation(Level level) { return m_6037_(level); }
    protected PathNavigation m_6037_(Level level) { return new GroundPathNavigation(this, level); }
    public PathNavigation getNavigation() { return navigation; }
    public PathNavigation m_21573_() { return getNavigation(); }
    public LookControl getLookControl() { return lookControl; }
    public LookControl m_21563_() { return getLookControl(); }
    public MoveControl getMoveControl() { return moveControl; }
    public MoveControl m_21566_() { return getMoveControl(); }
    /**
     * Ignores both arguments. Minecraft's Mob stores the malus for each path type, for its path
     * finder to read back.
     */
    public void setPathfindingMalus(BlockPathTypes type, float malus) { }
    public void m_21441_(BlockPathTypes type, float malus) { setPathfindingMalus(type, malus); }

    public LivingEntity getTarget() { return m_5448_(); }
    public LivingEntity m_5448_() { return target; }
    public void setTarget(LivingEntity target) { m_6710_(target); }
    public void m_6710_(LivingEntity target) { this.target = target; }

    protected InteractionResult mobInteract(Player player, InteractionHand hand) { return m_6071_(player, hand); }
    protected InteractionResult m_6071_(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    @Override
    public InteractionResult interact(Player player, InteractionHand hand) { return mobInteract(player, hand); }
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData data) {
        // Returns data untouched. Minecraft's Mob also adds a random follow-range bonus and may
        // make the mob left-handed.
        return data;
    }
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData data, CompoundTag tag) {
        return m_6518_(level, difficulty, reason, data, tag);
    }
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData data, CompoundTag tag) {
        return finalizeSpawn(level, difficulty, reason, data);
    }
    public boolean isPersistenceRequired() { return persistenceRequired; }
    public void setPersistenceRequired() { persistenceRequired = true; }
    public void m_21530_() { setPersistenceRequired(); }
    public boolean removeWhenFarAway(double distance) { return m_6785_(distance); }
    public boolean m_6785_(double distance) { return true; }
    public boolean isNoAi() { return noAi; }
    public boolean m_21525_() { return isNoAi(); }
    public void setNoAi(boolean noAi) { this.noAi = noAi; }
    public void m_21557_(boolean noAi) { setNoAi(noAi); }
    private int lastXpReward;
    @Override
    protected void syncNames() {
        super.syncNames();
        if (f_21364_ != lastXpReward) xpReward = f_21364_; else f_21364_ = xpReward;
        lastXpReward = xpReward;
    }

    /** Runs the target and goal selectors, then the navigation, as the game's server AI step does. */
    public void serverAiStep() {
        // Sensing and the move, look and jump controls are not ticked. Minecraft's step ticks them
        // after the navigation.
        f_21346_.tick();
        f_21345_.tick();
        f_21344_.tick();
        if (navigation != f_21344_) navigation.tick();
    }
    public void setZza(float zza) { this.zza = f_20902_ = zza; }
    public void m_21564_(float zza) { setZza(zza); }
    public void setXxa(float xxa) { this.xxa = f_20900_ = xxa; }
    public void m_21570_(float xxa) { setXxa(xxa); }
}
