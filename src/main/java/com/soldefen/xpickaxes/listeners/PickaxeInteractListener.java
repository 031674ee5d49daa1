package com.soldefen.xpickaxes.listeners;

import com.soldefen.xpickaxes.XPickaxes;
import com.soldefen.xpickaxes.gui.PickaxeConfigGui;
import com.soldefen.xpickaxes.models.PickaxeEffect;
import com.soldefen.xpickaxes.models.PickaxeType;
import com.soldefen.xpickaxes.utils.AreaMineUtil;

import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

/**
 * Right-click with a xPickaxes tool: sneaking opens its menu, otherwise the ore highlight effect runs.
 */
public class PickaxeInteractListener implements Listener {

    // Ores are searched within this many blocks of the player on each axis
    private static final int HIGHLIGHT_RADIUS = 8;

    private final XPickaxes plugin;

    public PickaxeInteractListener(XPickaxes plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        // Left clicks and physical triggers are ignored.
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        // The off hand fires its own event; only the main hand is handled.
        if (event.getHand() != EquipmentSlot.HAND) return;

        Player player = event.getPlayer();
        ItemStack item = event.getItem();
        // null means the item is not a xPickaxes tool, and the event is left as it was.
        PickaxeType type = plugin.getPickaxeManager().getPickaxeType(item);
        if (type == null) return;

        if (player.isSneaking()) {
            // "Disable Menu Access" in the menu denies this permission at runtime.
            if (player.hasPermission("xpickaxes.menu")) {
                new PickaxeConfigGui(plugin, player, type, item).open();
            } else {
                player.sendMessage(plugin.getConfigManager().getMessage("no-permission"));
            }
            return;
        }

        // All three must hold: the type carries XRAY, the player has not switched it off in the
        // menu, and the permission is granted.
        if (type.getEffects().contains(PickaxeEffect.XRAY)
                && !plugin.getPlayerDataManager().getData(player.getUniqueId()).isEffectDisabled(PickaxeEffect.XRAY)
                && player.hasPermission(PickaxeEffect.XRAY.getPermission())) {
            highlightOres(player);
        }
    }

    // -------------------------------------------------------
    // Ore highlight
    // -------------------------------------------------------

    private void highlightOres(Player player) {
        // Scans from -8 to +8 inclusive on each axis around the player's block: 17 x 17 x 17 =
        // 4913 blocks on every right click.
        Set<Material> ores = AreaMineUtil.getOreMaterials();
        Location center = player.getLocation();
        World world = player.getWorld();
        int found = 0;
        for (int x = -HIGHLIGHT_RADIUS; x <= HIGHLIGHT_RADIUS; x++) {
            for (int y = -HIGHLIGHT_RADIUS; y <= HIGHLIGHT_RADIUS; y++) {
                for (int z = -HIGHLIGHT_RADIUS; z <= HIGHLIGHT_RADIUS; z++) {
                    Block block = world.getBlockAt(center.getBlockX() + x, center.getBlockY() + y, center.getBlockZ() + z);
                    if (!ores.contains(block.getType())) continue;
                    // Shown to this player alone, at the centre of the ore block.
                    player.spawnParticle(Particle.GLOW, block.getLocation().add(0.5, 0.5, 0.5), 5);
                    found++;
                }
            }
        }
        // Sent even when found is 0.
        player.sendMessage(plugin.getConfigManager().getMessage("ores-highlighted", "{count}", String.valueOf(found)));
    }
}
