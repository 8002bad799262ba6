/*
 * Handles the invisibleplayer command for players: with no argument it prints the configured info
 * lines, and help, on and off each check their own sub-permission before acting or replying with a
 * language message. On hides the sender from other online players and stores their UUID string in
 * the shared InvisiblePlayer.players collection. Off shows them again, drops that UUID and may
 * restore their tab-list name from the config. Console senders and players without
 * invisibleplayer.command get no reply at all.
 */
package me.SelsaNex.InvisiblePlayer.commands;

import java.util.List;

import me.SelsaNex.InvisiblePlayer.InvisiblePlayer;
import me.SelsaNex.InvisiblePlayer.files.Config;
import me.SelsaNex.InvisiblePlayer.files.Language;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class InvisiblePlayer_Command implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String cmd, String[] args) {
        if (command.getName().equalsIgnoreCase("invisibleplayer")) {
            if (commandSender instanceof Player) {
                Player player = (Player) commandSender;
                if (player.hasPermission("invisibleplayer.command")) {
                    boolean notValidArgs = true;
                    // Only the bare command takes this branch; any argument goes to the subcommand
                    // checks, and arguments after the first are ignored.
                    if (args.length == 0) {
                        List<String> list = Language.call.getStringList("player.invisibleplayer.command.message");
                        for (String string : list) {
                            // Each configured line gets the plugin version put in for the
                            // {pvpbuilder_version} placeholder, then its &-codes turned into
                            // colours.
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&', string.replace("{pvpbuilder_version}", InvisiblePlayer.call.getDescription().getVersion())));
                        }
                    } else {
                        if (args[0].equalsIgnoreCase("help")) {
                            notValidArgs = false;
                            if (player.hasPermission("invisibleplayer.command.help")) {
                                InvisiblePlayer.call.language(player, "player.invisibleplayer.help.message");
                            } else {
                                InvisiblePlayer.call.language(player, "player.invisibleplayer.help.permission");
                            }
                        } else if (args[0].equalsIgnoreCase("on")) {
                            notValidArgs = false;
                            if (player.hasPermission("invisibleplayer.command.on")) {
                                for (Player all : InvisiblePlayer.call.getServer().getOnlinePlayers()) {
                                    // Compared by reference, so the sender is skipped and never
                                    // hides themself.
                                    if (all != player) {
                                        all.hidePlayer(player);
                                    }
                                }
                                // The check keeps the UUID from being stored twice when on is run
                                // repeatedly.
                                if (!InvisiblePlayer.players.contains(player.getUniqueId().toString())) {
                                    InvisiblePlayer.players.add(player.getUniqueId().toString());
                                }
                                InvisiblePlayer.call.language(player, "player.invisibleplayer.on.on");
                            } else {
                                InvisiblePlayer.call.language(player, "player.invisibleplayer.on.permission");
                            }
                        } else if (args[0].equalsIgnoreCase("off")) {
                            notValidArgs = false;
                            if (player.hasPermission("invisibleplayer.command.off")) {
                                for (Player all : InvisiblePlayer.call.getServer().getOnlinePlayers()) {
                                    if (all != player) {
                                        all.showPlayer(player);
                                    }
                                }
                                if (Config.call.getBoolean("tablist.invisible.use")) {
                                    // Entries are tried in the order the section returns its keys,
                                    // and the break stops at the first one whose permission the
                                    // player holds.
                                    for (String s : Config.call.getConfigurationSection("tablist.invisible.list").getKeys(false)) {
                                        if (player.hasPermission(Config.call.getString("tablist.invisible.list." + s + ".permission"))) {
                                            String name = "";
                                            // A player with no custom name gets an empty string
                                            // for {invisible_player_custom}.
                                            if (player.getCustomName() != null) {
                                                name = player.getCustomName();
                                            }
                                            String text = ChatColor.translateAlternateColorCodes('&', Config.call.getString("tablist.invisible.list." + s + ".text").replace("{invisible_player}", player.getName()).replace("{invisible_player_custom}", name));
                                            // The list name is only restored if it still matches
                                            // the rendered invisible text, ignoring case, so a
                                            // name set some other way is left alone. For example,
                                            // text "&7[V] {invisible_player}" for Steve renders as
                                            // "§7[V] Steve", and only that list name gets swapped
                                            // for the rendered normal text.
                                            if (player.getPlayerListName().equalsIgnoreCase(text)) {
                                                player.setPlayerListName(ChatColor.translateAlternateColorCodes('&', Config.call.getString("tablist.invisible.list." + s + ".normal").replace("{invisible_player}", player.getName()).replace("{invisible_player_custom}", name)));
                                            }
                                            break;
                                        }
                                    }
                                }
                                // Removing only when present makes off harmless for a player who
                                // was never made invisible.
                                if (InvisiblePlayer.players.contains(player.getUniqueId().toString())) {
                                    InvisiblePlayer.players.remove(player.getUniqueId().toString());
                                }
                                InvisiblePlayer.call.language(player, "player.invisibleplayer.off.off");
                            } else {
                                InvisiblePlayer.call.language(player, "player.invisibleplayer.off.permission");
                            }
                        }
                        // The flag is still true only when the first argument is none of help, on
                        // or off; the unknown lines then echo that argument through
                        // {invisibleplayer_command}.
                        if (notValidArgs) {
                            List<String> list = Language.call.getStringList("player.invisibleplayer.command.unknown");
                            for (String string : list) {
                                player.sendMessage(ChatColor.translateAlternateColorCodes('&', string.replace("{invisibleplayer_command}", args[0])));
                            }
                        }
                    }
                }
            }
        }
        // Returning true in every case stops Bukkit from printing the command's usage text.
        return true;
    }
}
