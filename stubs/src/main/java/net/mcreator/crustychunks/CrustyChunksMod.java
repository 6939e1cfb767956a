// Stand-in for Warium's mod class net.mcreator.crustychunks.CrustyChunksMod: its deferred work (queueServerWork), run
// on the server tick's end once its ticks have passed.
package net.mcreator.crustychunks;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.event.TickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class CrustyChunksMod {
    private static final List<Work> WORK = new ArrayList<>();

    public static void register() {
        NeoForge.EVENT_BUS.addListener(CrustyChunksMod::tick);
    }

    public static void queueServerWork(int tick, Runnable action) {
        WORK.add(new Work(action, tick));
    }

    private static void tick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        List<Work> due = new ArrayList<>();
        for (Work work : WORK) if (--work.ticks <= 0) due.add(work);
        WORK.removeAll(due);
        due.forEach(work -> work.action.run());
    }

    private static final class Work {
        final Runnable action;
        int ticks;

        Work(Runnable action, int ticks) {
            this.action = action;
            this.ticks = ticks;
        }
    }
}
