/*
 * Reacts to one player hitting another by running configured console commands when the attacker's
 * UUID is in the shared player list. Each hit goes through two independent passes: first the
 * general event.damage.commands list, then, if enabled, the commands of the first invisible-hit
 * entry whose permission the attacker holds. Both passes fill the same placeholders with the names
 * and block coordinates of the attacker and the target.
 */
package me.SelsaNex.InvisiblePlayer.events;

import java.util.List;

import me.SelsaNex.InvisiblePlayer.InvisiblePlayer;
import me.SelsaNex.InvisiblePlayer.files.Config;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class EntityDamage implements Listener {

    @EventHandler
    public void onDamage(EntityDamageByEntityEvent e) {
        if (e.getDamager() instanceof Player) {
            if (e.getEntity() instanceof Player) {
                Player player = (Player) e.getDamager();
                Player target = (Player) e.getEntity();
                // The list stores UUIDs as strings, so the attacker's UUID is converted before the
                // lookup; no config flag is read before this pass runs.
                if (InvisiblePlayer.players.contains(player.getUniqueId().toString())) {
                    Location targetLoc = target.getLocation();
                    Location playerLoc = player.getLocation();
                    for (String command : Config.call.getStringList("event.damage.commands")) {
                        // Commands run as the console, so neither player's permissions limit them.
                        // Coordinates are floored block coordinates: an attacker at x = -0.5 gives
                        // {invisibleplayer_player_x} = -1, and one at 10.7 gives 10.
                        InvisiblePlayer.call.getServer().dispatchCommand(InvisiblePlayer.sender, command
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
        if (Config.call.getBoolean("event.damage.invisible-hit.use")) {
            if (e.getDamager() instanceof Player && e.getEntity() instanceof Player) {
                Player player = (Player) e.getDamager();
                // Entries are tried in the section's key order, and only the first matching one
                // fires. With default listed before vip, a player holding both permissions gets
                // only default's commands.
                for (String s : Config.call.getConfigurationSection("event.damage.invisible-hit.list").getKeys(false)) {
                    if (player.hasPermission(Config.call.getString("event.damage.invisible-hit.list." + s + ".permission"))) {
                        Player entity = (Player) e.getEntity();
                        // The permission match is checked before list membership, so a matching
                        // attacker who is not listed still ends the search without running
                        // anything.
                        if (InvisiblePlayer.players.contains(player.getUniqueId().toString())) {
                            Location targetLocation = entity.getLocation();
                            Location playerLocation = player.getLocation();
                            List<String> list = Config.call.getStringList("event.damage.invisible-hit.list." + s + ".commands");
                            for (String string : list) {
                                InvisiblePlayer.call.getServer().dispatchCommand(InvisiblePlayer.sender, string.replace("{invisibleplayer_target}", entity.getName()).replace("{invisibleplayer_player}", player.getName()).replace("{invisibleplayer_player_x}", String.valueOf(playerLocation.getBlockX())).replace("{invisibleplayer_player_y}", String.valueOf(playerLocation.getBlockY())).replace("{invisibleplayer_player_z}", String.valueOf(playerLocation.getBlockZ())).replace("{invisibleplayer_target_x}", String.valueOf(targetLocation.getBlockX())).replace("{invisibleplayer_target_y}", String.valueOf(targetLocation.getBlockY())).replace("{invisibleplayer_target_z}", String.valueOf(targetLocation.getBlockZ())));
                            }
                        }
                        // Leaves the handler after the first entry whose permission matched,
                        // whether or not any commands were sent.
                        return;
                    }
                }
            }
        }
    }
}
