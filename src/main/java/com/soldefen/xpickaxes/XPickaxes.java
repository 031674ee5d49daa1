package com.soldefen.xpickaxes;

import com.soldefen.xpickaxes.commands.PickaxeCommand;
import com.soldefen.xpickaxes.listeners.GuiListener;
import com.soldefen.xpickaxes.listeners.PickaxeInteractListener;
import com.soldefen.xpickaxes.listeners.PickaxeMineListener;
import com.soldefen.xpickaxes.managers.ConfigManager;
import com.soldefen.xpickaxes.managers.PickaxeManager;
import com.soldefen.xpickaxes.managers.PlayerDataManager;

import java.util.logging.Level;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main plugin class for xPickaxes.
 *
 * Features:
 *  - Per-player area mining toggle
 *  - xRay effect support
 *  - Auto-smelting, Veinminer, Fortune effects
 *  - Per-pickaxe durability multiplier
 *  - Per-pickaxe area size
 *  - Interactive GUI per pickaxe
 */
public final class XPickaxes extends JavaPlugin {

    /**
     * Set at the start of onEnable and never cleared here, so getInstance returns null before the
     * plugin is enabled.
     */
    private static XPickaxes instance;

    private ConfigManager configManager;
    private PickaxeManager pickaxeManager;
    private PlayerDataManager playerDataManager;

    @Override
    public void onEnable() {
        instance = this;

        // Save default configs
        saveDefaultConfig();

        // Init managers
        this.configManager = new ConfigManager(this);
        // Loaded before the other managers are built; listeners and messages read prefix, sounds
        // and message text from it.
        this.configManager.load();

        this.pickaxeManager = new PickaxeManager(this);
        this.pickaxeManager.load();

        // Built last; a failure earlier in onEnable leaves this null when onDisable runs, so
        // onDisable saves only when it exists.
        this.playerDataManager = new PlayerDataManager(this);

        // Register commands
        PickaxeCommand pickaxeCommand = new PickaxeCommand(this);
        // getCommand returns null when "xpickaxe" is not declared in the plugin descriptor, which
        // would throw here and abort enabling.
        getCommand("xpickaxe").setExecutor(pickaxeCommand);
        getCommand("xpickaxe").setTabCompleter(pickaxeCommand);

        // Register listeners
        getServer().getPluginManager().registerEvents(new PickaxeMineListener(this), this);
        getServer().getPluginManager().registerEvents(new PickaxeInteractListener(this), this);
        getServer().getPluginManager().registerEvents(new GuiListener(this), this);

        log(Level.INFO, "&aSuccessfully enabled xPickaxes v" + getDescription().getVersion());
        log(Level.INFO, "&7Loaded &e" + pickaxeManager.getPickaxeCount() + " &7custom pickaxe types.");
    }

    @Override
    public void onDisable() {
        if (playerDataManager != null) playerDataManager.saveAll();
        log(Level.INFO, "&cxPickaxes disabled.");
    }

    /**
     * Rereads config.yml first so the managers load from the fresh file. Player data is neither
     * reloaded nor saved here.
     */
    public void reload() {
        this.reloadConfig();
        this.configManager.load();
        this.pickaxeManager.load();
    }

    public static XPickaxes getInstance() { return instance; }
    public ConfigManager getConfigManager() { return configManager; }
    public PickaxeManager getPickaxeManager() { return pickaxeManager; }
    public PlayerDataManager getPlayerDataManager() { return playerDataManager; }

    public void log(Level level, String message) {
        getLogger().log(level, colorize(message));
    }

    /**
     * Only turns every '&' into the section sign, so a literal '&' in a message becomes a color
     * code too.
     */
    public static String colorize(String text) {
        return text.replace("&", "§");
    }
}
