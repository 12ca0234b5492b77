// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration, amplifier;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) { this.effect = effect; this.duration = duration; this.amplifier = amplifier; }
    public MobEffectInstance(MobEffect effect, int duration) { this(effect, duration, 0); }
    public MobEffect m_19544_() { return effect; }
    public int m_19557_() { return duration; }
    public boolean tick() { return duration == -1 || --duration > 0; }
}
