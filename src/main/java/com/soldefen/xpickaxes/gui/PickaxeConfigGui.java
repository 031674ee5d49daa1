/*
 * Builds the 54-slot chest menu where a player views one pickaxe type and changes their own
 * settings for it. open creates an inventory titled with the fixed prefix plus the type's display
 * name. populate fills every slot with a filler pane, then overwrites the button slots from the
 * type's defaults and the player's stored data. GuiListener recognises the menu by that title
 * prefix and maps clicked raw slots through the static slot getters. After each change it calls
 * populate again on the inventory that is already open, so the title, and with it the link to the
 * type, stays the same.
 */
package com.soldefen.xpickaxes.gui;

import com.soldefen.xpickaxes.XPickaxes;
import com.soldefen.xpickaxes.models.PickaxeEffect;
import com.soldefen.xpickaxes.models.PickaxeType;
import com.soldefen.xpickaxes.models.PlayerPickaxeData;
import com.soldefen.xpickaxes.utils.ItemBuilder;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Interactive GUI for players to configure their pickaxe settings.
 *
 * Layout (54 slots, filler everywhere else):
 * Row 0:  [pickaxe item display] at slot 4
 * Row 1:  [area toggle] at slot 10, [configuration info] at slot 13
 * Row 2:  [area size label] at 19, [size: 3] [size: 5] [size: 7] [size: 9] [reset size] at 20-24
 * Row 3:  [effects label] at 28, [effect slots x5] at 29-33
 * Row 4:  [pickaxe info] at slot 40
 * Row 5:  [disable menu] at slot 45, [close] at slot 49
 */
public class PickaxeConfigGui {

    // Title prefix used to recognise this GUI
    public static final String GUI_TITLE_PREFIX = "§8[§bxPickaxes§8] §7";

    /**
     * Player data is looked up once in the constructor, so each populate call shows whatever that
     * object holds at that moment; GuiListener builds a new instance on every refresh.
     */
    private final XPickaxes plugin;
    private final Player player;
    private final PickaxeType type;
    private final ItemStack pickaxeItem;
    private final PlayerPickaxeData data;

    // Slot definitions
    private static final int SLOT_TOGGLE_AREA    = 10;
    private static final int SLOT_SIZE_3         = 20;
    private static final int SLOT_SIZE_5         = 21;
    private static final int SLOT_SIZE_7         = 22;
    private static final int SLOT_SIZE_9         = 23;
    private static final int SLOT_SIZE_RESET     = 24;
    private static final int SLOT_EFFECT_START   = 29;

    private static final int SLOT_PICKAXE_SHOW   = 4;
    private static final int SLOT_CLOSE          = 49;
    private static final int SLOT_DISABLE_MENU   = 45;

    public PickaxeConfigGui(XPickaxes plugin, Player player, PickaxeType type, ItemStack pickaxeItem) {
        this.plugin = plugin;
        this.player = player;
        this.type = type;
        this.pickaxeItem = pickaxeItem;
        this.data = plugin.getPlayerDataManager().getData(player.getUniqueId());
    }

    /**
     * Open the GUI for the player.
     */
    public void open() {
        // The holder is null, so only the title marks this inventory as the menu; GuiListener
        // matches the display name after the prefix to find the type again, so two types with the
        // same display name resolve to whichever it meets first.
        Inventory inv = Bukkit.createInventory(null, 54,
                GUI_TITLE_PREFIX + type.getDisplayName());
        populate(inv);
        player.openInventory(inv);
    }

    /**
     * Populate the GUI inventory with items.
     */
    public void populate(Inventory inv) {
        // Fill with glass panes (filler)
        ItemStack filler = new ItemBuilder(Material.GRAY_STAINED_GLASS_PANE).name(" ").build();
        // Filling all 54 slots first means any slot without a button shows the filler, including
        // unused effect slots when the type has fewer than five effects.
        for (int i = 0; i < 54; i++) inv.setItem(i, filler);

        // Slot 4: Show pickaxe item
        inv.setItem(SLOT_PICKAXE_SHOW, pickaxeItem.clone());

        // Slot 13: Info button
        inv.setItem(13, new ItemBuilder(Material.ANVIL)
                .name("§b§lPickaxe Configuration")
                .lore(
                        "§7Type: §e" + type.getId(),
                        "§7Area Size: §e" + type.getAreaSize() + "x" + type.getAreaSize(),
                        "§7Effects: §e" + type.getEffects().size()
                )
                .hideAttributes()
                .build());

        // Slot 10: Area Mining Toggle
        boolean areaOn = data.isAreaMiningEnabled();
        // The toggle shows the player's own area flag from the stored data, not the flag kept on
        // the held item.
        inv.setItem(SLOT_TOGGLE_AREA, new ItemBuilder(areaOn ? Material.LIME_DYE : Material.GRAY_DYE)
                .name(areaOn ? "§a▶ Area Mining: ON" : "§c▶ Area Mining: OFF")
                .lore(
                        "§7Click to " + (areaOn ? "§cdisable" : "§aenable") + " §7area mining.",
                        "",
                        "§7When disabled, this pickaxe",
                        "§7behaves like a normal pickaxe."
                )
                .build());

        // Slot 19: Area size section
        inv.setItem(19, new ItemBuilder(Material.COMPASS)
                .name("§e§lArea Size")
                .lore(
                        "§7Select custom area size.",
                        "§7Default uses pickaxe setting."
                )
                .hideAttributes()
                .build());

        // Size buttons
        int currentSize = data.getCustomAreaSize() > 0
                ? data.getCustomAreaSize() : type.getAreaSize();
        // Size permission is read once here and decides the look of all four size buttons and the
        // reset button; GuiListener checks it again on click.
        boolean canChangeSize = player.hasPermission("xpickaxes.size.change");

        // A custom size above zero wins over the type default; after a reset the stored size is
        // -1, so with a type area of 5 the 5x5 button at slot 21 is the one drawn as selected.
        inv.setItem(SLOT_SIZE_3, sizeButton(3, currentSize, canChangeSize));
        inv.setItem(SLOT_SIZE_5, sizeButton(5, currentSize, canChangeSize));
        inv.setItem(SLOT_SIZE_7, sizeButton(7, currentSize, canChangeSize));
        inv.setItem(SLOT_SIZE_9, sizeButton(9, currentSize, canChangeSize));
        inv.setItem(SLOT_SIZE_RESET, canChangeSize
                ? new ItemBuilder(Material.BARRIER)
                    .name("§cReset to Default")
                    .lore("§7Reset size to §e" + type.getAreaSize() + "x" + type.getAreaSize()
                            + " §7(pickaxe default).")
                    .build()
                : new ItemBuilder(Material.BARRIER)
                    .name("§cReset to Default")
                    .lore("§c✗ You lack permission:", "§8xpickaxes.size.change")
                    .build());

        // Slot 28: Effects section label
        inv.setItem(28, new ItemBuilder(Material.NETHER_STAR)
                .name("§d§lSpecial Effects")
                .lore("§7Toggle effects on/off.")
                .hideAttributes()
                .build());

        // Effect slots
        List<PickaxeEffect> effects = new ArrayList<>(type.getEffects());
        // Only the first five effects get slots, 29 to 33; effect i goes to slot 29 + i, the same
        // index rule GuiListener uses to map a click back to an effect.
        for (int i = 0; i < effects.size() && i < 5; i++) {
            PickaxeEffect effect = effects.get(i);
            boolean hasPermission = player.hasPermission(effect.getPermission());
            boolean isDisabled = data.isEffectDisabled(effect);

            List<String> lore = new ArrayList<>();
            lore.add("§7" + (isDisabled ? "§cDisabled" : "§aEnabled"));
            lore.add("");
            if (!hasPermission) {
                lore.add("§c✗ You lack permission:");
                lore.add("§8" + effect.getPermission());
            } else {
                lore.add("§7Click to " + (isDisabled ? "§aenable" : "§cdisable") + "§7.");
            }

            // The effect's own icon appears only when the effect is enabled and the player holds
            // its permission; an enabled effect without permission still reads Enabled in its lore
            // but shows a red pane.
            Material mat = effectMaterial(effect, !isDisabled && hasPermission);
            inv.setItem(SLOT_EFFECT_START + i, new ItemBuilder(mat)
                    .name(effect.getDisplayName())
                    .lore(lore)
                    .hideAttributes()
                    .build());
        }

        // Slot 40: Pickaxe info
        inv.setItem(40, new ItemBuilder(Material.BOOK)
                .name("§f§lPickaxe Info")
                .lore(
                        "§7Name: " + type.getDisplayName(),
                        "§7Material: §e" + type.getMaterial().name(),
                        "§7Max Area: §e" + type.getAreaSize() + "x" + type.getAreaSize(),
                        "§7Durability Mult: §e" + type.getDurabilityMultiplier() + "x",
                        "",
                        "§7Permission: §8" + type.getPermission()
                )
                .build());

        // Disable menu button (left bottom)
        inv.setItem(SLOT_DISABLE_MENU, new ItemBuilder(Material.STRUCTURE_VOID)
                .name("§4§l⚠ Disable Menu Access")
                .lore(
                        "§7Click to §cremove §7your access",
                        "§7to this GUI permanently.",
                        "",
                        "§8You will need an admin to",
                        "§8re-grant §7xpickaxes.menu §8to reopen it."
                )
                .build());

        // Close button
        inv.setItem(SLOT_CLOSE, new ItemBuilder(Material.RED_STAINED_GLASS_PANE)
                .name("§c§lClose")
                .lore("§7Click to close this menu.").build());
    }

    /**
     * Without permission every size is drawn as a locked red pane, even the selected one; with
     * permission the button whose size equals currentSize is lime, e.g. size 7 with currentSize 7
     * at slot 22, and the rest are white.
     */
    private ItemStack sizeButton(int size, int currentSize, boolean hasPermission) {
        boolean selected = currentSize == size;
        if (!hasPermission) {
            return new ItemBuilder(Material.RED_STAINED_GLASS_PANE)
                    .name("§c§l" + size + "x" + size + " §8[Locked]")
                    .lore("§c✗ You lack permission:", "§8xpickaxes.size.change")
                    .build();
        }
        Material mat = selected ? Material.LIME_STAINED_GLASS_PANE : Material.WHITE_STAINED_GLASS_PANE;
        return new ItemBuilder(mat)
                .name((selected ? "§a§l" : "§7") + size + "x" + size)
                .lore(selected ? "§a✓ Currently selected" : "§7Click to select §e" + size + "x" + size + "§7 area.")
                .build();
    }

    /**
     * A switch expression on an enum with no default must name every constant, so these four cases
     * cover all of PickaxeEffect; an inactive effect returns a red pane before the switch is
     * reached.
     */
    private Material effectMaterial(PickaxeEffect effect, boolean active) {
        if (!active) return Material.RED_STAINED_GLASS_PANE;
        return switch (effect) {
            case XRAY        -> Material.SPYGLASS;
            case AUTOSMELTING -> Material.FURNACE;
            case VEINMINER   -> Material.EMERALD;
            case FORTUNE     -> Material.DIAMOND;
        };
    }

    // Slot accessors for GuiListener
    public static int getSlotToggleArea()   { return SLOT_TOGGLE_AREA; }
    /**
     * Slots 13, 19, 28 and 40 hold information items with no getter, and GuiListener does not
     * treat them as buttons.
     */
    public static int getSlotSize3()        { return SLOT_SIZE_3; }
    public static int getSlotSize5()        { return SLOT_SIZE_5; }
    public static int getSlotSize7()        { return SLOT_SIZE_7; }
    public static int getSlotSize9()        { return SLOT_SIZE_9; }
    public static int getSlotSizeReset()    { return SLOT_SIZE_RESET; }
    public static int getSlotEffectStart()  { return SLOT_EFFECT_START; }
    public static int getSlotClose()        { return SLOT_CLOSE; }
    public static int getSlotDisableMenu()  { return SLOT_DISABLE_MENU; }
}
