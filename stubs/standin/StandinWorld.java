// Stand-in server (not a real one): one world of blocks held in memory, air where nothing was set.
package standin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public final class StandinWorld implements World {

    final Map<List<Integer>, org.bukkit.Material> blocks = new HashMap<>();

    public Block getBlockAt(int x, int y, int z) { return new StandinBlock(this, x, y, z); }

    public <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
            double offsetZ, double extra, T data) {
        System.out.println("particle " + particle + " x" + count + " at " + location);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println("sound " + sound + " at " + location);
    }

    /**
     * Only prints and returns null, whereas Bukkit spawns the item in the world and returns its
     * entity.
     */
    public Item dropItemNaturally(Location location, ItemStack item) {
        System.out.println("drop " + item + " at " + location);
        return null;
    }
}
