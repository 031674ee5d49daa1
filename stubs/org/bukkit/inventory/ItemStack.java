// Stand-in for the Bukkit API, not the real server: only the members that xPickaxes calls.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

import standin.StandinMeta;

public class ItemStack implements Cloneable {

    private final Material type;
    private int amount;
    private StandinMeta meta;

    public ItemStack(Material type) { this(type, 1); }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    /**
     * Only names ending in _PICKAXE give 1 here; Bukkit takes the limit from the material, so
     * items such as ender pearls (16) or swords (1) differ.
     */
    public int getMaxStackSize() { return type.name().endsWith("_PICKAXE") ? 1 : 64; }
    public boolean hasItemMeta() { return meta != null; }

    /**
     * A copy: changes reach the item only through setItemMeta. Air has no meta.
     */
    public ItemMeta getItemMeta() {
        return type == Material.AIR ? null : meta != null ? meta.copy() : new StandinMeta();
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : ((StandinMeta) meta).copy();
        return true;
    }

    public boolean isSimilar(ItemStack other) {
        return other != null && other.type == type && String.valueOf(other.meta).equals(String.valueOf(meta));
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        copy.setItemMeta(meta);
        return copy;
    }

    @Override
    public String toString() { return amount + " " + type + (meta == null ? "" : meta.toString()); }
}
