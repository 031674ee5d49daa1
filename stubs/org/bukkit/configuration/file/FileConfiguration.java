// Stand-in for the Bukkit API, not the real server: only the members that xPickaxes calls.
package org.bukkit.configuration.file;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration implements ConfigurationSection {
}
