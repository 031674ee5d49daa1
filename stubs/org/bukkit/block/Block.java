// Stand-in for the Bukkit API, not the real server: only the members that xPickaxes calls.
package org.bukkit.block;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.inventory.ItemStack;

public interface Block {
    Material getType();
    void setType(Material type);
    Location getLocation();
    World getWorld();
    int getX();
    int getY();
    int getZ();
    Block getRelative(BlockFace face);
    Collection<ItemStack> getDrops(ItemStack tool);
    boolean breakNaturally(ItemStack tool);
    BlockData getBlockData();
}
