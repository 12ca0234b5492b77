// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.world.entity.ai.sensing;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class Sensing {
    private final Mob mob;
    private final Set<Entity> seen = new HashSet<>(), unseen = new HashSet<>();

    public Sensing(Mob mob) { this.mob = mob; }
    public void m_26789_() { seen.clear(); unseen.clear(); }
    public boolean m_148306_(Entity e) {
        if (seen.contains(e)) return true;
        if (unseen.contains(e)) return false;
        boolean see = mob.m_142582_(e);
        (see ? seen : unseen).add(e);
        return see;
    }
}
