/*
 * Keeps a per-thread stack of Scope objects: open pushes one and close pops it, so scopes must
 * close in strict reverse order, for example with try-with-resources. Block and status reads and
 * writes touch only the innermost scope, while origin searches outward for the first non-null
 * origin. Outside any scope, writes are ignored and reads return false or null.
 */
package net.mcreator.akashiclibrary.integration.epic;

import java.util.ArrayDeque;
import java.util.IdentityHashMap;

/**
 * Nested thread-local scope for one guard attempt.  Block and status
 * decisions recorded within the scope are discarded when it closes.
 */
public final class GuardContext {
	private static final ThreadLocal<ArrayDeque<Scope>> STACK = ThreadLocal.withInitial(ArrayDeque::new);

	private GuardContext() {
	}

	public static Scope open(Object origin) {
		Scope scope = new Scope(origin);
		STACK.get().push(scope);
		return scope;
	}

	/**
	 * ArrayDeque iterates from the most recently pushed scope, so an inner scope with a null
	 * origin falls back to an enclosing one.
	 */
	public static Object origin() {
		for (Scope scope : STACK.get())
			if (scope.origin != null)
				return scope.origin;
		return null;
	}

	public static void clear(Object victim) {
		if (!STACK.get().isEmpty())
			STACK.get().peek().blocked.remove(victim);
	}

	public static void blocked(Object victim) {
		if (!STACK.get().isEmpty())
			STACK.get().peek().blocked.put(victim, Boolean.TRUE);
	}

	public static boolean wasBlocked(Object victim) {
		return !STACK.get().isEmpty() && STACK.get().peek().blocked.containsKey(victim);
	}

	/**
	 * Null means no decision has been recorded yet, which is different from a recorded false.
	 */
	public static Boolean statusDecision(Object victim) {
		return STACK.get().isEmpty() ? null : STACK.get().peek().status.get(victim);
	}

	public static void statusDecision(Object victim, boolean blocked) {
		if (!STACK.get().isEmpty())
			STACK.get().peek().status.put(victim, blocked);
	}

	public static final class Scope implements AutoCloseable {
		private final Object origin;
		/**
		 * Identity maps key victims by reference, so distinct objects that are equal stay
		 * separate.
		 */
		private final IdentityHashMap<Object, Boolean> blocked = new IdentityHashMap<>();
		private final IdentityHashMap<Object, Boolean> status = new IdentityHashMap<>();

		private Scope(Object origin) {
			this.origin = origin;
		}

		@Override
		public void close() {
			// Closing out of order throws and leaves the stack untouched.
			if (STACK.get().peek() != this)
				throw new IllegalStateException("Unbalanced guard attack scope");
			STACK.get().pop();
			// Removing the empty deque drops the thread-local value, so an idle thread holds no
			// stack.
			if (STACK.get().isEmpty())
				STACK.remove();
		}
	}
}
