// Stand-in for the Bukkit API, not the real server: only the members that xPickaxes calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.Plugin;

public interface HumanEntity extends CommandSender {
    UUID getUniqueId();
    Location getLocation();
    World getWorld();
    GameMode getGameMode();
    PlayerInventory getInventory();
    InventoryView openInventory(Inventory inventory);
    InventoryView getOpenInventory();
    void closeInventory();
    PermissionAttachment addAttachment(Plugin plugin, String name, boolean value);
}
