/*
 * Gathers hostile mobs around a server-side caster, plans a collision-checked waypoint route for
 * each toward a point in front of the caster, and walks them along those routes on later player
 * ticks. start builds a Pull and stores it in the shared static ACTIVE map under the caster's
 * UUID. tick then drains each mob's waypoint queue with a per-tick movement budget and drops mobs
 * that finish, get blocked or stop qualifying. logout and server stop discard entries. Because
 * enabled() returns false, start exits at once and every tick clears ACTIVE, so no pull ever runs.
 */
package net.mcreator.akashiclibrary.spell;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/** Server runtime for the currently disabled ground magnet. */
@EventBusSubscriber(modid = "akashic_library")
public final class LibraryGroundMagnetRuntime {
 /**
  * Single switch read by start, tick and the spell's cast checks.
  */
 public static boolean enabled() { return false; }
 /**
  * Caster UUID to that caster's pull; a new successful start by the same caster replaces its
  * earlier entry.
  */
 private static final Map<UUID, Pull> ACTIVE = new HashMap<>();
 /**
  * Holds the dimension where the pull began, the target point, a queue of remaining waypoints per
  * mob UUID, and the tick count used for the 100-tick limit.
  */
 private static final class Pull {
  final ResourceKey<Level> dimension; final Vec3 target; final Map<UUID, Deque<Vec3>> mobs = new HashMap<>(); int ticks;
  Pull(ResourceKey<Level> d, Vec3 t){dimension=d;target=t;}
 }
 public static void start(Player caster) {
  if (!enabled()) return;
  if(!(caster instanceof ServerPlayer player)) return; ServerLevel level=player.serverLevel();
  // Target point 3 blocks in front of the caster, at the caster's height.
  double yaw=Math.toRadians(player.getYRot()); Vec3 target=player.position().add(-Math.sin(yaw)*3.0,0,Math.cos(yaw)*3.0);
  // n counts only mobs that received a non-empty route; an empty route means the mob cannot reach
  // the target and it is left out.
  Pull pull=new Pull(level.dimension(),target); int n=0;
  // The box is a coarse prefilter 32 blocks square, from 3 below to just over 8 above; the
  // predicate keeps living hostiles (Enemy or MONSTER category) that are not allied with the
  // caster, not noPhysics, and neither riding nor carrying.
  for(Mob mob:level.getEntitiesOfClass(Mob.class,new AABB(player.getX()-16,player.getY()-3,player.getZ()-16,player.getX()+16,player.getY()+8.01,player.getZ()+16),
      m->m.isAlive()&&((m instanceof Enemy)||m.getType().getCategory()==MobCategory.MONSTER)&&!m.isAlliedTo(player)&&!m.noPhysics&&!m.isPassenger()&&!m.isVehicle())){
   Vec3 rel=mob.position().subtract(player.position());
   // Example: a mob at dx 12, dz 12 passes the square box, but 144+144=288 exceeds 256, so it is
   // skipped.
   if(rel.x*rel.x+rel.z*rel.z>256||rel.y<-3||rel.y>8) continue; // 16-block XZ cylinder, 3 below to 8 above
   // Uses the same clearance test that tick applies while moving, so the plan and the live
   // movement agree on what counts as blocked.
   List<Vec3> route=planRoute(mob.position(),target,mob.getBoundingBox(),b->free(level,mob,b));
   if(!route.isEmpty()){pull.mobs.put(mob.getUUID(),new ArrayDeque<>(route)); n++;}
  }
  // Nothing is stored when no mob was routed, so a cast that catches nothing leaves any earlier
  // pull running.
  if(n>0) ACTIVE.put(player.getUUID(),pull);
  level.sendParticles(ParticleTypes.ENCHANT,target.x,target.y+0.5,target.z,30,0.5,0.4,0.5,0.1);
 }

 /**
  * A box is free only if every chunk it spans is loaded, it lies inside the world border, and it
  * collides with no blocks for this mob.
  */
 private static boolean free(ServerLevel level, Mob mob, AABB box){
  return level.hasChunksAt(BlockPos.containing(box.minX,box.minY,box.minZ),BlockPos.containing(box.maxX,box.maxY,box.maxZ))
   && level.getWorldBorder().isWithinBounds(box) && !level.getBlockCollisions(mob,box).iterator().hasNext();
 }

 /** Plans ordered waypoints to the target, lifting by one block when a horizontal step is blocked. */
 static List<Vec3> planRoute(Vec3 origin, Vec3 target, AABB body, Predicate<AABB> clear){
  // Waypoints are absolute positions; each test shifts the body box by p minus origin. An empty
  // list signals failure.
  List<Vec3> route=new ArrayList<>();
  // The travel height is the higher of the start and target Y.
  Vec3 p=origin; double peakY=Math.max(origin.y,target.y);
  // Lifts may go at most one block above the travel height.
  double maxY=peakY+1.001;
  // If the target is higher than the mob, rise to its height first.
  if(peakY>p.y){Vec3 d=new Vec3(0,peakY-p.y,0); if(!routeClear(body,d,clear)) return List.of(); p=p.add(d); route.add(p);}
  // Horizontal travel in steps of at most 0.2 blocks.
  Vec3 horizontal=new Vec3(target.x-p.x,0,target.z-p.z); int parts=Math.max(1,(int)Math.ceil(horizontal.length()/0.2)); Vec3 delta=horizontal.scale(1.0/parts);
  // Example: a 3.1-block horizontal gap gives ceil(15.5)=16 steps of about 0.194 blocks each.
  for(int i=0;i<parts;i++){
   AABB box=body.move(p.subtract(origin));
   // After any rise, p sits at the travel height, so one lift reaches peakY+1 and a second would
   // exceed maxY; a route therefore lifts at most once, and failing any of the three checks
   // rejects the whole route.
   if(!routeClear(box,delta,clear)){Vec3 up=new Vec3(0,1,0); if(p.y+1>maxY||!routeClear(box,up,clear)||!routeClear(box.move(up),delta,clear)) return List.of(); p=p.add(up); route.add(p);}
   p=p.add(delta); route.add(p);
  }
  // Descends in steps of at most 0.05, for example 0.12 above the target becomes 0.05, 0.05, 0.02;
  // a blocked step ends the descent early and keeps the route instead of failing it.
  while(p.y>target.y+0.001){Vec3 down=new Vec3(0,-Math.min(0.05,p.y-target.y),0); if(!routeClear(body.move(p.subtract(origin)),down,clear)) break; p=p.add(down); route.add(p);}
  return route;
 }

 /**
  * Tests a straight move from the mob's current position to an absolute point, using the same
  * checks as free.
  */
 static boolean clearPath(ServerLevel level, Mob mob, Vec3 requested){
  AABB safeBox=mob.getBoundingBox();
  return routeClear(safeBox,requested.subtract(mob.position()),b->level.hasChunksAt(BlockPos.containing(b.minX,b.minY,b.minZ),BlockPos.containing(b.maxX,b.maxY,b.maxZ))
   && level.getWorldBorder().isWithinBounds(b) && !level.getBlockCollisions(mob,b).iterator().hasNext());
 }

 /**
  * Splits the move into steps of at most 0.2 and tests each step's swept box, the box at the step
  * start stretched along the step. A zero move gives one step and tests the start box alone.
  */
 static boolean routeClear(AABB start, Vec3 requested, Predicate<AABB> clear){
  int parts=Math.max(1,(int)Math.ceil(requested.length()/0.2)); Vec3 delta=requested.scale(1.0/parts);
  for(int i=0;i<parts;i++) if(!clear.test(start.move(delta.scale(i)).expandTowards(delta))) return false;
  return true;
 }

 @SubscribeEvent public static void tick(PlayerTickEvent.Post event){
  // Purges all state while the switch is off.
  if(!enabled()){ACTIVE.clear();return;}
  if(!(event.getEntity() instanceof ServerPlayer player)) return;
  Pull pull=ACTIVE.get(player.getUUID()); if(pull==null) return;
  // The pre-increment lets ticks 1 to 100 run; the 101st removes the pull, as do death, spectator
  // mode or a dimension change.
  if(!player.isAlive()||player.isSpectator()||player.level().dimension()!=pull.dimension||++pull.ticks>100){ACTIVE.remove(player.getUUID());return;}
  ServerLevel level=player.serverLevel(); Iterator<Map.Entry<UUID,Deque<Vec3>>>it=pull.mobs.entrySet().iterator();
  // Drops mobs that can no longer be found in this level, died, or no longer meet the eligibility
  // rules used in start.
  while(it.hasNext()){Map.Entry<UUID,Deque<Vec3>>entry=it.next(); Entity e=level.getEntity(entry.getKey()); if(!(e instanceof Mob mob)||!mob.isAlive()||mob.noPhysics||mob.isPassenger()||mob.isVehicle()||mob.isAlliedTo(player)){it.remove();continue;}
   // Each mob may travel 0.8 blocks per tick; its navigation is stopped so AI pathing does not
   // compete with the forced movement.
   Deque<Vec3>route=entry.getValue(); double budget=0.8; boolean blocked=false; mob.getNavigation().stop();
   while(!route.isEmpty()&&budget>0.001){
    // A waypoint within 0.02 counts as reached without moving.
    Vec3 delta=route.peek().subtract(mob.position()); double length=delta.length(); if(length<0.02){route.remove();continue;}
    // Example: with budget 0.8 and the next waypoint 0.2 away, the full 0.2 is taken and 0.6
    // remains, so about four planned steps are covered per tick.
    Vec3 move=delta.scale(Math.min(budget,length)/length); Vec3 old=mob.position();
    // Rechecks against the live world, since blocks may have changed after planning.
    if(!routeClear(mob.getBoundingBox(),move,b->free(level,mob,b))){blocked=true;break;}
    mob.move(MoverType.SELF,move); budget-=move.length();
    // Any deviation from the requested step counts as blocked.
    if(mob.position().subtract(old).subtract(move).lengthSqr()>0.0001){blocked=true;break;}
    // The waypoint is popped only when this step reached it; if the budget ran out part way, it
    // stays queued for the next tick.
    if(length<=move.length()+0.001) route.remove();
   }
   // Clears momentum so the mob does not drift after the step, and hurtMarked makes the server
   // send the new motion to clients.
   mob.setDeltaMovement(Vec3.ZERO); mob.hurtMarked=true;
   // A blocked mob is released rather than replanned.
   if(blocked||route.isEmpty()) it.remove();
  }
  if(pull.mobs.isEmpty()) ACTIVE.remove(player.getUUID());
 }

 /**
  * Drops the pull of a player who logs out.
  */
 @SubscribeEvent public static void logout(PlayerEvent.PlayerLoggedOutEvent event){ACTIVE.remove(event.getEntity().getUUID());}
 @SubscribeEvent public static void stopped(ServerStoppedEvent event){ACTIVE.clear();}
}
