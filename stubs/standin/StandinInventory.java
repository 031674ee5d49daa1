// Stand-in server (not a real one): a chest or player inventory; slot 0 is a player's main hand.
package standin;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public final class StandinInventory implements PlayerInventory {

    final String title;
    private final ItemStack[] slots;
    private ItemStack offHand;

    public StandinInventory(int size, String title) {
        this.slots = new ItemStack[size];
        this.title = title;
    }

    public int getSize() { return slots.length; }
    public ItemStack getItem(int index) { return slots[index]; }
    public void setItem(int index, ItemStack item) { slots[index] = item; }
    /**
     * Always reads slot 0, unlike Bukkit, which returns the item in the player's selected hotbar
     * slot.
     */
    public ItemStack getItemInMainHand() { return slots[0] != null ? slots[0] : new ItemStack(Material.AIR); }
    public ItemStack getItemInOffHand() { return offHand != null ? offHand : new ItemStack(Material.AIR); }

    public int firstEmpty() {
        for (int i = 0; i < slots.length; i++) if (slots[i] == null) return i;
        return -1;
    }

    /**
     * Tops up similar stacks first, then fills empty slots; what does not fit is returned by argument index.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int n = 0; n < items.length; n++) {
            ItemStack item = items[n];
            int amount = item.getAmount();
            for (int pass = 0; pass < 2; pass++) {
                for (int i = 0; i < slots.length && amount > 0; i++) {
                    if (pass == 0 ? !item.isSimilar(slots[i]) : slots[i] != null) continue;
                    if (slots[i] == null) {
                        slots[i] = item.clone();
                        slots[i].setAmount(0);
                    }
                    int moved = Math.min(amount, item.getMaxStackSize() - slots[i].getAmount());
                    slots[i].setAmount(slots[i].getAmount() + moved);
                    amount -= moved;
                }
            }
            if (amount > 0) {
                ItemStack rest = item.clone();
                rest.setAmount(amount);
                left.put(n, rest);
            }
        }
        return left;
    }
}
