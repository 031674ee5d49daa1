/*
 * Handles the xpickaxe command and its tab completion. onCommand lowercases the first argument and
 * checks the admin permission for give and reload before anything else. It then dispatches to
 * give, an inline list, or reload, and falls back to the usage message. Every reply comes from
 * ConfigManager.getMessage with placeholder and value pairs. give resolves the pickaxe type,
 * checks that the type may be given by command, picks the receiver and hands over the item the
 * pickaxe manager builds, while onTabComplete offers sub-commands, pickaxe ids or online names by
 * argument position.
 */
package com.soldefen.xpickaxes.commands;

import com.soldefen.xpickaxes.XPickaxes;
import com.soldefen.xpickaxes.managers.ConfigManager;
import com.soldefen.xpickaxes.models.PickaxeType;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * /xpickaxe give <pickaxe> [player], /xpickaxe list and /xpickaxe reload, with tab completion.
 */
public class PickaxeCommand implements CommandExecutor, TabCompleter {

    private static final String ADMIN_PERMISSION = "xpickaxes.admin";
    private static final List<String> SUB_COMMANDS = List.of("give", "list", "reload");

    private final XPickaxes plugin;

    public PickaxeCommand(XPickaxes plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        ConfigManager config = plugin.getConfigManager();
        // With no arguments sub is empty, which matches no case and reaches the usage message;
        // Locale.ROOT keeps "GIVE" becoming "give" whatever the server's locale.
        String sub = args.length > 0 ? args[0].toLowerCase(Locale.ROOT) : "";
        // Checked ahead of the switch, so a sender without xpickaxes.admin gets no-permission for
        // give or reload whatever follows; list needs no permission here.
        if ((sub.equals("give") || sub.equals("reload")) && !sender.hasPermission(ADMIN_PERMISSION)) {
            sender.sendMessage(config.getMessage("no-permission"));
            return true;
        }
        switch (sub) {
            case "give" -> give(sender, args, config);
            case "list" -> {
                sender.sendMessage(config.getMessage("list-header",
                        "{count}", String.valueOf(plugin.getPickaxeManager().getPickaxeCount())));
                for (PickaxeType type : plugin.getPickaxeManager().getPickaxes().values()) {
                    sender.sendMessage(config.getMessage("list-entry", "{id}", type.getId(), "{name}", type.getDisplayName()));
                }
            }
            case "reload" -> {
                // The count is read after plugin.reload(), so {count} shows the types just loaded,
                // not the earlier number.
                plugin.reload();
                sender.sendMessage(config.getMessage("reloaded",
                        "{count}", String.valueOf(plugin.getPickaxeManager().getPickaxeCount())));
            }
            default -> sender.sendMessage(config.getMessage("usage"));
        }
        // Always true, so Bukkit never adds its own usage line; each problem is reported by a
        // configured message instead.
        return true;
    }

    /**
     * Each refusal sends one message and returns before any item is built, checked in order:
     * missing id, unknown id, type not givable by command, no receiver.
     */
    private void give(CommandSender sender, String[] args, ConfigManager config) {
        if (args.length < 2) {
            sender.sendMessage(config.getMessage("usage"));
            return;
        }
        // The id is passed as typed; the tests give "Prospector" and receive the prospector type.
        PickaxeType type = plugin.getPickaxeManager().getPickaxe(args[1]);
        if (type == null) {
            sender.sendMessage(config.getMessage("unknown-pickaxe", "{pickaxe}", args[1]));
            return;
        }
        if (!type.isGiveCommandEnabled()) {
            sender.sendMessage(config.getMessage("give-disabled", "{pickaxe}", type.getId()));
            return;
        }

        // Without a player name the sender receives it, which only a player can.
        Player target;
        if (args.length > 2) {
            // Matches the whole name of an online player, ignoring case, so "bob" finds Bob but an
            // offline name gives player-not-found.
            target = Bukkit.getPlayerExact(args[2]);
            if (target == null) {
                sender.sendMessage(config.getMessage("player-not-found", "{player}", args[2]));
                return;
            }
        } else if (sender instanceof Player player) {
            target = player;
        } else {
            sender.sendMessage(config.getMessage("console-needs-player"));
            return;
        }

        // What does not fit in a full inventory is dropped at the player's feet.
        target.getInventory().addItem(plugin.getPickaxeManager().buildItem(type)).values()
                .forEach(rest -> target.getWorld().dropItemNaturally(target.getLocation(), rest));
        // Only the sender is told, with the type's display name and the receiver's name.
        sender.sendMessage(config.getMessage("pickaxe-given", "{pickaxe}", type.getDisplayName(),
                "{player}", target.getName()));
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        Collection<String> options;
        // args.length counts the word being typed even when empty, so "/xpickaxe " has one empty
        // argument and every sub-command matches.
        if (args.length == 1) {
            options = SUB_COMMANDS;
        } else if (args.length == 2 && args[0].equalsIgnoreCase("give")) {
            options = plugin.getPickaxeManager().getPickaxes().keySet();
        } else if (args.length == 3 && args[0].equalsIgnoreCase("give")) {
            options = Bukkit.getOnlinePlayers().stream().map(Player::getName).toList();
        } else {
            return Collections.emptyList();
        }
        // Only the last argument is matched, as a lowercase prefix of each lowercased option, so
        // "Gi" completes to give.
        String typed = args[args.length - 1].toLowerCase(Locale.ROOT);
        return options.stream().filter(option -> option.toLowerCase(Locale.ROOT).startsWith(typed)).toList();
    }
}
