// Stand-in for the Bukkit API, not the real server: only the members that xPickaxes calls.
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_BLOCK_BASS, BLOCK_NOTE_BLOCK_PLING, BLOCK_NOTE_BLOCK_BELL, BLOCK_CHEST_CLOSE, BLOCK_STONE_BREAK
}
