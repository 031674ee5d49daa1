/*
 * Checks start-up: the default config is saved and logged, and a custom config loads its types in
 * file order, skipping bad ones.
 */
package com.soldefen.xpickaxes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

class PluginStartTest extends ServerTest {

    @Test
    void enablingSavesTheConfigAndLogsVersionAndTypeCount() throws Exception {
        String out = start(null);
        assertTrue(new File(dataFolder, "config.yml").isFile());
        assertTrue(out.contains("Successfully enabled xPickaxes v1.0.0"), out);
        assertTrue(out.contains("Loaded 5 custom pickaxe types."), out);
    }

    @Test
    void listShowsTypesInConfigOrderSkippingInvalidAndDisabledOnes() throws Exception {
        // zeta stays ahead of alpha as in the file; broken has an invalid material and off is
        // disabled, so list shows two, and zeta, lacking display-name, appears as Unnamed Pickaxe.
        String out = start("""
                messages:
                  list-entry: "{id}={name}"
                pickaxes:
                  zeta: {material: iron_pickaxe}
                  broken: {material: NOT_A_PICKAXE}
                  off: {enabled: false}
                  alpha: {display-name: "&aAlpha"}
                """);
        assertTrue(out.contains("Invalid material for pickaxe 'broken', skipping."), out);
        // Messages absent from this short config log a Missing message line, which is stripped
        // before comparing.
        assertEquals("[console] zeta=Unnamed Pickaxe\n[console] alpha=Alpha\n",
                run("/xpickaxe list").replaceAll(".*Missing message.*\n", ""));
    }
}
