/*
 * Reads and writes the material-enhancement record stored under one key in an item's custom data
 * component. kind sorts a stack into gun, spellbook or melee (sword or axe). applied and snapshot
 * read the stored record, and activeIds lists the catalog materials whose item exists in the item
 * registry. preview returns a copy of a stack with one more material folded into the record, using
 * EnhancementMath totals and EnhancementSettings amounts and powers. formatted and detail turn
 * stored values and powers into display text. The read methods work on a copy of the custom data
 * tag, so only the stack that preview returns carries changes.
 */
package net.mcreator.akashiclibrary.enhancement;

import com.tacz.guns.api.item.IGun;

import io.redspace.ironsspellbooks.api.item.ISpellbook;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.component.CustomData;

public final class EnhancementData {
	public static final String KEY = "akashic_material_enhancement";

	/**
	 * The order of the checks matters: an item that is both a gun and a spellbook is classed as
	 * GUN. Empty stacks and every other item give null, which callers treat as "cannot be
	 * enhanced".
	 */
	public static EnhancementMath.Kind kind(ItemStack stack) {
		if (stack.isEmpty()) return null;
		if (stack.getItem() instanceof IGun) return EnhancementMath.Kind.GUN;
		if (stack.getItem() instanceof ISpellbook) return EnhancementMath.Kind.BOOK;
		if (stack.getItem() instanceof SwordItem || stack.getItem() instanceof AxeItem) return EnhancementMath.Kind.MELEE;
		return null;
	}

	/**
	 * Returns the stored ids in their saved order. The LinkedHashSet drops duplicates, and ids
	 * missing from EnhancementCatalog.BY_ID are left out. A stack without the key gives an empty
	 * list, because getCompound and getList return empty tags for missing entries.
	 */
	public static List<String> applied(ItemStack stack) {
		CompoundTag root = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
		CompoundTag data = root.getCompound(KEY);
		Set<String> result = new LinkedHashSet<>();
		ListTag values = data.getList("materials", Tag.TAG_STRING);
		for (int i = 0; i < values.size(); i++) {
			String id = values.getString(i);
			if (EnhancementCatalog.BY_ID.containsKey(id)) result.add(id);
		}
		return List.copyOf(result);
	}

	/**
	 * A material is active only when its id names a registered item other than air. The result is
	 * an immutable set.
	 */
	public static Set<String> activeIds() {
		Set<String> result = new LinkedHashSet<>();
		for (EnhancementCatalog.Material material : EnhancementCatalog.MATERIALS) {
			if (BuiltInRegistries.ITEM.containsKey(ResourceLocation.parse(material.id()))
					&& BuiltInRegistries.ITEM.get(ResourceLocation.parse(material.id())) != Items.AIR) {
				result.add(material.id());
			}
		}
		return Set.copyOf(result);
	}

	public static CompoundTag snapshot(ItemStack stack) {
		return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getCompound(KEY);
	}

	/** Enhancement level stored by the current (version 2) enhancement; 0 when there is none. */
	public static long level(ItemStack stack) {
		return snapshot(stack).getLong("level");
	}

	/** Credit stored with the enhancement data; 0 when there is none. */
	public static long credit(ItemStack stack) {
		return snapshot(stack).getLong("credit");
	}

	/**
	 * A missing values compound or a missing effect entry reads as 0.0, which callers take to mean
	 * the effect is absent.
	 */
	public static double value(CompoundTag data, EnhancementMath.Effect effect) {
		return data.getCompound("values").getDouble(effect.name());
	}

	// 실제 강화 데이터를 복사해 재료 적용 결과를 계산한다.
	public static ItemStack preview(ItemStack stack, String id) {
		// Unsupported stacks, inactive materials and materials that are already applied return an
		// unchanged copy, so a caller comparing before and after sees no change.
		if (kind(stack) == null || !activeIds().contains(id) || applied(stack).contains(id)) return stack.copy();
		ItemStack result = stack.copy();
		CompoundTag root = result.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
		// snapshot works on a copied tag, so editing data here never touches the source stack.
		CompoundTag data = snapshot(stack);
		List<String> materials = new ArrayList<>(applied(stack));
		materials.add(id);
		ListTag saved = new ListTag();
		materials.forEach(value -> saved.add(StringTag.valueOf(value)));
		data.put("materials", saved);
		data.putInt("version", 1);
		data.putString("kind", kind(stack).name());
		CompoundTag values = data.getCompound("values");
		CompoundTag powers = data.getCompound("powers");
		EnhancementMath.Effect changed = EnhancementCatalog.BY_ID.get(id).effect(kind(stack));
		double old = values.getDouble(changed.name());
		// Proc effects keep the highest probability seen so far. Among non-proc effects, only the
		// effect of the new material grows, by its configured amount, up to a cap. For example,
		// CRIT_CHANCE at 0.74 plus 0.02 is stored as min(0.75, 0.76) = 0.75. Powers never
		// decrease. The n_ and k_ counts feed detail's "applied/eligible" text.
		for (EnhancementMath.Total total : EnhancementMath.totals(kind(stack), materials, activeIds())) {
			String key = total.effect().name();
			if (total.effect().proc) {
				values.putDouble(key, Math.max(values.getDouble(key), total.value()));
			} else if (total.effect() == changed) {
				double cap = switch (changed) { case CRIT_CHANCE, LIFESTEAL, PENETRATION, CAST_TIME, COOLDOWN -> 0.75; default -> 100000D; };
				values.putDouble(key, Math.min(cap, values.getDouble(key) + EnhancementSettings.amount(changed)));
			}
			powers.putDouble(key, Math.max(powers.getDouble(key), EnhancementSettings.power(total.effect())));
			data.putInt("n_" + key, total.eligible());
			data.putInt("k_" + key, total.applied());
		}
		CompoundTag contributions = data.getCompound("contributions");
		// Records the real gain after capping; in the example above that is 0.75 - 0.74 = 0.01 and
		// not the full 0.02.
		contributions.putDouble(id, values.getDouble(changed.name()) - old);
		data.put("contributions", contributions);
		data.put("values", values);
		data.put("powers", powers);
		// Writing into the copied root keeps any other custom data keys on the item.
		root.put(KEY, data);
		result.set(DataComponents.CUSTOM_DATA, CustomData.of(root));
		return result;
	}

	/**
	 * PENETRATION has an empty unit, so EnhancementMath.format would show the raw number. Here it
	 * is scaled to a percentage with one decimal, so 0.5 becomes "+50.0%".
	 */
	public static String formatted(EnhancementMath.Effect effect, double value) {
		if (effect == EnhancementMath.Effect.PENETRATION)
			return String.format(java.util.Locale.ROOT, "+%.1f%%", value * 100D);
		return EnhancementMath.format(effect, value);
	}

	public static String detail(CompoundTag data, EnhancementMath.Effect effect) {
		double power = data.getCompound("powers").getDouble(effect.name());
		String text = switch (effect) {
			case PENETRATION -> "해당 공격의 방어/마법 저항 감소량 관통";
			case ECHO -> "고정 피해 +" + power;
			case ANNIHILATION -> "고정 피해 +" + power;
			case LIGHTNING -> "피해 +" + power + " · 4블록 내 최대 3대상";
			case SHOCKWAVE -> "피해 +" + power + " · 반경 3블록";
			case BLEED -> "초당 " + power + " 피해 · 4초";
			case RADIATION -> "초당 " + power + " 피해 · 4초";
			case GRIEVOUS -> "회복량 -" + Math.round(power * 100D) + "% · 4초";
			case ARMOR_BREAK -> "방어 감소량 " + Math.round(power * 100D) + "% 관통 · 4초";
			case SLOW, POISON, WEAKNESS, GLOW, BLIND, WITHER -> "4초 · 대상 면역 유지";
			case AMMO_SAVE -> "발사당 1회 · 일반 탄창 탄약";
			default -> "서로 다른 재료 효과 합산";
		};
		// Proc effects get a prefix with the applied and eligible counts, for example "재료 2/5 · ".
		// Missing counts read as 0.
		return (effect.proc ? "재료 " + data.getInt("k_" + effect.name()) + "/" + data.getInt("n_" + effect.name()) + " · " : "") + text;
	}

	private EnhancementData() {}
}
