package net.mcreator.akashiclibrary.integration.warium;

/** Thread-local scope marking work done on behalf of a mob attack in a level. */
public final class WariumAttackScope implements AutoCloseable {
	private static final ThreadLocal<WariumAttackScope> CURRENT = new ThreadLocal<>();
	/**
	 * The field initializer reads this before the constructor installs the new scope, so scopes
	 * nest as a stack. Close them in reverse order of entry.
	 */
	private final WariumAttackScope previous = CURRENT.get();
	private final Object level;

	private WariumAttackScope(Object level, boolean mobAttack) {
		// A non-mob scope stores null, which hides any enclosing mob scope until it closes.
		this.level = mobAttack ? level : null;
		CURRENT.set(this);
	}

	public static WariumAttackScope enter(Object level, boolean mobAttack) {
		return new WariumAttackScope(level, mobAttack);
	}

	public static boolean active(Object level) {
		var scope = CURRENT.get();
		return level != null && scope != null && scope.level == level;
	}

	public static boolean present() {
		var scope = CURRENT.get();
		return scope != null && scope.level != null;
	}

	/** Wraps work so that it later runs inside the current mob-attack scope. */
	public static Runnable capture(Runnable work) {
		var scope = CURRENT.get();
		if (scope == null || scope.level == null)
			return work;
		var level = scope.level;
		return () -> {
			try (var ignored = WariumAttackScope.enter(level, true)) {
				work.run();
			}
		};
	}

	public void close() {
		if (previous == null)
			CURRENT.remove();
		else
			CURRENT.set(previous);
	}
}
