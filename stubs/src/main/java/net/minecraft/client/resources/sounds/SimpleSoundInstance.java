// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public class SimpleSoundInstance implements SoundInstance {
    private final ResourceLocation location;
    private final SoundSource source;
    private final float volume, pitch;
    private final boolean looping, relative;
    private final int delay;
    private final Attenuation attenuation;
    private final double x, y, z;

    public SimpleSoundInstance(ResourceLocation location, SoundSource source, float volume, float pitch, RandomSource random, boolean looping, int delay, Attenuation attenuation, double x, double y, double z, boolean relative) {
        this.location = location; this.source = source; this.volume = volume; this.pitch = pitch; this.looping = looping; this.delay = delay;
        this.attenuation = attenuation; this.x = x; this.y = y; this.z = z; this.relative = relative;
    }
    public ResourceLocation m_7904_() { return location; }
    public SoundSource m_8070_() { return source; }
    public float m_7769_() { return volume; }
    public float m_7783_() { return pitch; }
    public double m_7772_() { return x; }
    public double m_7780_() { return y; }
    public double m_7778_() { return z; }
}
