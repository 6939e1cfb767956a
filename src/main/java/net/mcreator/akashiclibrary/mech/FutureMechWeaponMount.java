/*
 * Places a future mech's weapon hinge and muzzle from a base point and yaw, scaling model offsets
 * by 0.72 with a -12 degree tilt. NuclearMechWeaponMount.position applies the yaw, and a nonzero c
 * shifts either point 9.792 along local x.
 */
package net.mcreator.akashiclibrary.mech;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public final class FutureMechWeaponMount {
    public static Vec3 hinge(Vec3 p, float y) { double s=.72F,l=-12*(Math.PI/180),py=21*s+13.399999999999999*s*Math.cos(l)-4.4*s*Math.sin(l),pz=s+13.399999999999999*s*Math.sin(l)+4.4*s*Math.cos(l); return NuclearMechWeaponMount.position(p,y,-6.8*s,py,pz); }
    public static Vec3 muzzle(Vec3 p, float y) { double s=.72F; return hinge(p,y).m_82549_(NuclearMechWeaponMount.position(Vec3.f_82478_,y,0,.7*s,-9.79*s)); }
    /**
     * Maps r from 0 to 8 onto -4.32 to 0, clamped; r = 4 gives -2.16.
     */
    public static float lift(float r) { return -4.32F*(1-Mth.m_14036_(r/8F,0,1)); }
    public static Vec3 hinge(Vec3 p, float y, int c) { Vec3 m=hinge(p,y); return c==0?m:m.m_82549_(NuclearMechWeaponMount.position(Vec3.f_82478_,y,9.79200038909912,0,0)); }
    public static Vec3 muzzle(Vec3 p, float y, int c) { Vec3 m=muzzle(p,y); return c==0?m:m.m_82549_(NuclearMechWeaponMount.position(Vec3.f_82478_,y,9.79200038909912,0,0)); }
}
