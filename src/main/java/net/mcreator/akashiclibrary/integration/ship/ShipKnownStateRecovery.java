/*
 * Each client tick end, if Valkyrien Skies is loaded and connection, world and player are present,
 * the retry schedule decides whether a retry is due. When it is, Bridge gathers the loaded ships
 * in a cube around the player, the schedule chooses a batch of them, and each chosen ship is
 * reported to the server as known. Losing the connection, world or player clears the schedule.
 */
package net.mcreator.akashiclibrary.integration.ship;

import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

import org.joml.primitives.AABBd;
import org.valkyrienskies.core.api.ships.ClientShip;
import org.valkyrienskies.core.internal.world.VsiClientShipWorld;
import org.valkyrienskies.mod.common.VSGameUtilsKt;
import org.valkyrienskies.mod.common.networking.PacketChangeKnownShips;

/** Periodically reports loaded ships near the client player as known to the server. */
@Mod.EventBusSubscriber(modid = "akashic_library", value = Dist.CLIENT)
public final class ShipKnownStateRecovery {
    private static final ShipSyncRetrySchedule SCHEDULE = new ShipSyncRetrySchedule();

    private ShipKnownStateRecovery() {
    }

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !ModList.get().isLoaded("valkyrienskies")) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.m_91403_() == null || mc.f_91073_ == null || mc.f_91074_ == null) {
            SCHEDULE.clear();
            return;
        }
        // Returns without clearing the schedule, unlike the missing-world case above.
        if (mc.m_91104_()) return;
        if (SCHEDULE.due(mc.m_91403_(), mc.f_91073_, mc.f_91074_, System.nanoTime())) Bridge.retry(mc);
    }

    /**
     * The Valkyrien Skies types are referenced only inside this nested class.
     */
    private static final class Bridge {
        static void retry(Minecraft mc) {
            VsiClientShipWorld shipWorld = VSGameUtilsKt.getShipObjectWorld(mc.f_91073_);
            // When the world is not synced, nothing is sent even though the schedule already
            // judged the retry due.
            if (!shipWorld.isSyncedWithServer()) return;
            // Converted to world coordinates, so the box stays in world space when the player is
            // on a ship.
            Vec3 pos = VSGameUtilsKt.toWorldCoordinates(mc.f_91073_, mc.f_91074_.m_20182_());
            // A 128-block cube centred on the player.
            AABBd bounds = new AABBd(pos.f_82479_ - 64.0, pos.f_82480_ - 64.0, pos.f_82481_ - 64.0,
                    pos.f_82479_ + 64.0, pos.f_82480_ + 64.0, pos.f_82481_ + 64.0);
            ArrayList<Long> ids = new ArrayList<>();
            for (ClientShip ship : shipWorld.getLoadedShips().getIntersecting(bounds,
                    VSGameUtilsKt.getDimensionId(mc.f_91073_))) {
                ids.add(ship.getId());
            }
            // The schedule decides which of the found ids are sent and how many.
            for (long id : SCHEDULE.batch(ids)) {
                VSGameUtilsKt.getVsCore().getSimplePacketNetworking()
                        .sendToServer(new PacketChangeKnownShips(true, id));
            }
        }
    }
}
