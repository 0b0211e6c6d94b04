/*
 * Keeps a fixed table of per-skill unlock entries, each holding a level, a type tag and display
 * text. The static initializer fills one shared map through u, once, when the class is first
 * loaded. forSkill returns a level-sorted copy of one skill's entries, and next walks that copy to
 * find the first entry above a given level. Callers only ever get copies, so sorting or editing a
 * returned list leaves the table unchanged. A skill name with no entries gives an empty list from
 * forSkill and null from next.
 */
package com.example.examplemod;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static table of the abilities (actives), perks and passives each skill
 * unlocks, and the level each one unlocks at.
 */
public final class Unlocks {
    /**
     * Only static members are used, so no instance is ever created.
     */
    private Unlocks() {}

    /**
     * The level is the skill level the entry applies at, the type holds one of the four tag
     * strings below, and the text is shown to the player exactly as written.
     */
    public record Unlock(int level, String type, String text) {}

    /**
     * Maps a skill name, exactly as passed to u, to its entries in insertion order. It is written
     * only during static initialization and is read afterwards through forSkill.
     */
    private static final Map<String, List<Unlock>> MAP = new HashMap<>();

    /**
     * The type field stores these exact strings, and nothing in this class reads the type back.
     */
    public static final String PERK = "PERK", SNEAK = "SNEAK", ACTIVE = "ACTIVE", PROC = "PROC";

    /**
     * Appends one entry and creates the skill's list on its first call. Nothing checks for
     * repeated levels, so farming keeps both of its level-80 entries, and both are kept in the
     * order they were added.
     */
    private static void u(String skill, int lvl, String type, String text) {
        MAP.computeIfAbsent(skill, k -> new ArrayList<>()).add(new Unlock(lvl, type, text));
    }

    static {
        // ── Miner ──
        u("miner", 15, PERK, "Night Vision");
        // The entries of a skill are not required to be in level order, because forSkill sorts
        // them on every call.
        u("miner", 20, ACTIVE, "Super Breaker — Sneak + right-click a pickaxe: Haste III/IV");
        u("miner", 25, SNEAK, "Vein Mine 4 blocks (sneak + mine ore/stone)");
        u("miner", 30, PROC, "10% Double Ore drops");
        u("miner", 35, PERK, "Haste I");
        u("miner", 40, PROC, "Auto-Smelt ores (toggle in settings)");
        u("miner", 50, SNEAK, "Vein Mine 12 blocks");
        u("miner", 60, PROC, "20% Double Ore drops");
        u("miner", 70, PERK, "Haste II");
        u("miner", 75, SNEAK, "Vein Mine 24 blocks");
        u("miner", 80, PROC, "30% Double Ore drops");
        u("miner", 90, PERK, "Resistance I");

        // ── Lumberjack ──
        u("lumberjack", 20, ACTIVE, "Timber Fury — Sneak + right-click an axe: Haste III + Strength I");
        u("lumberjack", 25, SNEAK, "Tree Feller 12 logs (sneak + chop)");
        u("lumberjack", 40, PROC, "3% chance for an Apple from logs");
        u("lumberjack", 50, SNEAK, "Tree Feller 24 logs");
        u("lumberjack", 55, PROC, "10% Double Logs");
        u("lumberjack", 60, PERK, "Strength I");
        u("lumberjack", 70, PROC, "0.5% chance for a Golden Apple from logs");
        u("lumberjack", 75, SNEAK, "Tree Feller 48 logs");

        // ── Farming ──
        u("farming", 20, ACTIVE, "Green Thumb — Sneak + right-click a hoe: bonemeal crops around you");
        // A second entry at the same level is allowed, so reaching farming 20 announces both the
        // active and the proc entry.
        u("farming", 20, PROC, "10% Double Crops");
        u("farming", 25, PERK, "Saturation");
        u("farming", 30, SNEAK, "Area Harvest 5×5 (sneak + break crop)");
        u("farming", 45, PERK, "Regeneration I");
        u("farming", 50, PROC, "Auto-Replant crops + 20% Double Crops");
        u("farming", 60, SNEAK, "Area Harvest 7×7");
        u("farming", 80, PERK, "Absorption II");
        u("farming", 80, PROC, "30% Double Crops");

        // ── Fishing ──
        u("fishing", 10, PERK, "Water Breathing");
        u("fishing", 15, PROC, "Treasure Hunter — bonus treasure while fishing (scales with level)");
        u("fishing", 20, ACTIVE, "Ocean's Blessing — Sneak + right-click a rod: Luck + Dolphin's Grace");
        u("fishing", 35, PERK, "Dolphin's Grace");
        u("fishing", 50, PROC, "Double Catch 15%");
        u("fishing", 70, PERK, "Conduit Power");

        // ── Cooking ──
        u("cooking", 20, ACTIVE, "Feast — Sneak + right-click a bowl: fill your hunger");
        u("cooking", 30, PERK, "Saturation");
        u("cooking", 30, PROC, "Gourmet — food restores +1 hunger");
        u("cooking", 50, PROC, "10% bonus furnace output");
        u("cooking", 70, PROC, "Master Chef — food restores +2 hunger");
        u("cooking", 80, PROC, "20% bonus furnace output");

        // ── Combat ──
        u("combat", 10, PROC, "Critical Hits (0.15% per level, 1.5x damage)");
        u("combat", 15, PERK, "Resistance I");
        u("combat", 20, ACTIVE, "Battle Cry — Sneak + right-click a sword: Strength II, weaken nearby mobs");
        u("combat", 40, PROC, "Lifesteal (5% of victim's max HP on kill)");
        u("combat", 45, PERK, "Strength I");
        u("combat", 70, PROC, "15% Berserker Rage on kill (Strength II, 10s)");
        u("combat", 85, PERK, "Strength II");

        // ── Excavation ──
        u("excavation", 10, PERK, "Speed I");
        u("excavation", 10, PROC, "Archaeologist — rare treasure while digging");
        u("excavation", 20, ACTIVE, "Giga Drill — Sneak + right-click a shovel: Haste IV");
        u("excavation", 25, SNEAK, "Area Dig 3×3×3 (sneak + shovel)");
        u("excavation", 50, SNEAK, "Area Dig 5×5×5");
        u("excavation", 55, PERK, "Speed II");

        // ── Traveler ──
        u("traveler", 10, PERK, "Speed I");
        u("traveler", 10, PROC, "Soft Landing — up to 50% less fall damage");
        u("traveler", 20, ACTIVE, "Dash — Sneak + right-click a feather: launch forward");
        u("traveler", 35, PERK, "Jump Boost");
        u("traveler", 40, ACTIVE, "Pocket Ender Chest — Sneak + right-click an ender chest in the air");
        u("traveler", 65, PERK, "Speed II");
        u("traveler", 90, PERK, "Slow Falling");

        // ── Archery ──
        u("archery", 10, PROC, "Arrows deal +0.4% damage per level");
        u("archery", 20, ACTIVE, "Arrow Storm — Sneak + right-click a bow/crossbow: volley of arrows");
        u("archery", 40, PERK, "Luck");
        u("archery", 60, PROC, "Arrows apply Slowness");
        u("archery", 80, PROC, "Arrows make targets Glow");

        // ── Husbandry ──
        u("husbandry", 20, ACTIVE, "Herd Call — Sneak + right-click wheat: heal & love-mode nearby animals");
        u("husbandry", 30, PERK, "Saturation");
        u("husbandry", 40, PROC, "15% chance of Twins when breeding");
        u("husbandry", 65, PERK, "Health Boost II");
        u("husbandry", 80, PROC, "30% chance of Twins");

        // ── Defense ──
        u("defense", 5, PROC, "Damage taken reduced by 0.2% per level (max 20%)");
        u("defense", 20, ACTIVE, "Fortify — Sneak + right-click a shield: Resistance III + Absorption");
        u("defense", 30, PERK, "Health Boost I");
        u("defense", 60, PROC, "15% chance to reflect 30% of damage (Thorns)");
        u("defense", 70, PERK, "Resistance I");
        u("defense", 90, PROC, "Last Stand — Strength + Regen when below 30% HP");

        // ── Enchanting ──
        u("enchanting", 15, PROC, "Wisdom — vanilla XP orbs give +0.5% per level");
        u("enchanting", 20, ACTIVE, "Arcane Insight — Sneak + right-click a book: gain XP levels");
        u("enchanting", 30, PERK, "Luck");
        u("enchanting", 40, PROC, "25% chance enchanting/anvil costs 1 level less");
        u("enchanting", 75, PROC, "40% chance enchanting/anvil costs 1 level less");

        // ── Crafting ──
        u("crafting", 20, ACTIVE, "Portable Workbench — Sneak + right-click a crafting table in the air");
        u("crafting", 30, PROC, "Thrifty — 15% chance for bonus vanilla XP when crafting");
        u("crafting", 45, PERK, "Haste I");
        u("crafting", 60, PROC, "Bonus Skill Coins when crafting tools & armour");
        u("crafting", 75, PERK, "Luck");

        // ── Brewing ──
        u("brewing", 20, ACTIVE, "Purify — Sneak + right-click a glass bottle: cleanse bad effects");
        u("brewing", 40, PERK, "Fire Resistance");
        u("brewing", 50, PROC, "10% chance to get an extra potion");
        u("brewing", 75, PERK, "Regeneration I");
        u("brewing", 80, PROC, "20% chance to get an extra potion");

        // ── Trading ──
        u("trading", 20, ACTIVE, "Haggle — Sneak + right-click an emerald: Hero of the Village (discounts)");
        u("trading", 30, PROC, "10% chance for a free emerald on trade");
        u("trading", 50, PERK, "Hero of the Village I (permanent discounts)");
        u("trading", 70, PROC, "20% chance for a free emerald on trade");

        // Each of these skills has a single perk entry. next returns that entry below its level
        // and null at or above it.
        u("slayer", 50, PERK, "Strength I");
        u("naturalist", 50, PERK, "Regeneration I");
        u("blacksmith", 50, PERK, "Fire Resistance");
        u("wanderer", 50, PERK, "Luck");
        u("hunter", 40, PERK, "Speed I");
        u("alchemist", 40, PERK, "Luck");
        u("guardian", 50, PERK, "Resistance I");
        u("artisan", 50, PERK, "Haste I");
        u("merchant", 50, PERK, "Hero of the Village I");
    }

    /**
     * The map's list is copied before sorting, so the shared table keeps its insertion order.
     * List.sort is stable, so entries with equal levels stay in insertion order: for farming 20,
     * the ACTIVE entry comes before the PROC entry.
     */
    public static List<Unlock> forSkill(String skill) {
        List<Unlock> list = new ArrayList<>(MAP.getOrDefault(skill, List.of()));
        list.sort(Comparator.comparingInt(Unlock::level));
        return list;
    }

    /** The next unlock strictly above your current level, or null at the end. */
    public static Unlock next(String skill, int lvl) {
        // Because the list is sorted, the first entry above lvl has the lowest such level. For
        // miner, lvl 0 gives Night Vision at 15, lvl 25 gives the 30 entry "10% Double Ore drops",
        // and lvl 90 or higher runs past every entry.
        for (Unlock u : forSkill(skill)) {
            if (u.level() > lvl) return u;
        }
        // Reached when no entry lies strictly above lvl, and also for a skill with no entries.
        return null;
    }
}
