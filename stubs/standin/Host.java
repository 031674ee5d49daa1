// Stand-in server (not a real one): loads the plug-in from plugin.yml as a server does, holds the world and the
// players, and runs the plug-in's commands and event handlers.
package standin;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Host implements Server, PluginManager {

    final StandinWorld world = new StandinWorld();
    final JavaPlugin plugin;
    private final Map<String, StandinPlayer> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, String> permissionDefaults = new HashMap<>();
    private final List<Registration> handlers = new ArrayList<>();

    private record Registration(Listener listener, Method method, EventHandler handler) {}

    @SuppressWarnings("unchecked")
    Host(File dataFolder) throws ReflectiveOperationException {
        Bukkit.setServer(this);
        Map<String, Object> yml = new Yaml().load(Host.class.getResourceAsStream("/plugin.yml"));
        PluginDescriptionFile description = new PluginDescriptionFile(String.valueOf(yml.get("name")),
                String.valueOf(yml.get("version")), String.valueOf(yml.get("main")));
        ((Map<String, Object>) yml.getOrDefault("commands", Map.of())).keySet()
                .forEach(name -> commands.put(name, new PluginCommand(name)));
        ((Map<String, Map<String, Object>>) yml.getOrDefault("permissions", Map.of()))
                .forEach((node, permission) -> permissionDefaults.put(node, String.valueOf(permission.get("default"))));
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, dataFolder, description);
    }

    StandinPlayer join(String name, boolean op) {
        return players.computeIfAbsent(name.toLowerCase(Locale.ROOT), key -> new StandinPlayer(this, name, op));
    }

    String permissionDefault(String node) { return permissionDefaults.getOrDefault(node, "op"); }

    public static String strip(String text) { return text.replaceAll("§.", ""); }

    // -------------------------------------------------------
    // Server
    // -------------------------------------------------------

    public PluginManager getPluginManager() { return this; }
    public PluginCommand getPluginCommand(String name) { return commands.get(name.toLowerCase(Locale.ROOT)); }
    public Collection<? extends Player> getOnlinePlayers() { return Collections.unmodifiableCollection(players.values()); }
    public Player getPlayerExact(String name) { return players.get(name.toLowerCase(Locale.ROOT)); }

    /**
     * The owner argument is ignored here, so unlike Bukkit the created inventory keeps no holder.
     */
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new StandinInventory(size, title);
    }

    // -------------------------------------------------------
    // Events
    // -------------------------------------------------------

    public void registerEvents(Listener listener, Plugin plugin) {
        // Only the listener class's own declared methods are scanned; Bukkit also takes inherited
        // public methods, so handlers from a superclass are missed here.
        for (Method method : listener.getClass().getDeclaredMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler != null) handlers.add(new Registration(listener, method, handler));
        }
        handlers.sort(Comparator.comparing(registration -> registration.handler().priority()));
    }

    /**
     * Runs the handlers by priority; one that ignores cancelled events is skipped once the event is cancelled.
     */
    public void callEvent(Event event) {
        for (Registration registration : handlers) {
            if (!registration.method().getParameterTypes()[0].isInstance(event)) continue;
            if (registration.handler().ignoreCancelled() && event instanceof Cancellable c && c.isCancelled()) continue;
            try {
                registration.method().invoke(registration.listener(), event);
            } catch (ReflectiveOperationException e) {
                // Any exception thrown inside a handler arrives here wrapped and ends the whole
                // call; Bukkit logs the failure and goes on to the remaining handlers.
                throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName(), e);
            }
        }
    }
}
