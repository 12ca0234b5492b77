// Stand-in for PlaceholderAPI (a hybrid-server plug-in, absent here): no expansions are registered, so text comes back as given.
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

public final class PlaceholderAPI {
    private PlaceholderAPI() {}

    public static String setPlaceholders(Player player, String text) {
        return text;
    }
}
