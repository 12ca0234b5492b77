// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public interface SoundInstance {
    ResourceLocation m_7904_();

    enum Attenuation { NONE, LINEAR }
}
