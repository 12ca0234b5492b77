// Stand-in for MythicMobs' plug-in entry (a hybrid-server plug-in, absent here, so inst() is null).
package io.lumine.mythic.bukkit;

import io.lumine.mythic.core.skills.SkillExecutor;

public class MythicBukkit {
    private final SkillExecutor skillManager = new SkillExecutor();

    public static MythicBukkit inst() {
        return null;
    }

    public SkillExecutor getSkillManager() {
        return skillManager;
    }
}
