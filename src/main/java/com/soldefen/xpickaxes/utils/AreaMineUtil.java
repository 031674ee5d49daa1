/*
 * Breaks extra blocks around a block the player broke with a special pickaxe, choosing either a
 * square plane facing the player's view or a connected vein of the same ore. mineArea drives the
 * flow: it reads blacklist, smelt map and effect toggles from the plugin's config manager,
 * collects the target blocks, then breaks each one by smelting, boosted drops or a natural break.
 * Each block broken this way may damage the tool, and particles and a sound play once at the end.
 */
package com.soldefen.xpickaxes.utils;

import com.soldefen.xpickaxes.XPickaxes;
import com.soldefen.xpickaxes.models.PickaxeEffect;
import com.soldefen.xpickaxes.models.PickaxeType;
import com.soldefen.xpickaxes.models.PlayerPickaxeData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Handles the logic for area-based mining and effects.
 */
public class AreaMineUtil {
    private final XPickaxes plugin;
    /**
     * Cap on vein size; the start block counts toward it, so at most 63 other blocks are broken.
     */
    private static final int VEIN_MAX_BLOCKS = 64;

    /**
     * Only breaking one of these types can switch the area into vein mode.
     */
    private static final Set<Material> ORE_MATERIALS = new HashSet<>(Arrays.asList(
            Material.COAL_ORE, Material.DEEPSLATE_COAL_ORE,
            Material.IRON_ORE, Material.DEEPSLATE_IRON_ORE,
            Material.COPPER_ORE, Material.DEEPSLATE_COPPER_ORE,
            Material.GOLD_ORE, Material.DEEPSLATE_GOLD_ORE,
            Material.LAPIS_ORE, Material.DEEPSLATE_LAPIS_ORE,
            Material.REDSTONE_ORE, Material.DEEPSLATE_REDSTONE_ORE,
            Material.EMERALD_ORE, Material.DEEPSLATE_EMERALD_ORE,
            Material.DIAMOND_ORE, Material.DEEPSLATE_DIAMOND_ORE,
            Material.NETHER_GOLD_ORE, Material.NETHER_QUARTZ_ORE, Material.ANCIENT_DEBRIS
    ));

    public AreaMineUtil(XPickaxes plugin) {
        this.plugin = plugin;
    }

    public void mineArea(Player player, Block brokenBlock, PickaxeType pickaxeType, PlayerPickaxeData data, ItemStack tool) {
        Set<Material> blacklist = plugin.getConfigManager().getBlacklistedBlocks();
        // A blacklisted start block cancels the whole operation, including particles and sound.
        if (blacklist.contains(brokenBlock.getType())) {
            return;
        }
        // A positive custom size overrides the type's size; an even size rounds down, so 4 gives
        // halfSize 1 and a 3x3 area, and size 1 gives halfSize 0, just the center block.
        int areaSize = data.getCustomAreaSize() > 0 ? data.getCustomAreaSize() : pickaxeType.getAreaSize();
        int halfSize = (areaSize - 1) / 2;
        BlockFace face = getTargetFace(player);
        List<Block> blocksToMine = getAreaBlocks(brokenBlock, face, halfSize);

        // Veinminer logic
        if (pickaxeType.getEffects().contains(PickaxeEffect.VEINMINER)
                && !data.isEffectDisabled(PickaxeEffect.VEINMINER)
                && player.hasPermission(PickaxeEffect.VEINMINER.getPermission())
                && ORE_MATERIALS.contains(brokenBlock.getType())) {
            // The vein replaces the square area rather than adding to it.
            blocksToMine = getVeinBlocks(brokenBlock, VEIN_MAX_BLOCKS);
        }

        boolean autoSmelting = pickaxeType.getEffects().contains(PickaxeEffect.AUTOSMELTING)
                && !data.isEffectDisabled(PickaxeEffect.AUTOSMELTING)
                && player.hasPermission(PickaxeEffect.AUTOSMELTING.getPermission());
        boolean fortune = pickaxeType.getEffects().contains(PickaxeEffect.FORTUNE)
                && !data.isEffectDisabled(PickaxeEffect.FORTUNE)
                && player.hasPermission(PickaxeEffect.FORTUNE.getPermission());
        Map<Material, Material> smeltMap = plugin.getConfigManager().getSmeltMap();
        Location effectLoc = brokenBlock.getLocation().add(0.5, 0.5, 0.5);

        for (Block b : blocksToMine) {
            // The start block sits in both the area and the vein list, so it is skipped here;
            // skipped blocks also cause no tool damage.
            if (b.equals(brokenBlock) || blacklist.contains(b.getType()) || b.getType() == Material.AIR || b.getType() == Material.CAVE_AIR) continue;
            Material type = b.getType();
            // Smelting wins over fortune and always yields one item, whatever the block would
            // normally drop.
            if (autoSmelting && smeltMap.containsKey(type)) {
                b.setType(Material.AIR);
                ItemStack smelted = new ItemStack(smeltMap.get(type));
                dropOrGive(player, smelted, b.getLocation());
            } else if (fortune) {
                // Basic fortune: each drop amount is raised by half, capped at the max stack size
                Collection<ItemStack> drops = b.getDrops(tool);
                b.setType(Material.AIR);
                for (ItemStack drop : drops) {
                    // Integer truncation means amount 1 stays 1, while amount 3 becomes 3 + 1 = 4.
                    drop.setAmount(Math.min(drop.getAmount() + (int) (drop.getAmount() * 0.5), drop.getMaxStackSize()));
                    dropOrGive(player, drop, b.getLocation());
                }
            } else {
                b.breakNaturally(tool);
            }
            damageTool(player, tool, pickaxeType);
        }

        // Visual/sound effects
        if (plugin.getConfigManager().isParticlesEnabled()) {
            player.getWorld().spawnParticle(Particle.BLOCK_CRACK, effectLoc, 20, 0.5, 0.5, 0.5, 0.1, brokenBlock.getBlockData());
        }
        if (plugin.getConfigManager().isSoundsEnabled()) {
            player.getWorld().playSound(effectLoc, Sound.BLOCK_STONE_BREAK, 0.6f, 1.0f);
        }
    }

    /**
     * Get blocks in a 3x3, 5x5, or custom area based on the face.
     */
    private List<Block> getAreaBlocks(Block center, BlockFace face, int halfSize) {
        // Returns (2 * halfSize + 1) squared blocks, center included; halfSize 1 gives 9.
        List<Block> blocks = new ArrayList<>();
        World world = center.getWorld();
        int x = center.getX();
        int y = center.getY();
        int z = center.getZ();
        for (int i = -halfSize; i <= halfSize; i++) {
            for (int j = -halfSize; j <= halfSize; j++) {
                Block block;
                // NORTH and SOUTH use the X-Y plane, EAST and WEST the Y-Z plane; getTargetFace
                // only ever returns DOWN otherwise, which lands in the flat X-Z plane.
                switch (face) {
                    case NORTH:
                    case SOUTH:
                        block = world.getBlockAt(x + i, y + j, z);
                        break;
                    case EAST:
                    case WEST:
                        block = world.getBlockAt(x, y + j, z + i);
                        break;
                    default: // UP, DOWN
                        block = world.getBlockAt(x + i, y, z + j);
                }
                blocks.add(block);
            }
        }
        return blocks;
    }

    /**
     * Breadth-first collection of up to maxBlocks connected blocks of the start block's type,
     * following every BlockFace direction that leads to a touching block.
     */
    private List<Block> getVeinBlocks(Block start, int maxBlocks) {
        Material oreType = start.getType();
        List<Block> result = new ArrayList<>();
        Queue<Block> queue = new LinkedList<>();
        // Blocks are marked visited when queued, not when polled, so no block enters the queue
        // twice.
        Set<Location> visited = new HashSet<>();
        queue.add(start);
        visited.add(start.getLocation());
        // Once the cap is reached, blocks still queued are dropped.
        while (!queue.isEmpty() && result.size() < maxBlocks) {
            Block b = queue.poll();
            result.add(b);
            // BlockFace.values() includes diagonal and SELF faces, so neighbors are searched
            // beyond the six direct sides; SELF is filtered by the visited set, and the compass
            // faces two blocks away are skipped, as those blocks do not touch.
            for (BlockFace f : BlockFace.values()) {
                // Bukkit has no faces combining vertical and horizontal offsets, so a vein is
                // followed up and down only through direct faces.
                if (Math.abs(f.getModX()) > 1 || Math.abs(f.getModZ()) > 1) continue;
                Block rel = b.getRelative(f);
                if (!visited.contains(rel.getLocation()) && rel.getType() == oreType) {
                    visited.add(rel.getLocation());
                    queue.add(rel);
                }
            }
        }
        return result;
    }

    /**
     * Determine the player's target face for aiming.
     */
    private BlockFace getTargetFace(Player player) {
        // The absolute value makes steep upward looks count as DOWN too, giving a horizontal plane
        // either way.
        float pitch = Math.abs(player.getLocation().getPitch());
        if (pitch > 60) return BlockFace.DOWN;
        // Java's remainder keeps the sign, so yaw -90 becomes -90 and then 270 below, which maps
        // to EAST.
        float yaw = player.getLocation().getYaw() % 360;
        if (yaw < 0) yaw += 360;
        // In Minecraft, yaw 0 faces south and rises through west (90) and north (180) to east
        // (270); each face covers 90 degrees centered on its value.
        if (yaw < 45 || yaw >= 315) return BlockFace.SOUTH;
        if (yaw < 135) return BlockFace.WEST;
        if (yaw < 225) return BlockFace.NORTH;
        return BlockFace.EAST;
    }

    private void dropOrGive(Player player, ItemStack item, Location loc) {
        // Needs only one empty slot; stacks that could merge into a partly filled slot still fall
        // to the ground when no slot is empty.
        if (player.getInventory().firstEmpty() != -1) {
            player.getInventory().addItem(item);
        } else {
            player.getWorld().dropItemNaturally(loc, item);
        }
    }

    private void damageTool(Player player, ItemStack tool, PickaxeType type) {
        // getItemMeta returns a copy in Bukkit, so the damaged meta must be written back with
        // setItemMeta below.
        if (tool.getItemMeta() != null && tool.getItemMeta().isUnbreakable()) return;
        // Chance per block to take one point of damage is 1 / durability multiplier
        double chance = 1.0 / type.getDurabilityMultiplier();
        if (Math.random() < chance) {
            ItemMeta meta = tool.getItemMeta();
            if (meta instanceof Damageable dmg) {
                dmg.setDamage(dmg.getDamage() + 1);
                tool.setItemMeta(dmg);
            }
        }
    }

    public static Set<Material> getOreMaterials() {
        // Callers get a read-only view backed by the shared set.
        return Collections.unmodifiableSet(ORE_MATERIALS);
    }
}
