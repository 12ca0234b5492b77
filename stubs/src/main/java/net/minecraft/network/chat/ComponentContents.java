// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.network.chat;

public interface ComponentContents {
    ComponentContents f_237124_ = () -> "";

    String visit();
}
