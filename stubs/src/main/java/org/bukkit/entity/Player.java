// Stand-in for the Bukkit API: an online player with a position, permissions and what it sees.
// The messages it receives are printed on the server's console as "[name] text".
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player implements Entity, CommandSender {

    private final String name;
    private final UUID uuid = UUID.randomUUID();
    private final Location location;
    private final Set<String> permissions;
    private final PrintStream out;
    private final Set<UUID> hidden = new HashSet<>();
    private String playerListName;

    public Player(String name, Location location, Set<String> permissions, PrintStream out) {
        this.name = name;
        this.location = location;
        this.permissions = permissions;
        this.out = out;
        playerListName = name;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public Location getLocation() {
        return location;
    }

    public boolean hasPermission(String permission) {
        // Only the exact strings given count, unlike Bukkit, which also applies operator status,
        // permission defaults and child permissions.
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }

    public void hidePlayer(Player player) {
        hidden.add(player.getUniqueId());
    }

    public void showPlayer(Player player) {
        hidden.remove(player.getUniqueId());
    }

    public boolean canSee(Player player) {
        return !hidden.contains(player.getUniqueId());
    }

    public String getPlayerListName() {
        return playerListName;
    }

    /**
     * null puts back the player's name.
     */
    public void setPlayerListName(String name) {
        playerListName = name == null ? this.name : name;
    }

    public String getCustomName() {
        return null;
    }
}
