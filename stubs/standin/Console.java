// Stand-in server (not a real one): the console that starts xPickaxes in the stand-in host, takes one action a
// line from standard input, prints what happens, and disables the plug-in at "stop" or at the end of input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public final class Console {

    private final Host host;
    private StandinPlayer actor;
    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) { System.out.println("[console] " + Host.strip(message)); }
        public String getName() { return "CONSOLE"; }
        // Every node is granted here, but a real server console is an operator, so a node whose
        // declared default is false would be refused there.
        public boolean hasPermission(String name) { return true; }
    };

    public Console(File dataFolder) throws ReflectiveOperationException {
        host = new Host(dataFolder);
        host.plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        Console console = new Console(new File(args.length > 0 ? args[0] : "target/server/plugins/xPickaxes"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (!line.isBlank()) console.execute(line);
        }
        console.stop();
    }

    public void stop() { host.plugin.onDisable(); }

    public void execute(String line) {
        String[] a = line.trim().split("\\s+");
        CommandSender sender = actor != null ? actor : console;
        try {
            switch (a[0]) {
                case "join" -> actor = host.join(a[1], a.length > 2 && a[2].equals("op"));
                case "perm" -> actor.permissions.put(a[1], Boolean.parseBoolean(a[2]));
                case "gamemode" -> actor.gameMode = GameMode.valueOf(a[1].toUpperCase(Locale.ROOT));
                case "sneak" -> actor.sneaking = a[1].equals("on");
                case "look" -> {
                    float yaw = Float.parseFloat(a[2]);
                    actor.location.setPitch(Float.parseFloat(a[1]));
                    actor.location.setYaw(yaw);
                }
                case "fill" -> {
                    int[] c = region(a);
                    Material material = Material.valueOf(a[7].toUpperCase(Locale.ROOT));
                    for (int x = c[0]; x <= c[3]; x++) for (int y = c[1]; y <= c[4]; y++) for (int z = c[2]; z <= c[5]; z++) {
                        host.world.getBlockAt(x, y, z).setType(material);
                    }
                }
                case "blocks" -> {
                    int[] c = region(a);
                    for (int y = c[4]; y >= c[1]; y--) for (int z = c[2]; z <= c[5]; z++) {
                        StringBuilder row = new StringBuilder("y=" + y + " z=" + z + ":");
                        for (int x = c[0]; x <= c[3]; x++) row.append(' ').append(host.world.getBlockAt(x, y, z).getType());
                        System.out.println(row);
                    }
                }
                case "break" -> breakBlock(host.world.getBlockAt(Integer.parseInt(a[1]), Integer.parseInt(a[2]),
                        Integer.parseInt(a[3])));
                case "rightclick" -> host.callEvent(new PlayerInteractEvent(actor, Action.RIGHT_CLICK_AIR,
                        actor.getInventory().getItemInMainHand(), EquipmentSlot.HAND));
                case "click" -> {
                    InventoryClickEvent event = new InventoryClickEvent(openView(), Integer.parseInt(a[1]));
                    host.callEvent(event);
                    System.out.println("click " + a[1] + (event.isCancelled() ? " cancelled" : " allowed"));
                }
                case "inv" -> print(actor.getInventory());
                case "view" -> {
                    InventoryView view = openView();
                    System.out.println("view \"" + Host.strip(view.getTitle()) + "\"");
                    print(view.getTopInventory());
                }
                case "tab" -> {
                    String[] words = line.substring(line.indexOf('/') + 1).split(" ", -1);
                    // The completer is called straight away; Bukkit would fall back to the
                    // executor if it is a TabCompleter, and then to online player names when
                    // neither completes.
                    System.out.println(command(words[0]).tabComplete(sender, words[0],
                            Arrays.copyOfRange(words, 1, words.length)));
                }
                default -> {
                    if (!a[0].startsWith("/")) throw new IllegalArgumentException("unknown action");
                    String label = a[0].substring(1);
                    // The executor runs with no check of the command's plugin.yml permission,
                    // which Bukkit's PluginCommand.execute tests before calling it.
                    command(label).execute(sender, label, Arrays.copyOfRange(a, 1, a.length));
                }
            }
        } catch (RuntimeException e) {
            String reason = actor == null && !a[0].startsWith("/") ? "join a player first" : e.getMessage();
            System.out.println("? " + line + ": " + reason);
        }
    }

    // -------------------------------------------------------
    // Helpers
    // -------------------------------------------------------

    private void breakBlock(Block block) {
        if (block.getType() == Material.AIR) throw new IllegalArgumentException("no block there");
        BlockBreakEvent event = new BlockBreakEvent(block, actor);
        host.callEvent(event);
        if (event.isCancelled()) System.out.println("break cancelled");
        else block.breakNaturally(actor.getInventory().getItemInMainHand());
    }

    private PluginCommand command(String label) {
        PluginCommand command = host.getPluginCommand(label);
        if (command == null) throw new IllegalArgumentException("unknown command");
        return command;
    }

    private InventoryView openView() {
        if (actor.getOpenInventory() == null) throw new IllegalStateException("no open view");
        return actor.getOpenInventory();
    }

    private static int[] region(String[] a) {
        int[] c = new int[6];
        for (int i = 0; i < 3; i++) {
            int from = Integer.parseInt(a[i + 1]);
            int to = Integer.parseInt(a[i + 4]);
            c[i] = Math.min(from, to);
            c[i + 3] = Math.max(from, to);
        }
        return c;
    }

    private static void print(Inventory inventory) {
        int shown = 0;
        for (int i = 0; i < inventory.getSize(); i++) {
            if (inventory.getItem(i) == null) continue;
            System.out.println("slot " + i + ": " + Host.strip(inventory.getItem(i).toString()));
            shown++;
        }
        if (shown == 0) System.out.println("(empty)");
    }
}
