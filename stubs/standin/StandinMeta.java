// Stand-in server (not a real one): an item's meta with its persistent data.
package standin;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public final class StandinMeta implements Damageable, PersistentDataContainer {

    private String name;
    private List<String> lore;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private Integer customModelData;
    private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private boolean unbreakable;
    private int damage;
    private Map<NamespacedKey, Object> data = new HashMap<>();

    public StandinMeta copy() {
        StandinMeta copy = new StandinMeta();
        copy.name = name;
        copy.lore = lore;
        copy.enchants = new LinkedHashMap<>(enchants);
        copy.customModelData = customModelData;
        copy.flags = EnumSet.copyOf(flags);
        copy.unbreakable = unbreakable;
        copy.damage = damage;
        copy.data = new HashMap<>(data);
        return copy;
    }

    public void setDisplayName(String name) { this.name = name; }
    public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }
    public void setCustomModelData(Integer data) { this.customModelData = data; }
    public void addItemFlags(ItemFlag... flags) { this.flags.addAll(List.of(flags)); }
    public boolean isUnbreakable() { return unbreakable; }
    public void setUnbreakable(boolean unbreakable) { this.unbreakable = unbreakable; }
    public int getDamage() { return damage; }
    public void setDamage(int damage) { this.damage = damage; }
    public PersistentDataContainer getPersistentDataContainer() { return this; }

    /**
     * Ignores ignoreLevelRestriction and stores any level, unlike Bukkit, which refuses a level
     * outside the enchantment's range unless that flag is true.
     */
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        return !Integer.valueOf(level).equals(enchants.put(enchantment, level));
    }

    /**
     * The type is ignored, so no conversion or check happens; Bukkit throws
     * IllegalArgumentException on get when a stored value does not fit the given type, while here
     * a mismatch only surfaces as a ClassCastException in the caller.
     */
    public <T, Z> void set(NamespacedKey key, PersistentDataType<T, Z> type, Z value) { data.put(key, value); }

    @SuppressWarnings("unchecked")
    public <T, Z> Z get(NamespacedKey key, PersistentDataType<T, Z> type) { return (Z) data.get(key); }

    @Override
    public String toString() {
        return (name == null ? "" : " \"" + name + "\"") + (lore == null ? "" : " lore=" + lore)
                + (enchants.isEmpty() ? "" : " enchants=" + enchants)
                + (customModelData == null ? "" : " model=" + customModelData) + (flags.isEmpty() ? "" : " " + flags)
                + (unbreakable ? " unbreakable" : "") + (damage == 0 ? "" : " damage=" + damage)
                + (data.isEmpty() ? "" : " data=" + data);
    }
}
