// Stand-in for the Bukkit API, not the real server: only the members that xPickaxes calls.
package org.bukkit.inventory;

public enum EquipmentSlot { HAND, OFF_HAND }
