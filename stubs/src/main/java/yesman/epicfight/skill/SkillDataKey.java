// Stand-in for Epic Fight's yesman.epicfight.skill.SkillDataKey: called members only.
package yesman.epicfight.skill;

public final class SkillDataKey<T> {
    private final String name;
    private final T defaultValue;

    public SkillDataKey(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public T defaultValue() {
        return defaultValue;
    }

    @Override
    public String toString() {
        return name;
    }
}
