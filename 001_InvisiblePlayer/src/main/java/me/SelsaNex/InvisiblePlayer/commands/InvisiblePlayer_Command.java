package me.SelsaNex.InvisiblePlayer.commands;

import me.SelsaNex.InvisiblePlayer.InvisiblePlayer;
import me.SelsaNex.InvisiblePlayer.files.Language;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class InvisiblePlayer_Command implements CommandExecutor {

    /**
     * Always returns true, so Bukkit never prints the command's usage text, even when the command
     * is refused.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String s, String[] args) {
        if (!cmd.getName().equalsIgnoreCase("invisibleplayer")) return true;
        // Console senders are ignored without a message, because hiding needs a Player.
        if (!(sender instanceof Player)) return true;
        Player player = (Player) sender;
        // Players without the base permission get no reply at all. The message under
        // command.permission is not sent here.
        if (!player.hasPermission("invisibleplayer.command")) return true;
        // Stays true only when args[0] matches none of help, on and off. That triggers the
        // unknown-command reply below.
        boolean unknown = true;
        if (args.length == 0) {
            for (String msg : Language.call.getStringList("player.invisibleplayer.command.message")) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', msg.replace("{pvpbuilder_version}", InvisiblePlayer.call.getDescription().getVersion())));
            }
        } else {
            if (args[0].equalsIgnoreCase("help")) {
                unknown = false;
                if (player.hasPermission("invisibleplayer.command.help")) {
                    InvisiblePlayer.call.language(player, "player.invisibleplayer.help.message");
                } else {
                    InvisiblePlayer.call.language(player, "player.invisibleplayer.help.permission");
                }
            } else if (args[0].equalsIgnoreCase("on")) {
                unknown = false;
                if (player.hasPermission("invisibleplayer.command.on")) {
                    // Hides the sender from each player online at this moment, skipping the
                    // sender.
                    for (Player target : InvisiblePlayer.call.getServer().getOnlinePlayers()) {
                        if (target != player) {
                            target.hidePlayer(player);
                        }
                    }
                    // The check keeps the list free of duplicates when "on" is used twice.
                    if (!InvisiblePlayer.players.contains(player.getUniqueId().toString())) {
                        InvisiblePlayer.players.add(player.getUniqueId().toString());
                    }
                    InvisiblePlayer.call.language(player, "player.invisibleplayer.on.on");
                } else {
                    InvisiblePlayer.call.language(player, "player.invisibleplayer.on.permission");
                }
            } else if (args[0].equalsIgnoreCase("off")) {
                unknown = false;
                if (player.hasPermission("invisibleplayer.command.off")) {
                    for (Player target : InvisiblePlayer.call.getServer().getOnlinePlayers()) {
                        if (target != player) {
                            target.showPlayer(player);
                        }
                    }
                    // Removing an absent entry would be harmless; the check only skips the call.
                    if (InvisiblePlayer.players.contains(player.getUniqueId().toString())) {
                        InvisiblePlayer.players.remove(player.getUniqueId().toString());
                    }
                    InvisiblePlayer.call.language(player, "player.invisibleplayer.off.off");
                } else {
                    InvisiblePlayer.call.language(player, "player.invisibleplayer.off.permission");
                }
            }
            if (unknown) {
                for (String msg : Language.call.getStringList("player.invisibleplayer.command.unknown")) {
                    // Echoes the typed sub command back, for example "fly", in place of
                    // {invisibleplayer_command}.
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', msg.replace("{invisibleplayer_command}", args[0])));
                }
            }
        }
        return true;
    }
}
