/*
 * Reaches into the optional LesRaisins tactical mod by reflection and rewrites each melee weapon's
 * damage, swing factor, range and cooldown from the library's balance config. Every 20 ticks of
 * each player's tick, applyAll walks the API's melee indexes and calls apply on each. The first
 * value read from every field is kept in ORIGINAL, so each rewrite starts from the original value
 * rather than compounding. APPLIED holds a fingerprint of the last config applied, so unchanged
 * weapons are skipped. A missing mod is silently ignored, and any other failure is logged once.
 */
package net.mcreator.akashiclibrary.integration;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.mcreator.akashiclibrary.balance.LibraryItemBalanceConfig;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.slf4j.LoggerFactory;

@EventBusSubscriber(modid = "akashic_library")
public final class LibraryLrMeleeBalance {
    public record Weapon(String key, String name, ItemStack stack) {
    }

    public static final String[] KEYS = {"lrBaseDamage", "lrLeftFactor", "lrLeftRange", "lrLeftCooldown", "lrRightFactor", "lrRightRange", "lrRightCooldown"};

    /**
     * Keyed weakly by the reflected index, attack or hitbox object, mapping field name to the
     * value first seen, so entries vanish when the other mod drops those objects.
     */
    private static final java.util.Map<Object, java.util.Map<String, Object>> ORIGINAL = new java.util.WeakHashMap<>();
    /**
     * Fingerprint string of the config values last written to each index.
     */
    private static final java.util.Map<Object, String> APPLIED = new java.util.WeakHashMap<>();
    /**
     * Stops repeated failures on every tick from flooding the log.
     */
    private static boolean warned;

    /**
     * Throws ClassNotFoundException when the API class is absent, which callers treat as the mod
     * not being installed.
     */
    public static Collection<?> indexes() throws Exception {
        Class<?> api = Class.forName("me.xjqsh.lrtactical.api.LrTacticalAPI");
        return (Collection<?>) api.getMethod("getMeleeIndexes").invoke(null);
    }

    public static Object call(Object target, String method) throws Exception {
        return target.getClass().getMethod(method).invoke(target);
    }

    /**
     * Builds a snapshot list of weapons with keys prefixed "lrtactical:", the same prefix apply
     * uses when looking up config; an error partway through returns whatever was collected so far.
     */
    public static List<Weapon> weapons() {
        List<Weapon> result = new ArrayList<>();

        try {
            for (Object index : indexes()) {
                String lrId = String.valueOf(call(index, "getId"));

                result.add(new Weapon("lrtactical:" + lrId, (String) call(index, "getName"), (ItemStack) call(index, "createItemStack")));
            }
        } catch (ClassNotFoundException ignored) {
        } catch (Exception exception) {
            warn(exception);
        }

        return result;
    }

    private static void warn(Exception exception) {
        if (!warned) {
            warned = true;
            LoggerFactory.getLogger(LibraryLrMeleeBalance.class).warn("LesRaisins balance integration failed", exception);
        }
    }

    @SubscribeEvent
    public static void tick(PlayerTickEvent.Post event) {
        // With tickCount at 40, 40 % 20 is 0 and a pass runs; several players can each trigger a
        // pass in the same game tick.
        if (event.getEntity().tickCount % 20 == 0) {
            applyAll();
        }
    }

    /**
     * Synchronized so that passes started by different threads do not interleave their writes to
     * the shared maps and reflected fields.
     */
    public static synchronized void applyAll() {
        try {
            for (Object index : indexes()) {
                apply(index);
            }
        } catch (ClassNotFoundException ignored) {
        } catch (Exception exception) {
            warn(exception);
        }
    }

    private static Field field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);

        field.setAccessible(true);
        return field;
    }

    /**
     * Must run before any write to the field, or the modified value would be cached as the
     * original.
     */
    private static Object original(Object target, String name) throws Exception {
        java.util.Map<String, Object> originals = ORIGINAL.computeIfAbsent(target, ignored -> new HashMap<>());

        if (!originals.containsKey(name)) {
            originals.put(name, field(target, name).get(target));
        }

        return originals.get(name);
    }

    private static void number(Object target, String name, double value) throws Exception {
        Object original = original(target, name);
        Field field = field(target, name);

        // A non-finite config value, for example NaN, puts back the cached original instead of
        // writing a number.
        if (!Double.isFinite(value)) {
            field.set(target, original);
            return;
        }
        if (field.getType() == float.class) {
            field.setFloat(target, (float) value);
        } else if (field.getType() == int.class) {
            // Integer fields are rounded, so a cooldown of 12.6 becomes 13.
            field.setInt(target, (int) Math.round(value));
        } else {
            field.setDouble(target, value);
        }
    }

    public static void apply(Object index) throws Exception {
        String weapon = "lrtactical:" + call(index, "getId");
        double[] values = new double[KEYS.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = LibraryItemBalanceConfig.heatOption(weapon, KEYS[i]);
        }
        // For example, [10.0, NaN, ...] is compared as text against the last applied array.
        String fingerprint = Arrays.toString(values);

        if (fingerprint.equals(APPLIED.get(index))) {
            return;
        }

        ItemAttributeModifiers originalModifiers = (ItemAttributeModifiers) original(index, "itemAttributeModifiers");

        // oldDamage starts at 1.0 for the base attack and adds every ADD_VALUE damage modifier;
        // with an original +6 modifier, oldDamage is 7, and a config damage of 10 adds a +3
        // modifier on the main hand.
        if (Double.isFinite(values[0])) {
            double oldDamage = 1.0D;
            for (ItemAttributeModifiers.Entry modifier : originalModifiers.modifiers()) {
                if (modifier.attribute().equals(Attributes.ATTACK_DAMAGE) && modifier.modifier().operation() == AttributeModifier.Operation.ADD_VALUE) {
                    oldDamage += modifier.modifier().amount();
                }
            }
            field(index, "itemAttributeModifiers").set(index, originalModifiers.withModifierAdded(Attributes.ATTACK_DAMAGE, new AttributeModifier(ResourceLocation.parse("akashic_library:lr_damage"), values[0] - oldDamage, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND));
        } else {
            // Unset damage restores the cached modifier list, undoing any earlier +X entry.
            field(index, "itemAttributeModifiers").set(index, originalModifiers);
        }

        // combat is the attack info object, and attacks is its private attackInfo map from side to
        // a list of attacks.
        Object combat = call(call(index, "getData"), "getAttackInfo"), attacks = field(combat, "attackInfo").get(combat);

        for (Map.Entry<?, ?> entry : ((Map<?, ?>) attacks).entrySet()) {
            // Left attacks use values 1..3, right attacks use values 4..6
            int start = ((Enum<?>) entry.getKey()).name().equals("LEFT") ? 1 : 4;

            for (Object attack : (List<?>) entry.getValue()) {
                double factor = ((Number) original(attack, "factor")).doubleValue();

                // Scales the original factor rather than the current one, so a config of 1.5 on a
                // factor of 2 always gives 3.
                number(attack, "factor", Double.isFinite(values[start]) ? factor * values[start] : Double.NaN);

                int delay = ((Number) call(attack, "getDelay")).intValue();

                // Seconds are converted to ticks and kept above the attack delay; with 0.5 s and a
                // delay of 12, round(10) becomes max(13, 10), which is 13.
                number(attack, "cooldown", Double.isFinite(values[start + 2]) ? Math.max(delay + 1, Math.round(values[start + 2] * 20.0D)) : Double.NaN);

                Object hitbox = call(attack, "getHitbox");

                // A range value is written directly, and a non-finite one restores the original
                // maxRange.
                number(hitbox, "maxRange", values[start + 1]);
            }
        }

        // Recorded only after every write succeeds, so a pass that throws midway is retried on the
        // next pass.
        APPLIED.put(index, fingerprint);
    }
}
