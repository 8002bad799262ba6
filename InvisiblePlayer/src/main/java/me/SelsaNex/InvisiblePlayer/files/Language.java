/*
 * Loads language.yml into a static FileConfiguration whose entries are the chat messages sent by
 * InvisiblePlayer.language, creating the file if it is absent and filling in any missing message.
 * The flow matches Config: the constructor sets the static file, loads the YAML, adds defaults,
 * and saves only when something was added. It must be built after InvisiblePlayer.call is set,
 * since it reads the data folder and logs through that field.
 */
package me.SelsaNex.InvisiblePlayer.files;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.SelsaNex.InvisiblePlayer.InvisiblePlayer;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.FileConfigurationOptions;
import org.bukkit.configuration.file.YamlConfiguration;

public class Language {

    /**
     * InvisiblePlayer.language reads this with getStringList, which is why every default below is
     * stored as a list of lines.
     */
    public static FileConfiguration call;

    private static File file;

    public Language() {
        file = new File(InvisiblePlayer.call.getDataFolder(), "language.yml");
        // A missing file is created empty and loaded with create set, so every message is added
        // and "Created default language.yml" is logged. If creation throws, loading is skipped.
        if (!file.exists()) {
            try {
                file.createNewFile();
                load(true);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            load(false);
        }
    }

    private void load(boolean create) {
        call = YamlConfiguration.loadConfiguration(file);
        update(create);
    }

    /**
     * Writes the current in-memory messages to the file set by the constructor.
     */
    public static void save() {
        try {
            call.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void update(boolean create) {
        boolean change = false;
        FileConfigurationOptions options = call.options();
        // The same header as config.yml; copyHeader(true) lets it be written when save() runs.
        options.header("                                        #\n" +
                "            InvisiblePlayer             #\n" +
                "                  by                    #\n" +
                "              ExampleAuthor             #\n" +
                " Any ideas for the plugin or need help? #\n" +
                "          contact me on spigot          #\n" +
                "                                        #");
        options.copyHeader(true);
        // Default for command.permission. No command sends this key.
        if (!call.contains("player.invisibleplayer.command.permission")) {
            change = true;
            ArrayList<String> list = new ArrayList<>();
            list.add("&7[&eInvisiblePlayer&7] &cYou dont have permission to use this command!");
            call.set("player.invisibleplayer.command.permission", list);
        }
        // Unlike Config, each message path is checked on its own, so deleting one message restores
        // only that message and leaves edited ones alone.
        if (!call.contains("player.invisibleplayer.command.unknown")) {
            change = true;
            ArrayList<String> list = new ArrayList<>();
            // language() itself replaces no placeholders, including this one.
            list.add("&7[&eInvisiblePlayer&7] &cUnknown sub command &f{invisibleplayer_command}");
            call.set("player.invisibleplayer.command.unknown", list);
        }
        if (!call.contains("player.invisibleplayer.command.message")) {
            change = true;
            ArrayList<String> list = new ArrayList<>();
            // Each list element becomes its own chat message, and language() translates the
            // &-prefixed colour codes.
            list.add("&a&m---------------------------------------------");
            list.add("&7&l> &eInvisiblePlayer created by &eExampleAuthor");
            list.add("&7&l> &eVersion: &e{pvpbuilder_version}");
            list.add("&7&l> &f/invisibleplayer help for list of commands");
            list.add("&7&l> &2Any ideas for the plugin or need help?");
            list.add("&7&l> &2Contact me on spigot");
            list.add("&a&m---------------------------------------------");
            call.set("player.invisibleplayer.command.message", list);
        }
        if (!call.contains("player.invisibleplayer.help.permission")) {
            change = true;
            ArrayList<String> list = new ArrayList<>();
            list.add("&7[&eInvisiblePlayer&7] &cYou dont have permission to use this command!");
            call.set("player.invisibleplayer.help.permission", list);
        }
        if (!call.contains("player.invisibleplayer.help.message")) {
            change = true;
            ArrayList<String> list = new ArrayList<>();
            list.add("&a&m---------------------------------------------");
            // The help text lists only the on and off sub commands.
            list.add("&7&l> &f/invisibleplayer on");
            list.add("&7&l> &f/invisibleplayer off");
            list.add("&a&m---------------------------------------------");
            call.set("player.invisibleplayer.help.message", list);
        }
        if (!call.contains("player.invisibleplayer.on.permission")) {
            change = true;
            ArrayList<String> list = new ArrayList<>();
            list.add("&7[&eInvisiblePlayer&7] &cYou dont have permission to use this command!");
            call.set("player.invisibleplayer.on.permission", list);
        }
        // The on and off sub commands each have a permission message and a success message under
        // their own path.
        if (!call.contains("player.invisibleplayer.on.on")) {
            change = true;
            ArrayList<String> list = new ArrayList<>();
            list.add("&7[&eInvisiblePlayer&7] &bYou are now invisible");
            call.set("player.invisibleplayer.on.on", list);
        }
        if (!call.contains("player.invisibleplayer.off.permission")) {
            change = true;
            ArrayList<String> list = new ArrayList<>();
            list.add("&7[&eInvisiblePlayer&7] &cYou dont have permission to use this command!");
            call.set("player.invisibleplayer.off.permission", list);
        }
        if (!call.contains("player.invisibleplayer.off.off")) {
            change = true;
            ArrayList<String> list = new ArrayList<>();
            list.add("&7[&eInvisiblePlayer&7] &bYou are no longer invisible");
            call.set("player.invisibleplayer.off.off", list);
        }
        // Example: an existing file missing only player.invisibleplayer.off.off gets that one list
        // added, is saved, and logs "A change was made to language.yml".
        if (change) {
            save();
            if (create) {
                InvisiblePlayer.call.info("Created default language.yml");
            } else {
                InvisiblePlayer.call.warning("A change was made to language.yml");
            }
        } else {
            InvisiblePlayer.call.info("Loaded language.yml");
        }
    }
}
