package me.SelsaNex.InvisiblePlayer.files;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.SelsaNex.InvisiblePlayer.InvisiblePlayer;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.FileConfigurationOptions;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Holds config.yml from the plugin data folder in the static call, adding default sections that
 * are missing.
 */
public class Config {

    public static FileConfiguration call;
    private static File file;

    /**
     * Constructing again replaces the static file and call for every reader.
     */
    public Config() {
        file = new File(InvisiblePlayer.call.getDataFolder(),"config.yml");
        // A newly created empty file gets every default and the "Created default" message. An
        // existing file gets only the sections it lacks.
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

    private void load(boolean install) {
        call = YamlConfiguration.loadConfiguration(file);
        update(install);
    }

    public static void save() {
        try {
            call.save(file);
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
    }

    /**
     * Each block checks only its parent key. If tablist.invisible exists but lacks list.vip,
     * nothing is added back for it.
     */
    private void update(boolean install) {
        boolean save = false;
        FileConfigurationOptions fileConfigurationOptions = call.options();
        // The header is set on every load but is written to disk only when a default was added.
        fileConfigurationOptions.header("                                        #\n            InvisiblePlayer             #\n                  by                    #\n               ExampleDev               #\n Any ideas for the plugin or need help? #\n          contact me on spigot          #\n                                        #");
        fileConfigurationOptions.copyHeader(true);
        if (!call.contains("update.invisible")) {
            call.set("update.invisible", 20);
            save = true;
        }
        if (!call.contains("tablist.invisible")) {
            call.set("tablist.invisible.use", false);
            call.set("tablist.invisible.list.default.permission", "invisibleplayer.tab");
            call.set("tablist.invisible.list.default.text", "{invisible_player} &7[&bINVISIBLE&7]");
            call.set("tablist.invisible.list.default.normal", "{invisible_player}");
            call.set("tablist.invisible.list.vip.permission", "invisibleplayer.tab.vip");
            call.set("tablist.invisible.list.vip.text", "{invisible_player} &7[&cINVISIBLE&7]");
            call.set("tablist.invisible.list.vip.normal", "{invisible_player}");
            save = true;
        }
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
            save = true;
        }
        if (!call.contains("event.damage")) {
            call.set("event.damage.use", true);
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
            save = true;
        }
        // Writes the file only when at least one section was filled in. install picks the created
        // or changed message.
        if (save) {
            save();
            if (install) {
                InvisiblePlayer.call.info("Created default config.yml");
            } else {
                InvisiblePlayer.call.warning("A change was made to config.yml");
            }
        } else {
            InvisiblePlayer.call.info("Loaded config.yml");
        }
    }

}
