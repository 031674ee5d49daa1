// Stand-in for the Bukkit API, not the real server: only the members that xPickaxes calls.
package org.bukkit.enchantments;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

public abstract class Enchantment {

    // Legacy name and key of the enchantments that a pickaxe takes
    private static final Map<String, Enchantment> BY_NAME = new LinkedHashMap<>();

    static {
        // Only these five enchantments exist in this stub, so any other name or key gives null.
        String[][] known = {{"DIG_SPEED", "efficiency"}, {"DURABILITY", "unbreaking"},
                {"LOOT_BONUS_BLOCKS", "fortune"}, {"SILK_TOUCH", "silk_touch"}, {"MENDING", "mending"}};
        for (String[] e : known) BY_NAME.put(e[0], new Enchantment(NamespacedKey.minecraft(e[1])) {});
    }

    private final NamespacedKey key;

    protected Enchantment(NamespacedKey key) {
        this.key = key;
    }

    public static Enchantment getByKey(NamespacedKey key) {
        return BY_NAME.values().stream().filter(e -> e.key.equals(key)).findFirst().orElse(null);
    }

    public static Enchantment getByName(String name) { return BY_NAME.get(name); }

    @Override
    public String toString() { return key.getKey(); }
}
