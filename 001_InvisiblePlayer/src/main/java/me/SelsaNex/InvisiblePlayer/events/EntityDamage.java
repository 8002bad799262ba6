package me.SelsaNex.InvisiblePlayer.events;

import me.SelsaNex.InvisiblePlayer.InvisiblePlayer;
import me.SelsaNex.InvisiblePlayer.files.Config;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * Runs the configured console commands when a player in the invisible list hits another player.
 */
public class EntityDamage implements Listener {

    @EventHandler
    public void onDamage(EntityDamageByEntityEvent e) {
        if ((e.getDamager() instanceof Player)) {
            if ((e.getEntity() instanceof Player)) {
                Player player = (Player) e.getDamager();
                Player target = (Player) e.getEntity();
                // Only the attacker's state counts; whether the target is invisible does not
                // matter.
                if (InvisiblePlayer.players.contains(player.getUniqueId().toString())) {
                    // Block coordinates are floored, so x = -3.4 becomes -4 and x = 3.9 becomes 3.
                    Location targetLoc = target.getLocation();
                    Location playerLoc = player.getLocation();
                    // Each entry is one console command, sent with placeholders filled in. An
                    // empty list dispatches nothing.
                    for (String path : Config.call.getStringList("event.damage.commands")) {
                        InvisiblePlayer.call.getServer().dispatchCommand(InvisiblePlayer.sender, path
                                .replace("{invisibleplayer_target}", target.getName())
                                .replace("{invisibleplayer_player}", player.getName())
                                .replace("{invisibleplayer_player_x}", String.valueOf(playerLoc.getBlockX()))
                                .replace("{invisibleplayer_player_y}", String.valueOf(playerLoc.getBlockY()))
                                .replace("{invisibleplayer_player_z}", String.valueOf(playerLoc.getBlockZ()))
                                .replace("{invisibleplayer_target_x}", String.valueOf(targetLoc.getBlockX()))
                                .replace("{invisibleplayer_target_y}", String.valueOf(targetLoc.getBlockY()))
                                .replace("{invisibleplayer_target_z}", String.valueOf(targetLoc.getBlockZ())));
                    }
                }
            }
        }
    }
}
