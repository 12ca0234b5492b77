// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.server.packs;

public abstract class AbstractPackResources implements PackResources {
    protected AbstractPackResources(String name, boolean isBuiltin) { }
}
