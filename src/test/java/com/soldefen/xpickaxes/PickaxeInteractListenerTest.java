/*
 * Checks the right-click listener: a sneak right-click opens the menu only with xpickaxes.menu,
 * and a plain right-click marks only the ores inside the 8-block cube.
 */
package com.soldefen.xpickaxes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PickaxeInteractListenerTest extends ServerTest {

    @BeforeEach
    void setUp() throws Exception {
        start(null);
    }

    @Test
    void sneakRightClickOpensTheMenuOnlyWithItsPermission() {
        String out = run("join Alex op", "/xpickaxe give miner", "sneak on", "rightclick", "view");
        assertTrue(out.contains("Alex sees \"[xPickaxes] Miner's Pickaxe\""), out);
        assertTrue(out.contains("view \"[xPickaxes] Miner's Pickaxe\""), out);
        out = run("perm xpickaxes.menu false", "rightclick");
        assertTrue(out.contains("[Alex] You don't have permission to do that."), out);
        assertFalse(out.contains("sees"), out);
    }

    @Test
    void oreHighlightMarksExactlyTheOresInRange() {
        // With Alex at block 0 64 0 the cube spans -8 to 8 on each axis. The diamond ore at -8 56
        // -8 sits on a corner and counts. Coal at x=9 and gold at y=73 lie 9 away, and stone is no
        // ore, so two ores are marked.
        String out = run("join Alex op", "/xpickaxe give prospector", "fill -8 56 -8 -8 56 -8 diamond_ore",
                "fill 3 64 0 3 64 0 iron_ore", "fill 2 64 0 2 64 0 stone", "fill 9 64 0 9 64 0 coal_ore",
                "fill 0 73 0 0 73 0 gold_ore", "rightclick");
        assertEquals(2, count(out, "particle GLOW x5 for Alex"), out);
        assertTrue(out.contains("at -7.5 56.5 -7.5") && out.contains("at 3.5 64.5 0.5"), out);
        assertTrue(out.contains("[Alex] 2 ores highlighted nearby."), out);
        assertFalse(run("perm xpickaxes.effect.xray false", "rightclick").contains("particle"));
        // Bob's miner pickaxe has no highlight effect, so his right-click spawns no particle.
        assertFalse(run("join Bob op", "/xpickaxe give miner", "rightclick").contains("particle"));
    }
}
