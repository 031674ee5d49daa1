package com.soldefen.xpickaxes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soldefen.xpickaxes.models.PickaxeEffect;
import com.soldefen.xpickaxes.models.PlayerPickaxeData;

import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GuiListenerTest extends ServerTest {

    @BeforeEach
    void openMenu() throws Exception {
        start(null);
        // Turning sneak off afterwards makes later rightclick steps run the ore highlight instead
        // of reopening the menu.
        run("join Alex op", "/xpickaxe give prospector", "sneak on", "rightclick", "sneak off");
    }

    private static PlayerPickaxeData data() {
        return XPickaxes.getInstance().getPlayerDataManager().getData(Bukkit.getPlayerExact("Alex").getUniqueId());
    }

    @Test
    void areaToggleFlipsThePlayerAndItemFlags() {
        String out = run("click 10", "view");
        assertTrue(out.contains("[Alex] Area mining disabled."), out);
        assertTrue(out.contains("slot 10: 1 GRAY_DYE \"▶ Area Mining: OFF\""), out);
        assertFalse(data().isAreaMiningEnabled());
        assertFalse(XPickaxes.getInstance().getPickaxeManager().isAreaEnabled(mainHand("Alex")));
        assertTrue(run("click 10").contains("[Alex] Area mining enabled."));
        assertTrue(XPickaxes.getInstance().getPickaxeManager().isAreaEnabled(mainHand("Alex")));
        // Two more clicks, the first with slot 0 emptied and the second with the pickaxe put back,
        // must still end with both flags on.
        ItemStack pickaxe = mainHand("Alex");
        Bukkit.getPlayerExact("Alex").getInventory().setItem(0, null);
        run("click 10");
        Bukkit.getPlayerExact("Alex").getInventory().setItem(0, pickaxe);
        run("click 10");
        assertTrue(data().isAreaMiningEnabled() && XPickaxes.getInstance().getPickaxeManager().isAreaEnabled(pickaxe));
    }

    @Test
    void sizeButtonsSetTheNextBreaksAreaAndResetRestoresTheTypeSize() {
        run("click 20");
        assertTrue(run("view").contains("slot 20: 1 LIME_STAINED_GLASS_PANE \"3x3\""));
        String[] mine = {"fill -3 61 3 3 67 3 stone", "break 0 64 3", "blocks -3 61 3 3 67 3"};
        // The break centres on the stone wall at z=3, so the 7x7 listing shows 9 AIR after slot 20
        // (3x3) and 25 after slot 24, a 5x5.
        assertEquals(9, count(run(mine), "AIR"));
        run("click 24");
        assertEquals(25, count(run(mine), "AIR"));
    }

    @Test
    void effectButtonTurnsTheEffectOffAndOn() {
        int slot = menuSlot("SPYGLASS");
        String out = run("click " + slot, "rightclick");
        assertTrue(out.contains("[Alex] Ore Highlight disabled."), out);
        assertFalse(out.contains("ores highlighted"), out);
        out = run("click " + slot, "rightclick");
        assertTrue(out.contains("[Alex] Ore Highlight enabled.") && out.contains("[Alex] 0 ores highlighted"), out);
    }

    @Test
    void disableMenuAccessClosesTheMenuAndDeniesReopeningIt() {
        // Slot 45 turns menu access off; the next sneak right-click must be refused and open no
        // view, so no "sees" line appears.
        String out = run("click 45", "sneak on", "rightclick");
        assertTrue(out.contains("Alex closes") && out.contains("You have disabled your GUI access."), out);
        assertTrue(out.contains("[Alex] You don't have permission to do that.") && !out.contains("sees"), out);
    }

    @Test
    void everyClickIsCancelledAndCloseClosesTheMenu() {
        // Each of the three clicks must log one cancellation, slot 60 included; slot 49 then
        // closes the view.
        assertEquals(3, count(run("click 0", "click 13", "click 60"), " cancelled"));
        assertTrue(run("click 49", "view").contains("no open view"));
    }

    @Test
    void sizeAndEffectButtonsNeedTheirPermissions() {
        int slot = menuSlot("SPYGLASS");
        String out = run("perm xpickaxes.size.change false", "perm xpickaxes.effect.xray false", "click 22",
                "click 24", "click " + slot);
        assertEquals(3, count(out, "[Alex] You don't have permission to do that."), out);
        // -1 is the value when no size was chosen, so the denied size clicks stored nothing.
        assertEquals(-1, data().getCustomAreaSize());
        assertFalse(data().isEffectDisabled(PickaxeEffect.XRAY));
    }
}
