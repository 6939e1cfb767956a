// Stand-in for NeoForge's net.neoforged.neoforge.event.tick.LevelTickEvent: called members only.
package net.neoforged.neoforge.event.tick;

import java.util.function.BooleanSupplier;
import net.minecraft.world.level.Level;

/**
 * Concrete here, unlike NeoForge's abstract base, which is only posted as Pre or Post.
 */
public class LevelTickEvent extends net.neoforged.bus.api.Event {
    private final BooleanSupplier haveTime;
    private final Level level;

    public LevelTickEvent(BooleanSupplier haveTime, Level level) {
        this.haveTime = haveTime;
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }

    public boolean hasTime() {
        return haveTime.getAsBoolean();
    }

    public static class Pre extends LevelTickEvent {
        public Pre(BooleanSupplier haveTime, Level level) {
            super(haveTime, level);
        }
    }

    public static class Post extends LevelTickEvent {
        public Post(BooleanSupplier haveTime, Level level) {
            super(haveTime, level);
        }
    }
}
