package com.soldefen.xpickaxes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PickaxeCommandTest extends ServerTest {

    @BeforeEach
    void setUp() throws Exception {
        start(null);
    }

    @Test
    void giveHandsARecognisedPickaxeToTheSenderOrTheNamedPlayer() {
        // Alex is op, so give is allowed; "Prospector" and "bob" show that the id and the player
        // name match regardless of case.
        String out = run("join Bob", "join Alex op", "/xpickaxe give miner", "/xpickaxe give Prospector bob");
        assertTrue(out.contains("[Alex] Gave Prospector's Pickaxe to Bob."), out);
        assertEquals("miner", XPickaxes.getInstance().getPickaxeManager().getPickaxeType(mainHand("Alex")).getId());
        assertEquals("prospector", XPickaxes.getInstance().getPickaxeManager().getPickaxeType(mainHand("Bob")).getId());
    }

    @Test
    void refusalsGiveNothing() {
        // Each refusal appears once: the console without a player name, Bob without op for give
        // and reload (two denials), an unknown id, the relic type whose give is disabled, an
        // offline player, and two usage cases ("give" alone and an unknown sub-command).
        String out = run("/xpickaxe give miner", "join Bob", "/xpickaxe give miner", "/xpickaxe reload",
                "join Alex op", "/xpickaxe give diamond", "/xpickaxe give relic", "/xpickaxe give miner Zed",
                "/xpickaxe give", "/xpickaxe dance");
        assertTrue(out.contains("[console] From the console, name a player"), out);
        assertEquals(2, count(out, "[Bob] You don't have permission to do that."), out);
        assertTrue(out.contains("[Alex] Unknown pickaxe: diamond"), out);
        assertTrue(out.contains("[Alex] The pickaxe relic cannot be given by command."), out);
        assertTrue(out.contains("[Alex] Player Zed is not online."), out);
        assertEquals(2, count(out, "[Alex] Usage: /xpickaxe give <pickaxe> [player]"), out);
        // firstEmpty() of 0 means slot 0 is still free, so no refusal handed out an item.
        assertEquals(0, Bukkit.getPlayerExact("Alex").getInventory().firstEmpty());
        assertEquals(0, Bukkit.getPlayerExact("Bob").getInventory().firstEmpty());
    }

    @Test
    void reloadRereadsTheConfigFromTheDataFolder() throws Exception {
        Path config = dataFolder.toPath().resolve("config.yml");
        // The rename written to the data folder only shows after reload, which proves that reload
        // reads the file again.
        Files.writeString(config, Files.readString(config).replace("Miner's Pickaxe", "Digger's Pickaxe"));
        String out = run("join Alex op", "/xpickaxe reload", "/xpickaxe list");
        assertTrue(out.contains("[Alex] Configuration reloaded: 5 pickaxe types loaded."), out);
        assertTrue(out.contains("[Alex] - miner: Digger's Pickaxe"), out);
    }

    @Test
    void tabCompletesSubCommandsPickaxesAndPlayers() {
        String out = run("join Alex", "join Bob", "tab /xpickaxe ", "tab /xpickaxe Gi", "tab /xpickaxe give pr",
                "tab /xpickaxe give miner a", "tab /xpickaxe list x");
        // One line per request: an empty prefix lists all sub-commands, "Gi" gives give, "a"
        // matches Alex but not Bob, and list completes nothing further.
        assertEquals("[give, list, reload]\n[give]\n[prospector]\n[Alex]\n[]\n", out);
    }
}
