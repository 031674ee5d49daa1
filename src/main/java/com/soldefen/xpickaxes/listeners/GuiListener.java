/*
 * Handles clicks in the pickaxe configuration menu. A click goes on only if it comes from a player
 * in a view whose title starts with the menu prefix; it is then cancelled, and only clicks inside
 * the top inventory are processed. The type is found again from the title and the player's data is
 * fetched. The clicked raw slot is then compared in a fixed order: disable access, close, area
 * toggle, size buttons, effect slots. Each change writes to the player's data and repaints the
 * open menu through refresh.
 */
package com.soldefen.xpickaxes.listeners;

import com.soldefen.xpickaxes.XPickaxes;
import com.soldefen.xpickaxes.gui.PickaxeConfigGui;
import com.soldefen.xpickaxes.models.PickaxeEffect;
import com.soldefen.xpickaxes.models.PickaxeType;
import com.soldefen.xpickaxes.models.PlayerPickaxeData;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Handles all inventory click events for the xPickaxes GUI.
 */
public class GuiListener implements Listener {

    private final XPickaxes plugin;

    public GuiListener(XPickaxes plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player player)) return;

        String title = event.getView().getTitle();
        if (!title.startsWith(PickaxeConfigGui.GUI_TITLE_PREFIX)) return;

        // Cancelling before any other check stops items from being taken or placed anywhere in
        // this view, including empty slots and the player's own inventory below.
        event.setCancelled(true);

        if (event.getCurrentItem() == null) return;
        int slot = event.getRawSlot();
        // Raw slots below the top inventory's size, 0 to 53 here, belong to the menu; higher ones
        // are the player's inventory and are ignored.
        if (slot >= event.getView().getTopInventory().getSize()) return;

        // Resolve pickaxe type from title
        String typeDisplayName = title.replace(PickaxeConfigGui.GUI_TITLE_PREFIX, "");
        // If no loaded type has exactly that display name, the click does nothing.
        PickaxeType type = findTypeByDisplayName(typeDisplayName);
        if (type == null) return;

        PlayerPickaxeData data = plugin.getPlayerDataManager().getData(player.getUniqueId());
        ItemStack tool = findPickaxeInHand(player, type);

        //Handle clicks

        // Disable menu access
        if (slot == PickaxeConfigGui.getSlotDisableMenu()) {
            player.closeInventory();
            // Deny menu permission for this player at runtime
            player.addAttachment(plugin, "xpickaxes.menu", false);
            player.sendMessage(plugin.getConfigManager().getPrefix()
                    + "§cYou have disabled your GUI access. Ask an admin to restore it.");
            sound(player, Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 0.5f);
            return;
        }

        // Close button
        if (slot == PickaxeConfigGui.getSlotClose()) {
            player.closeInventory();
            sound(player, Sound.BLOCK_CHEST_CLOSE, 0.5f, 1f);
            return;
        }

        // Toggle area mining
        if (slot == PickaxeConfigGui.getSlotToggleArea()) {
            data.setAreaMiningEnabled(!data.isAreaMiningEnabled());
            // The held item's flag is brought in line with the player flag, so a toggle made
            // with no tool held cannot leave the two opposite.
            if (tool != null && plugin.getPickaxeManager().isAreaEnabled(tool) != data.isAreaMiningEnabled()) {
                plugin.getPickaxeManager().toggleArea(tool);
            }
            refresh(player, type, tool);
            String msgKey = data.isAreaMiningEnabled() ? "area-mining-enabled" : "area-mining-disabled";
            player.sendMessage(plugin.getConfigManager().getMessage(msgKey));
            sound(player, data.isAreaMiningEnabled() ? Sound.BLOCK_NOTE_BLOCK_PLING : Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
            return;
        }

        // Size buttons
        if (slot == PickaxeConfigGui.getSlotSize3() || slot == PickaxeConfigGui.getSlotSize5()
                || slot == PickaxeConfigGui.getSlotSize7() || slot == PickaxeConfigGui.getSlotSize9()
                || slot == PickaxeConfigGui.getSlotSizeReset()) {

            // Permission is checked again here because a locked button sits in the same slot and
            // can still be clicked.
            if (!player.hasPermission("xpickaxes.size.change")) {
                player.sendMessage(plugin.getConfigManager().getMessage("no-permission"));
                sound(player, Sound.BLOCK_NOTE_BLOCK_BASS, 0.5f, 0.5f);
                return;
            }

            if (slot == PickaxeConfigGui.getSlotSize3()) { setSize(player, data, type, tool, 3); return; }
            if (slot == PickaxeConfigGui.getSlotSize5()) { setSize(player, data, type, tool, 5); return; }
            if (slot == PickaxeConfigGui.getSlotSize7()) { setSize(player, data, type, tool, 7); return; }
            if (slot == PickaxeConfigGui.getSlotSize9()) { setSize(player, data, type, tool, 9); return; }
            if (slot == PickaxeConfigGui.getSlotSizeReset()) {
                // -1 clears the custom size; the menu treats any size not above zero as unset and
                // falls back to the type's area size.
                data.setCustomAreaSize(-1);
                refresh(player, type, tool);
                sound(player, Sound.BLOCK_NOTE_BLOCK_BELL, 1f, 1.2f);
                return;
            }
        }

        // Effect toggles
        int effectBase = PickaxeConfigGui.getSlotEffectStart();
        // The effects are copied and capped at five the same way as in PickaxeConfigGui.populate,
        // so slot 29 + i resolves to the effect drawn there; e.g. a click on slot 31 picks the
        // third effect.
        List<PickaxeEffect> effects = new ArrayList<>(type.getEffects());
        for (int i = 0; i < effects.size() && i < 5; i++) {
            if (slot == effectBase + i) {
                PickaxeEffect effect = effects.get(i);

                if (!player.hasPermission(effect.getPermission())) {
                    player.sendMessage(plugin.getConfigManager().getMessage("no-permission"));
                    sound(player, Sound.BLOCK_NOTE_BLOCK_BASS, 0.5f, 0.5f);
                    return;
                }

                data.toggleEffect(effect);
                // The new state is read back after the toggle rather than assumed, and it chooses
                // both the message key and the pitch.
                boolean nowEnabled = !data.isEffectDisabled(effect);
                String msg = plugin.getConfigManager().getMessage(
                        nowEnabled ? "effect-toggled-on" : "effect-toggled-off",
                        "{effect}", effect.getName());
                player.sendMessage(msg);
                refresh(player, type, tool);
                sound(player, Sound.BLOCK_NOTE_BLOCK_PLING, 1f, nowEnabled ? 1.5f : 0.8f);
                return;
            }
        }
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
    }

    private void setSize(Player player, PlayerPickaxeData data, PickaxeType type, ItemStack tool, int size) {
        data.setCustomAreaSize(size);
        refresh(player, type, tool);
        sound(player, Sound.BLOCK_NOTE_BLOCK_BELL, 1f, 1f);
    }

    private void refresh(Player player, PickaxeType type, ItemStack tool) {
        if (player.getOpenInventory() == null) return;
        // The open top inventory is repainted in place rather than reopened, so its title, and
        // with it the type lookup for later clicks, is kept; with no pickaxe in hand, a freshly
        // built item of the type is shown instead.
        PickaxeConfigGui gui = new PickaxeConfigGui(plugin, player, type,
                tool != null ? tool : plugin.getPickaxeManager().buildItem(type));
        gui.populate(player.getOpenInventory().getTopInventory());
    }

    private PickaxeType findTypeByDisplayName(String displayName) {
        for (PickaxeType type : plugin.getPickaxeManager().getPickaxes().values()) {
            if (type.getDisplayName().equals(displayName)) return type;
        }
        return null;
    }

    /**
     * The main hand is checked before the off hand; the returned item may be of any recognised
     * pickaxe type, not only the one the menu shows.
     */
    private ItemStack findPickaxeInHand(Player player, PickaxeType type) {
        ItemStack main = player.getInventory().getItemInMainHand();
        if (plugin.getPickaxeManager().getPickaxeType(main) != null) return main;
        ItemStack off = player.getInventory().getItemInOffHand();
        if (plugin.getPickaxeManager().getPickaxeType(off) != null) return off;
        return null;
    }

    /**
     * Every sound in this listener goes through here, so the config sound switch silences all of
     * them.
     */
    private void sound(Player player, Sound sound, float vol, float pitch) {
        if (plugin.getConfigManager().isSoundsEnabled()) {
            player.playSound(player.getLocation(), sound, vol, pitch);
        }
    }
}
