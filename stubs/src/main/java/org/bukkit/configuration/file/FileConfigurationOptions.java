// Stand-in for the Bukkit API: the header that a configuration file is saved with.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {

    private String header;
    private boolean copyHeader;

    public FileConfigurationOptions header(String header) {
        this.header = header;
        return this;
    }

    public String header() {
        return header;
    }

    public FileConfigurationOptions copyHeader(boolean copyHeader) {
        this.copyHeader = copyHeader;
        return this;
    }

    public boolean copyHeader() {
        return copyHeader;
    }
}
