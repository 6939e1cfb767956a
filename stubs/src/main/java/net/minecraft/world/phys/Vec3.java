// Stand-in for Minecraft's net.minecraft.world.phys.Vec3: called members only.
package net.minecraft.world.phys;

import net.minecraft.core.Vec3i;

public class Vec3 {
    public static final Vec3 ZERO = new Vec3(0.0D, 0.0D, 0.0D);
    public static final Vec3 f_82478_ = ZERO;

    public final double x;
    public final double y;
    public final double z;
    public final double f_82479_;
    public final double f_82480_;
    public final double f_82481_;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.f_82479_ = x;
        this.f_82480_ = y;
        this.f_82481_ = z;
    }

    public static Vec3 atCenterOf(Vec3i pos) {
        return new Vec3(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D);
    }

    public static Vec3 m_82512_(Vec3i pos) { return atCenterOf(pos); }

    public static Vec3 atLowerCornerOf(Vec3i pos) {
        return new Vec3(pos.getX(), pos.getY(), pos.getZ());
    }

    public static Vec3 m_82528_(Vec3i pos) { return atLowerCornerOf(pos); }

    public static Vec3 atBottomCenterOf(Vec3i pos) {
        return new Vec3(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D);
    }

    public static Vec3 m_82539_(Vec3i pos) { return atBottomCenterOf(pos); }

    public double x() { return x; }
    public double y() { return y; }
    public double z() { return z; }
    public double m_7096_() { return x; }
    public double m_7098_() { return y; }
    public double m_7094_() { return z; }

    public Vec3 add(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }
    public Vec3 add(Vec3 o) { return add(o.x, o.y, o.z); }
    public Vec3 m_82520_(double dx, double dy, double dz) { return add(dx, dy, dz); }
    public Vec3 m_82549_(Vec3 o) { return add(o); }

    public Vec3 subtract(double dx, double dy, double dz) { return add(-dx, -dy, -dz); }
    public Vec3 subtract(Vec3 o) { return subtract(o.x, o.y, o.z); }
    public Vec3 m_82492_(double dx, double dy, double dz) { return subtract(dx, dy, dz); }
    public Vec3 m_82546_(Vec3 o) { return subtract(o); }

    public Vec3 vectorTo(Vec3 o) { return new Vec3(o.x - x, o.y - y, o.z - z); }
    public Vec3 m_82505_(Vec3 o) { return vectorTo(o); }

    public Vec3 scale(double f) { return multiply(f, f, f); }
    public Vec3 m_82490_(double f) { return scale(f); }

    public Vec3 multiply(double fx, double fy, double fz) { return new Vec3(x * fx, y * fy, z * fz); }
    public Vec3 multiply(Vec3 o) { return multiply(o.x, o.y, o.z); }
    public Vec3 m_82542_(double fx, double fy, double fz) { return multiply(fx, fy, fz); }
    public Vec3 m_82559_(Vec3 o) { return multiply(o); }

    public Vec3 reverse() { return scale(-1.0D); }
    public Vec3 m_82548_() { return reverse(); }

    public double dot(Vec3 o) { return x * o.x + y * o.y + z * o.z; }
    public double m_82526_(Vec3 o) { return dot(o); }

    public Vec3 cross(Vec3 o) {
        return new Vec3(y * o.z - z * o.y, z * o.x - x * o.z, x * o.y - y * o.x);
    }
    public Vec3 m_82537_(Vec3 o) { return cross(o); }

    public double lengthSqr() { return x * x + y * y + z * z; }
    public double length() { return Math.sqrt(lengthSqr()); }
    public double m_82556_() { return lengthSqr(); }
    public double m_82553_() { return length(); }

    public double horizontalDistanceSqr() { return x * x + z * z; }
    public double horizontalDistance() { return Math.sqrt(horizontalDistanceSqr()); }
    public double m_165925_() { return horizontalDistanceSqr(); }
    public double m_165924_() { return horizontalDistance(); }

    public Vec3 normalize() {
        double len = length();
        return len < 1.0E-4D ? ZERO : new Vec3(x / len, y / len, z / len);
    }
    public Vec3 m_82541_() { return normalize(); }

    public double distanceToSqr(double px, double py, double pz) {
        double dx = px - x, dy = py - y, dz = pz - z;
        return dx * dx + dy * dy + dz * dz;
    }
    public double distanceToSqr(Vec3 o) { return distanceToSqr(o.x, o.y, o.z); }
    public double distanceTo(Vec3 o) { return Math.sqrt(distanceToSqr(o)); }
    public double m_82531_(double px, double py, double pz) { return distanceToSqr(px, py, pz); }
    public double m_82557_(Vec3 o) { return distanceToSqr(o); }
    public double m_82554_(Vec3 o) { return distanceTo(o); }

    public boolean closerThan(Vec3 o, double dist) { return distanceToSqr(o) < dist * dist; }
    public boolean m_82509_(Vec3 o, double dist) { return closerThan(o, dist); }

    public Vec3 lerp(Vec3 to, double t) {
        return new Vec3(x + (to.x - x) * t, y + (to.y - y) * t, z + (to.z - z) * t);
    }
    public Vec3 m_165921_(Vec3 to, double t) { return lerp(to, t); }

    /**
     * Uses exact Math.cos and Math.sin, where Minecraft uses the lookup-table Mth functions in
     * float, so all three rotations can differ slightly in the last digits.
     */
    public Vec3 xRot(float angle) {
        double c = Math.cos(angle), s = Math.sin(angle);
        return new Vec3(x, y * c + z * s, z * c - y * s);
    }
    public Vec3 yRot(float angle) {
        double c = Math.cos(angle), s = Math.sin(angle);
        return new Vec3(x * c + z * s, y, z * c - x * s);
    }
    public Vec3 zRot(float angle) {
        double c = Math.cos(angle), s = Math.sin(angle);
        return new Vec3(x * c + y * s, y * c - x * s, z);
    }
    public Vec3 m_82496_(float angle) { return xRot(angle); }
    public Vec3 m_82524_(float angle) { return yRot(angle); }
    public Vec3 m_82535_(float angle) { return zRot(angle); }

    /**
     * Works in double with Math.cos and Math.sin, while Minecraft computes this in float through
     * Mth lookup tables, so results can differ slightly.
     */
    public static Vec3 directionFromRotation(float pitch, float yaw) {
        double f = Math.cos(-yaw * (Math.PI / 180D) - Math.PI);
        double f1 = Math.sin(-yaw * (Math.PI / 180D) - Math.PI);
        double f2 = -Math.cos(-pitch * (Math.PI / 180D));
        double f3 = Math.sin(-pitch * (Math.PI / 180D));
        return new Vec3(f1 * f2, f3, f * f2);
    }
    public static Vec3 m_82498_(float pitch, float yaw) { return directionFromRotation(pitch, yaw); }

    public org.joml.Vector3f toVector3f() { return new org.joml.Vector3f((float) x, (float) y, (float) z); }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Vec3 v)) return false;
        return Double.compare(v.x, x) == 0 && Double.compare(v.y, y) == 0 && Double.compare(v.z, z) == 0;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(x, y, z);
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
