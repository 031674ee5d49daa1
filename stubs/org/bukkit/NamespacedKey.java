// Stand-in for the Bukkit API, not the real server: only the members that xPickaxes calls.
package org.bukkit;

import java.util.Locale;

import org.bukkit.plugin.Plugin;

public final class NamespacedKey {

    private final String namespace;
    private final String key;

    /**
     * Skips Bukkit's validity check: an invalid key is accepted here, where Bukkit throws.
     */
    public NamespacedKey(Plugin plugin, String key) {
        this(plugin.getName().toLowerCase(Locale.ROOT), key.toLowerCase(Locale.ROOT));
    }

    private NamespacedKey(String namespace, String key) {
        this.namespace = namespace;
        this.key = key;
    }

    public static NamespacedKey minecraft(String key) { return new NamespacedKey("minecraft", key); }

    public String getKey() { return key; }

    @Override
    public boolean equals(Object o) { return o instanceof NamespacedKey k && k.toString().equals(toString()); }

    @Override
    public int hashCode() { return toString().hashCode(); }

    @Override
    public String toString() { return namespace + ":" + key; }
}
