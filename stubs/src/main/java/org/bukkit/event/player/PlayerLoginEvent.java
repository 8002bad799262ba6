// Stand-in for the Bukkit API: a player logs in and is not yet online.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerLoginEvent extends Event {

    private final Player player;

    public PlayerLoginEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
