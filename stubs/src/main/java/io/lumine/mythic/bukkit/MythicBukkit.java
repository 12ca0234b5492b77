// Stand-in for MythicMobs' plug-in entry (a hybrid-server plug-in, absent here: inst() stays null until the plug-in is enabled).
package io.lumine.mythic.bukkit;

import io.lumine.mythic.core.skills.SkillExecutor;

public class MythicBukkit {
    private static MythicBukkit plugin;

    private final SkillExecutor skillManager = new SkillExecutor();

    public static MythicBukkit inst() {
        return plugin;
    }

    public void onEnable() {
        plugin = this;
    }

    public SkillExecutor getSkillManager() {
        return skillManager;
    }
}
