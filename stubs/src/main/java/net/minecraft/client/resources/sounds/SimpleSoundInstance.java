// Stand-in for the game's class of the same name: a sound to play, kept as the text of what was asked.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public class SimpleSoundInstance implements SoundInstance {
    private final ResourceLocation location;
    private final String asked;

    public SimpleSoundInstance(ResourceLocation location, SoundSource source, float volume, float pitch, RandomSource random, boolean looping, int delay, Attenuation attenuation, double x, double y, double z, boolean relative) {
        this.location = location;
        this.asked = location + " " + source + " v=" + volume + " p=" + pitch + (looping ? " looping" : "") + " at (" + x + ", " + y + ", " + z + ")";
    }
    public ResourceLocation m_7904_() { return location; }
    @Override public String toString() { return asked; }
}
