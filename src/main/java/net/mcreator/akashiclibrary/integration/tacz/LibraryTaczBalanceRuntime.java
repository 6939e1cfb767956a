/*
 * Overwrites TaCZ gun data fields by reflection from the item balance config: direct and explosion
 * damage, movement speed, heat values and the cooling parameters of one heat script. setIf records
 * each field's value before its first write in ORIGINALS. Each apply first restores those values
 * and only then writes new ones, so repeated calls do not compound, and a field whose option
 * becomes unset reverts. apply swallows every Throwable, so a failure only leaves the gun partly
 * updated.
 */
package net.mcreator.akashiclibrary.integration.tacz;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.client.resource.index.ClientGunIndex;
import com.tacz.guns.config.sync.SyncConfig;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.resource.pojo.data.gun.BulletData;
import com.tacz.guns.resource.pojo.data.gun.ExplosionData;
import com.tacz.guns.resource.pojo.data.gun.ExtraDamage;
import com.tacz.guns.resource.pojo.data.gun.GunData;
import com.tacz.guns.resource.pojo.data.gun.GunHeatData;
import com.tacz.guns.resource.pojo.data.gun.MoveSpeed;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import net.mcreator.akashiclibrary.balance.LibraryItemBalanceConfig;
import net.minecraft.resources.ResourceLocation;

public final class LibraryTaczBalanceRuntime {
    /**
     * Keyed by object identity; each inner map holds field name to the value seen before the first
     * override, and putIfAbsent keeps that first value.
     */
    private static final Map<Object, Map<String, Object>> ORIGINALS = new IdentityHashMap<>();
    /**
     * Original cooling parameter values for each script parameter map, also keyed by identity.
     */
    private static final Map<Object, Map<String, Object>> SCRIPT_ORIGINALS = new IdentityHashMap<>();

    private LibraryTaczBalanceRuntime() {
    }

    public static synchronized void apply(ResourceLocation id) {
        try {
            CommonGunIndex index = TimelessAPI.getCommonGunIndex(id).orElse(null);
            if (index == null) {
                return;
            }
            applyData(id, index.getGunData());
            try {
                ClientGunIndex client = TimelessAPI.getClientGunIndex(id).orElse(null);
                // The client index is updated separately only when it holds a different GunData
                // object; its own try keeps a failure there from affecting the common data already
                // changed.
                if (client != null && client.getGunData() != index.getGunData()) {
                    applyData(id, client.getGunData());
                }
            } catch (Throwable ignored) {
            }
        } catch (Throwable ignored) {
        }
    }

    private static void applyData(ResourceLocation id, GunData gun) throws Exception {
        BulletData bullet = gun.getBulletData();
        ExtraDamage extra = bullet.getExtraDamage();
        MoveSpeed move = gun.getMoveSpeed();
        // Restoring before the config is read means a removed rule puts the original value back.
        restore(bullet, "damageAmount");
        if (extra != null) {
            restore(extra, "armorIgnore");
            restore(extra, "headShotMultiplier");
        }
        if (move != null) {
            restore(move, "baseMultiplier");
        }
        LibraryItemBalanceConfig.Rule r = LibraryItemBalanceConfig.get("tacz:" + id);
        // A shot total override takes precedence; otherwise the rule's damage override is used,
        // and NaN means neither is set.
        double damage = directDamage("tacz:" + id, gun, r.damageOverride());
        if (Double.isFinite(damage)) {
            double multiplier = SyncConfig.DAMAGE_BASE_MULTIPLIER.get();
            // Example: a configured 20 with a base multiplier of 2 stores 10; a multiplier of 0 or
            // less stores 20 unchanged.
            setIf(bullet, "damageAmount", (multiplier > 0) ? (damage / multiplier) : damage);
        }
        if (move != null) {
            // Example: an override of 20 gives 1.2, and -50 gives 0.5.
            setIf(move, "baseMultiplier", speed(r.movementSpeedOverride()));
        }
        applyExplosion(id, bullet);
        applyHeat(id, gun);
    }

    public static double directDamage(String key, GunData gun, double fallback) {
        double total = LibraryItemBalanceConfig.heatOption(key, "shotTotalDamageOverride");
        // Example: a total of 60 over 6 bullets gives 10 per bullet; Math.max(1, …) keeps a zero
        // or negative bullet count from dividing by it.
        return Double.isFinite(total) ? total / Math.max(1, gun.getBulletData().getBulletAmount()) : fallback;
    }

    private static void applyExplosion(ResourceLocation id, BulletData bullet) throws Exception {
        ExplosionData explosion = bullet.getExplosionData();
        if (explosion == null || !explosion.isExplode()) {
            return;
        }
        restore(explosion, "damage");
        double value = LibraryItemBalanceConfig.heatOption("tacz:" + id, "explosionDamageOverride");
        if (Double.isFinite(value)) {
            double multiplier = SyncConfig.DAMAGE_BASE_MULTIPLIER.get();
            setIf(explosion, "damage", (multiplier > 0) ? (value / multiplier) : value);
        }
    }

    public static boolean scriptedHeat(GunData gun) {
        return ResourceLocation.parse("sfms:alternative_heat_logic").equals(gun.getScript());
    }

    private static void applyHeat(ResourceLocation id, GunData gun) throws Exception {
        GunHeatData heat = gun.getHeatData();
        if (heat == null) {
            return;
        }
        String key = "tacz:" + id;
        String[] fields = { "heatMax", "heatPerShot", "coolingMultiplier", "coolingDelay", "overHeatTime" };
        String[] options = { "heatCapacityPercent", "heatPerShotPercent", "heatCoolingPercent",
                "heatCoolingDelayMs", "heatOverheatTimeMs" };
        // fields[i] pairs with options[i] by index, so both arrays must stay in the same order.
        for (int i = 0; i < fields.length; i++) {
            restore(heat, fields[i]);
            double v = LibraryItemBalanceConfig.heatOption(key, options[i]);
            if (Double.isFinite(v)) {
                // The first three heat fields are scaled by a percentage, the others are set directly.
                setIf(heat, fields[i],
                        i < 3 ? ((Number) field(heat, fields[i]).get(heat)).doubleValue() * v / 100.0 : v);
            }
        }
        if (scriptedHeat(gun)) {
            Map<String, Object> params = gun.getScriptParam();
            if (params != null) {
                // Scaling always starts from the stored originals, so repeated calls do not
                // compound; when heatCoolingPercent is unset, each original is written back. Only
                // Number values are touched.
                Map<String, Object> originals = SCRIPT_ORIGINALS.computeIfAbsent(params, k -> new HashMap<>());
                double factor = LibraryItemBalanceConfig.heatOption(key, "heatCoolingPercent");
                for (String name : new String[] { "cooldownMag", "coolingMag1", "coolingMag2", "coolingMag3" }) {
                    Object value = params.get(name);
                    if (value instanceof Number) {
                        originals.putIfAbsent(name, value);
                        params.put(name, Double.isFinite(factor)
                                ? (((Number) originals.get(name)).doubleValue() * factor / 100.0) : originals.get(name));
                    }
                }
            }
        }
    }

    private static double percent(double v) {
        return Double.isFinite(v) ? v / 100.0 : Double.NaN;
    }

    private static double speed(double v) {
        return Double.isFinite(v) ? 1.0 + v / 100.0 : Double.NaN;
    }

    /**
     * A non-finite value means unset, so the field is not touched and no original is recorded.
     */
    private static void setIf(Object o, String n, double v) throws Exception {
        if (!Double.isFinite(v)) {
            return;
        }
        Field f = field(o, n);
        ORIGINALS.computeIfAbsent(o, k -> new HashMap<>()).putIfAbsent(n, f.get(o));
        if (f.getType() == float.class) {
            f.setFloat(o, (float) v);
        } else if (f.getType() == long.class) {
            // long fields are rounded, so 250.6 becomes 251.
            f.setLong(o, Math.round(v));
        } else {
            f.setDouble(o, v);
        }
    }

    /**
     * Does nothing for a field that setIf has never written.
     */
    private static void restore(Object o, String n) throws Exception {
        Map<String, Object> m = ORIGINALS.get(o);
        if (m == null || !m.containsKey(n)) {
            return;
        }
        field(o, n).set(o, m.get(n));
    }

    private static Field field(Object o, String n) throws Exception {
        // getDeclaredField searches only the runtime class, so a field declared in a superclass
        // throws NoSuchFieldException, which apply swallows.
        Field f = o.getClass().getDeclaredField(n);
        f.setAccessible(true);
        return f;
    }
}
