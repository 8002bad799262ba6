// Stand-in for the Bukkit API: a configuration that is saved to a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {

    private final FileConfigurationOptions options = new FileConfigurationOptions();

    public FileConfigurationOptions options() {
        return options;
    }

    public abstract String saveToString();

    public void save(File file) throws IOException {
        Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
    }
}
