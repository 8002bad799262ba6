// Stand-in for the Bukkit API: the server's online players, commands, plugin manager and scheduler.
// Everything it prints goes to one stream, as a server console would show it.
package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

    private final PrintStream out;
    private final List<Player> onlinePlayers = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender consoleSender;
    private final Logger logger = Logger.getAnonymousLogger();

    public Server(PrintStream out) {
        this.out = out;
        consoleSender = out::println;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                out.println("[" + record.getLevel() + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    public PrintStream getOut() {
        return out;
    }

    public Logger getLogger() {
        return logger;
    }

    public ConsoleCommandSender getConsoleSender() {
        return consoleSender;
    }

    /**
     * The live list: the server puts a player in it once the player has logged in.
     */
    public List<Player> getOnlinePlayers() {
        return onlinePlayers;
    }

    public Player getPlayer(UUID uuid) {
        for (Player player : onlinePlayers) {
            if (player.getUniqueId().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    public Player getPlayer(String name) {
        for (Player player : onlinePlayers) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public void register(PluginCommand command) {
        commands.put(command.getName().toLowerCase(), command);
    }

    /**
     * A command that a plugin registered goes to its executor. The stand-in has none of the game's
     * own commands, so any other command is only printed as the server would run it.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) {
            out.println("[Server] " + commandLine);
            return false;
        }
        String[] args = new String[words.length - 1];
        System.arraycopy(words, 1, args, 0, args.length);
        return command.execute(sender, words[0], args);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }
}
