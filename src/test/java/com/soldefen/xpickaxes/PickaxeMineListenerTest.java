package com.soldefen.xpickaxes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soldefen.xpickaxes.models.PlayerPickaxeData;

import org.bukkit.Bukkit;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PickaxeMineListenerTest extends ServerTest {

    @BeforeEach
    void setUp() throws Exception {
        start(null);
    }

    @Test
    void areaMiningBreaksTheSquareFlatAgainstTheFaceLookedAt() {
        run("join Alex op", "/xpickaxe give miner");
        // Each row looks one way, fills a 5x5 plane across that view and breaks its centre, facing
        // a z-wall, an x-wall and a floor in turn; nine AIR means the 3x3 lay in that plane.
        String[][] faces = {
            {"look 0 0", "fill -2 62 3 2 66 3 stone", "break 0 64 3", "blocks -2 62 3 2 66 3"},
            {"look 0 90", "fill -3 62 -2 -3 66 2 stone", "break -3 64 0", "blocks -3 62 -2 -3 66 2"},
            {"look 90 0", "fill -2 60 -2 2 60 2 stone", "break 0 60 0", "blocks -2 60 -2 2 60 2"},
        };
        for (String[] face : faces) assertEquals(9, count(run(face), "AIR"), face[0]);
    }

    @Test
    void eachExtraBlockBrokenDamagesTheToolUnlessUnbreakable() {
        String out = run("join Alex op", "/xpickaxe give miner", "fill -1 63 3 1 65 3 stone",
                "fill 1 65 3 1 65 3 bedrock", "fill -1 63 3 -1 63 3 air", "break 0 64 3", "blocks -1 63 3 1 65 3");
        assertEquals(1, count(out, "BEDROCK"), out);
        assertEquals(6, ((Damageable) mainHand("Alex").getItemMeta()).getDamage());
        ItemMeta meta = mainHand("Alex").getItemMeta();
        meta.setUnbreakable(true);
        mainHand("Alex").setItemMeta(meta);
        // With the item unbreakable the same break leaves the damage at 6.
        run("fill -1 63 3 1 65 3 stone", "break 0 64 3");
        assertEquals(6, ((Damageable) mainHand("Alex").getItemMeta()).getDamage());
    }

    @Test
    void autoSmeltingGivesTheSmeltedItemForSmeltMapBlocks() {
        String out = run("join Alex op", "/xpickaxe give smelter", "fill -1 63 3 1 65 3 iron_ore",
                "fill -1 65 3 1 65 3 dirt", "break 0 64 3", "inv");
        assertTrue(out.contains("slot 1: 5 IRON_INGOT"), out);
        assertEquals(3, count(out, "drop 1 DIRT"), out);
        assertEquals(1, count(out, "drop 1 IRON_ORE"), out);
    }

    @Test
    void fortunePutsTheDropsIntoTheInventory() {
        String out = run("join Alex op", "/xpickaxe give treasure", "fill -1 63 3 1 65 3 stone", "break 0 64 3", "inv");
        // The eight extra stone drops go to slot 1; the centre block drops normally.
        assertTrue(out.contains("slot 1: 8 STONE"), out);
        assertEquals(1, count(out, "drop 1 STONE"), out);
    }

    @Test
    void veinMinerBreaksUpTo64ConnectedOresOfTheType() {
        // A 5x5x5 coal cube holds 125 ores on a stone floor. Breaking a corner removes 64 ores,
        // leaving 61, plus the lone coal at x=20, which makes 62 COAL_ORE; all 25 floor stones
        // stay.
        run("join Alex op", "/xpickaxe give prospector", "fill 0 49 10 4 49 14 stone", "fill 0 50 10 4 54 14 coal_ore",
                "fill 20 50 10 20 50 10 coal_ore", "break 0 50 10");
        String out = run("blocks 0 49 10 4 54 14", "blocks 20 50 10 20 50 10");
        assertEquals(61 + 1, count(out, "COAL_ORE"), out);
        assertEquals(25, count(out, "STONE"), out);
        // Coal at 32 50 11 lies two blocks away, diagonally, so it is not connected and stays.
        out = run("fill 30 50 10 30 50 10 coal_ore", "fill 32 50 11 32 50 11 coal_ore", "break 30 50 10",
                "blocks 32 50 11 32 50 11");
        assertTrue(out.contains("y=50 z=11: COAL_ORE"), out);
    }

    @Test
    void areaMiningIsSkippedForCreativeMissingPermissionFlagsOffAndBlacklistedBlocks() {
        // Each step removes one condition in turn: survival mode, xpickaxes.use, the item's area
        // flag, the player's area flag, and a non-blacklisted centre; with all of them met, nine
        // blocks break.
        run("join Alex op", "/xpickaxe give miner", "gamemode creative");
        assertBreaks(1, "stone");
        run("gamemode survival", "perm xpickaxes.use false");
        assertBreaks(1, "stone");
        run("perm xpickaxes.use true");
        XPickaxes.getInstance().getPickaxeManager().toggleArea(mainHand("Alex"));
        assertBreaks(1, "stone");
        XPickaxes.getInstance().getPickaxeManager().toggleArea(mainHand("Alex"));
        PlayerPickaxeData data = XPickaxes.getInstance().getPlayerDataManager()
                .getData(Bukkit.getPlayerExact("Alex").getUniqueId());
        data.setAreaMiningEnabled(false);
        assertBreaks(1, "stone");
        data.setAreaMiningEnabled(true);
        assertBreaks(1, "bedrock");
        assertBreaks(9, "stone");
    }

    /**
     * The centre is refilled with the given material each call, and the AIR count in the 3x3 is
     * how many blocks broke.
     */
    private void assertBreaks(int blocks, String center) {
        String out = run("fill -1 63 3 1 65 3 stone", "fill 0 64 3 0 64 3 " + center, "break 0 64 3",
                "blocks -1 63 3 1 65 3");
        assertEquals(blocks, count(out, "AIR"), out);
    }
}
