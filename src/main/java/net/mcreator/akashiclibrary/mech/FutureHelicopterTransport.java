/*
 * Runs the helicopter form of a future-tier SteamMechEntity: seating passengers, moving a piloting
 * player, handling parachute descent, blocking friendly fire and choosing a mech to board.
 * Whenever the mech is in airshipMode(), the seat, update, allowed, move and packetAllowed methods
 * hand the work to SteamAirshipTransport. update pins every passenger to a seat computed with
 * local. move, allowed and packetAllowed sweep a fixed cabin box so a pilot stays inside world
 * height, the border and loaded chunks. A persistent player flag links parachute, which sets it,
 * to descent, which caps falling speed each tick until a clearing condition is met.
 */
package net.mcreator.akashiclibrary.mech;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class FutureHelicopterTransport {
    /**
     * SEAT_EYE is the height added to every helicopter seat before the passenger's m_20192_() is
     * subtracted in seat.
     */
    public static final double SEAT_EYE = 2.75, CAMERA_DISTANCE = 14.0;
    private static final String PARACHUTE = "akashic_helicopter_descent";
    public static boolean active(SteamMechEntity m) { return SteamAirshipTransport.active(m) || (m != null && m.m_6084_() && m.isTransformation() && m.futureTier() && m.helicopterMode()); }
    public static boolean pilot(Entity e) { return SteamMechRuntime.form(e) instanceof SteamMechEntity m && active(m); }
    /**
     * Rotates the horizontal offset (x, z) by yaw degrees about the vertical axis, keeps y as
     * given and adds the result to o; for example yaw 90 turns (1, 0, 0) into an offset of (0, 0,
     * 1).
     */
    public static Vec3 local(Vec3 o, double x, double y, double z, float yaw) { double a = Math.toRadians(yaw); return o.m_82520_(x * Math.cos(a) - z * Math.sin(a), y, x * Math.sin(a) + z * Math.cos(a)); }
    /**
     * Seats 0 and 1 sit at x = -17/16 and seats 2 and 3 at +17/16, with even seats at z = 9/16 and
     * odd ones at z = -22/16, all rotated by the mech's yaw. An index below 0 or above 3 falls
     * back to the mech's own position.
     */
    public static Vec3 seat(SteamMechEntity m, Entity p) { if (m.airshipMode()) return SteamAirshipTransport.seat(m, p); int i = m.helicopterSeat(p); return i < 0 || i >= 4 ? m.m_20182_() : local(m.m_20182_(), (i < 2 ? -17 : 17) / 16.0, SEAT_EYE, (i % 2 == 0 ? 9 : -22) / 16.0, m.m_146908_()).m_82520_(0,-p.m_20192_(),0); }
    /**
     * Seats 0 and 1 face yaw + 90 and seats 2 and 3 face yaw - 90, so no seat index (-1) also gets
     * +90; airship mode keeps the mech's yaw. The same yaw is written to f_19859_ and, for living
     * entities, through m_5616_ and m_5618_ so every rotation field agrees.
     */
    public static void faceOutward(SteamMechEntity m, Entity p) { int i = m.helicopterSeat(p); float yaw = m.m_146908_() + (m.airshipMode() ? 0 : i < 2 ? 90 : -90); p.m_146922_(yaw); p.m_146926_(0); p.f_19859_ = yaw; if (p instanceof LivingEntity l) { l.m_5616_(yaw); l.m_5618_(yaw); } }
    /**
     * Resizes the mech to an 18 by 18 box rising 5.5 from its feet, then moves each passenger onto
     * its seat and zeroes its f_19789_ on every call.
     */
    public static void update(SteamMechEntity m) { if (!active(m)) return; if (m.airshipMode()) { SteamAirshipTransport.update(m); return; } m.m_20011_(new AABB(m.m_20185_() - 9, m.m_20186_(), m.m_20189_() - 9, m.m_20185_() + 9, m.m_20186_() + 5.5, m.m_20189_() + 9)); for (Entity p : m.m_20197_()) { p.m_146884_(seat(m, p)); p.f_19789_ = 0; } }
    /**
     * The cabin is a 6.8 by 6.8 box starting 0.02 above p and reaching 4.6 above it; every
     * movement check in this class tests this box, not the player's own.
     */
    public static AABB cabin(Vec3 p) { return new AABB(p.f_82479_ - 3.4, p.f_82480_ + .02, p.f_82481_ - 3.4, p.f_82479_ + 3.4, p.f_82480_ + 4.6, p.f_82481_ + 3.4); }
    public static boolean allowed(Player p, Vec3 next) {
        if (SteamMechRuntime.form(p) instanceof SteamMechEntity m && m.airshipMode()) return SteamAirshipTransport.allowed(p, next);
        // A NaN or infinite coordinate makes the squared length non-finite, so such positions are
        // rejected before any box is built.
        if (!Double.isFinite(next.m_82556_())) return false; AABB b = cabin(next); Level l = p.m_9236_();
        // The cabin must stay at least one block inside the level's m_141937_() and m_151558_()
        // limits and pass the m_6857_() border test.
        if (b.f_82289_ < l.m_141937_() + 1 || b.f_82292_ > l.m_151558_() - 1 || !l.m_6857_().m_61935_(b)) return false;
        // every corner of the cabin must be in a loaded chunk
        for (double x : new double[]{b.f_82288_,b.f_82291_}) for (double z : new double[]{b.f_82290_,b.f_82293_}) if (!l.m_46805_(BlockPos.m_274561_(x,next.f_82480_,z))) return false;
        // The box is shrunk by 0.001 so surfaces the cabin only touches do not count as
        // collisions.
        return l.m_45756_(p, b.m_82406_(1.0E-3D));
    }
    /**
     * Forward and strafe input are divided by their combined length only when it exceeds 1, so
     * diagonals also top out at 0.72 while up and down give 0.42 and cancel when both are held.
     * Each call moves 13% of the way to the target, so from rest with f = 1 the result is 0.0936
     * along the yaw direction; a squared length under 1e-6 snaps to zero.
     */
    public static Vec3 velocity(Vec3 v, float yaw, boolean up, boolean down, float f, float s) {
        // eases the current velocity toward the requested one
        double n = Math.max(1, Math.sqrt(f*f+s*s)); Vec3 d = local(Vec3.f_82478_, s/n*.72, ((up?1:0)-(down?1:0))*.42, f/n*.72, yaw); v = v.m_82549_(d.m_82546_(v).m_82490_(.13)); return v.m_82556_() < 1.0E-6 ? Vec3.f_82478_ : v;
    }
    /**
     * The desired motion is first collided against the cabin box, and if the end point fails
     * allowed the whole motion becomes zero. Afterwards each axis whose collided value differs
     * from the desired one by more than 1e-4 is stored as 0, so desired (0.5, 0, 0) cut to (0.2,
     * 0, 0) leaves x velocity at 0.
     */
    public static void move(Player p, Vec3 desired) { if (SteamMechRuntime.form(p) instanceof SteamMechEntity m && m.airshipMode()) { SteamAirshipTransport.move(p, desired); return; } AABB b = cabin(p.m_20182_()); Level l = p.m_9236_(); Vec3 v = Entity.m_198894_(p, desired, b, l, l.m_183134_(p, b.m_82369_(desired))); Vec3 next = p.m_20182_().m_82549_(v); if (!allowed(p, next)) v = Vec3.f_82478_; p.m_20256_(v); p.m_6478_(MoverType.SELF, v); p.f_19789_ = 0; p.m_20334_(Math.abs(v.f_82479_-desired.f_82479_)>1.0E-4?0:v.f_82479_, Math.abs(v.f_82480_-desired.f_82480_)>1.0E-4?0:v.f_82480_, Math.abs(v.f_82481_-desired.f_82481_)>1.0E-4?0:v.f_82481_); }
    /**
     * A position is accepted only if it passes allowed and the collision sweep from the current
     * position leaves the displacement changed by less than 1e-6 squared, meaning nothing stood in
     * the way.
     */
    public static boolean packetAllowed(Player p, Vec3 next) { if (SteamMechRuntime.form(p) instanceof SteamMechEntity m && m.airshipMode()) return SteamAirshipTransport.packetAllowed(p, next); if (!allowed(p,next)) return false; Vec3 d = next.m_82546_(p.m_20182_()); AABB b = cabin(p.m_20182_()); Vec3 r = Entity.m_198894_(p, d, b, p.m_9236_(), p.m_9236_().m_183134_(p, b.m_82369_(d))); return r.m_82557_(d) < 1.0E-6; }
    /**
     * Sets the flag only on the server side and only for a Player whose m_6084_() is true; descent
     * does the rest.
     */
    public static void parachute(Entity e) { if (!e.m_9236_().f_46443_ && e instanceof Player p && p.m_6084_()) { p.getPersistentData().m_128379_(PARACHUTE, true); p.f_19789_ = 0; } }
    /**
     * Sets the parachute flag, then tries 36 spots three blocks out: 12 directions 30 degrees
     * apart, starting at the mech's yaw, at heights 1, 2 and 3. The first spot
     * FutureDrillTransport.safe accepts wins, otherwise the rider stays where it is.
     */
    public static Vec3 dismount(SteamMechEntity m, LivingEntity p) { parachute(p); for (int y=0;y<=2;y++) for (int i=0;i<12;i++){ double a=Math.toRadians(m.m_146908_()+i*30); Vec3 c=m.m_20182_().m_82520_(Math.cos(a)*3,y+1,Math.sin(a)*3); if (FutureDrillTransport.safe(p,c)) return c; } return p.m_20182_(); }
    /**
     * Checks flightMode() only, so leaving any flying mech, not just an active helicopter,
     * triggers the parachute.
     */
    @SubscribeEvent public static void exit(EntityMountEvent e) { if (e.isDismounting() && e.getEntityBeingMounted() instanceof SteamMechEntity m && m.flightMode()) parachute(e.getEntityMounting()); }
    /**
     * Runs only at END on the server for flagged players and zeroes f_19789_ every tick. The flag
     * is removed when any listed condition holds, including pilot(p); otherwise downward speed is
     * clamped to -0.18 and f_19864_ is set so the change is sent on.
     */
    @SubscribeEvent public static void descent(TickEvent.PlayerTickEvent e) { Player p=e.player; if (e.phase!=TickEvent.Phase.END||p.m_9236_().f_46443_||!p.getPersistentData().m_128471_(PARACHUTE)) return; p.f_19789_=0; if (!p.m_6084_()||p.m_20096_()||p.m_20069_()||p.m_20077_()||p.m_20159_()||pilot(p)||p.m_150110_().f_35935_){p.getPersistentData().m_128473_(PARACHUTE);return;} if(p.m_20184_().f_82480_<-.18){Vec3 v=p.m_20184_();p.m_20334_(v.f_82479_,-.18,v.f_82481_);p.f_19864_=true;} }
    /**
     * An entity belongs to a crew if it is an active mech itself, rides one through m_20202_(), or
     * has one as its SteamMechRuntime form; otherwise the result is null.
     */
    public static SteamMechEntity crew(Entity e) { if (e instanceof SteamMechEntity m && active(m)) return m; if (e != null && e.m_20202_() instanceof SteamMechEntity m && active(m)) return m; return SteamMechRuntime.form(e) instanceof SteamMechEntity m && active(m) ? m : null; }
    /**
     * A projectile is replaced by its m_19749_() before lookup, and a null crew never matches, so
     * only entities tied to the same active mech count.
     */
    public static boolean sameCrew(Entity source, Entity target) { if (source instanceof Projectile p) source = p.m_19749_(); SteamMechEntity m = crew(source); return m != null && crew(target) == m; }
    /**
     * Both m_7639_() and m_7640_() of the damage source are checked, and HIGHEST priority cancels
     * the attack before normal-priority listeners run.
     */
    @SubscribeEvent(priority=EventPriority.HIGHEST) public static void friendlyFire(LivingAttackEvent e) { if (sameCrew(e.getSource().m_7639_(), e.getEntity()) || sameCrew(e.getSource().m_7640_(), e.getEntity())) e.setCanceled(true); }
    /**
     * SKIP_ENTITY lets the projectile pass through the crewmate instead of cancelling the whole
     * impact.
     */
    @SubscribeEvent(priority=EventPriority.HIGHEST) public static void impact(ProjectileImpactEvent e) { if (e.getRayTraceResult() instanceof EntityHitResult r && sameCrew(e.getProjectile(), r.m_82443_())) e.setImpactResult(ProjectileImpactEvent.ImpactResult.SKIP_ENTITY); }
    /**
     * The look ray is 4.5 long, so best starts at 20.25 (4.5 squared) or at the squared distance
     * to a blocking surface, which stops mechs behind walls from winning. An eye already inside a
     * mech's box counts as distance 0; the closest box wins, and on ties the earlier one is kept.
     */
    public static SteamMechEntity boardingTarget(Player p) { if(p==null||!p.m_21205_().m_41619_()||p.m_20159_()||SteamMechRuntime.transformed(p)||!p.m_6084_()||p.m_5833_())return null; Vec3 eye=p.m_146892_(), end=eye.m_82549_(p.m_20154_().m_82490_(4.5)); BlockHitResult block=p.m_9236_().m_45547_(new ClipContext(eye,end,ClipContext.Block.COLLIDER,ClipContext.Fluid.NONE,p)); double best=block.m_6662_()==HitResult.Type.MISS?20.25:eye.m_82557_(block.m_82450_()); SteamMechEntity result=null; for(SteamMechEntity m:p.m_9236_().m_6443_(SteamMechEntity.class,p.m_20191_().m_82400_(13),FutureHelicopterTransport::active)){ if(!FutureTransport.canBoard(m,p))continue; AABB b=m.airshipMode()?SteamAirshipTransport.boardingBox(m):new AABB(m.m_20185_()-2,m.m_20186_()+.5,m.m_20189_()-2,m.m_20185_()+2,m.m_20186_()+3.5,m.m_20189_()+2); Optional<Vec3> hit=b.m_82390_(eye)?Optional.of(eye):b.m_82371_(eye,end); if(hit.isPresent()&&eye.m_82557_(hit.get())<best){best=eye.m_82557_(hit.get());result=m;}} return result; }
    /**
     * Recomputes the target on the server and boards only when it matches the id the client sent.
     */
    public static boolean board(ServerPlayer p,int id) { SteamMechEntity m=boardingTarget(p); return m!=null&&m.m_19879_()==id&&p.m_20329_(m); }
    private FutureHelicopterTransport() {}
}
