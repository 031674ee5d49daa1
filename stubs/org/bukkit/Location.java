// Stand-in for the Bukkit API, not the real server: only the members that xPickaxes calls.
package org.bukkit;

import java.util.Objects;

public class Location implements Cloneable {

    private final World world;
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;

    public Location(World world, double x, double y, double z) { this(world, x, y, z, 0, 0); }

    public Location(World world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public Location add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    public int getBlockX() { return (int) Math.floor(x); }
    public int getBlockY() { return (int) Math.floor(y); }
    public int getBlockZ() { return (int) Math.floor(z); }
    public float getPitch() { return pitch; }
    public float getYaw() { return yaw; }
    public void setPitch(float pitch) { this.pitch = pitch; }
    public void setYaw(float yaw) { this.yaw = yaw; }

    @Override
    public Location clone() { return new Location(world, x, y, z, yaw, pitch); }

    @Override
    public boolean equals(Object o) {
        return o instanceof Location l && l.world == world && l.x == x && l.y == y && l.z == z
                && l.yaw == yaw && l.pitch == pitch;
    }

    @Override
    public int hashCode() { return Objects.hash(world, x, y, z, yaw, pitch); }

    /**
     * Prints only "x y z", unlike Bukkit's Location, whose toString names the world, coordinates,
     * pitch and yaw.
     */
    @Override
    public String toString() { return x + " " + y + " " + z; }
}
