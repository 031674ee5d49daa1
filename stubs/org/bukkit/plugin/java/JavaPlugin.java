// Stand-in for the Bukkit API, not the real server: only the members that xPickaxes calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

import standin.Host;
import standin.YamlSection;

public abstract class JavaPlugin implements Plugin {

    private Server server;
    private File dataFolder;
    private PluginDescriptionFile description;
    private FileConfiguration config;
    private final Logger logger = Logger.getAnonymousLogger();

    /**
     * Called by the stand-in host's loader before onEnable, as a server's plug-in loader would.
     */
    public final void init(Server server, File dataFolder, PluginDescriptionFile description) {
        this.server = server;
        this.dataFolder = dataFolder;
        this.description = description;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                System.out.println("[" + record.getLevel() + "] [" + getName() + "] " + Host.strip(record.getMessage()));
            }

            @Override
            public void flush() {}

            @Override
            public void close() {}
        });
    }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) return;
        dataFolder.mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Only the file on disk is read; Bukkit's reloadConfig also sets the jar's config.yml as
     * defaults, so a key missing from the file falls back to the bundled value there but not here.
     */
    public void reloadConfig() { config = YamlSection.load(new File(dataFolder, "config.yml")); }
    public PluginCommand getCommand(String name) { return server.getPluginCommand(name); }
    public Server getServer() { return server; }
    public PluginDescriptionFile getDescription() { return description; }
    public Logger getLogger() { return logger; }
    public String getName() { return description.getName(); }

    public void onEnable() {}
    public void onDisable() {}
}
