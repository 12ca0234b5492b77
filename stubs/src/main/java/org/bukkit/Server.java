// Stand-in for Bukkit's Server (only its plug-in manager is reached).
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public interface Server {
    PluginManager getPluginManager();
}
