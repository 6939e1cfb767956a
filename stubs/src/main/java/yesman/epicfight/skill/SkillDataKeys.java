// Stand-in for Epic Fight's yesman.epicfight.skill.SkillDataKeys: called members only.
package yesman.epicfight.skill;

import java.util.function.Supplier;

public final class SkillDataKeys {
    public static final Supplier<SkillDataKey<Integer>> LAST_ACTIVE = key(new SkillDataKey<>("last_active", 0));
    public static final Supplier<SkillDataKey<Float>> PENALTY = key(new SkillDataKey<>("penalty", 0.0F));
    public static final Supplier<SkillDataKey<Integer>> PENALTY_RESTORE_COUNTER = key(new SkillDataKey<>("penalty_restore_counter", 0));

    private static <T> Supplier<SkillDataKey<T>> key(SkillDataKey<T> key) {
        return () -> key;
    }

    private SkillDataKeys() {
    }
}
