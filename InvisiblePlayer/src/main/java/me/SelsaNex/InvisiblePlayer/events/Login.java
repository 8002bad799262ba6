/*
 * On login, when the config enables it, finds the first entry under
 * event.login.login-invisible.list whose permission the player holds. It then marks that player
 * invisible in the shared UUID collection, calls ControlModule's updateAll, and runs the entry's
 * commands.
 */
package me.SelsaNex.InvisiblePlayer.events;

import java.util.List;

import me.SelsaNex.InvisiblePlayer.InvisiblePlayer;
import me.SelsaNex.InvisiblePlayer.files.Config;
import me.SelsaNex.InvisiblePlayer.module.ControlModule;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class Login implements Listener {

    @EventHandler
    public void onLogin(PlayerLoginEvent event) {
        if (Config.call.getBoolean("event.login.login-invisible.use")) {
            Player player = event.getPlayer();
            for (String s : Config.call.getConfigurationSection("event.login.login-invisible.list").getKeys(false)) {
                if (player.hasPermission(Config.call.getString("event.login.login-invisible.list." + s + ".permission"))) {
                    // The check keeps the UUID from being stored twice.
                    if (!InvisiblePlayer.players.contains(player.getUniqueId().toString())) {
                        InvisiblePlayer.players.add(player.getUniqueId().toString());
                    }
                    ControlModule.call().updateAll();
                    List<String> list = Config.call.getStringList("event.login.login-invisible.list." + s + ".commands");
                    for (String string : list) {
                        // Commands are dispatched exactly as written, with no placeholders filled,
                        // and they run as InvisiblePlayer.sender, not as the joining player.
                        InvisiblePlayer.call.getServer().dispatchCommand(InvisiblePlayer.sender, string);
                    }
                    // Returning here means only the first matching entry is ever applied.
                    return;
                }
            }
        }
    }

}
