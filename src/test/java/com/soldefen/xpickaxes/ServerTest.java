package com.soldefen.xpickaxes;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

/**
 * Starts xPickaxes in the stand-in server's console, as the README's start command does, and returns what it prints.
 */
abstract class ServerTest {

    @TempDir
    File dataFolder;
    private Console console;

    /** Writes config.yml to the data folder first when one is given. */
    String start(String configYml) throws IOException {
        if (configYml != null) Files.writeString(dataFolder.toPath().resolve("config.yml"), configYml);
        // The console is built inside capture, so the start-up log is what start returns.
        return capture(() -> console = new Console(dataFolder));
    }

    String run(String... lines) {
        return capture(() -> {
            for (String line : lines) console.execute(line);
        });
    }

    @AfterEach
    void stop() {
        // console stays null when start was never reached.
        if (console != null) capture(console::stop);
    }

    static ItemStack mainHand(String player) {
        return Bukkit.getPlayerExact(player).getInventory().getItemInMainHand();
    }

    static int count(String text, String part) {
        // The -1 limit keeps trailing empty parts, so a match at the end counts: "a,b," with ","
        // gives 3 parts, count 2.
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    /** The menu slot whose item is of this material, read from the console's "view". */
    int menuSlot(String material) {
        Matcher matcher = Pattern.compile("slot (\\d+): 1 " + material).matcher(run("view"));
        return matcher.find() ? Integer.parseInt(matcher.group(1)) : -1;
    }

    private interface Action {
        void run() throws Exception;
    }

    private static String capture(Action action) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // UTF-8 on both ends so text like "▶" survives the round trip.
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            // Restored in finally so a failing action never leaves System.out redirected.
            System.setOut(out);
        }
        return buffer.toString(StandardCharsets.UTF_8);
    }
}
