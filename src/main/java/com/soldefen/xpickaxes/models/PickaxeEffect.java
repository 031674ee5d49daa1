/*
 * Lists the special effects a pickaxe type can carry, each with a plain label, a formatted label
 * for display, and a permission node.
 */
package com.soldefen.xpickaxes.models;

public enum PickaxeEffect {

    AUTOSMELTING("Auto-Smelting", "§6🔥 Auto-Smelting", "xpickaxes.effect.autosmelting"),
    XRAY("Ore Highlight", "§b🔍 Ore Highlight", "xpickaxes.effect.xray"),
    VEINMINER("Vein Miner", "§a⛏ Vein Miner", "xpickaxes.effect.veinminer"),
    FORTUNE("Fortune Boost", "§d✨ Fortune Boost", "xpickaxes.effect.fortune");

    private final String name;
    private final String displayName;
    private final String permission;

    PickaxeEffect(String name, String displayName, String permission) {
        this.name = name;
        this.displayName = displayName;
        this.permission = permission;
    }

    public String getName() { return name; }
    public String getDisplayName() { return displayName; }
    public String getPermission() { return permission; }

    public static PickaxeEffect fromString(String str) {
        for (PickaxeEffect effect : values()) {
            // Matches against the constant name, not the label, ignoring case: 'veinminer' finds
            // VEINMINER but 'Vein Miner' does not. No match or null input gives null.
            if (effect.name().equalsIgnoreCase(str)) return effect;
        }
        return null;
    }
}
