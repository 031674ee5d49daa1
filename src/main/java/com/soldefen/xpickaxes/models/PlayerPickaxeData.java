/*
 * Mutable per-player preferences: whether area mining is on, a custom area size, and which effects
 * the player has switched off.
 */
package com.soldefen.xpickaxes.models;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class PlayerPickaxeData {

    private final UUID playerId;
    private boolean areaMiningEnabled;
    private int customAreaSize;
    /**
     * Effects are tracked as disabled rather than enabled, so a new player has every effect on,
     * and an effect added later is on by default.
     */
    private final Set<PickaxeEffect> disabledEffects;

    public PlayerPickaxeData(UUID playerId) {
        this.playerId = playerId;
        this.areaMiningEnabled = true;
        // Starts at -1; the setter stores any value without checking it.
        this.customAreaSize = -1;
        this.disabledEffects = new HashSet<>();
    }

    public UUID getPlayerId() { return playerId; }

    public boolean isAreaMiningEnabled() { return areaMiningEnabled; }
    public void setAreaMiningEnabled(boolean enabled) { this.areaMiningEnabled = enabled; }

    public int getCustomAreaSize() { return customAreaSize; }
    public void setCustomAreaSize(int size) { this.customAreaSize = size; }

    public boolean isEffectDisabled(PickaxeEffect effect) {
        return disabledEffects.contains(effect);
    }

    public void toggleEffect(PickaxeEffect effect) {
        if (disabledEffects.contains(effect)) {
            disabledEffects.remove(effect);
        } else {
            disabledEffects.add(effect);
        }
    }

    public Set<PickaxeEffect> getDisabledEffects() { return disabledEffects; }
}
