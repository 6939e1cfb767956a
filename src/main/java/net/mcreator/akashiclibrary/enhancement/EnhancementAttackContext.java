/*
 * Keeps a per-thread stack that ties the attack in progress to its player's melee enhancement
 * snapshot, so damage and projectile-spawn handlers can read it. push and pop must be paired
 * around the attack; a nested push hides outer entries until it is popped.
 */
package net.mcreator.akashiclibrary.enhancement;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Thread-local stack of melee enhancement snapshots for the attack in progress. */
public final class EnhancementAttackContext {
	private record Entry(Player player, CompoundTag data) {
	}

	private static final ThreadLocal<Deque<Entry>> STACK = ThreadLocal.withInitial(ArrayDeque::new);

	public static void push(Player player, ItemStack stack) {
		// Non-melee items still push an empty tag, so pop stays balanced and lookups see no bonus.
		STACK.get().push(new Entry(player, EnhancementData.kind(stack) == EnhancementMath.Kind.MELEE
				? EnhancementData.snapshot(stack).m_6426_() : new CompoundTag()));
	}

	public static void pop() {
		Deque<Entry> stack = STACK.get();
		if (!stack.isEmpty()) {
			stack.pop();
		}
		if (stack.isEmpty()) {
			// Removing the ThreadLocal once the stack is empty leaves nothing attached to the
			// thread between attacks.
			STACK.remove();
		}
	}

	public static CompoundTag current(Player player) {
		Deque<Entry> stack = STACK.get();
		// Only the top entry is consulted, and only when it belongs to the same player object;
		// otherwise an empty tag is returned.
		return !stack.isEmpty() && stack.peek().player() == player ? stack.peek().data().m_6426_() : new CompoundTag();
	}

	private EnhancementAttackContext() {
	}
}
