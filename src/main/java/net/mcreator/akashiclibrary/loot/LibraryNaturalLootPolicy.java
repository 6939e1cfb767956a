/*
 * Decides whether a stack is blocked as natural loot: a non-empty stack is blocked when
 * blockedNamespace rejects its item's namespace, unless the stack was registered through allowUi.
 */
package net.mcreator.akashiclibrary.loot;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;

public final class LibraryNaturalLootPolicy {
	private LibraryNaturalLootPolicy() {
	}

	/**
	 * Weakly keyed, so this set does not keep registered stacks alive; both methods that touch it
	 * are synchronized on the class.
	 */
	private static final Set<ItemStack> UI_STACKS = Collections.newSetFromMap(new WeakHashMap<>());

	public static boolean blockedNamespace(String namespace) {
		return false;
	}

	public static synchronized ItemStack allowUi(ItemStack stack) {
		UI_STACKS.add(stack);
		return stack;
	}

	public static synchronized boolean blocked(ItemStack stack) {
		return !stack.isEmpty() && blockedNamespace(BuiltInRegistries.ITEM.getKey(stack.getItem()).getNamespace()) && !UI_STACKS.contains(stack);
	}
}
