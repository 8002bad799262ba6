/*
 * Plugin entry point that, on enable, stores itself in a static field, makes sure the data folder
 * exists, loads config.yml and language.yml, and then runs the control module. Its static fields
 * are shared state that the other classes read directly: the plugin instance, a logger, the
 * console sender used to dispatch commands, and the list of players stored as UUID strings.
 */
package me.SelsaNex.InvisiblePlayer;

import java.util.ArrayList;
import java.util.logging.Logger;

import me.SelsaNex.InvisiblePlayer.files.Config;
import me.SelsaNex.InvisiblePlayer.files.Language;
import me.SelsaNex.InvisiblePlayer.module.ControlModule;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class InvisiblePlayer extends JavaPlugin {

    public static InvisiblePlayer call;
    public static Logger logger = Bukkit.getLogger();
    public static final ArrayList<String> players = new ArrayList<>();

    public static ConsoleCommandSender sender = Bukkit.getConsoleSender();

    @Override
    public void onEnable() {
        // This must be set first, because the Config and Language constructors read the data
        // folder and log through this field.
        call = this;
        if (!getDataFolder().exists()) {
            getDataFolder().mkdir();
        }
        call.info("========================================");
        new Config();
        new Language();
        ControlModule.call().run();
    }

    @Override
    public void onDisable() {
        call = null;
    }

    public void info(final String text) {
        logger.info("[InvisiblePlayer] " + text);
    }

    public void warning(final String text) {
        logger.warning("[InvisiblePlayer] " + text);
    }

    public void severe(final String text) {
        logger.severe("[InvisiblePlayer] " + text);
    }

    public void language(CommandSender sender, String path) {
        for (String msg : Language.call.getStringList(path)) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
        }
    }
}
