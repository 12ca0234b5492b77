// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public interface BlockGetter {
    BlockState m_8055_(BlockPos pos);
    FluidState m_6425_(BlockPos pos);

    default BlockHitResult m_45558_(Vec3 from, Vec3 to, BlockPos pos, VoxelShape shape, BlockState state) { return shape.m_83220_(from, to, pos); }
    default BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 from = ctx.m_45702_(), to = ctx.m_45693_(), d = to.m_82546_(from);
        double len = d.m_82553_();
        // The ray is sampled at eighth-of-a-block steps here, whereas the game visits every block
        // cell the ray crosses, so a block the ray only grazes at a corner can be missed.
        int steps = Math.max(1, (int) Math.ceil(len * 8));
        BlockPos last = null;
        for (int i = 0; i <= steps; i++) {
            Vec3 p = from.m_82549_(d.m_82490_((double) i / steps));
            BlockPos pos = new BlockPos(Mth.m_14107_(p.f_82479_), Mth.m_14107_(p.f_82480_), Mth.m_14107_(p.f_82481_));
            if (pos.equals(last)) continue;
            last = pos;
            BlockState state = m_8055_(pos);
            BlockHitResult hit = m_45558_(from, to, pos, ctx.m_45694_(state, this, pos), state);
            BlockHitResult fluidHit = ctx.m_45698_(m_6425_(pos), this, pos).m_83220_(from, to, pos);
            if (fluidHit != null && (hit == null || from.m_82557_(fluidHit.m_82450_()) < from.m_82557_(hit.m_82450_()))) hit = fluidHit;
            if (hit != null) return hit;
        }
        return BlockHitResult.m_82426_(to, Direction.m_122366_(d.f_82479_, d.f_82480_, d.f_82481_), BlockPos.m_274446_(to));
    }
}
