/*
 * Diverts the item drops of one farm harvest into a list and keeps the produce set in step with
 * the server lifecycle. begin opens a per-thread Capture, item turns nearby item spawns in that
 * level into copies in its list, and end closes it, so callers must pair begin with end, as in a
 * finally block. The start, stop and datapack-sync handlers act only when the chiikawa mod is
 * loaded.
 */
package net.mcreator.akashiclibrary.integration.chiikawa;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class ChiikawaFarmEvents {
    /**
     * One harvest's level and block position, plus the mutable list that receives copies of
     * diverted drops.
     */
    public record Capture(ServerLevel level, BlockPos pos, List<ItemStack> drops) {}
    /**
     * Per-thread, so a harvest never collects drops spawned on another thread; empty when no
     * harvest is open.
     */
    private static final ThreadLocal<Capture> CURRENT = new ThreadLocal<>();
    public static Capture begin(ServerLevel level, BlockPos pos) {
        // Only one capture may be open per thread; a second begin before end throws instead of
        // replacing the first.
        if (CURRENT.get() != null) throw new IllegalStateException("Nested farm harvest");
        Capture capture = new Capture(level, pos.m_7949_(), new ArrayList<>());
        CURRENT.set(capture);
        return capture;
    }
    public static void end() { CURRENT.remove(); }

    // While a harvest is being captured, item drops spawning near the block are collected instead of entering the world.
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void item(EntityJoinLevelEvent event) {
        Capture capture = CURRENT.get();
        // LOWEST priority lets other listeners see the spawn first; other levels and non-item
        // entities are left alone.
        if (capture == null || event.getLevel() != capture.level() || !(event.getEntity() instanceof ItemEntity item)) return;
        // Distance is measured from the block centre (position plus 0.5 per axis); items at or
        // past the 16.0 threshold spawn normally.
        if (item.m_20275_(capture.pos().m_123341_() + 0.5, capture.pos().m_123342_() + 0.5, capture.pos().m_123343_() + 0.5) < 16.0) {
            // A copy is kept and the spawn is cancelled, so the item never enters the world and
            // reaches the pet only through the capture.
            capture.drops().add(item.m_32055_().m_41777_());
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void started(ServerStartedEvent event) {
        if (ModList.get().isLoaded("chiikawa")) ChiikawaFarming.loadProduce(event.getServer());
    }

    @SubscribeEvent
    public static void stopped(ServerStoppedEvent event) {
        if (ModList.get().isLoaded("chiikawa")) ChiikawaFarming.clearProduce();
    }

    @SubscribeEvent
    public static void reload(OnDatapackSyncEvent event) {
        // A null player marks a sync sent to everyone, as on reload, so produce is not rebuilt for
        // each player who joins.
        if (event.getPlayer() == null && ModList.get().isLoaded("chiikawa")) ChiikawaFarming.loadProduce(event.getPlayerList().m_7873_());
    }
}
