/*
 * Runs the tunnelling movement for a player transformed into a tier-2-or-higher steam mech in
 * tunnel mode and recovers players left stuck inside blocks. travel computes each tick's motion
 * from the look direction and forward input, and checks every move against world bounds and loaded
 * chunks through bounded and allowed. On a non-client level, each move while the player's box is
 * free stores an anchor in the player's persistent data. On login, recover uses that anchor to
 * teleport a stuck player to a free spot, searching around the anchor and then around world spawn.
 * finished clears the anchor once the player is free.
 */
package net.mcreator.akashiclibrary.mech;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class TunnelDrillRuntime {
    private static final String KEY = "akashic_tunnel_recovery";
    public static final double SPEED = 0.26D;
    public static final double GROUND_SPEED = 0.12D;

    public static boolean active(Player player) {
        return SteamMechRuntime.form(player) instanceof SteamMechEntity mech
                && mech.isTransformation()
                && mech.tier() >= 2
                && mech.tunnelMode();
    }

    public static boolean viewActive(Player player) {
        return active(player) || FutureDrillTransport.riding(player) != null;
    }

    public static boolean clear(Player player) {
        // Tests the player's box after an 0.001 adjustment on each side, so touching faces of
        // blocks are not treated as overlap.
        return player.m_9236_().m_45756_(player, player.m_20191_().m_82406_(0.001D));
    }

    public static boolean allowed(Player player, Vec3 target) {
        if (!Double.isFinite(target.f_82479_) || !Double.isFinite(target.f_82480_) || !Double.isFinite(target.f_82481_)) {
            return false;
        }
        // The player's box is translated by the move to the target; while a transport is active,
        // the union also covers the transport's box.
        AABB bounds = player.m_20191_().m_82383_(target.m_82546_(player.m_20182_()));
        if (SteamMechRuntime.form(player) instanceof SteamMechEntity mech && FutureDrillTransport.active(mech)) {
            bounds = bounds.m_82367_(FutureDrillTransport.bounds(mech, target));
        }
        // Keeps one block of margin from both build limits and requires the box to lie within the
        // world border.
        if (bounds.f_82289_ < player.m_9236_().m_141937_() + 1 || bounds.f_82292_ > player.m_9236_().m_151558_() - 1 || !player.m_9236_().m_6857_().m_61935_(bounds)) {
            return false;
        }
        // Every corner column of the box must be in a loaded chunk
        for (double x : new double[]{bounds.f_82288_, bounds.f_82291_}) {
            for (double z : new double[]{bounds.f_82290_, bounds.f_82293_}) {
                if (!player.m_9236_().m_46805_(BlockPos.m_274561_(x, target.f_82480_, z))) {
                    return false;
                }
            }
        }
        return true;
    }

    public static Vec3 bounded(Player player, Vec3 motion) {
        // All or nothing: a move whose end point is not allowed becomes zero rather than being
        // shortened.
        return allowed(player, player.m_20182_().m_82549_(motion)) ? motion : Vec3.f_82478_;
    }

    public static Vec3 velocity(Vec3 look, float forwardImpulse) {
        if (!Float.isFinite(forwardImpulse) || !Double.isFinite(look.m_82556_()) || look.m_82556_() < 1.0E-8D) {
            return Vec3.f_82478_;
        }
        // Impulse is clamped to [-1, 1], e.g. 0.5 gives 0.13 blocks per tick along the unit look
        // vector and 2.0 gives 0.26; a zero or non-finite look returns zero motion.
        return look.m_82541_().m_82490_(SPEED * Math.max(-1.0F, Math.min(1.0F, forwardImpulse)));
    }

    public static boolean descending(Player player) {
        // At full forward input this needs the look's unit Y below about -0.096 (0.025 / 0.26).
        return velocity(player.m_20154_(), SteamMechRuntime.forwardInput(player)).f_82480_ < -0.025D;
    }

    public static Vec3 groundVelocity(Vec3 relative, Vec3 previous) {
        // Horizontal speed is scaled by 0.12 / 0.26. Vertical speed acts as gravity: previous Y is
        // capped at 0, lowered by 0.08 and damped by 0.98, with a floor of -0.8. For example, a
        // previous Y of 0 or any upward value gives -0.0784.
        return new Vec3(relative.f_82479_ * GROUND_SPEED / SPEED,
                Math.max(-0.8D, (Math.min(0.0D, previous.f_82480_) - 0.08D) * 0.98D),
                relative.f_82481_ * GROUND_SPEED / SPEED);
    }

    public static boolean travel(Player player) {
        if (!active(player)) return false;
        Vec3 relative = velocity(player.m_20154_(), SteamMechRuntime.forwardInput(player));
        // Inside terrain the player moves freely along the look; with a free box, ground motion
        // applies instead.
        Vec3 motion = bounded(player, clear(player) ? groundVelocity(relative, player.m_20184_()) : relative);
        if (clear(player) && descending(player)) {
            // Lets a player standing in the open dig downward by taking the steeper of falling and
            // drilling, re-checked because the first bound used the other Y.
            motion = bounded(player, new Vec3(motion.f_82479_, Math.min(motion.f_82480_, relative.f_82480_), motion.f_82481_));
        }
        player.m_20256_(motion);
        player.m_6478_(MoverType.SELF, motion);
        // Resets the same field that finished zeroes, so tunnelling does not build it up.
        player.f_19789_ = 0.0F;
        if (!player.m_9236_().f_46443_) remember(player);
        return true;
    }

    public static void remember(Player player) {
        // Anchors are stored only at positions where the box was free, so recovery always targets
        // a once-free spot.
        if (!clear(player)) return;
        CompoundTag anchor = new CompoundTag();
        anchor.m_128359_("dimension", player.m_9236_().m_46472_().m_135782_().toString());
        anchor.m_128347_("x", player.m_20185_());
        anchor.m_128347_("y", player.m_20186_());
        anchor.m_128347_("z", player.m_20189_());
        player.getPersistentData().m_128365_(KEY, anchor);
    }

    public static boolean exitAllowed(ServerPlayer player) {
        if (SteamMechRuntime.form(player) instanceof SteamMechEntity mech && FutureDrillTransport.active(mech)) {
            for (Entity passenger : mech.m_20197_()) {
                // Any living passenger without a nearby drop-off spot blocks the exit, shown as a
                // status message.
                if (passenger instanceof LivingEntity living && FutureDrillTransport.nearby(mech, living) == null) {
                    player.m_5661_(Component.m_237113_("동료도 안전하게 내릴 수 있는 공간에서 굴착 모드를 해제하세요."), true);
                    return false;
                }
            }
        }
        // Tunnel mode cannot be turned off while the player still overlaps blocks.
        if (active(player) && !clear(player)) {
            player.m_5661_(Component.m_237113_("굴착 모드는 몸 전체가 벽 밖으로 나온 뒤 해제할 수 있어요."), true);
            return false;
        }
        return true;
    }

    public static void finished(Player player) {
        player.getPersistentData().m_128473_(KEY);
        player.m_20256_(Vec3.f_82478_);
        player.f_19789_ = 0.0F;
    }

    public static void recover(ServerPlayer player) {
        if (!player.getPersistentData().m_128441_(KEY)) return;
        // A dead player, or one already free, needs no relocation; the anchor is simply discarded.
        if (!player.m_6084_() || clear(player)) {
            finished(player);
            return;
        }
        // Try the last free position and growing shells around it, then fall back to world spawn
        CompoundTag anchor = player.getPersistentData().m_128469_(KEY);
        // The anchor is used only in the dimension where it was saved.
        if (anchor.m_128461_("dimension").equals(player.m_9236_().m_46472_().m_135782_().toString())) {
            Vec3 source = new Vec3(anchor.m_128459_("x"), anchor.m_128459_("y"), anchor.m_128459_("z"));
            if (relocate(player, source)) return;
            for (int radius = 1; radius <= 6; radius++) {
                for (int dy = -radius; dy <= radius; dy++) {
                    for (int dx = -radius; dx <= radius; dx++) {
                        for (int dz = -radius; dz <= radius; dz++) {
                            // Visits only the surface of each cube of Chebyshev radius r, e.g. 26
                            // cells at r = 1; dy is the outer loop, so lower layers are tried
                            // first.
                            if (Math.max(Math.abs(dx), Math.max(Math.abs(dy), Math.abs(dz))) == radius
                                    && relocate(player, source.m_82520_(dx, dy, dz))) {
                                return;
                            }
                        }
                    }
                }
            }
        }
        BlockPos spawn = player.m_284548_().m_220360_();
        // Loads the spawn chunk before the nearby columns are checked for loaded chunks.
        player.m_284548_().m_46745_(spawn);
        for (int radius = 0; radius <= 8; radius++) {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    if (Math.max(Math.abs(dx), Math.abs(dz)) != radius) continue;
                    int x = spawn.m_123341_() + dx;
                    int z = spawn.m_123343_() + dz;
                    if (!player.m_9236_().m_46805_(new BlockPos(x, spawn.m_123342_(), z))) continue;
                    // Candidates stand on top of the motion-blocking (no-leaves) heightmap at each
                    // ring cell.
                    int y = player.m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
                    // If no candidate in any search succeeds, the anchor stays and recovery runs
                    // again at the next login.
                    if (relocate(player, new Vec3(x + 0.5D, y, z + 0.5D))) return;
                }
            }
        }
    }

    private static boolean relocate(ServerPlayer player, Vec3 candidate) {
        // Besides allowed, the box moved to the candidate (with the 0.001 adjustment) must be free
        // of collisions before teleporting.
        if (allowed(player, candidate)
                && player.m_9236_().m_45756_(player, player.m_20191_().m_82383_(candidate.m_82546_(player.m_20182_())).m_82406_(0.001D))) {
            player.m_6021_(candidate.f_82479_, candidate.f_82480_, candidate.f_82481_);
            finished(player);
            return true;
        }
        return false;
    }

    @SubscribeEvent
    public static void login(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) recover(player);
    }
}
