// Stand-in for the Bukkit API, not the real server: only the members that xPickaxes calls.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;

public interface Server {
    PluginManager getPluginManager();
    PluginCommand getPluginCommand(String name);
    Inventory createInventory(InventoryHolder owner, int size, String title);
    Collection<? extends Player> getOnlinePlayers();
    Player getPlayerExact(String name);
}
