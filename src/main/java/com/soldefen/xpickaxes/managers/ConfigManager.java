/*
 * Reads the plugin's config file into typed fields and hands them out through getters: effect
 * toggles, a set of blocked materials, an input-to-output material map for smelting, and a table
 * of colour-formatted messages. load() must run before any getter, because every field stays unset
 * until then. Each call re-reads the file and replaces the collections with new ones, so callers
 * should not keep old references across a reload.
 */
package com.soldefen.xpickaxes.managers;

import com.soldefen.xpickaxes.XPickaxes;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;

public class ConfigManager {

    private final XPickaxes plugin;
    private FileConfiguration config;

    // Settings
    private boolean soundsEnabled;
    private boolean particlesEnabled;
    private boolean respectWorldGuard;
    private boolean debugMode;
    private Set<Material> blacklistedBlocks;
    private Map<Material, Material> smeltMap;
    private String prefix;
    private Map<String, String> messages;

    public ConfigManager(XPickaxes plugin) {
        this.plugin = plugin;
    }

    /**
     * Reloads from disk first so edits made since startup are picked up. Material names are
     * upper-cased before lookup, so 'stone' and 'STONE' both resolve, and unknown names are
     * dropped without warning.
     */
    public void load() {
        plugin.reloadConfig();
        this.config = plugin.getConfig();

        // Settings
        soundsEnabled = config.getBoolean("settings.sounds", true);
        particlesEnabled = config.getBoolean("settings.particles", true);
        respectWorldGuard = config.getBoolean("settings.respect-worldguard", true);
        debugMode = config.getBoolean("settings.debug", false);

        // Blacklisted blocks
        blacklistedBlocks = new HashSet<>();
        List<String> blacklist = config.getStringList("blacklisted-blocks");
        for (String s : blacklist) {
            Material m = Material.getMaterial(s.toUpperCase());
            if (m != null) blacklistedBlocks.add(m);
        }

        // Smelt map
        smeltMap = new HashMap<>();
        if (config.isConfigurationSection("smelt-map")) {
            // Only direct children are read. An entry like 'iron_ore: iron_ingot' maps IRON_ORE to
            // IRON_INGOT, and a pair is kept only if both sides name a known material.
            for (String key : config.getConfigurationSection("smelt-map").getKeys(false)) {
                Material input = Material.getMaterial(key.toUpperCase());
                Material output = Material.getMaterial(config.getString("smelt-map." + key, "").toUpperCase());
                if (input != null && output != null) smeltMap.put(input, output);
            }
        }

        // Messages
        prefix = colorize(config.getString("messages.prefix", "&8[&bxPickaxes&8] "));
        messages = new HashMap<>();
        if (config.isConfigurationSection("messages")) {
            // Every key under messages is stored, including prefix itself, already colorized so
            // callers can send them as they are.
            for (String key : config.getConfigurationSection("messages").getKeys(false)) {
                messages.put(key, colorize(config.getString("messages." + key, "")));
            }
        }
    }

    public String getMessage(String key) {
        // Unknown keys yield a placeholder built from the prefix and the key, rather than null.
        return messages.getOrDefault(key, prefix + "&cMissing message: " + key);
    }

    public String getMessage(String key, String... replacements) {
        String msg = getMessage(key);
        // Replacements are read as target/value pairs: with ("%count%", "5") each %count% becomes
        // 5. A trailing unpaired argument is ignored because the loop stops at length - 1.
        for (int i = 0; i < replacements.length - 1; i += 2) {
            msg = msg.replace(replacements[i], replacements[i + 1]);
        }
        return msg;
    }

    public String getPrefix() { return prefix; }
    public boolean isSoundsEnabled() { return soundsEnabled; }
    public boolean isParticlesEnabled() { return particlesEnabled; }
    public boolean isRespectWorldGuard() { return respectWorldGuard; }
    public boolean isDebugMode() { return debugMode; }
    public Set<Material> getBlacklistedBlocks() { return blacklistedBlocks; }
    public Map<Material, Material> getSmeltMap() { return smeltMap; }

    private String colorize(String text) {
        return text.replace("&", "§");
    }
}
