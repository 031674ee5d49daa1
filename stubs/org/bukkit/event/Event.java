// Stand-in for the Bukkit API, not the real server: only the members that xPickaxes calls.
package org.bukkit.event;

public abstract class Event {
}
