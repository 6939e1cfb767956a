// Stand-in for Epic Fight's yesman.epicfight.skill.SkillDataManager: called members only.
package yesman.epicfight.skill;

import java.util.HashMap;
import java.util.Map;

public class SkillDataManager {
    private final Map<SkillDataKey<?>, Object> data = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T getDataValue(SkillDataKey<T> key) {
        return data.containsKey(key) ? (T) data.get(key) : key.defaultValue();
    }

    public <T> void setData(SkillDataKey<T> key, T value) {
        data.put(key, value);
    }

    /**
     * Stores the value only, with no syncing; Epic Fight's version also sends it to the client.
     */
    public <T> void setDataSync(SkillDataKey<T> key, T value) {
        setData(key, value);
    }
}
