/*
 * Builds the registry of custom pickaxe types from the 'pickaxes' config section and turns those
 * types into item stacks tagged with persistent data, then reads the tags back to recognise held
 * items. Each item carries two tags: the type id as a string and an area-mining flag stored as an
 * integer. Lookups lower-case the stored id, so the registry, keyed by lower-cased ids, matches
 * items whatever case the config used. load() should run after the config has been reloaded and
 * before items are built or identified. If a reload drops a type, existing items keep an id that
 * no longer resolves.
 */
package com.soldefen.xpickaxes.managers;

import com.soldefen.xpickaxes.XPickaxes;
import com.soldefen.xpickaxes.models.PickaxeEffect;
import com.soldefen.xpickaxes.models.PickaxeType;
import com.soldefen.xpickaxes.utils.ItemBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class PickaxeManager {

    /**
     * Keys under which the item tags are stored; the constructor adds the plugin namespace.
     */
    public static final String NBT_PICKAXE_ID = "xpickaxes_id";
    public static final String NBT_AREA_ENABLED = "xpickaxes_area_enabled";

    private final XPickaxes plugin;
    /**
     * LinkedHashMap keeps config order, so getPickaxes() lists types in the order they appear in
     * the file.
     */
    private final Map<String, PickaxeType> pickaxes;
    private NamespacedKey keyId;
    private NamespacedKey keyAreaEnabled;

    public PickaxeManager(XPickaxes plugin) {
        this.plugin = plugin;
        this.pickaxes = new LinkedHashMap<>();
        this.keyId = new NamespacedKey(plugin, NBT_PICKAXE_ID);
        this.keyAreaEnabled = new NamespacedKey(plugin, NBT_AREA_ENABLED);
    }

    /**
     * Clears first so a reload does not keep types removed from the config; a missing section
     * leaves the registry empty.
     */
    public void load() {
        pickaxes.clear();
        ConfigurationSection section = plugin.getConfig().getConfigurationSection("pickaxes");
        if (section == null) return;

        for (String id : section.getKeys(false)) {
            ConfigurationSection ps = section.getConfigurationSection(id);
            // Entries that are not sections, or that have enabled: false, are skipped; enabled
            // defaults to true.
            if (ps == null || !ps.getBoolean("enabled", true)) continue;

            Material material = Material.getMaterial(ps.getString("material", "IRON_PICKAXE").toUpperCase());
            if (material == null) {
                plugin.log(Level.WARNING, "Invalid material for pickaxe '" + id + "', skipping.");
                continue;
            }

            // Enchantments
            Map<Enchantment, Integer> enchants = new HashMap<>();
            ConfigurationSection enchSection = ps.getConfigurationSection("enchantments");
            if (enchSection != null) {
                for (String enchKey : enchSection.getKeys(false)) {
                    Enchantment ench = getEnchantment(enchKey);
                    if (ench != null) {
                        // Unknown enchantment names are skipped, and the level is taken as written
                        // with no range check.
                        enchants.put(ench, enchSection.getInt(enchKey));
                    }
                }
            }

            // Effects
            Set<PickaxeEffect> effects = new HashSet<>();
            for (String effectStr : ps.getStringList("effects")) {
                // Unknown effect names are dropped silently.
                PickaxeEffect effect = PickaxeEffect.fromString(effectStr);
                if (effect != null) effects.add(effect);
            }

            // Lore
            List<String> lore = ps.getStringList("lore").stream()
                .map(s -> s.replace("&", "§"))
                .collect(Collectors.toList());

            // Omitted keys take defaults: area size 3, durability multiplier 1.0, permission
            // xpickaxes.use, custom model data 0.
            PickaxeType type = new PickaxeType(
                id,
                ps.getString("display-name", "&fUnnamed Pickaxe").replace("&", "§"),
                lore,
                material,
                ps.getInt("area-size", 3),
                ps.getDouble("durability-multiplier", 1.0),
                enchants,
                effects,
                ps.getString("permission", "xpickaxes.use"),
                ps.getBoolean("give-command-enabled", true),
                ps.getInt("custom-model-data", 0)
            );

            // The id passed to PickaxeType keeps its original case, while the map key is
            // lower-cased.
            pickaxes.put(id.toLowerCase(), type);
        }
    }

    public ItemStack buildItem(PickaxeType type) {
        ItemBuilder builder = new ItemBuilder(type.getMaterial())
            .name(type.getDisplayName())
            .lore(type.getLore());

        for (Map.Entry<Enchantment, Integer> entry : type.getEnchantments().entrySet()) {
            builder.enchant(entry.getKey(), entry.getValue());
        }

        // Zero, the default, or a negative value leaves custom model data unset.
        if (type.getCustomModelData() > 0) {
            builder.customModelData(type.getCustomModelData());
        }

        ItemStack item = builder.build();
        ItemMeta meta = item.getItemMeta();
        // Tags are written after build(), and new items start with area mining on (1).
        if (meta != null) {
            meta.getPersistentDataContainer().set(keyId, PersistentDataType.STRING, type.getId());
            meta.getPersistentDataContainer().set(keyAreaEnabled, PersistentDataType.INTEGER, 1);
            item.setItemMeta(meta);
        }
        return item;
    }

    public String getPickaxeId(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return null;
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return null;
        return meta.getPersistentDataContainer().get(keyId, PersistentDataType.STRING);
    }

    public PickaxeType getPickaxeType(ItemStack item) {
        String id = getPickaxeId(item);
        if (id == null) return null;
        return pickaxes.get(id.toLowerCase());
    }

    public boolean isAreaEnabled(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return false;
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return false;
        Integer val = meta.getPersistentDataContainer().get(keyAreaEnabled, PersistentDataType.INTEGER);
        // Only an exact 1 counts as enabled, so a missing tag, as on ordinary items, reads as off.
        return val != null && val == 1;
    }

    public boolean toggleArea(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return false;
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return false;
        Integer current = meta.getPersistentDataContainer().get(keyAreaEnabled, PersistentDataType.INTEGER);
        // A missing tag or 0 turns the flag on, and any other value turns it off, so an item
        // without the tag switches on at its first toggle. setItemMeta is needed because
        // getItemMeta returns a copy.
        boolean nowEnabled = current == null || current == 0;
        meta.getPersistentDataContainer().set(keyAreaEnabled, PersistentDataType.INTEGER, nowEnabled ? 1 : 0);
        item.setItemMeta(meta);
        return nowEnabled;
    }

    public Map<String, PickaxeType> getPickaxes() {
        // Read-only view over the live map, so it reflects later reloads but callers cannot change
        // it.
        return Collections.unmodifiableMap(pickaxes);
    }

    public PickaxeType getPickaxe(String id) {
        return pickaxes.get(id.toLowerCase());
    }

    public int getPickaxeCount() {
        return pickaxes.size();
    }

    public NamespacedKey getKeyId() {
        return keyId;
    }

    // -------------------------------------------------------
    // Helpers
    // -------------------------------------------------------

    private Enchantment getEnchantment(String key) {
        // Tries the minecraft-namespaced key in lower case first, e.g. 'sharpness'. It then falls
        // back to the legacy Bukkit enchantment name in upper case and returns null if neither
        // matches.
        Enchantment ench = Enchantment.getByKey(NamespacedKey.minecraft(key.toLowerCase()));
        if (ench != null) return ench;
        return Enchantment.getByName(key.toUpperCase());
    }
}
