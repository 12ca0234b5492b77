// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.core;

import net.minecraft.util.Mth;

public class BlockPos extends Vec3i {

    public BlockPos(int x, int y, int z) { super(x, y, z); }
    public static BlockPos m_274446_(Position p) { return new BlockPos(Mth.m_14107_(p.m_7096_()), Mth.m_14107_(p.m_7098_()), Mth.m_14107_(p.m_7094_())); }
    public static BlockPos m_274561_(double x, double y, double z) { return new BlockPos(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z)); }
    public BlockPos m_7918_(int dx, int dy, int dz) { return new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz); }
    public BlockPos m_7495_() { return m_6625_(1); }
    public BlockPos m_6625_(int n) { return m_7918_(0, -n, 0); }
    public BlockPos m_121945_(Direction d) { return m_7918_(d.m_122429_(), d.m_122430_(), d.m_122431_()); }
    /**
     * This always builds a new object, while the game returns the same position unless it is
     * mutable.
     */
    public BlockPos m_7949_() { return new BlockPos(m_123341_(), m_123342_(), m_123343_()); }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() { super(0, 0, 0); }
        public MutableBlockPos(int x, int y, int z) { super(x, y, z); }
        public MutableBlockPos m_122178_(int x, int y, int z) { set(x, y, z); return this; }
    }
}
