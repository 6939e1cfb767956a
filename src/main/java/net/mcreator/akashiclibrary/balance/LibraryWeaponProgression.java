/*
 * Applies per-item weapon rules read once from the weapon_progression_buffs.json resource, keyed
 * by item registry id. Melee rules raise the first additive f_22281_ modifier of a main-hand item,
 * unless LibraryItemBalanceConfig gives that item a finite damage override. Bow rules expose a
 * multiplier through bowMultiplier and add a gold tooltip line when it exceeds 1.0.
 */
package net.mcreator.akashiclibrary.balance;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class LibraryWeaponProgression {
	/**
	 * A melee rule always has damageMultiplier 1.0 and a bow rule damageAddition 0.0, because load
	 * fills the unused field with those neutral values.
	 */
	public record Rule(String kind, double damageAddition, double damageMultiplier) {
	}

	/**
	 * Holder class: the JSON is parsed on the first rules() call, and a load failure surfaces as
	 * an error from initialising this holder.
	 */
	private static final class Catalog {
		static final Map<String, Rule> RULES = load();
	}

	private LibraryWeaponProgression() {
	}

	private static Map<String, Rule> load() {
		// LinkedHashMap keeps the JSON entry order in the returned unmodifiable map.
		LinkedHashMap<String, Rule> result = new LinkedHashMap<>();
		try (var source = LibraryWeaponProgression.class
				.getResourceAsStream("/weapon_progression_buffs.json")) {
			if (source == null)
				throw new IllegalStateException("Missing weapon progression resource");
			JsonObject data = JsonParser.parseReader(new InputStreamReader(source, StandardCharsets.UTF_8))
					.getAsJsonObject();
			for (var entry : data.getAsJsonObject("entries").entrySet()) {
				JsonObject values = entry.getValue().getAsJsonObject();
				String kind = values.get("kind").getAsString();
				// Only the field that matches kind is read; for example,
				// {"kind":"bow","damageMultiplier":1.25} yields Rule("bow", 0.0, 1.25).
				double melee = kind.equals("melee") ? values.get("damageAddition").getAsDouble() : 0.0;
				double bow = kind.equals("bow") ? values.get("damageMultiplier").getAsDouble() : 1.0;
				// Rejects unknown kinds, non-finite values, a negative addition and a multiplier
				// below 1.0. Because && binds tighter than ||, the first term means neither melee
				// nor bow.
				if (!kind.equals("melee") && !kind.equals("bow") || !Double.isFinite(melee) || melee < 0.0
						|| !Double.isFinite(bow) || bow < 1.0)
					throw new IllegalStateException("Invalid weapon progression rule: " + entry.getKey());
				result.put(entry.getKey(), new Rule(kind, melee, bow));
			}
		} catch (Exception error) {
			throw new IllegalStateException("Cannot load weapon progression", error);
		}
		return Collections.unmodifiableMap(result);
	}

	public static Map<String, Rule> rules() {
		return Catalog.RULES;
	}

	public static String key(ItemStack stack) {
		// Empty stacks and items without a registry id give the empty string instead of null.
		ResourceLocation key = stack.m_41619_() ? null : ForgeRegistries.ITEMS.getKey(stack.m_41720_());
		return key == null ? "" : key.toString();
	}

	public static double bowMultiplier(String itemKey) {
		Rule rule = rules().get(itemKey);
		// Missing rules and melee rules both fall back to the neutral 1.0.
		return rule != null && rule.kind.equals("bow") ? rule.damageMultiplier : 1.0;
	}

	@SubscribeEvent
	public static void tooltip(ItemTooltipEvent event) {
		double multiplier = bowMultiplier(key(event.getItemStack()));
		// Bow rules are at least 1.0, so a rule of exactly 1.0 adds no line.
		if (multiplier > 1.0)
			event.getToolTip().add(Component.m_237113_(
					String.format(Locale.ROOT, "무기 개편: 활 기본 피해 ×%.2f (스탯·강화 별도)", multiplier))
					.m_130940_(ChatFormatting.GOLD));
	}

	/**
	 * LOWEST priority runs after other listeners have added their modifiers, so the one adjusted
	 * here comes from the final list.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void attributes(ItemAttributeModifierEvent event) {
		if (event.getSlotType() != EquipmentSlot.MAINHAND)
			return;
		String key = key(event.getItemStack());
		Rule rule = rules().get(key);
		if (rule == null || !rule.kind.equals("melee"))
			return;
		// A finite damageOverride for this item in LibraryItemBalanceConfig takes precedence and
		// leaves the modifiers alone.
		if (Double.isFinite(LibraryItemBalanceConfig.get("item:" + key).damageOverride()))
			return;
		// Iterates a copy because the loop removes and adds modifiers of the same attribute.
		for (AttributeModifier modifier : List
				.copyOf(event.getModifiers().get(Attributes.f_22281_))) {
			if (modifier.m_22217_() != AttributeModifier.Operation.ADDITION)
				continue;
			event.removeModifier(Attributes.f_22281_, modifier);
			// Rebuilds the first additive modifier with its other fields unchanged and the rule's
			// addition on top, for example 6.0 + 1.5 = 7.5. The break stops after one, so further
			// additive modifiers are left untouched.
			event.addModifier(Attributes.f_22281_,
					new AttributeModifier(modifier.m_22209_(), modifier.m_22214_(),
							modifier.m_22218_() + rule.damageAddition, modifier.m_22217_()));
			break;
		}
	}
}
