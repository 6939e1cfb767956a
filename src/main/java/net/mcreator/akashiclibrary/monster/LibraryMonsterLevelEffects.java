/*
 * Scales server-side mobs' health, damage, armor and movement speed when they join a level, when
 * queued bosses first tick, or when reapplyAll walks every loaded mob. apply strips this class's
 * attribute modifiers and stored damage settings, then picks one of four paths: the lost-city
 * handler, no scaling, a per-type fixed override, or coordinate-based levels that grow with
 * distance from the origin. Health, armor and speed become flat attribute modifiers. Damage is
 * stored as a factor and cap in the mob's persistent data, and onDamage applies them later. The
 * mob keeps the same fraction of its maximum health across each reapplication.
 */
package net.mcreator.akashiclibrary.monster;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.mcreator.akashiclibrary.trial.LibraryLostCityHealth;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.mcreator.akashiclibrary.port.EntityTickEvent;

@EventBusSubscriber(modid = "akashic_library")
public final class LibraryMonsterLevelEffects {
    private static final ResourceLocation HEALTH_ID = id("monster_level_health");
    private static final ResourceLocation HEALTH_REBALANCE_ID =
            id("monster_health_rebalance");
    private static final ResourceLocation DAMAGE_ID = id("monster_level_damage");
    private static final ResourceLocation ARMOR_ID = id("monster_level_armor");
    private static final ResourceLocation SPEED_ID = id("monster_level_speed");
    /**
     * Persistent-data keys for the outgoing damage multiplier and its absolute cap. A cap of 0
     * means uncapped.
     */
    private static final String FACTOR = "akashic_monster_damage_factor";
    private static final String CAP = "akashic_monster_damage_cap";
    /**
     * Bosses waiting for their first tick. The weak keys let an entry disappear once its mob is
     * garbage-collected, with no explicit removal needed.
     */
    private static final Set<Mob> PENDING_BOSS_INITIALIZATION = Collections.newSetFromMap(new WeakHashMap<>());

    private LibraryMonsterLevelEffects() {}

    /**
     * LOWEST priority makes this run after higher-priority handlers, so it scales whatever amount
     * they left. The combat config's outgoing adjustment comes first, then the level factor. For
     * example, 8 damage with factor 1.5 and cap 10 becomes min(12, 10) = 10.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onDamage(LivingIncomingDamageEvent event) {
        if (event.getEntity().level().isClientSide()
                || !(event.getSource().getEntity() instanceof Mob mob)) return;
        event.setAmount((float) LibraryMobCombatConfig.outgoing(mob, event.getAmount()));
        CompoundTag data = mob.getPersistentData();
        if (!data.contains(FACTOR)) return;
        double factor = data.getDouble(FACTOR);
        double amount = event.getAmount();
        // A non-finite or negative factor, or a non-positive amount, leaves the amount as the
        // combat config set it.
        if (!Double.isFinite(factor) || factor < 0.0 || !Double.isFinite(amount) || amount <= 0.0) return;
        double scaled = amount * factor;
        double cap = data.getDouble(CAP);
        if (Double.isFinite(cap) && cap > 0.0) scaled = Math.min(scaled, cap);
        // Clamping to Float.MAX_VALUE stops a huge double from turning into float infinity.
        event.setAmount((float) Math.min(Float.MAX_VALUE, scaled));
    }

    /**
     * Values are checked before they are stored. A non-finite factor falls back to 1.0, which
     * means no change, and a negative one becomes 0. A non-finite cap becomes 0, which onDamage
     * reads as no cap.
     */
    private static void damageSettings(Mob mob, double factor, double cap) {
        mob.getPersistentData().putDouble(FACTOR, Double.isFinite(factor)
                ? Math.max(0.0, factor) : 1.0);
        mob.getPersistentData().putDouble(CAP, Double.isFinite(cap)
                ? Math.max(0.0, cap) : 0.0);
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (!event.getLevel().isClientSide() && event.getEntity() instanceof Mob mob) {
            // Bosses are scaled on their first tick, after their own initialization has run
            if (BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType()).getNamespace()
                    .equals("block_factorys_bosses")
                    || LibraryVoidWormHealth.matches(mob)) {
                // Returning here defers both apply and the combat attributes to
                // beforeBossFirstTick.
                PENDING_BOSS_INITIALIZATION.add(mob);
                return;
            }
            apply(mob);
            LibraryMobCombatConfig.applyAttributes(mob);
        }
    }

    /**
     * HIGHEST priority scales the boss before other tick handlers see it. remove returns false for
     * mobs that were never queued or were already handled, so each queued boss is scaled once. A
     * boss that dies before ticking is dropped without being scaled.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void beforeBossFirstTick(EntityTickEvent.Pre event) {
        if (event.getEntity().level().isClientSide()
                || !(event.getEntity() instanceof Mob mob)
                || !PENDING_BOSS_INITIALIZATION.remove(mob) || !mob.isAlive()) return;
        apply(mob);
        LibraryMobCombatConfig.applyAttributes(mob);
    }

    /**
     * A null server is ignored. apply removes its own modifiers first, so running this again does
     * not stack the scaling.
     */
    public static void reapplyAll(MinecraftServer server) {
        if (server == null) return;
        for (ServerLevel level : server.getAllLevels()) {
            for (Entity entity : level.getAllEntities()) {
                if (entity instanceof Mob mob) {
                    // The combat settings' modifiers are cleared first, so one the new file drops
                    // is gone, and applied last, on top of the level scaling.
                    LibraryMobCombatConfig.clearAttributes(mob);
                    apply(mob);
                    LibraryMobCombatConfig.applyAttributes(mob);
                }
            }
        }
    }

    /**
     * The health ratio is read before any modifier is removed, so it reflects the mob's current
     * state. A mob at 10 of 20 health has ratio 0.5 and ends at 13 if its maximum becomes 26. A
     * non-positive maximum counts as full health, and a type with no registry key is left
     * untouched.
     */
    public static void apply(Mob mob) {
        ResourceLocation typeId = BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType());
        if (typeId == null) return;
        double oldMax = mob.getMaxHealth();
        double healthRatio = oldMax <= 0.0 ? 1.0 : mob.getHealth() / oldMax;
        LibraryLostCityHealth.restoreOutside(mob);
        // Each modifier this class may have added is removed before new ones are computed.
        // Reapplying therefore never builds on an earlier result or adds a second modifier under
        // the same id.
        remove(mob.getAttribute(Attributes.MAX_HEALTH), HEALTH_REBALANCE_ID);
        remove(mob.getAttribute(Attributes.MAX_HEALTH), HEALTH_ID);
        remove(mob.getAttribute(Attributes.ATTACK_DAMAGE), DAMAGE_ID);
        remove(mob.getAttribute(Attributes.ARMOR), ARMOR_ID);
        remove(mob.getAttribute(Attributes.MOVEMENT_SPEED), SPEED_ID);
        // The type counts as hostile if its category is MONSTER or it implements Enemy. The config
        // decides from that and the type id.
        boolean enabled = LibraryMonsterLevelConfig.isLevelEnabled(
                typeId.toString(),
                mob.getType().getCategory() == MobCategory.MONSTER
                        || mob instanceof Enemy);
        // Stored damage settings are cleared before any early return, so a mob that ends up
        // unscaled deals unmodified damage in onDamage.
        mob.getPersistentData().remove(FACTOR);
        mob.getPersistentData().remove(CAP);

        // When the lost-city handler takes the mob, it receives the saved health ratio and nothing
        // below runs.
        if (LibraryLostCityHealth.apply(mob, healthRatio)) return;

        // && binds tighter than ||, so a disabled type is always skipped. A vanilla mob is skipped
        // only when excludeVanilla is true. A skipped mob keeps its old health fraction of the now
        // unmodified maximum.
        if (!enabled || typeId.getNamespace().equals("minecraft")
                && LibraryMonsterLevelConfig.globalBoolean("excludeVanilla", false)) {
            mob.setHealth((float) Math.min(mob.getMaxHealth(),
                    mob.getMaxHealth() * healthRatio));
            return;
        }

        JsonObject fixed = LibraryMonsterLevelConfig.monsterOverride(typeId.toString());
        // An override without applyWorldRules sets absolute values and ignores position. A missing
        // or negative value (default -1) leaves that attribute unchanged:
        // LibraryVoidWormHealth.target passes negatives through, and applyFixed skips them. With
        // healthOnly, maximum health can only rise above the base, and damage, armor and speed are
        // left alone.
        if (fixed != null && !bool(fixed, "applyWorldRules", false)) {
            applyFixed(mob.getAttribute(Attributes.MAX_HEALTH), HEALTH_ID,
                    LibraryMonsterLevelConfig.globalBoolean("healthOnly", false)
                            ? Math.max(mob.getAttribute(Attributes.MAX_HEALTH).getBaseValue(),
                            LibraryVoidWormHealth.target(mob, number(fixed, "maxHealth", -1)))
                            : LibraryVoidWormHealth.target(mob, number(fixed, "maxHealth", -1)));
            if (!LibraryMonsterLevelConfig.globalBoolean("healthOnly", false)) {
                // For example, damagePercent 150 gives factor 1.5 with no cap.
                damageSettings(mob, number(fixed, "damagePercent", 100) / 100.0, 0.0);
                applyFixed(mob.getAttribute(Attributes.ARMOR), ARMOR_ID,
                        number(fixed, "armor", -1));
                applyFixed(mob.getAttribute(Attributes.MOVEMENT_SPEED), SPEED_ID,
                        number(fixed, "movementSpeed", -1));
            }
        } else {
            // An override with applyWorldRules, or no override at all, is scaled by position,
            // using the override's values as bases.
            applyCoordinateScaling(mob, fixed);
        }
        // Health is restored at the saved fraction but never below 1, so rescaling cannot kill the
        // mob.
        mob.setHealth((float) Math.max(1.0,
                Math.min(mob.getMaxHealth(), mob.getMaxHealth() * healthRatio)));
    }

    private static void applyCoordinateScaling(Mob mob, JsonObject fixed) {
        String dimension = mob.level().dimension().location().toString();
        double safe = LibraryMonsterLevelConfig.dimensionValue(dimension, "safeRadius",
                LibraryMonsterLevelConfig.global("safeRadius"));
        // Clamped to at least 1, so the level division never uses a zero or negative step.
        double step = Math.max(1, LibraryMonsterLevelConfig.dimensionValue(dimension, "blocksPerLevel",
                LibraryMonsterLevelConfig.global("blocksPerLevel")));
        // The level grows with the larger of |x| and |z| past safeRadius. With safeRadius 500,
        // blocksPerLevel 100 and a mob at x=-730, z=200, coordinate is 730 and level = floor(230 /
        // 100) + 1 = 3. Inside the radius, or with coordinate growth off, the level is 0 and only
        // the start values apply.
        double coordinate = Math.max(Math.abs(mob.getX()), Math.abs(mob.getZ()));
        int level = !LibraryMonsterLevelConfig.globalBoolean("coordinateGrowthEnabled", true)
                || coordinate <= safe ? 0 : (int) Math.floor((coordinate - safe) / step) + 1;
        // Start values come only from the dimension, defaulting to 100% (armor bonus 0). Growth
        // and maximum values fall back to the global settings.
        double healthStart = LibraryMonsterLevelConfig.dimensionValue(dimension, "startHealthPercent", 100) / 100.0;
        double damageStart = LibraryMonsterLevelConfig.dimensionValue(dimension, "startDamagePercent", 100) / 100.0;
        double speedStart = LibraryMonsterLevelConfig.dimensionValue(dimension, "startSpeedPercent", 100) / 100.0;
        double armorStart = LibraryMonsterLevelConfig.dimensionValue(dimension, "startArmorBonus", 0);
        double healthGrowth = LibraryMonsterLevelConfig.dimensionValue(dimension,
                "healthPerLevelPercent", LibraryMonsterLevelConfig.global("healthPerLevelPercent"));
        double damageGrowth = LibraryMonsterLevelConfig.dimensionValue(dimension,
                "damagePerLevelPercent", LibraryMonsterLevelConfig.global("damagePerLevelPercent"));
        double armorGrowth = LibraryMonsterLevelConfig.dimensionValue(dimension,
                "armorPerLevel", LibraryMonsterLevelConfig.global("armorPerLevel"));
        double speedGrowth = LibraryMonsterLevelConfig.dimensionValue(dimension,
                "speedPerLevelPercent", LibraryMonsterLevelConfig.global("speedPerLevelPercent"));
        double maximumHealth = LibraryMonsterLevelConfig.dimensionValue(dimension,
                "maximumHealthPercent", LibraryMonsterLevelConfig.global("maximumHealthPercent"));
        double maximumDamage = LibraryMonsterLevelConfig.dimensionValue(dimension,
                "maximumDamage", LibraryMonsterLevelConfig.global("maximumDamage"));
        double maximumArmor = LibraryMonsterLevelConfig.dimensionValue(dimension,
                "maximumArmor", LibraryMonsterLevelConfig.global("maximumArmor"));
        double maximumSpeed = LibraryMonsterLevelConfig.dimensionValue(dimension,
                "maximumMovementSpeed", LibraryMonsterLevelConfig.global("maximumMovementSpeed"));
        // Growth is linear in level. A start of 100% with 10% per level gives 1.0 * (1 + 3 * 10 /
        // 100) = 1.3 at level 3.
        double healthFactor = healthStart * (1.0 + level * healthGrowth / 100.0);
        double damageFactor = damageStart * (1.0 + level * damageGrowth / 100.0);
        double speedFactor = speedStart * (1.0 + level * speedGrowth / 100.0);

        AttributeInstance health = mob.getAttribute(Attributes.MAX_HEALTH);
        if (health != null) {
            // An override maxHealth replaces the base, scaled by the void worm fraction where that
            // applies.
            double base = fixed != null && fixed.has("maxHealth")
                    ? LibraryVoidWormHealth.target(mob, fixedValue(fixed, "maxHealth", health.getBaseValue()))
                    : health.getBaseValue();
            // The health maximum is a percentage of the base: base 20 with factor 1.3 gives 26,
            // and maximumHealthPercent 120 caps it at 24. The modifier is the difference from the
            // attribute's real base value, so the final maximum equals the target.
            double target = capped(base * healthFactor,
                    maximumHealth > 0.0 ? base * maximumHealth / 100.0 : 0.0);
            addValue(health, HEALTH_ID, target - health.getBaseValue());
        }
        // With healthOnly the method stops here, leaving damage, speed and armor unscaled. FACTOR
        // and CAP stay cleared, as apply left them.
        if (LibraryMonsterLevelConfig.globalBoolean("healthOnly", false)) return;

        // The damage factor includes the override's damagePercent, and maximumDamage becomes the
        // absolute cap that onDamage applies.
        damageSettings(mob, damageFactor * fixedValue(fixed, "damagePercent", 100) / 100.0,
                maximumDamage);

        AttributeInstance speed = mob.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed != null) {
            double base = fixedValue(fixed, "movementSpeed", speed.getBaseValue());
            // Unlike health, the speed and armor maxima are absolute values, not percentages of
            // the base.
            double target = capped(base * speedFactor, maximumSpeed);
            addValue(speed, SPEED_ID, target - speed.getBaseValue());
        }
        AttributeInstance armor = mob.getAttribute(Attributes.ARMOR);
        if (armor != null) {
            double base = fixedValue(fixed, "armor", armor.getBaseValue());
            // Armor grows by addition: base 4, a start bonus of 2 and 1 per level at level 3 give
            // 4 + 2 + 3 = 9.
            double target = capped(base + (armorStart + level * armorGrowth), maximumArmor);
            addValue(armor, ARMOR_ID, target - armor.getBaseValue());
        }
    }

    /**
     * Turns an absolute target into a flat offset from the base value. A negative or non-finite
     * target means unset and adds nothing.
     */
    private static void applyFixed(AttributeInstance attribute, ResourceLocation id, double target) {
        if (attribute == null || target < 0.0 || !Double.isFinite(target)) return;
        addValue(attribute, id, target - attribute.getBaseValue());
    }

    private static void addMultiply(AttributeInstance attribute, ResourceLocation id, double amount) {
        if (attribute == null || amount == 0.0 || !Double.isFinite(amount)) return;
        attribute.addTransientModifier(new AttributeModifier(
                id, amount, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
    }

    /**
     * A zero offset is skipped, so an unchanged attribute gets no modifier. The modifier is added
     * as permanent, not transient.
     */
    private static void addValue(AttributeInstance attribute, ResourceLocation id, double amount) {
        if (attribute == null || amount == 0.0 || !Double.isFinite(amount)) return;
        attribute.addPermanentModifier(new AttributeModifier(
                id, amount, AttributeModifier.Operation.ADD_VALUE));
    }

    private static void remove(AttributeInstance attribute, ResourceLocation id) {
        if (attribute != null) attribute.removeModifier(id);
    }

    /**
     * A missing key, or a value Gson cannot read as a number, yields the fallback instead of
     * throwing.
     */
    private static double number(JsonObject object, String key, double fallback) {
        try {
            return object.has(key) ? object.get(key).getAsDouble() : fallback;
        } catch (Exception ignored) {
            return fallback;
        }
    }

    /**
     * Accepts a null override, returning the fallback.
     */
    private static double fixedValue(JsonObject fixed, String key, double fallback) {
        return fixed == null ? fallback : number(fixed, key, fallback);
    }

    /**
     * A maximum of 0 or less means no cap.
     */
    private static double capped(double value, double maximum) {
        return maximum > 0.0 ? Math.min(value, maximum) : value;
    }

    /**
     * Works like number but reads booleans, falling back on a missing or unreadable value.
     */
    private static boolean bool(JsonObject object, String key, boolean fallback) {
        try {
            return object.has(key) ? object.get(key).getAsBoolean() : fallback;
        } catch (Exception ignored) {
            return fallback;
        }
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("akashic_library", path);
    }
}
