// Stand-in for Minecraft's net.minecraft.core.Vec3i: called members only.
package net.minecraft.core;

public class Vec3i implements Comparable<Vec3i> {
    public static final Vec3i ZERO = new Vec3i(0, 0, 0);
    private int x;
    private int y;
    private int z;

    public Vec3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    protected Vec3i setX(int x) {
        this.x = x;
        return this;
    }

    protected Vec3i setY(int y) {
        this.y = y;
        return this;
    }

    protected Vec3i setZ(int z) {
        this.z = z;
        return this;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public int m_123341_() {
        return getX();
    }

    public int m_123342_() {
        return getY();
    }

    public int m_123343_() {
        return getZ();
    }

    public double distSqr(Vec3i other) {
        double dx = getX() - other.getX(), dy = getY() - other.getY(), dz = getZ() - other.getZ();
        return dx * dx + dy * dy + dz * dz;
    }

    public double distToCenterSqr(double px, double py, double pz) {
        double dx = getX() + 0.5 - px, dy = getY() + 0.5 - py, dz = getZ() + 0.5 - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean closerThan(Vec3i other, double distance) {
        return distSqr(other) < distance * distance;
    }

    public int distManhattan(Vec3i other) {
        return Math.abs(other.getX() - getX()) + Math.abs(other.getY() - getY()) + Math.abs(other.getZ() - getZ());
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof Vec3i v && v.getX() == getX() && v.getY() == getY() && v.getZ() == getZ();
    }

    @Override
    public int hashCode() {
        return (getY() + getZ() * 31) * 31 + getX();
    }

    @Override
    public int compareTo(Vec3i o) {
        if (getY() != o.getY()) return getY() - o.getY();
        return getZ() == o.getZ() ? getX() - o.getX() : getZ() - o.getZ();
    }

    public String toShortString() {
        return getX() + ", " + getY() + ", " + getZ();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{x=" + getX() + ", y=" + getY() + ", z=" + getZ() + "}";
    }
}
