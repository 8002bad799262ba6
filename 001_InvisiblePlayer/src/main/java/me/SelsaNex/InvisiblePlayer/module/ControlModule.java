package me.SelsaNex.InvisiblePlayer.module;

import java.util.UUID;

import me.SelsaNex.InvisiblePlayer.InvisiblePlayer;
import me.SelsaNex.InvisiblePlayer.commands.InvisiblePlayer_Command;
import me.SelsaNex.InvisiblePlayer.events.EntityDamage;
import me.SelsaNex.InvisiblePlayer.files.Config;

import org.bukkit.entity.Player;

public class ControlModule {

    private final static ControlModule call = new ControlModule();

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
        // This is checked once at startup, so toggling the option later neither registers nor
        // removes the listener.
        if (Config.call.getBoolean("event.damage.use") == true) {
            InvisiblePlayer.call.getServer().getPluginManager().registerEvents(new EntityDamage(), InvisiblePlayer.call);
        }
    }

    private void updateTask() {
        // Runs on the main thread with no initial delay. The period in ticks is read from
        // "update.invisible" only here, so changing it later does not reschedule the task.
        InvisiblePlayer.call.getServer().getScheduler().scheduleSyncRepeatingTask(InvisiblePlayer.call, new Runnable() {
            @Override
            public void run() {
                // Skips the online-player loop when nothing is tracked.
                if (!InvisiblePlayer.players.isEmpty()) {
                    for (Player all : InvisiblePlayer.call.getServer().getOnlinePlayers()) {
                        for (String uuid : InvisiblePlayer.players) {
                            Player player = InvisiblePlayer.call.getServer().getPlayer(UUID.fromString(uuid));
                            // A tracked player is never hidden from themselves, and the UUID
                            // strings are compared ignoring case.
                            if (!all.getUniqueId().toString().equalsIgnoreCase(uuid)) {
                                all.hidePlayer(player);
                                if (Config.call.getBoolean("hide-from-tab") == true) {
                                    player.setPlayerListName(null);
                                }
                            }
                        }
                    }
                }
            }
        }, 0, Config.call.getLong("update.invisible"));
    }
}
