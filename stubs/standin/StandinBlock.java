// Stand-in server (not a real one): a block of the stand-in world; it drops one item of its own material.
package standin;

import java.util.Collection;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;
import org.bukkit.inventory.ItemStack;

public record StandinBlock(StandinWorld world, int x, int y, int z) implements Block {

    public Material getType() { return world.blocks.getOrDefault(List.of(x, y, z), Material.AIR); }
    public void setType(Material type) { world.blocks.put(List.of(x, y, z), type); }
    public Location getLocation() { return new Location(world, x, y, z); }
    public World getWorld() { return world; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public BlockData getBlockData() { return this::getType; }

    public Block getRelative(BlockFace face) {
        return world.getBlockAt(x + face.getModX(), y + face.getModY(), z + face.getModZ());
    }

    /**
     * Ignores the tool and always gives one item of the block's own material, unlike Bukkit, where
     * the drops follow the block's loot table and the tool.
     */
    public Collection<ItemStack> getDrops(ItemStack tool) {
        return getType() == Material.AIR ? List.of() : List.of(new ItemStack(getType()));
    }

    public boolean breakNaturally(ItemStack tool) {
        if (getType() == Material.AIR) return false;
        getDrops(tool).forEach(drop -> world.dropItemNaturally(getLocation(), drop));
        setType(Material.AIR);
        return true;
    }
}
