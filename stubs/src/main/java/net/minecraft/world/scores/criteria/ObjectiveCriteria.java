// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.world.scores.criteria;

public class ObjectiveCriteria {
    public static final ObjectiveCriteria f_83588_ = new ObjectiveCriteria("dummy");
    private final String name;

    public ObjectiveCriteria(String name) { this.name = name; }
    public RenderType m_83622_() { return RenderType.INTEGER; }

    public enum RenderType { INTEGER }
}
