/*
 * Tests the plugin end to end: each test boots it in a new ConsoleServer over a temporary folder,
 * sends console lines, and checks the text captured in one output buffer. start can restart the
 * plugin with edited config.yml values, so Config's fill-only-missing-keys logic runs on the
 * edited file. run clears the buffer first, so each returned string holds only the output of its
 * own lines. The tests cover default files, command permissions, the repeating hide task, and the
 * login and damage listeners.
 */
package me.SelsaNex.InvisiblePlayer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubserver.ConsoleServer;

/**
 * Starts the plugin as the server stand-in does and acts only through its console lines.
 */
class InvisiblePlayerTest {

    /**
     * Grants the base command permission plus the help, on and off sub-permissions.
     */
    private static final String ALL = "invisibleplayer.command invisibleplayer.command.help invisibleplayer.command.on invisibleplayer.command.off";

    @TempDir
    File dir;

    private ConsoleServer server;
    /**
     * Everything the server and the plugin print lands here, through the autoflushing UTF-8
     * PrintStream built in boot.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /**
     * Starts the plugin; with settings (path, value, ...), stops it, edits config.yml and starts
     * it again.
     */
    private void start(Object... settings) throws Exception {
        boot();
        if (settings.length > 0) {
            server.stop();
            YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile());
            // Settings come as path and value pairs, so an odd count throws on settings[i + 1]. A
            // null value removes the key.
            for (int i = 0; i < settings.length; i += 2) {
                config.set((String) settings[i], settings[i + 1]);
            }
            config.save(configFile());
            boot();
        }
    }

    private void boot() throws Exception {
        server = new ConsoleServer(new PrintStream(out, true, StandardCharsets.UTF_8));
        // The list is static, and InvisiblePlayer reads the server when its class is loaded.
        InvisiblePlayer.players.clear();
        // The plugin is loaded from the location of its own compiled classes, with dir as the
        // server folder, so its files end up under dir/InvisiblePlayer.
        server.load(new File(InvisiblePlayer.class.getProtectionDomain().getCodeSource().getLocation().toURI()), dir);
    }

    private File configFile() {
        return new File(dir, "InvisiblePlayer/config.yml");
    }

    private String run(String... lines) throws Exception {
        out.reset();
        for (String line : lines) {
            server.console(line);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    @Test
    void startWritesEveryDefaultAndKeepsEdits() throws Exception {
        start();
        YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile());
        for (String key : new String[] {"hide-from-tab", "update.invisible", "tablist.invisible.use", "tablist.invisible.list.vip.normal",
                "event.login.use", "event.login.login-invisible.list.vip.commands", "event.damage.use", "event.damage.commands",
                "event.damage.invisible-hit.use", "event.damage.invisible-hit.list.vip.commands"}) {
            assertTrue(config.contains(key), key);
        }
        YamlConfiguration language = YamlConfiguration.loadConfiguration(new File(dir, "InvisiblePlayer/language.yml"));
        for (String key : new String[] {"command.permission", "command.unknown", "command.message", "help.permission", "help.message",
                "on.permission", "on.on", "off.permission", "off.off"}) {
            assertTrue(language.contains("player.invisibleplayer." + key), key);
        }

        // The edited update.invisible of 5 survives the restart because only missing keys are
        // filled in, while the removed hide-from-tab is written back with its default of true.
        start("update.invisible", 5, "hide-from-tab", null);
        config = YamlConfiguration.loadConfiguration(configFile());
        assertEquals(5, config.getLong("update.invisible"));
        assertTrue(config.getBoolean("hide-from-tab"));
    }

    @Test
    void infoShowsTheVersion() throws Exception {
        start();
        String info = run("join Alice 0 64 0 invisibleplayer.command", "as Alice invisibleplayer");
        // The reply must carry the version from the plugin description after the §e colour code,
        // with no placeholder left unreplaced.
        assertTrue(info.contains("Version: \u00a7e" + InvisiblePlayer.call.getDescription().getVersion()), info);
        assertFalse(info.contains("{pvpbuilder_version}"), info);
    }

    @Test
    void helpNeedsItsPermission() throws Exception {
        start();
        run("join Alice 0 64 0 " + ALL, "join Bob 0 64 0 invisibleplayer.command");
        assertTrue(run("as Alice invisibleplayer help").contains("/invisibleplayer off"));
        String denied = run("as Bob invisibleplayer help");
        // Bob holds only the base permission, so help answers with the denial and lists no
        // sub-commands.
        assertTrue(denied.contains("You dont have permission"), denied);
        assertFalse(denied.contains("/invisibleplayer off"), denied);
    }

    @Test
    void onHidesThePlayerFromTheOthers() throws Exception {
        start();
        run("join Alice 0 64 0 " + ALL, "join Bob 0 64 0 invisibleplayer.command");
        assertTrue(run("as Alice invisibleplayer on").contains("[Alice] \u00a77[\u00a7eInvisiblePlayer\u00a77] \u00a7bYou are now invisible"));
        String denied = run("as Bob invisibleplayer on", "list");
        assertTrue(denied.contains("[Bob] \u00a77[\u00a7eInvisiblePlayer\u00a77] \u00a7cYou dont have permission"), denied);
        assertFalse(denied.contains("now invisible"), denied);
        // No tick has run, so Bob already having Alice hidden shows that the on command hides her
        // directly, while Alice herself hides nobody.
        assertTrue(denied.contains("Alice tab=Alice hidden=\n"), denied);
        assertTrue(denied.contains("Bob tab=Bob hidden=Alice\n"), denied);
    }

    @Test
    void offShowsThePlayerAndPutsBackTheNormalTabText() throws Exception {
        start("tablist.invisible.use", true, "tablist.invisible.list.default.normal", "&a{invisible_player}");
        // tick 1 lets the repeating update run once, so the invisible tab text is in place before
        // off is tested.
        run("join Alice 0 64 0 invisibleplayer.tab " + ALL, "join Bob 0 64 0", "as Alice invisibleplayer on", "tick 1");
        String off = run("as Alice invisibleplayer off", "list");
        assertTrue(off.contains("You are no longer invisible"), off);
        // off restores the normal text of the entry Alice matches, and &a is translated to §a.
        assertTrue(off.contains("Alice tab=\u00a7aAlice hidden=\n"), off);
        assertTrue(off.contains("Bob tab=Bob hidden=\n"), off);
        assertTrue(InvisiblePlayer.players.isEmpty());
    }

    @Test
    void unknownSubCommandIsNamedOnlyToPermittedPlayers() throws Exception {
        start();
        run("join Alice 0 64 0 invisibleplayer.command", "join Bob 0 64 0");
        assertTrue(run("as Alice invisibleplayer fly").contains("Unknown sub command \u00a7ffly"));
        // A player without the base permission, and the console line too, get no output at all.
        assertEquals("", run("as Bob invisibleplayer fly", "invisibleplayer fly"));
    }

    @Test
    void updateHidesFromLaterPlayersAndSetsTheTabText() throws Exception {
        start("tablist.invisible.use", true);
        run("join Alice 0 64 0 invisibleplayer.tab.vip " + ALL, "as Alice invisibleplayer on", "join Carol 0 64 0");
        // Carol joined after Alice went invisible, so she still sees Alice until the update task
        // runs.
        assertTrue(run("list").contains("Carol tab=Carol hidden=\n"));
        String updated = run("tick 1", "list");
        assertTrue(updated.contains("Carol tab=Carol hidden=Alice\n"), updated);
        // Alice lacks invisibleplayer.tab, so the default entry, checked first in key order, fails
        // and the vip text applies, with &7 and &c translated.
        assertTrue(updated.contains("Alice tab=Alice \u00a77[\u00a7cINVISIBLE\u00a77] hidden=\n"), updated);
    }

    @Test
    void loginMakesAPermittedPlayerInvisible() throws Exception {
        start("event.login.login-invisible.use", true);
        // The matching login entry's command is not a plugin command, so it is only printed with
        // the [Server] prefix.
        assertEquals("[Server] say You have been invisible\n", run("join Dave 0 64 0 invisibleplayer.login"));
        assertTrue(run("join Bob 0 64 0", "tick 1", "list").contains("Bob tab=Bob hidden=Dave\n"));
    }

    @Test
    void invisibleHitRunsTheCommands() throws Exception {
        start("event.damage.commands", List.of("tp {invisibleplayer_player} {invisibleplayer_target_x} {invisibleplayer_target_y} {invisibleplayer_target_z}"),
                "event.damage.invisible-hit.use", true,
                "event.damage.invisible-hit.list.vip.commands", List.of("kill {invisibleplayer_target} {invisibleplayer_player_x} {invisibleplayer_player_y} {invisibleplayer_player_z}"));
        run("join Alice 10.7 64 -0.5 invisibleplayer.hit.vip " + ALL, "join Bob -3.4 70.9 2");
        // Alice is not yet in the invisible list, so neither branch of the damage listener
        // dispatches anything.
        assertEquals("", run("hit Alice Bob"));
        run("as Alice invisibleplayer on");
        // Bob at (-3.4, 70.9, 2) floors to -4 70 2 for the general tp command, which runs first;
        // Alice at (10.7, 64, -0.5) floors to 10 64 -1 for the kill command of vip, the first
        // entry whose permission she holds.
        assertEquals("[Server] tp Alice -4 70 2\n[Server] kill Bob 10 64 -1\n", run("hit Alice Bob"));
    }

    @Test
    void damageOffRegistersNoListener() throws Exception {
        start("event.damage.use", false, "event.damage.invisible-hit.use", true);
        run("join Alice 0 64 0 invisibleplayer.hit " + ALL, "join Bob 0 64 0", "as Alice invisibleplayer on");
        // With event.damage.use false the listener is never registered at startup, so even
        // invisible-hit turned on dispatches nothing.
        assertEquals("", run("hit Alice Bob"));
    }
}
