// Stand-in for Bukkit's player view.
package org.bukkit.entity;

public interface Player extends Entity {
    boolean hasPermission(String name);
}
