// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.core;

public class Vec3i implements Comparable<Vec3i> {
    private int x, y, z;

    public Vec3i(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
    public int m_123341_() { return x; }
    public int m_123342_() { return y; }
    public int m_123343_() { return z; }
    protected void set(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
    @Override public boolean equals(Object o) { return o instanceof Vec3i v && v.x == x && v.y == y && v.z == z; }
    @Override public int hashCode() { return (y + z * 31) * 31 + x; }
    @Override public int compareTo(Vec3i o) { return y != o.y ? y - o.y : z != o.z ? z - o.z : x - o.x; }
    /**
     * This prints [x, y, z], while the game's version prints the class name with named fields.
     */
    @Override public String toString() { return "[" + x + ", " + y + ", " + z + "]"; }
}
