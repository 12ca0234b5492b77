// Stand-in for Bukkit's entity view (type only here).
package org.bukkit.entity;

public interface Entity {
}
