// Stand-in server (not a real one): an online player; what it is sent or shown is printed.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.Plugin;

public final class StandinPlayer implements Player {

    private final Host host;
    private final String name;
    private final boolean op;
    final Map<String, Boolean> permissions = new HashMap<>();
    GameMode gameMode = GameMode.SURVIVAL;
    boolean sneaking;
    Location location;
    private final StandinInventory inventory = new StandinInventory(36, null);
    private InventoryView view;

    StandinPlayer(Host host, String name, boolean op) {
        this.host = host;
        this.name = name;
        this.op = op;
        this.location = new Location(host.world, 0.5, 64, 0.5);
    }

    public String getName() { return name; }
    /**
     * Hashes the bare name, so the id never matches the account UUID an online-mode server gives.
     */
    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)); }
    public Location getLocation() { return location.clone(); }
    public World getWorld() { return host.world; }
    public GameMode getGameMode() { return gameMode; }
    public boolean isSneaking() { return sneaking; }
    public PlayerInventory getInventory() { return inventory; }
    /**
     * Gives null when no inventory is open, unlike Bukkit, where a player always has a view, their
     * own crafting one at least.
     */
    public InventoryView getOpenInventory() { return view; }
    public void sendMessage(String message) { System.out.println("[" + name + "] " + Host.strip(message)); }

    /**
     * A node set for the player wins; else plugin.yml's default for it, and op for an undeclared node.
     */
    public boolean hasPermission(String node) {
        Boolean set = permissions.get(node);
        if (set != null) return set;
        return switch (host.permissionDefault(node)) {
            case "true" -> true;
            case "false" -> false;
            case "not op" -> !op;
            default -> op;
        };
    }

    /**
     * Writes the node straight into the player's map and returns a detached attachment, so
     * unsetting or removing that attachment later changes nothing, unlike Bukkit.
     */
    public PermissionAttachment addAttachment(Plugin plugin, String node, boolean value) {
        permissions.put(node, value);
        return new PermissionAttachment();
    }

    public InventoryView openInventory(Inventory top) {
        closeInventory();
        view = new InventoryView() {
            public Inventory getTopInventory() { return top; }
            public Inventory getBottomInventory() { return inventory; }
            public HumanEntity getPlayer() { return StandinPlayer.this; }
            public String getTitle() { return ((StandinInventory) top).title; }
        };
        System.out.println(name + " sees \"" + Host.strip(view.getTitle()) + "\"");
        return view;
    }

    public void closeInventory() {
        if (view == null) return;
        InventoryView closed = view;
        view = null;
        System.out.println(name + " closes \"" + Host.strip(closed.getTitle()) + "\"");
        host.callEvent(new InventoryCloseEvent(closed));
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println("sound " + sound + " for " + name);
    }

    public void spawnParticle(Particle particle, Location location, int count) {
        System.out.println("particle " + particle + " x" + count + " for " + name + " at " + location);
    }
}
