// Stand-in for Bukkit's plug-in manager.
package org.bukkit.plugin;

public interface PluginManager {
    boolean isPluginEnabled(String name);
}
