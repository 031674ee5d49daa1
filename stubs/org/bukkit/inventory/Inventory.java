// Stand-in for the Bukkit API, not the real server: only the members that xPickaxes calls.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
    int getSize();
    ItemStack getItem(int index);
    void setItem(int index, ItemStack item);
    int firstEmpty();
    HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
