// Stand-in for the Bukkit API: a configuration read from and written to YAML with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    /**
     * A file that is missing, empty or not readable gives an empty configuration.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            // A YAML syntax error makes SnakeYAML throw a YAMLException that escapes this method,
            // whereas Bukkit logs an invalid file and still returns an empty configuration.
            Object root = new Yaml().load(reader);
            if (root instanceof Map) {
                fill(config, (Map<?, ?>) root);
            }
        } catch (IOException e) {
            // A missing file also arrives here, as NoSuchFileException, and prints a stack trace;
            // Bukkit passes over a missing file without a message.
            e.printStackTrace();
        }
        return config;
    }

    private static void fill(ConfigurationSection section, Map<?, ?> values) {
        for (Map.Entry<?, ?> entry : values.entrySet()) {
            if (entry.getValue() instanceof Map) {
                ConfigurationSection child = new ConfigurationSection();
                fill(child, (Map<?, ?>) entry.getValue());
                section.set(String.valueOf(entry.getKey()), child);
            } else {
                section.set(String.valueOf(entry.getKey()), entry.getValue());
            }
        }
    }

    private static Map<String, Object> toMap(ConfigurationSection section) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (String key : section.getKeys(false)) {
            Object value = section.get(key);
            values.put(key, value instanceof ConfigurationSection ? toMap((ConfigurationSection) value) : value);
        }
        return values;
    }

    @Override
    public String saveToString() {
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        StringBuilder text = new StringBuilder();
        if (options().copyHeader() && options().header() != null) {
            for (String line : options().header().split("\n", -1)) {
                text.append("# ").append(line).append('\n');
            }
        }
        Map<String, Object> values = toMap(this);
        return text.append(values.isEmpty() ? "" : new Yaml(dumperOptions).dump(values)).toString();
    }
}
