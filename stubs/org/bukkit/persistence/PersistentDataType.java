// Stand-in for the Bukkit API, not the real server: only the members that xPickaxes calls.
package org.bukkit.persistence;

public interface PersistentDataType<T, Z> {
    PersistentDataType<String, String> STRING = new PersistentDataType<>() {};
    PersistentDataType<Integer, Integer> INTEGER = new PersistentDataType<>() {};
}
