/*
 * Makes a monster whose name, GeckoLib model, texture, animation clips, tint, size, disposition,
 * ranges and attribute base values come from one "monsters" entry in
 * LibraryContentDefinitionConfig. applyDefinition copies that entry into synched entity data, so
 * clients render the right assets, and into attributes and plain fields. Save data keeps only the
 * definition id and three asset paths. Loading reapplies the definition, then restores the saved
 * health and asset paths. Disposition gates the AI: "aggressive" seeks players, "neutral" only
 * fights back when hurt, and "peaceful" never targets or hits. applyPreview sets assets and a
 * fixed clip without any definition.
 */
package net.mcreator.akashiclibrary.content;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Set;

import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class LibraryCustomMonsterEntity extends Monster implements GeoEntity {
	/**
	 * Holds the applied definition id, or "" when none has been applied.
	 */
	private static final EntityDataAccessor<String> DEFINITION = SynchedEntityData.defineId(LibraryCustomMonsterEntity.class, EntityDataSerializers.STRING);
	private static final EntityDataAccessor<String> MODEL = SynchedEntityData.defineId(LibraryCustomMonsterEntity.class, EntityDataSerializers.STRING);
	private static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.defineId(LibraryCustomMonsterEntity.class, EntityDataSerializers.STRING);
	private static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.defineId(LibraryCustomMonsterEntity.class, EntityDataSerializers.STRING);
	private static final EntityDataAccessor<String> PREVIEW_CLIP = SynchedEntityData.defineId(LibraryCustomMonsterEntity.class, EntityDataSerializers.STRING);
	private static final EntityDataAccessor<String> CLIPS = SynchedEntityData.defineId(LibraryCustomMonsterEntity.class, EntityDataSerializers.STRING);
	private static final EntityDataAccessor<Integer> TINT = SynchedEntityData.defineId(LibraryCustomMonsterEntity.class, EntityDataSerializers.INT);
	private static final EntityDataAccessor<Float> SIZE = SynchedEntityData.defineId(LibraryCustomMonsterEntity.class, EntityDataSerializers.FLOAT);
	/**
	 * Neither synched nor saved directly; applyDefinition rebuilds them, including when the entity
	 * loads.
	 */
	private double detectionRange = 32.0, abandonRange = 32.0;
	private String disposition = "aggressive";

	private boolean aggressive() { return "aggressive".equals(disposition); }
	private boolean peaceful() { return "peaceful".equals(disposition); }

	public boolean isPeacefulForRewards() {
		return peaceful();
	}

	public boolean isNeutralForRewards() {
		return "neutral".equals(disposition);
	}

	/**
	 * A peaceful monster deals no melee damage, even if an attack is triggered.
	 */
	@Override
	public boolean doHurtTarget(Entity target) {
		return !peaceful() && super.doHurtTarget(target);
	}
	/**
	 * Every target assignment passes through here, so being peaceful forces null whether the
	 * target comes from a goal or from other code.
	 */
	@Override
	public void setTarget(LivingEntity target) {
		super.setTarget(peaceful() ? null : target);
	}
	private static final EntityDataAccessor<Boolean> SHOW_NAME = SynchedEntityData.defineId(LibraryCustomMonsterEntity.class, EntityDataSerializers.BOOLEAN);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	private String cachedClips = "";
	private JsonObject clipSettings = new JsonObject();
	/**
	 * The SCALE attribute is capped at 16, and this factor supplies the rest. Example: scale 40
	 * gives SCALE 16, so the base is 16, and getScale returns 16 × max(1, 40/16) = 40.
	 */
	@Override
	public float getScale() {
		float base = super.getScale();
		try {
			return base * Math.max(1f, entityData.get(SIZE) / 16f);
		} catch (NullPointerException ignored) {
			// synched data is not available yet while the entity is still being constructed
			return base;
		}
	}
	public String definitionId() { return entityData.get(DEFINITION); }
	public boolean showName() { return entityData.get(SHOW_NAME); }
	public LibraryCustomMonsterEntity(EntityType<? extends Monster> type, Level level) { super(type, level); }
	/**
	 * These defaults equal applyDefinition's fallbacks: 20 health, 2 damage, 0 armor, 0.25 speed
	 * and 32 follow range.
	 */
	public static AttributeSupplier.Builder attributes() { return Monster.createMonsterAttributes().add(Attributes.MAX_HEALTH,20).add(Attributes.ATTACK_DAMAGE,2).add(Attributes.ARMOR,0).add(Attributes.MOVEMENT_SPEED,0.25).add(Attributes.FOLLOW_RANGE,32); }

	/**
	 * HurtByTargetGoal has target priority 1, so retaliation is chosen before seeking the nearest
	 * player at priority 2.
	 */
	@Override protected void registerGoals() {
		goalSelector.addGoal(2, new MeleeAttackGoal(this,1,true));
		goalSelector.addGoal(7, new WaterAvoidingRandomStrollGoal(this,0.8));
		goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class,8));
		goalSelector.addGoal(9, new RandomLookAroundGoal(this));
		// Targets are dropped beyond abandonRange. canUse resets the detection range on every call
		// because applyDefinition can change detectionRange after the goal was built.
		targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true) {
			protected double getFollowDistance() { return abandonRange; }
			public boolean canUse(){ targetConditions.range(detectionRange); return aggressive() && super.canUse(); }
			public boolean canContinueToUse(){ return aggressive() && super.canContinueToUse(); }
		});
		targetSelector.addGoal(1, new HurtByTargetGoal(this) {
			protected double getFollowDistance() { return abandonRange; }
			public boolean canUse(){ return !peaceful() && super.canUse(); }
			public boolean canContinueToUse(){ return !peaceful() && super.canContinueToUse(); }
		});
	}

	/**
	 * CLIPS starts as "{}" so clip() can always parse it; TINT starts white, SIZE at 1 and
	 * SHOW_NAME true.
	 */
	@Override protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		builder.define(DEFINITION, "");
		builder.define(MODEL, "akashic_library:geo/custom_monster.geo.json");
		builder.define(TEXTURE, "minecraft:textures/entity/zombie/zombie.png");
		builder.define(ANIMATION, "akashic_library:animations/custom_monster.animation.json");
		builder.define(PREVIEW_CLIP, "");
		builder.define(CLIPS, "{}");
		builder.define(TINT, 0xFFFFFF);
		builder.define(SIZE, 1f);
		builder.define(SHOW_NAME, true);
	}

	/**
	 * Returns false and changes nothing when the id has no object entry.
	 */
	public boolean applyDefinition(String id) {
		JsonObject d = LibraryContentDefinitionConfig.monster(id);
		if (d == null) return false;
		disposition = text(d, "disposition", "aggressive");
		// Any unknown value, such as "hostile", falls back to aggressive.
		if (!Set.of("aggressive", "neutral", "peaceful").contains(disposition)) disposition = "aggressive";
		// Clears the current target so that a switch to peaceful or neutral ends an ongoing chase.
		setTarget(null);
		entityData.set(DEFINITION, id);
		setCustomName(LibraryText.literal(text(d, "name", id)));
		// Only "false", in any letter case, hides the name; for example "no" still shows it.
		boolean show = !"false".equalsIgnoreCase(text(d, "showName", "true"));
		entityData.set(SHOW_NAME, show);
		setCustomNameVisible(show);
		JsonObject m = obj(d, "model");
		entityData.set(MODEL, text(m, "geo", "akashic_library:geo/custom_monster.geo.json"));
		entityData.set(TEXTURE, text(m, "texture", "minecraft:textures/entity/zombie/zombie.png"));
		entityData.set(ANIMATION, text(m, "animation", "akashic_library:animations/custom_monster.animation.json"));
		// The animations object is kept as a JSON string because the synched field holds strings;
		// clip() parses it back.
		entityData.set(CLIPS, obj(d, "animations").toString());
		// num() turns negative values into 0, and applyAppearance then raises that to 0.1.
		applyAppearance((float) num(m, "scale", 1), text(m, "color", "FFFFFF"));
		JsonObject s = obj(d, "stats");
		detectionRange = range(s, "detectionRange", 32);
		// abandonRange is never below detectionRange; for example detection 48 with abandon 20
		// gives 48 for both.
		abandonRange = Math.max(detectionRange, range(s, "abandonRange", 32));
		setBase(Attributes.FOLLOW_RANGE, abandonRange);
		setBase(Attributes.MAX_HEALTH, num(s, "health", 20));
		setBase(Attributes.ATTACK_DAMAGE, num(s, "damage", 2));
		setBase(Attributes.ARMOR, num(s, "armor", 0));
		setBase(Attributes.MOVEMENT_SPEED, num(s, "speed", 0.25));
		// Changing max health does not refill current health, so the monster is healed to the new
		// maximum here.
		setHealth(getMaxHealth());
		return true;
	}

	/**
	 * A non-blank clip overrides the state-based clip choice in registerControllers and always
	 * loops; PREVIEW_CLIP is not saved.
	 */
	public void applyPreview(String name, String geo, String texture, String animation, String clip) {
		setCustomName(LibraryText.literal(name));
		entityData.set(MODEL, geo);
		entityData.set(TEXTURE, texture);
		entityData.set(ANIMATION, animation);
		entityData.set(PREVIEW_CLIP, clip);
	}

	private void setBase(Holder<Attribute> attr, double value) {
		AttributeInstance a = getAttribute(attr);
		if (a != null) a.setBaseValue(value);
	}

	public ResourceLocation model() { return valid(entityData.get(MODEL),"akashic_library:geo/custom_monster.geo.json"); }
	public ResourceLocation texture() { return valid(entityData.get(TEXTURE),"minecraft:textures/entity/zombie/zombie.png"); }
	public ResourceLocation animation() { return valid(entityData.get(ANIMATION),"akashic_library:animations/custom_monster.animation.json"); }
	/**
	 * Strings that do not parse as a resource location fall back to the given default.
	 */
	private static ResourceLocation valid(String v,String fb){ ResourceLocation r=ResourceLocation.tryParse(v); return r==null?ResourceLocation.parse(fb):r; }

	/**
	 * TINT, SIZE, CLIPS, SHOW_NAME and disposition are not stored; they come back from
	 * applyDefinition on load.
	 */
	@Override public void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		tag.putString("AkashicDefinition", entityData.get(DEFINITION));
		tag.putString("AkashicModel", entityData.get(MODEL));
		tag.putString("AkashicTexture", entityData.get(TEXTURE));
		tag.putString("AkashicAnimation", entityData.get(ANIMATION));
	}
	@Override public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		String id=tag.getString("AkashicDefinition");
		// super restored the saved health, but applyDefinition heals to the maximum, so the saved
		// value is put back. If the id no longer exists, the entity keeps its constructor defaults
		// apart from the saved assets.
		float savedHealth=getHealth();
		if(!id.isBlank()) applyDefinition(id);
		setHealth(savedHealth);
		// The saved asset paths override those from the definition, so assets stored by
		// applyPreview survive a reload.
		if(tag.contains("AkashicModel"))entityData.set(MODEL,tag.getString("AkashicModel"));
		if(tag.contains("AkashicTexture"))entityData.set(TEXTURE,tag.getString("AkashicTexture"));
		if(tag.contains("AkashicAnimation"))entityData.set(ANIMATION,tag.getString("AkashicAnimation"));
	}
	// death, hurt and attack clips play once; everything else loops
	@Override public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		// Clips are chosen in this order: death, hurt, attack, then walk or idle, with a 3-tick
		// transition. If the death, hurt or attack key is missing, the name falls back to the idle
		// clip, which then plays once because once was decided before the fallback.
		controllers.add(new AnimationController<>(this,"main",3,s->{String preview=entityData.get(PREVIEW_CLIP);boolean once=preview.isBlank()&&(isDeadOrDying()||hurtTime>0||swinging);String name=preview.isBlank()?(isDeadOrDying()?clip("death",""):hurtTime>0?clip("hurt",""):swinging?clip("attack",""):clip(s.isMoving()?"walk":"idle",s.isMoving()?"animation.custom_monster.walk":"animation.custom_monster.idle")):preview;if(name.isBlank())name=clip("idle","animation.custom_monster.idle");return s.setAndContinue(once?RawAnimation.begin().thenPlay(name):RawAnimation.begin().thenLoop(name));}));
		}
	/**
	 * Reparses only when the synched string has changed; invalid JSON gives empty settings, so
	 * every fallback applies.
	 */
	private String clip(String key,String fallback){String raw=entityData.get(CLIPS);if(!raw.equals(cachedClips)){cachedClips=raw;try{clipSettings=JsonParser.parseString(raw).getAsJsonObject();}catch(Exception ignored){clipSettings=new JsonObject();}}return text(clipSettings,key,fallback);}
	@Override public AnimatableInstanceCache getAnimatableInstanceCache(){return cache;}
	/**
	 * Non-finite values use the fallback, and other values are clamped to 1..128: 500 becomes 128
	 * and 0 becomes 1.
	 */
	private static double range(JsonObject o,String k,double f){double v=num(o,k,f);return Double.isFinite(v)?Math.clamp(v,1,128):f;}
	private static JsonObject obj(JsonObject o,String k){return o.has(k)&&o.get(k).isJsonObject()?o.getAsJsonObject(k):new JsonObject();}
	/**
	 * A missing key, a JSON null or a non-primitive value yields the fallback.
	 */
	private static String text(JsonObject o,String k,String f){try{return o.get(k).getAsString();}catch(Exception e){return f;}}
	/**
	 * Negative numbers become 0, and non-numeric values yield the fallback.
	 */
	private static double num(JsonObject o,String k,double f){try{return Math.max(0,o.get(k).getAsDouble());}catch(Exception e){return f;}}
	/**
	 * The scale is clamped to 0.1..100, and non-finite values give 1. A leading "#" is removed
	 * from the colour: "#FF8800" gives 0xFF8800, while "red" gives white.
	 */
	public void applyAppearance(float scale,String color){float s=Float.isFinite(scale)?Math.clamp(scale,0.1f,100):1;entityData.set(SIZE,s);setBase(Attributes.SCALE,Math.min(s,16));try{String c=color.replace("#","");entityData.set(TINT,c.matches("[0-9a-fA-F]{6}")?Integer.parseInt(c,16):0xFFFFFF);}catch(Exception ignored){entityData.set(TINT,0xFFFFFF);} }
	/**
	 * The packed RGB colour, white by default.
	 */
	public int tint(){return entityData.get(TINT);} }
