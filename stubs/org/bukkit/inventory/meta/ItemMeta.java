// Stand-in for the Bukkit API, not the real server: only the members that xPickaxes calls.
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.persistence.PersistentDataContainer;

public interface ItemMeta {
    void setDisplayName(String name);
    void setLore(List<String> lore);
    boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction);
    void setCustomModelData(Integer data);
    void addItemFlags(ItemFlag... flags);
    boolean isUnbreakable();
    void setUnbreakable(boolean unbreakable);
    PersistentDataContainer getPersistentDataContainer();
}
