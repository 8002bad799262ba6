// Stand-in for a Bukkit server: loads one plugin jar, enables it and takes console lines from
// standard input. It has none of the game itself: players, hits and ticks are console lines.
package stubserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer {

    private final Server server;
    private JavaPlugin plugin;

    public ConsoleServer(PrintStream out) {
        server = new Server(out);
        Bukkit.setServer(server);
    }

    /**
     * Loads the plugin from a jar or a classes folder, as a real server does from its plugins
     * folder: the data folder is pluginsFolder/name.
     */
    public void load(File file, File pluginsFolder) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> yml;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            yml = new Yaml().load(in);
        }
        PluginDescriptionFile description = new PluginDescriptionFile(yml);
        if (yml.get("commands") instanceof Map) {
            for (Object name : ((Map<?, ?>) yml.get("commands")).keySet()) {
                server.register(new PluginCommand(String.valueOf(name)));
            }
        }
        plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(server, description, new File(pluginsFolder, description.getName()));
        plugin.onEnable();
    }

    /**
     * Runs one console line. Returns false on stop.
     */
    public boolean console(String line) throws Exception {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "":
                break;
            case "stop":
                return false;
            case "join":
                Location location = new Location(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
                Player player = new Player(words[1], location, new HashSet<>(Arrays.asList(words).subList(5, words.length)), server.getOut());
                // Only PlayerLoginEvent fires, and it cannot refuse the player; a real server also
                // fires PlayerJoinEvent once the player is online.
                server.getPluginManager().callEvent(new PlayerLoginEvent(player));
                server.getOnlinePlayers().add(player);
                break;
            case "as":
                server.dispatchCommand(online(words[1]), line.trim().split("\\s+", 3)[2]);
                break;
            case "hit":
                // Any online player may hit any other, and nothing follows beyond the handlers: no
                // damage is dealt, unlike a real server.
                server.getPluginManager().callEvent(new EntityDamageByEntityEvent(online(words[1]), online(words[2])));
                break;
            case "tick":
                // Ticks pass only when this console line asks for them; no clock runs, whereas a
                // real server ticks about twenty times a second.
                for (int i = 0; i < Integer.parseInt(words[1]); i++) {
                    server.getScheduler().tick();
                }
                break;
            case "list":
                for (Player viewer : server.getOnlinePlayers()) {
                    List<String> hidden = server.getOnlinePlayers().stream().filter(p -> !viewer.canSee(p)).map(Player::getName).collect(Collectors.toList());
                    server.getOut().println(viewer.getName() + " tab=" + viewer.getPlayerListName() + " hidden=" + String.join(",", hidden));
                }
                break;
            default:
                server.dispatchCommand(server.getConsoleSender(), line.trim());
        }
        return true;
    }

    private Player online(String name) {
        Player player = server.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("No player online named " + name);
        }
        return player;
    }

    public void stop() {
        plugin.onDisable();
    }

    public static void main(String[] args) throws Exception {
        File jar = new File(args[0]).getAbsoluteFile();
        ConsoleServer consoleServer = new ConsoleServer(new PrintStream(System.out, true, StandardCharsets.UTF_8));
        consoleServer.load(jar, jar.getParentFile());
        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = reader.readLine()) != null) {
            try {
                if (!consoleServer.console(line)) {
                    break;
                }
            } catch (Exception e) {
                System.out.println("[Server] " + e);
            }
        }
        consoleServer.stop();
        System.exit(0);
    }
}
