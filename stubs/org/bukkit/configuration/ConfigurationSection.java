// Stand-in for the Bukkit API, not the real server: only the members that xPickaxes calls.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

public interface ConfigurationSection {
    Set<String> getKeys(boolean deep);
    ConfigurationSection getConfigurationSection(String path);
    boolean isConfigurationSection(String path);
    boolean getBoolean(String path, boolean def);
    String getString(String path, String def);
    int getInt(String path);
    int getInt(String path, int def);
    double getDouble(String path, double def);
    List<String> getStringList(String path);
}
