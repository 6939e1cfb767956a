/*
 * Carries up to four players inside a future mech in submarine mode. canBoard gates entry, update
 * resizes the mech's box to its yaw and pins each rider to a seat every call, and dismount finds a
 * clear spot around the hull. riding and cameraForm find the active submarine for a rider or a
 * transformed player.
 */
package net.mcreator.akashiclibrary.mech;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class FutureSubmarineTransport {
    public static final int CAPACITY = 4; public static final double CAMERA_DISTANCE = 10;
    public static boolean active(SteamMechEntity m){return m!=null&&m.m_6084_()&&m.isTransformation()&&m.futureTier()&&m.submarineMode()&&!m.tankMode()&&!m.tunnelMode();}
    public static SteamMechEntity riding(Entity p){return p!=null&&p.m_20202_() instanceof SteamMechEntity m&&active(m)?m:null;}
    public static SteamMechEntity cameraForm(Entity p){SteamMechEntity r=riding(p);return r!=null?r:SteamMechRuntime.form(p) instanceof SteamMechEntity m&&active(m)?m:null;}
    /**
     * Refuses the mech's owner, transformed players and any fifth rider.
     */
    public static boolean canBoard(SteamMechEntity m,Entity p){return active(m)&&p instanceof Player player&&player.m_6084_()&&!player.m_5833_()&&!player.m_20148_().equals(m.m_21805_())&&!SteamMechRuntime.transformed(player)&&m.m_20197_().size()<CAPACITY;}
    /**
     * Seats follow passenger order: even indices at x -0.65, odd at +0.65, indices 0 and 1 forward
     * at z 0.9, all turned by the mech's yaw and placed 1.65 up minus the rider's m_20192_().
     */
    public static Vec3 seat(SteamMechEntity m,Entity p){int i=m.m_20197_().indexOf(p); if(i<0||i>=CAPACITY)return m.m_20182_(); double lx=i%2==0?-.65:.65,lz=i<2?.9:-.9,a=Math.toRadians(m.m_146908_()); return m.m_20182_().m_82520_(lx*Math.cos(a)-lz*Math.sin(a),1.65-p.m_20192_(),lx*Math.sin(a)+lz*Math.cos(a));}
    /**
     * The half-widths swap with yaw: at 0 degrees ex = 1.8 and ez = 3.8, at 90 degrees the
     * reverse, and at 45 degrees both are about 3.96.
     */
    public static void update(SteamMechEntity m){if(!active(m))return;double a=Math.toRadians(m.m_146908_()),ex=Math.abs(Math.cos(a))*1.8+Math.abs(Math.sin(a))*3.8,ez=Math.abs(Math.cos(a))*3.8+Math.abs(Math.sin(a))*1.8;m.m_20011_(new AABB(m.m_20185_()-ex,m.m_20186_(),m.m_20189_()-ez,m.m_20185_()+ex,m.m_20186_()+3,m.m_20189_()+ez));for(Entity p:m.m_20197_()){Vec3 s=seat(m,p);p.m_146884_(s);p.f_19789_=0;}}
    /**
     * Tries 48 spots 4.3 blocks out, at 12 directions and heights 0 to 3, testing the rider's own
     * box at each; if none is clear it falls back to 3.2 above the mech.
     */
    public static Vec3 dismount(SteamMechEntity m,LivingEntity e){for(int y=0;y<4;y++)for(int i=0;i<12;i++){double a=Math.toRadians(m.m_146908_()+i*30),x=m.m_20185_()+Math.cos(a)*4.3,z=m.m_20189_()+Math.sin(a)*4.3;Vec3 p=new Vec3(x,m.m_20186_()+y,z);AABB b=e.m_6972_(e.m_20089_()).m_20393_(p);if(m.m_9236_().m_45756_(e,b))return p;}return m.m_20182_().m_82520_(0,3.2,0);}
    private FutureSubmarineTransport() {}
}
