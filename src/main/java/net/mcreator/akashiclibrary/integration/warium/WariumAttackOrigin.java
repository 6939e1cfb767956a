/*
 * Decides whether an entity is a Crusty Chunks mob attack by walking through projectile owners for
 * at most 16 links. A player or another namespace yields false, a mob or a marked projectile
 * yields true, and any other non-projectile yields false.
 */
package net.mcreator.akashiclibrary.integration.warium;

/** Crusty Chunks actor resolution. */
public final class WariumAttackOrigin {
	private WariumAttackOrigin() {
	}

	public static <T> boolean isMobAttack(T source, Access<T> access) {
		for (int depth = 0; source != null && depth < 16; depth++, source = access.owner(source)) {
			if (access.player(source) || !"crusty_chunks".equals(access.namespace(source)))
				return false;
			if (access.mob(source))
				return true;
			if (!access.projectile(source))
				return false;
			if (access.marked(source))
				return true;
		}
		return false;
	}

	public interface Access<T> {
		String namespace(T source);

		boolean player(T source);

		boolean mob(T source);

		boolean projectile(T source);

		boolean marked(T source);

		T owner(T source);
	}
}
