// Stand-in for the Bukkit API, not the real server: only the members that xPickaxes calls.
package org.bukkit.block.data;

import org.bukkit.Material;

public interface BlockData {
    Material getMaterial();
}
