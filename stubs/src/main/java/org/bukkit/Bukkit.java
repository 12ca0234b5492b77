// Stand-in for Bukkit's static entry point; no hybrid server runs here, so there is no plug-in manager to reach.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    private Bukkit() {}

    public static PluginManager getPluginManager() {
        throw new IllegalStateException("No hybrid server is running");
    }
}
