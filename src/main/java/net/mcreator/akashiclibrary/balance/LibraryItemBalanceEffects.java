/*
 * Applies the configured balance rules to players on the server side and to item tooltips. On each
 * server-side player tick, worn armor pieces first get their armor, toughness and max-health
 * modifiers, then the main-hand item gets its attack damage and speed modifiers. Each modifier is
 * removed before it is re-added, so only the rules of the items equipped now take effect.
 * Overrides are ADD_VALUE modifiers that close the gap between the configured target and what the
 * item already adds. Tooltips show the configured damage and speed values in place of the original
 * lines.
 */
package net.mcreator.akashiclibrary.balance;

import com.tacz.guns.api.item.IGun;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "akashic_library")
public final class LibraryItemBalanceEffects {
    /**
     * Fixed IDs let each tick remove the previous modifier before adding a new one, so modifiers
     * never stack.
     */
    private static final ResourceLocation SPEED_ID = ResourceLocation.fromNamespaceAndPath("akashic_library", "item_balance_attack_speed");
    private static final ResourceLocation DAMAGE_ID = ResourceLocation.fromNamespaceAndPath("akashic_library", "item_balance_attack_damage");
    private static final EquipmentSlot[] ARMOR_SLOTS = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};

    private LibraryItemBalanceEffects() {
    }

    /**
     * TaCZ guns are keyed "tacz:" plus the gun id and other items "item:" plus their registry id;
     * an empty stack gives "", which never matches because normalize drops blank keys.
     */
    public static String itemKey(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return "";
        try {
            IGun gun = IGun.getIGunOrNull(stack);
            if (gun != null && gun.getGunId(stack) != null) return "tacz:" + gun.getGunId(stack);
        } catch (Throwable ignored) {
        }
        return "item:" + BuiltInRegistries.ITEM.getKey(stack.getItem());
    }

    @SubscribeEvent
    public static void tick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // Attribute changes are made only on the server side.
        if (player.level().isClientSide()) return;
        applyArmor(player);

        ItemStack stack = player.getMainHandItem();
        LibraryItemBalanceConfig.Rule rule = LibraryItemBalanceConfig.get(itemKey(stack));

        applyHeldItemOverride(player, stack, Attributes.ATTACK_DAMAGE, DAMAGE_ID, rule.damageOverride());
        applyHeldItemOverride(player, stack, Attributes.ATTACK_SPEED, SPEED_ID, rule.attackSpeedOverride());
    }

    /**
     * 用一个修饰符把基础值与手持物品自身加值之和调整为配置的目标值。
     */
    private static void applyHeldItemOverride(Player player, ItemStack stack, Holder<Attribute> wanted,
                                              ResourceLocation modifierId, double target) {
        // With a target damage of 10, a base value of 1 and a sword that adds 6, the modifier is
        // +3, giving 10 before any multiplying modifiers.
        var attribute = player.getAttribute(wanted);
        if (attribute == null) return;
        // Removing first means that switching to an item with no override clears the previous
        // item's modifier.
        attribute.removeModifier(modifierId);

        // Items that add no such attribute in the main hand are left alone, even when a target is
        // configured.
        if (!Double.isFinite(target) || !hasItemAttribute(stack, wanted)) return;

        double own = itemAttribute(stack, EquipmentSlot.MAINHAND, wanted);
        double replacement = target - attribute.getBaseValue() - own;
        addDifference(attribute, modifierId, replacement);
    }

    private static boolean hasItemAttribute(ItemStack stack, Holder<Attribute> wanted) {
        // A one-element array lets the lambda set the result.
        boolean[] found = {false};
        stack.forEachModifier(EquipmentSlot.MAINHAND, (attribute, modifier) -> {
            if (attribute.equals(wanted)) found[0] = true;
        });
        return found[0];
    }

    private static void applyArmor(Player player) {
        var armor = player.getAttribute(Attributes.ARMOR);
        var toughness = player.getAttribute(Attributes.ARMOR_TOUGHNESS);
        var health = player.getAttribute(Attributes.MAX_HEALTH);
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            // Each slot has its own IDs, so the four armor pieces do not replace each other's
            // modifiers.
            ResourceLocation armorId = id("armor", slot), toughnessId = id("toughness", slot), healthId = id("health", slot);
            if (armor != null) armor.removeModifier(armorId);
            if (toughness != null) toughness.removeModifier(toughnessId);
            if (health != null) health.removeModifier(healthId);
            ItemStack stack = player.getItemBySlot(slot);
            // An empty slot keeps its modifiers removed.
            if (stack.isEmpty()) continue;
            var rule = LibraryItemBalanceConfig.get(itemKey(stack));
            if (armor != null && Double.isFinite(rule.armorOverride()))
                addDifference(armor, armorId, rule.armorOverride() - itemAttribute(stack, slot, Attributes.ARMOR));
            if (toughness != null && Double.isFinite(rule.armorToughnessOverride()))
                addDifference(toughness, toughnessId, rule.armorToughnessOverride() - itemAttribute(stack, slot, Attributes.ARMOR_TOUGHNESS));
            // maxHealthBonus is added as it stands, not treated as a target.
            if (health != null && Double.isFinite(rule.maxHealthBonus())) addDifference(health, healthId, rule.maxHealthBonus());
        }
        // When a bonus disappears and max health drops, current health is clamped down to it.
        if (player.getHealth() > player.getMaxHealth()) player.setHealth(player.getMaxHealth());
    }

    private static ResourceLocation id(String stat, EquipmentSlot slot) {
        return ResourceLocation.fromNamespaceAndPath("akashic_library", "item_balance_" + stat + "_" + slot.getName());
    }

    private static void addDifference(AttributeInstance attribute, ResourceLocation id, double amount) {
        // Differences within 1e-6 add no modifier; transient modifiers are not saved with the
        // player and are rebuilt each tick.
        if (Math.abs(amount) > 1.0e-6)
            attribute.addTransientModifier(new AttributeModifier(id, amount, AttributeModifier.Operation.ADD_VALUE));
    }

    private static double itemAttribute(ItemStack stack, EquipmentSlot slot, Holder<Attribute> wanted) {
        double[] total = {0};
        stack.forEachModifier(slot, (attribute, modifier) -> {
            // Only ADD_VALUE modifiers are summed, so multiplying modifiers still apply on top of
            // the override.
            if (attribute.equals(wanted) && modifier.operation() == AttributeModifier.Operation.ADD_VALUE)
                total[0] += modifier.amount();
        });
        return total[0];
    }

    @SubscribeEvent
    public static void tooltip(ItemTooltipEvent event) {
        LibraryItemBalanceConfig.Rule rule = LibraryItemBalanceConfig.get(itemKey(event.getItemStack()));
        // Skips the line scan when neither value is configured.
        if (!Double.isFinite(rule.damageOverride()) && !Double.isFinite(rule.attackSpeedOverride())) return;
        for (int index = 0; index < event.getToolTip().size(); index++) {
            Component line = event.getToolTip().get(index);
            // A line is replaced when the translation key appears anywhere in its text tree;
            // damage is checked before speed.
            if (Double.isFinite(rule.damageOverride()) && containsTranslation(line, "attribute.name.generic.attack_damage"))
                event.getToolTip().set(index, attributeLine(rule.damageOverride(), "attribute.name.generic.attack_damage"));
            else if (Double.isFinite(rule.attackSpeedOverride()) && containsTranslation(line, "attribute.name.generic.attack_speed"))
                event.getToolTip().set(index, attributeLine(rule.attackSpeedOverride(), "attribute.name.generic.attack_speed"));
        }
    }

    private static Component attributeLine(double value, String attributeKey) {
        return Component.translatable("attribute.modifier.equals.0", number(value), Component.translatable(attributeKey))
                .withStyle(ChatFormatting.DARK_GREEN);
    }

    private static boolean containsTranslation(Component component, String key) {
        // Searches translation arguments and siblings recursively.
        if (component.getContents() instanceof TranslatableContents translated) {
            if (translated.getKey().equals(key)) return true;
            for (Object argument : translated.getArgs()) {
                if (argument instanceof Component child && containsTranslation(child, key)) return true;
            }
        }
        for (Component sibling : component.getSiblings()) {
            if (containsTranslation(sibling, key)) return true;
        }
        return false;
    }

    private static String number(double value) {
        // Whole values drop their decimals (7.0 gives "7"); others use three places with trailing
        // zeros trimmed, so 1.6 gives "1.600" and then "1.6", and 0.0004 gives "0.000", then "0.",
        // then "0".
        return value == Math.rint(value) ? Long.toString((long) value) : String.format(Locale.ROOT, "%.3f", value).replaceAll("0+$", "").replaceAll("\\.$", "");
    }
}
