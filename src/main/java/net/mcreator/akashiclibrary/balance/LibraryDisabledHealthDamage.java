/*
 * Removes two current-HP-damage attribute ids from JSON data and item tooltips. filterGem prunes
 * array entries naming a blocked id from a deep copy, at any depth. filterAffix neutralises an
 * affix whose own attribute is blocked. The tooltip handler drops lines that mention a blocked id.
 */
package net.mcreator.akashiclibrary.balance;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class LibraryDisabledHealthDamage {
	public static boolean blocked(String id) {
		return "attributeslib:current_hp_damage".equals(id) || "apothic_attributes:current_hp_damage".equals(id);
	}

	/**
	 * False for non-objects, a missing "attribute" or a non-primitive value, so getAsString only
	 * runs on a primitive.
	 */
	public static boolean attribute(JsonElement value) {
		return value.isJsonObject() && value.getAsJsonObject().has("attribute")
				&& value.getAsJsonObject().get("attribute").isJsonPrimitive()
				&& blocked(value.getAsJsonObject().get("attribute").getAsString());
	}

	public static JsonElement filterGem(JsonElement input) {
		// prune mutates in place, so the copy keeps the caller's element unchanged.
		var copy = input.deepCopy();
		prune(copy);
		return copy;
	}

	// Recursively removes array entries that reference a blocked attribute
	private static void prune(JsonElement node) {
		if (node.isJsonArray()) {
			var iterator = node.getAsJsonArray().iterator();
			while (iterator.hasNext()) {
				var child = iterator.next();
				// Removed entries are not descended into, e.g. ["x",
				// {"attribute":"attributeslib:current_hp_damage"}] becomes ["x"].
				if (attribute(child) || child.isJsonPrimitive() && child.getAsJsonPrimitive().isString() && blocked(child.getAsString()))
					iterator.remove();
				else
					prune(child);
			}
		} else if (node.isJsonObject()) {
			// Objects keep every key; only array entries are removed.
			node.getAsJsonObject().entrySet().forEach(e -> prune(e.getValue()));
		}
	}

	public static JsonElement filterAffix(JsonElement input) {
		if (!attribute(input))
			return input;
		var copy = input.getAsJsonObject().deepCopy();
		var types = new JsonArray();
		types.add("none");
		// add replaces any existing "types" member with ["none"].
		copy.add("types", types);
		return copy;
	}

	public static boolean mentionsBlocked(Component line) {
		// Nested Component arguments and siblings are searched recursively.
		if (line.m_214077_() instanceof TranslatableContents t) {
			if (blocked(t.m_237508_()))
				return true;
			for (var arg : t.m_237523_())
				if (arg instanceof Component c && mentionsBlocked(c))
					return true;
		}
		for (var sibling : line.m_7360_())
			if (mentionsBlocked(sibling))
				return true;
		return false;
	}

	/**
	 * LOWEST priority lets this run after higher-priority handlers, so lines they add are filtered
	 * too.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void tooltip(ItemTooltipEvent event) {
		event.getToolTip().removeIf(LibraryDisabledHealthDamage::mentionsBlocked);
	}
}
