// Stand-in for the Bukkit API, not the real server: only the members that xPickaxes calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {

    private final InventoryView view;
    private final int rawSlot;
    private boolean cancelled;

    public InventoryClickEvent(InventoryView view, int rawSlot) {
        this.view = view;
        this.rawSlot = rawSlot;
    }

    public HumanEntity getWhoClicked() { return view.getPlayer(); }
    public InventoryView getView() { return view; }
    public int getRawSlot() { return rawSlot; }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { this.cancelled = cancel; }

    /**
     * Raw slots past the top inventory are the player's: first the 27 storage slots, then the hotbar.
     */
    public ItemStack getCurrentItem() {
        int top = view.getTopInventory().getSize();
        Inventory inventory = rawSlot < top ? view.getTopInventory() : view.getBottomInventory();
        int slot = rawSlot < top ? rawSlot : rawSlot - top < 27 ? rawSlot - top + 9 : rawSlot - top - 27;
        return slot >= 0 && slot < inventory.getSize() ? inventory.getItem(slot) : null;
    }
}
