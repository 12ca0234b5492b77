// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.world.phys.shapes;

import java.util.List;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class VoxelShape {
    private final List<AABB> boxes;

    public VoxelShape(List<AABB> boxes) { this.boxes = boxes; }
    public BlockHitResult m_83220_(Vec3 from, Vec3 to, BlockPos pos) {
        if (boxes.isEmpty()) return null;
        Vec3 d = to.m_82546_(from);
        if (d.m_82556_() < 1.0E-7) return null;
        Vec3 best = null; double bestDist = Double.MAX_VALUE;
        for (AABB box : boxes) {
            AABB b = box.m_82386_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
            if (b.m_82390_(from)) return new BlockHitResult(from, Direction.m_122366_(-d.f_82479_, -d.f_82480_, -d.f_82481_), pos, true);
            Optional<Vec3> hit = b.m_82371_(from, to);
            if (hit.isPresent() && from.m_82557_(hit.get()) < bestDist) { best = hit.get(); bestDist = from.m_82557_(best); }
        }
        // The face reported is the one most opposed to the ray, not the face actually entered as
        // in the game, so oblique hits can name the wrong face.
        return best == null ? null : new BlockHitResult(best, Direction.m_122366_(-d.f_82479_, -d.f_82480_, -d.f_82481_), pos, false);
    }
}
