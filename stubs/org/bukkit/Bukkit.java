// Stand-in for the Bukkit API, not the real server: only the members that xPickaxes calls.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public final class Bukkit {

    private static Server server;

    private Bukkit() {}

    /**
     * Can be set again; Bukkit throws instead.
     */
    public static void setServer(Server server) { Bukkit.server = server; }

    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        return server.createInventory(owner, size, title);
    }

    public static Collection<? extends Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
    public static Player getPlayerExact(String name) { return server.getPlayerExact(name); }
}
