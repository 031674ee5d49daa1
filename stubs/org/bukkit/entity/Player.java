// Stand-in for the Bukkit API, not the real server: only the members that xPickaxes calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;

public interface Player extends HumanEntity {
    boolean isSneaking();
    void playSound(Location location, Sound sound, float volume, float pitch);
    void spawnParticle(Particle particle, Location location, int count);
}
