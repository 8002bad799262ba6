/*
 * Loads config.yml from the plugin's data folder into a static FileConfiguration that other
 * classes read directly, and creates the file if it is absent. Construction sets the static file,
 * loads the YAML, fills in missing defaults, and writes back only when something was added. save()
 * relies on the static file set by the constructor, so it must not run before a Config has been
 * built.
 */
package me.SelsaNex.InvisiblePlayer.files;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.SelsaNex.InvisiblePlayer.InvisiblePlayer;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.FileConfigurationOptions;
import org.bukkit.configuration.file.YamlConfiguration;

public class Config {

    /**
     * The shared parsed configuration; each construction replaces it, so readers see the most
     * recent load.
     */
    public static FileConfiguration call;

    private static File file;

    public Config() {
        // The data folder has to exist here, because createNewFile does not create parent folders
        // and would throw.
        file = new File(InvisiblePlayer.call.getDataFolder(), "config.yml");
        // A new empty file is loaded with create set, so every default is added and the log reads
        // "Created default config.yml". If creating the file fails, loading is skipped and call
        // keeps its previous value.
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

    public static void save() {
        try {
            call.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds only the keys that are missing, so values edited by hand are kept. It writes to disk
     * only when at least one key was added.
     * Each block checks only its parent key. If tablist.invisible exists but lacks list.vip,
     * nothing is added back for it.
     */
    private void update(boolean create) {
        boolean change = false;
        FileConfigurationOptions options = call.options();
        // The header is set on every load but reaches disk only when save() runs, and
        // copyHeader(true) lets it be written then.
        options.header("                                        #\n" +
                "            InvisiblePlayer             #\n" +
                "                  by                    #\n" +
                "              ExampleAuthor             #\n" +
                " Any ideas for the plugin or need help? #\n" +
                "          contact me on spigot          #\n" +
                "                                        #");
        options.copyHeader(true);
        // Each check adds a key only when contains() finds nothing at that path, so a value set to
        // false or 0 counts as present and is kept.
        if (!call.contains("hide-from-tab")) {
            change = true;
            call.set("hide-from-tab", true);
        }
        if (!call.contains("update.invisible")) {
            change = true;
            call.set("update.invisible", 20);
        }
        if (!call.contains("tablist.invisible")) {
            call.set("tablist.invisible.use", false);
            call.set("tablist.invisible.list.default.permission", "invisibleplayer.tab");
            call.set("tablist.invisible.list.default.text", "{invisible_player} &7[&bINVISIBLE&7]");
            call.set("tablist.invisible.list.default.normal", "{invisible_player}");
            call.set("tablist.invisible.list.vip.permission", "invisibleplayer.tab.vip");
            call.set("tablist.invisible.list.vip.text", "{invisible_player} &7[&cINVISIBLE&7]");
            call.set("tablist.invisible.list.vip.normal", "{invisible_player}");
            change = true;
        }
        // Adds default and vip entries, each with a permission and a command list; the
        // invisible-login feature starts off while the login event starts on.
        if (!call.contains("event.login")) {
            call.set("event.login.use", true);
            call.set("event.login.login-invisible.use", false);
            call.set("event.login.login-invisible.list.default.permission", "invisibleplayer.login");
            List<String> list = new ArrayList<>();
            list.add("say You have been invisible");
            call.set("event.login.login-invisible.list.default.commands", list);
            call.set("event.login.login-invisible.list.vip.permission", "invisibleplayer.login.vip");
            list = new ArrayList<>();
            list.add("say You have been invisible");
            call.set("event.login.login-invisible.list.vip.commands", list);
            change = true;
        }
        // event.damage.use and event.damage.commands are checked separately, so either one can be
        // restored while the other keeps its edited value.
        if (!call.contains("event.damage.use")) {
            change = true;
            call.set("event.damage.use", true);
        }
        // Three identical entries, each filled in by the damage listener with the target's block
        // coordinates.
        if (!call.contains("event.damage.commands")) {
            change = true;
            ArrayList<String> list = new ArrayList<>();
            list.add("summon Zombie {invisibleplayer_target_x} {invisibleplayer_target_y} {invisibleplayer_target_z}");
            list.add("summon Zombie {invisibleplayer_target_x} {invisibleplayer_target_y} {invisibleplayer_target_z}");
            list.add("summon Zombie {invisibleplayer_target_x} {invisibleplayer_target_y} {invisibleplayer_target_z}");
            call.set("event.damage.commands", list);
        }
        if (!call.contains("event.damage.invisible-hit")) {
            call.set("event.damage.invisible-hit.use", false);
            call.set("event.damage.invisible-hit.list.default.permission", "invisibleplayer.hit");
            List<String> list = new ArrayList<>();
            list.add("summon Zombie {invisibleplayer_target_x} {invisibleplayer_target_y} {invisibleplayer_target_z}");
            list.add("summon Zombie {invisibleplayer_target_x} {invisibleplayer_target_y} {invisibleplayer_target_z}");
            list.add("summon Zombie {invisibleplayer_target_x} {invisibleplayer_target_y} {invisibleplayer_target_z}");
            call.set("event.damage.invisible-hit.list.default.commands", list);
            call.set("event.damage.invisible-hit.list.vip.permission", "invisibleplayer.hit.vip");
            list = new ArrayList<>();
            list.add("summon Zombie {invisibleplayer_target_x} {invisibleplayer_target_y} {invisibleplayer_target_z}");
            list.add("summon Zombie {invisibleplayer_target_x} {invisibleplayer_target_y} {invisibleplayer_target_z}");
            list.add("summon Zombie {invisibleplayer_target_x} {invisibleplayer_target_y} {invisibleplayer_target_z}");
            call.set("event.damage.invisible-hit.list.vip.commands", list);
            change = true;
        }
        // Example: an existing file holding only hide-from-tab gets every other block added, is
        // saved, and logs the warning. An existing file that already holds every checked key is
        // left untouched and logs "Loaded config.yml".
        if (change) {
            save();
            if (create) {
                InvisiblePlayer.call.info("Created default config.yml");
            } else {
                InvisiblePlayer.call.warning("A change was made to config.yml");
            }
        } else {
            InvisiblePlayer.call.info("Loaded config.yml");
        }
    }
}
