// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;

public class Scoreboard {
    private final Map<String, Objective> objectives = new LinkedHashMap<>();
    private final Map<String, Map<Objective, Score>> playerScores = new HashMap<>();

    public boolean m_83459_(String name) { return objectives.containsKey(name); }
    public Objective m_83469_(String name) { return objectives.get(name); }
    /**
     * Unlike the game's Scoreboard, the objective is not indexed by its criteria and no
     * objective-added notice runs.
     */
    public Objective m_83436_(String name, ObjectiveCriteria criteria, Component displayName, ObjectiveCriteria.RenderType renderType) {
        if (objectives.containsKey(name)) throw new IllegalArgumentException("An objective with the name '" + name + "' already exists!");
        Objective o = new Objective(name, criteria, displayName, renderType);
        objectives.put(name, o);
        return o;
    }
    public Score m_83471_(String owner, Objective objective) {
        return playerScores.computeIfAbsent(owner, k -> new HashMap<>()).computeIfAbsent(objective, o -> new Score(o, owner));
    }
}
