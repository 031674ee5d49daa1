// Stand-in for the Bukkit API, not the real server: only the members that xPickaxes calls.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
    String getName();
    boolean hasPermission(String name);
}
