package com.soldefen.xpickaxes.listeners;

import com.soldefen.xpickaxes.XPickaxes;
import com.soldefen.xpickaxes.models.PickaxeType;
import com.soldefen.xpickaxes.models.PlayerPickaxeData;
import com.soldefen.xpickaxes.utils.AreaMineUtil;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Listens for block breaks while a player holds a xPickaxes tool
 * and triggers area mining.
 */
public class PickaxeMineListener implements Listener {

    private final XPickaxes plugin;
    private final AreaMineUtil mineUtil;

    // Track players currently area mining (avoid recursion when mining other blocks)
    private final Set<UUID> processingPlayers = new HashSet<>();

    public PickaxeMineListener(XPickaxes plugin) {
        this.plugin = plugin;
        this.mineUtil = new AreaMineUtil(plugin);
    }

    /**
     * ignoreCancelled skips breaks already cancelled by earlier handlers.
     */
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();

        // Creative players never trigger area mining.
        if (player.getGameMode() == GameMode.CREATIVE) return;

        // Avoid recursion
        if (processingPlayers.contains(player.getUniqueId())) return;

        // Check tool
        ItemStack tool = player.getInventory().getItemInMainHand();
        // Only the main hand is checked here, unlike the GUI lookup, which also accepts the off
        // hand.
        PickaxeType type = plugin.getPickaxeManager().getPickaxeType(tool);
        if (type == null) return;

        // Check permission
        if (!player.hasPermission(type.getPermission())) return;

        // Check if area mining enabled for this pickaxe item
        if (!plugin.getPickaxeManager().isAreaEnabled(tool)) return;

        // Check player data
        PlayerPickaxeData data = plugin.getPlayerDataManager().getData(player.getUniqueId());
        // Both the item flag and the player flag must be on for area mining to run.
        if (!data.isAreaMiningEnabled()) return;

        // Trigger area mining
        processingPlayers.add(player.getUniqueId());
        // The player stays marked while mineArea runs, so block breaks raised for that player
        // during the call return early. The finally clause clears the mark even if mining throws.
        try {
            mineUtil.mineArea(player, event.getBlock(), type, data, tool);
        } finally {
            processingPlayers.remove(player.getUniqueId());
        }
    }
}
