// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public Input f_108618_ = new Input();
    public boolean creative, spectator;

    public LocalPlayer(ClientLevel level, String name) { super(level, name); }
    @Override public boolean m_7500_() { return creative; }
    @Override public boolean m_5833_() { return spectator; }
}
