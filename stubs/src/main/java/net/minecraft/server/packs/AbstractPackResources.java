// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.server.packs;

public abstract class AbstractPackResources implements PackResources {
    private final String name;
    private final boolean isBuiltin;

    protected AbstractPackResources(String name, boolean isBuiltin) { this.name = name; this.isBuiltin = isBuiltin; }
    public String m_5542_() { return name; }
    public boolean m_246538_() { return isBuiltin; }
}
