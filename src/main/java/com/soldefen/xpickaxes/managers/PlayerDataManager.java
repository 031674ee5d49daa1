/*
 * Keeps per-player settings in an in-memory map keyed by UUID and creates a default record the
 * first time a player is looked up. remove() and saveAll() discard entries, after which the next
 * lookup starts from defaults again.
 */
package com.soldefen.xpickaxes.managers;

import com.soldefen.xpickaxes.XPickaxes;
import com.soldefen.xpickaxes.models.PlayerPickaxeData;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PlayerDataManager {

    private final XPickaxes plugin;
    private final Map<UUID, PlayerPickaxeData> dataMap;

    public PlayerDataManager(XPickaxes plugin) {
        this.plugin = plugin;
        this.dataMap = new HashMap<>();
    }

    public PlayerPickaxeData getData(UUID playerId) {
        return dataMap.computeIfAbsent(playerId, PlayerPickaxeData::new);
    }

    public void saveAll() {
        // Data is only held in memory; nothing is written, the cache is just cleared
        dataMap.clear();
    }

    public void remove(UUID playerId) {
        dataMap.remove(playerId);
    }
}
