// Stand-in for NeoForge's net.neoforged.neoforge.event.level.LevelEvent: called members only.
package net.neoforged.neoforge.event.level;

import net.minecraft.world.level.LevelAccessor;

public class LevelEvent extends net.neoforged.bus.api.Event {
    private final LevelAccessor level;

    public LevelEvent(LevelAccessor level) {
        this.level = level;
    }

    public LevelAccessor getLevel() {
        return level;
    }

    public static class Load extends LevelEvent {
        public Load(LevelAccessor level) {
            super(level);
        }
    }

    public static class Unload extends LevelEvent {
        public Unload(LevelAccessor level) {
            super(level);
        }
    }
}
