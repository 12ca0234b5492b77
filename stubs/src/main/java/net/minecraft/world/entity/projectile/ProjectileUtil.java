// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    public static EntityHitResult m_37287_(Entity shooter, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter, double maxDistSqr) {
        double best = maxDistSqr; Entity hit = null; Vec3 loc = null;
        for (Entity e : shooter.m_9236_().m_45933_(shooter, box)) {
            if (!filter.test(e)) continue;
            AABB b = e.m_20191_().m_82400_(e.m_6143_());
            Optional<Vec3> o = b.m_82371_(from, to);
            // Unlike the game, no check stops the shooter's own vehicle from being chosen over
            // other hits.
            if (b.m_82390_(from)) { if (best >= 0) { hit = e; loc = o.orElse(from); best = 0; } }
            else if (o.isPresent()) { double d = from.m_82557_(o.get()); if (d < best || best == 0) { hit = e; loc = o.get(); best = d; } }
        }
        return hit == null ? null : new EntityHitResult(hit, loc);
    }
}
