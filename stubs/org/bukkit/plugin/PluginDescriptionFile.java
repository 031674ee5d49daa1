// Stand-in for the Bukkit API, not the real server: only the members that xPickaxes calls.
package org.bukkit.plugin;

public final class PluginDescriptionFile {

    private final String name;
    private final String version;
    private final String main;

    public PluginDescriptionFile(String name, String version, String main) {
        this.name = name;
        this.version = version;
        this.main = main;
    }

    public String getName() { return name; }
    public String getVersion() { return version; }
    public String getMain() { return main; }
}
