// Stand-in for Minecraft's net.minecraft.world.level.GameRules: called members only.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    public static final Key<BooleanValue> RULE_MOBGRIEFING = new Key<>("mobGriefing", true);
    public static final Key<BooleanValue> RULE_DOMOBSPAWNING = new Key<>("doMobSpawning", true);
    public static final Key<BooleanValue> RULE_DOMOBLOOT = new Key<>("doMobLoot", true);
    public static final Key<BooleanValue> f_46132_ = RULE_MOBGRIEFING;
    public static final Key<BooleanValue> f_46134_ = RULE_DOMOBSPAWNING;

    private final Map<Key<?>, Value<?>> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T getRule(Key<T> key) {
        // Any key gets a BooleanValue built from its boolean default on first read, so this stub
        // cannot hold Minecraft's integer rules.
        return (T) values.computeIfAbsent(key, k -> new BooleanValue(((Key<?>) k).defaultBoolean));
    }

    public boolean getBoolean(Key<BooleanValue> key) { return getRule(key).get(); }
    public boolean m_46207_(Key<BooleanValue> key) { return getBoolean(key); }

    public static final class Key<T extends Value<T>> {
        private final String id;
        private final boolean defaultBoolean;

        public Key(String id, boolean defaultBoolean) {
            this.id = id;
            this.defaultBoolean = defaultBoolean;
        }

        public String getId() { return id; }

        @Override
        public String toString() { return id; }
    }

    public abstract static class Value<T extends Value<T>> {
    }

    public static class BooleanValue extends Value<BooleanValue> {
        private boolean value;

        public BooleanValue(boolean value) { this.value = value; }

        public boolean get() { return value; }
        public boolean m_46223_() { return get(); }

        public void set(boolean value) { this.value = value; }
    }
}
