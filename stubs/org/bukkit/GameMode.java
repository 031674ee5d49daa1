// Stand-in for the Bukkit API, not the real server: only the members that xPickaxes calls.
package org.bukkit;

public enum GameMode { CREATIVE, SURVIVAL }
