// Stand-in for the gun mod's sound sender: gun sounds sent to nearby players are only recorded (SENT).
package com.tacz.guns.sound;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public final class SoundManager {
    public static final String SHOOT_3P_SOUND = "shoot_3p";
    public static final String SILENCE_3P_SOUND = "silence_3p";
    public static final List<String> SENT = new ArrayList<>();

    private SoundManager() {}

    public static void sendSoundToNearby(LivingEntity sourceEntity, int distance, ResourceLocation gunId, ResourceLocation gunDisplayId, String soundName, float volume, float pitch) {
        SENT.add(gunDisplayId + "/" + soundName + " of " + gunId + " at (" + sourceEntity.m_20185_() + ", " + sourceEntity.m_20186_() + ", "
                + sourceEntity.m_20189_() + ") d=" + distance + " v=" + volume + " p=" + pitch);
    }
}
