// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.world.scores;

public class Score {
    private final String owner;
    private final Objective objective;
    private int score;

    public Score(Objective objective, String owner) { this.objective = objective; this.owner = owner; }
    public int m_83400_() { return score; }
    public void m_83402_(int v) { score = v; }
}
