// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    private final List<SoundInstance> playing = new ArrayList<>();
    public final List<String> log = new ArrayList<>();

    public void m_120367_(SoundInstance sound) { playing.add(sound); log.add("play " + sound); }
    public void m_120399_(SoundInstance sound) { if (playing.remove(sound)) log.add("stop " + sound.m_7904_()); }
    public boolean m_120403_(SoundInstance sound) { return playing.contains(sound); }
}
