/*
 * Handles the airship mode of tier 1-3 transformed mechs. It places up to four riders at fixed
 * corner seats, positions a chase camera, and keeps a 20x10x20 box around the mech. It also moves
 * the piloting player with a two-box hull for collision. velocity eases motion toward the input
 * each call. move clips the wanted step against the hull and cancels any step whose end allowed
 * rejects, and packetAllowed applies the same tests to a target sent by a client. Local offsets
 * are turned into world positions by FutureHelicopterTransport.local.
 */
package net.mcreator.akashiclibrary.mech;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Airship cabin: seats, hull collision, and motion.
 */
public final class SteamAirshipTransport {
    public static final double CAMERA_DISTANCE = 20, SEAT_EYE = 2.75, HORIZONTAL_SPEED = 0.32, VERTICAL_SPEED = 0.18;

    private SteamAirshipTransport() {}

    public static boolean available(int tier) {
        return tier >= 1 && tier <= 3;
    }

    public static boolean active(SteamMechEntity mech) {
        return mech != null && mech.m_6084_() && mech.isTransformation()
                && available(mech.tier()) && mech.airshipMode();
    }

    public static Vec3 seat(SteamMechEntity mech, Entity rider) {
        // Seats 0 and 2 sit at -14/16 sideways and 1 and 3 at +14/16. Seats 0 and 1 are +17/16
        // along z and 2 and 3 are -17/16. Any other index gets the mech position; the rider's eye
        // height is subtracted so the eyes land at SEAT_EYE.
        int seat = mech.helicopterSeat(rider);
        if (seat < 0 || seat >= 4)
            return mech.m_20182_();
        return FutureHelicopterTransport.local(mech.m_20182_(), (seat % 2 == 0 ? -14 : 14) / 16D,
                SEAT_EYE, (seat < 2 ? 17 : -17) / 16D, mech.m_146908_())
                .m_82520_(0, -rider.m_20192_(), 0);
    }

    public static Vec3 camera(SteamMechEntity mech, float partial) {
        // 20/8 = 2.5 blocks along local z and 6/16 to the side, using a yaw blended between two
        // stored rotations by the partial tick.
        return FutureHelicopterTransport.local(mech.m_20318_(partial), -6D / 16, SEAT_EYE,
                CAMERA_DISTANCE / 8, Mth.m_14189_(partial, mech.f_20884_, mech.f_20883_));
    }

    public static void update(SteamMechEntity mech) {
        // Resets the box each call to 20 wide and 10 tall from the mech's feet. Every rider is
        // then snapped to its seat with fall distance cleared.
        mech.m_20011_(new AABB(mech.m_20185_() - 10, mech.m_20186_(), mech.m_20189_() - 10,
                mech.m_20185_() + 10, mech.m_20186_() + 10, mech.m_20189_() + 10));
        for (Entity rider : mech.m_20197_()) {
            rider.m_146884_(seat(mech, rider));
            rider.f_19789_ = 0;
        }
    }

    public static List<AABB> hull(Vec3 p) {
        // The lower box is 8.2 wide up to 3.75 high; the upper box is 14.2 wide from 3.9 to 9.6.
        return List.of(new AABB(p.f_82479_ - 4.1, p.f_82480_ + 0.02, p.f_82481_ - 4.1,
                p.f_82479_ + 4.1, p.f_82480_ + 3.75, p.f_82481_ + 4.1),
                new AABB(p.f_82479_ - 7.1, p.f_82480_ + 3.9, p.f_82481_ - 7.1,
                        p.f_82479_ + 7.1, p.f_82480_ + 9.6, p.f_82481_ + 7.1));
    }

    public static boolean allowed(Player player, Vec3 target) {
        if (!Double.isFinite(target.m_82556_()))
            return false;
        Level level = player.m_9236_();
        for (AABB box : hull(target)) {
            // Each box must stay one block inside the build height limits and inside the world
            // border. The columns under its four corners must be loaded at the target y, and the
            // box shrunk by 0.001 must be free, so touching a surface is allowed.
            if (box.f_82289_ < level.m_141937_() + 1 || box.f_82292_ > level.m_151558_() - 1
                    || !level.m_6857_().m_61935_(box))
                return false;
            for (double x : new double[]{box.f_82288_, box.f_82291_})
                for (double z : new double[]{box.f_82290_, box.f_82293_})
                    if (!level.m_46805_(BlockPos.m_274561_(x, target.f_82480_, z)))
                        return false;
            if (!level.m_45756_(player, box.m_82406_(1.0E-3)))
                return false;
        }
        return true;
    }

    public static Vec3 velocity(Vec3 current, float yaw, boolean jump, boolean sneak, float forward, float strafe) {
        // A divisor of at least 1 caps diagonal input without boosting small input. Forward 1 and
        // strafe 1 give about 0.707*0.32 = 0.226 on each axis.
        double magnitude = Math.max(1, Math.hypot(forward, strafe));
        Vec3 desired = FutureHelicopterTransport.local(Vec3.f_82478_, strafe / magnitude * HORIZONTAL_SPEED,
                ((jump ? 1 : 0) - (sneak ? 1 : 0)) * VERTICAL_SPEED, forward / magnitude * HORIZONTAL_SPEED, yaw);
        // Moves 6% of the way to the wanted velocity each call; from rest toward 0.32 the first
        // step is 0.0192. Tiny results snap to zero.
        Vec3 next = current.m_82549_(desired.m_82546_(current).m_82490_(0.06));
        return next.m_82556_() < 1.0E-6 ? Vec3.f_82478_ : next;
    }

    private static Vec3 clip(Player player, Vec3 delta) {
        Vec3 result = delta;
        // Two passes, because clipping against one box can change the step that the other box then
        // needs to clip.
        for (int pass = 0; pass < 2; pass++)
            for (AABB box : hull(player.m_20182_()))
                result = Entity.m_198894_(player, result, box, player.m_9236_(),
                        player.m_9236_().m_183134_(player, box.m_82369_(result)));
        return result;
    }

    public static void move(Player player, Vec3 desired) {
        Vec3 delta = clip(player, desired);
        // A destination that fails allowed cancels the whole step.
        if (!allowed(player, player.m_20182_().m_82549_(delta)))
            delta = Vec3.f_82478_;
        player.m_20256_(delta);
        player.m_6478_(MoverType.SELF, delta);
        player.f_19789_ = 0;
        // Any axis that clipping changed by more than 1e-4 has its velocity zeroed, and the other
        // axes keep the step.
        player.m_20334_(Math.abs(delta.f_82479_ - desired.f_82479_) > 1.0E-4 ? 0 : delta.f_82479_,
                Math.abs(delta.f_82480_ - desired.f_82480_) > 1.0E-4 ? 0 : delta.f_82480_,
                Math.abs(delta.f_82481_ - desired.f_82481_) > 1.0E-4 ? 0 : delta.f_82481_);
    }

    public static boolean packetAllowed(Player player, Vec3 target) {
        return allowed(player, target)
                && clip(player, target.m_82546_(player.m_20182_())).m_82557_(target.m_82546_(player.m_20182_())) < 1.0E-6;
    }

    public static AABB boardingBox(SteamMechEntity mech) {
        return new AABB(mech.m_20185_() - 2.1, mech.m_20186_() + 0.35, mech.m_20189_() - 2.1,
                mech.m_20185_() + 2.1, mech.m_20186_() + 3.7, mech.m_20189_() + 2.1);
    }
}
