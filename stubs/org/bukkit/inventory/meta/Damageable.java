// Stand-in for the Bukkit API, not the real server: only the members that xPickaxes calls.
package org.bukkit.inventory.meta;

public interface Damageable extends ItemMeta {
    int getDamage();
    void setDamage(int damage);
}
