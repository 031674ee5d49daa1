// Stand-in for the Bukkit API, not the real server: only the members that xPickaxes calls.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public interface World {
    Block getBlockAt(int x, int y, int z);
    <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
            double offsetZ, double extra, T data);
    void playSound(Location location, Sound sound, float volume, float pitch);
    Item dropItemNaturally(Location location, ItemStack item);
}
