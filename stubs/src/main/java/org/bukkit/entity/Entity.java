// Stand-in for the Bukkit API: anything in the world that can hit or be hit.
package org.bukkit.entity;

public interface Entity {
}
