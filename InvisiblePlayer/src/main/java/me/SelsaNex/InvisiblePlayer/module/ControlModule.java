/*
 * Sets up the plugin at startup and keeps vanished players hidden on a timer. The single shared
 * instance's run method registers the command executor, registers the damage and login listeners
 * only when their config flags are true, and schedules a repeating synchronous task that calls
 * updateAll. updateAll walks the UUID strings in InvisiblePlayer.players, hides each online one
 * from every other online player, and sets that player's own tab list name from config.
 */
package me.SelsaNex.InvisiblePlayer.module;

import java.util.UUID;

import me.SelsaNex.InvisiblePlayer.InvisiblePlayer;
import me.SelsaNex.InvisiblePlayer.commands.InvisiblePlayer_Command;
import me.SelsaNex.InvisiblePlayer.events.EntityDamage;
import me.SelsaNex.InvisiblePlayer.events.Login;
import me.SelsaNex.InvisiblePlayer.files.Config;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class ControlModule {

    /**
     * Created eagerly when the class loads, so call() hands every caller the same object.
     */
    private static final ControlModule call = new ControlModule();

    public static ControlModule call() {
        return call;
    }

    public void run() {
        registerCommands();
        registerEvents();
        updateTask();
        InvisiblePlayer.call.info("========================================");
    }

    private void registerCommands() {
        InvisiblePlayer.call.getCommand("invisibleplayer").setExecutor(new InvisiblePlayer_Command());
    }

    private void registerEvents() {
        if (Config.call.getBoolean("event.damage.use")) {
            InvisiblePlayer.call.getServer().getPluginManager().registerEvents(new EntityDamage(), InvisiblePlayer.call);
        }
        if (Config.call.getBoolean("event.login.use")) {
            InvisiblePlayer.call.getServer().getPluginManager().registerEvents(new Login(), InvisiblePlayer.call);
        }
    }

    private void updateTask() {
        // The first run is at tick 0, then every "update.invisible" ticks; the interval is read
        // only once here, so a later config change does not alter the running task.
        InvisiblePlayer.call.getServer().getScheduler().scheduleSyncRepeatingTask(InvisiblePlayer.call,
                new Runnable() {
            @Override
            public void run() {
                updateAll();
            }
        }, 0L, Config.call.getLong("update.invisible"));
    }

    // Hides every invisible player from the others and gives the invisible player their own tab list name
    public void updateAll() {
        if (!InvisiblePlayer.players.isEmpty()) {
            for (Player online : InvisiblePlayer.call.getServer().getOnlinePlayers()) {
                for (String uuid : InvisiblePlayer.players) {
                    // Entries are UUID strings; a malformed one makes UUID.fromString throw and
                    // ends this pass, while offline players come back null and are skipped.
                    Player player = InvisiblePlayer.call.getServer().getPlayer(UUID.fromString(uuid));
                    if (player != null) {
                        if (!online.equals(player)) {
                            // Hiding is repeated on every pass, which also covers viewers who
                            // joined since the last run.
                            online.hidePlayer(player);
                        } else {
                            if (Config.call.getBoolean("hide-from-tab") == true) {
                                player.setPlayerListName(null);
                            }
                            if (Config.call.getBoolean("tablist.invisible.use")) {
                                // Keys are tried in section order and the break below stops at the
                                // first permission match, so with keys "admin" then "mod" and both
                                // permissions held, the admin text wins.
                                for (String s : Config.call.getConfigurationSection("tablist.invisible.list").getKeys(false)) {
                                    if (player.hasPermission(Config.call.getString("tablist.invisible.list." + s + ".permission"))) {
                                        // Defaulting to an empty string keeps replace from being
                                        // passed null.
                                        String customName = "";
                                        if (player.getCustomName() != null) {
                                            customName = player.getCustomName();
                                        }
                                        // Runs after the hide-from-tab step, so a matching entry
                                        // replaces that name.
                                        player.setPlayerListName(
                                                ChatColor.translateAlternateColorCodes('&', Config.call.getString("tablist.invisible.list." + s + ".text")
                                                        .replace("{invisible_player}", player.getName())
                                                        .replace("{invisible_player_custom}", customName)));
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
