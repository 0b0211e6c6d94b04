/*
 * Holds the skill system as static, in-memory tables that are filled once when the class is first
 * initialized and are afterwards only read. A static block registers fifteen base skills and nine
 * hybrids into SKILLS, wires each base to the hybrids it feeds in FEEDS, attaches four titles to
 * each base skill, and loads per-id XP tables for blocks, mobs, fished items and cooked items. The
 * lookup methods rescan SKILLS or FEEDS on every call, so nothing is cached. Callers must use the
 * string ids passed to skill() and feed() as keys, and an id missing from a map gives null on a
 * direct read.
 */
package com.example.examplemod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * Pure data: every skill, its icon/colours, the hybrid wiring and the per-block / per-mob
 * XP values. Nothing calls into Minecraft logic - it just declares the system.
 */
public final class SkillDefs {
    /**
     * Every member is static, so the private constructor keeps the class from being instantiated.
     */
    private SkillDefs() {}

    /**
     * The last entry of TITLE_LEVELS equals this cap, so the final title belongs to the maximum
     * level.
     */
    public static final int MAX_LEVEL = 100;
    public static final int MAX_PRESTIGE = 10;
    public static final int XP_BASE = 5;

    /**
     * These chance constants are fractions of one, so 0.05, 0.01 and 0.001 correspond to 5%, 1%
     * and 0.1%; each tier is five and then ten times rarer than the one before.
     */
    public static final double LUCKY_COMMON_CHANCE = 0.05;
    public static final double LUCKY_RARE_CHANCE = 0.01;
    public static final double LUCKY_LEGEND_CHANCE = 0.001;

    public static final long COMBO_WINDOW_TICKS = 100L;   // 5 seconds
    /**
     * Multiplying the cap by the per-step bonus gives 5 × 0.15 = 0.75.
     */
    public static final int COMBO_MAX = 5;
    public static final double COMBO_BONUS_PER_STEP = 0.15;

    /**
     * Rate of coins per XP point; for example 250 XP times 0.08 gives 20.0 coins.
     */
    public static final double COINS_PER_XP = 0.08;

    // -- the skill registry -------------------------------------------------------------------

    /**
     * @param icon single-char symbol shown before a skill's name
     * @param colorLvl formatting code used for the [Name] prefix
     */
    public record SkillInfo(String id, String name, String icon, String colorLvl, String colorXp,
                            boolean hybrid, Item displayItem, String howToTrain) {
        /**
         * Builds the chat prefix by putting the level colour code in front of the bracketed name,
         * so "§6" and "Miner" give "§6[Miner]"; neither the icon nor colorXp is part of it.
         */
        public String prefix() {
            return colorLvl + "[" + name + "]";
        }
    }

    /**
     * Insertion-ordered, so every iteration yields the fifteen base skills in registration order
     * followed by the nine hybrids; the keys are the same ids stored inside each SkillInfo.
     */
    public static final Map<String, SkillInfo> SKILLS = new LinkedHashMap<>();

    /** baseSkillId → list of (hybridId, fraction of the base XP passed on to that hybrid). */
    public record HybridFeed(String hybrid, double ratio) {}
    /**
     * Keyed by base skill id only; hybrids and excavation get no entry, so FEEDS.get on them
     * returns null rather than an empty list. As a plain HashMap it has no fixed iteration order
     * over bases.
     */
    public static final Map<String, List<HybridFeed>> FEEDS = new HashMap<>();

    /**
     * Holds one four-name array for each of the fifteen base skills and none for hybrids, so a
     * lookup by hybrid id returns null; array position i pairs with TITLE_LEVELS[i], so level 50
     * maps to index 1.
     */
    public static final Map<String, String[]> TITLES = new LinkedHashMap<>();
    /** title index i belongs to the level threshold at index i */
    public static final int[] TITLE_LEVELS = {25, 50, 75, 100};

    // -- per-block / per-mob xp tables --------------------------------------------------------

    public static final Map<String, Double> MINE_XP = new HashMap<>();
    /**
     * Every XP table is keyed by a namespaced id string and filled by the static block below.
     * These fields are declared above that block so they already exist when it runs, because
     * static initializers execute in source order.
     */
    public static final Map<String, Double> FARM_XP = new HashMap<>();
    public static final Map<String, Double> WOOD_XP = new HashMap<>();
    public static final Map<String, Double> DIG_XP = new HashMap<>();
    public static final Map<String, Double> MOB_XP = new HashMap<>();
    public static final Map<String, Double> COOK_XP = new HashMap<>();
    public static final Map<String, Double> FISH_XP = new HashMap<>();

    static {
        // -- base skills --------------------------------------------------------------------------
        skill("miner", "Miner", "⛏", "§6", "§e", false, Items.f_42385_, "Mine stone and ores");
        skill("lumberjack", "Lumberjack", "🪓", "§2", "§a", false, Items.f_42386_, "Chop logs");
        skill("farming", "Farming", "🌾", "§e", "§6", false, Items.f_42405_, "Harvest fully grown crops");
        skill("fishing", "Fishing", "🎣", "§b", "§3", false, Items.f_42523_, "Catch fish and treasure");
        skill("cooking", "Cooking", "🍳", "§c", "§6", false, Items.f_41962_, "Take smelted/cooked items out of furnaces");
        skill("combat", "Combat", "⚔", "§4", "§c", false, Items.f_42383_, "Kill mobs");
        skill("excavation", "Excavation", "🥄", "§6", "§e", false, Items.f_42384_, "Dig dirt, sand, gravel and clay with a shovel");
        skill("traveler", "Traveler", "👟", "§d", "§5", false, Items.f_42463_, "Walk, sprint and fly with elytra");
        skill("archery", "Archery", "🏹", "§3", "§b", false, Items.f_42411_, "Hit mobs with arrows");
        skill("husbandry", "Husbandry", "🐾", "§a", "§2", false, Items.f_42655_, "Breed and tame animals");
        skill("defense", "Defense", "🛡", "§7", "§f", false, Items.f_42740_, "Take damage from mobs and players");
        skill("enchanting", "Enchanting", "✨", "§5", "§d", false, Items.f_42100_, "Spend XP levels at enchanting tables and anvils");
        skill("crafting", "Crafting", "🔧", "§6", "§e", false, Items.f_41960_, "Craft items (tools and armour give the most)");
        skill("brewing", "Brewing", "⚗", "§d", "§5", false, Items.f_42543_, "Take brewed potions out of brewing stands");
        skill("trading", "Trading", "💰", "§a", "§2", false, Items.f_42616_, "Trade with villagers");

        // -- hybrids ------------------------------------------------------------------------------
        skill("slayer", "Slayer", "☠", "§5", "§d", true, Items.f_42679_, "Combat + Archery");
        // The howToTrain text of each hybrid names its feeders, but only the feed() calls below
        // decide which base skills actually pass XP on.
        skill("naturalist", "Naturalist", "🍃", "§2", "§a", true, Items.f_42799_, "Lumberjack + Farming");
        skill("blacksmith", "Blacksmith", "🔨", "§8", "§7", true, Items.f_42146_, "Miner + Cooking + Crafting");
        skill("wanderer", "Wanderer", "🌍", "§3", "§b", true, Items.f_42522_, "Traveler + Fishing");
        skill("hunter", "Hunter", "🎯", "§4", "§c", true, Items.f_42717_, "Combat + Husbandry");
        skill("alchemist", "Alchemist", "🧪", "§d", "§5", true, Items.f_42735_, "Farming + Cooking + Brewing");
        skill("guardian", "Guardian", "🏰", "§f", "§7", true, Items.f_42747_, "Defense + Combat");
        skill("artisan", "Artisan", "🎨", "§e", "§6", true, Items.f_42775_, "Crafting + Enchanting");
        skill("merchant", "Merchant", "⚖", "§2", "§a", true, Items.f_42110_, "Trading + Farming");

        // who feeds who, and how much of every xp point the hybrid gets back
        feed("combat", "slayer", 0.35);
        // Each call adds one share: with these two lines, 10 Combat XP gives Slayer 3.5, and 10
        // Archery XP also gives Slayer 3.5.
        feed("archery", "slayer", 0.35);
        feed("lumberjack", "naturalist", 0.35);
        feed("farming", "naturalist", 0.35);
        feed("miner", "blacksmith", 0.35);
        feed("cooking", "blacksmith", 0.35);
        // Crafting has a smaller share than Miner and Cooking, so 10 Crafting XP passes 3.0 to
        // Blacksmith against 3.5 from each of the other two.
        feed("crafting", "blacksmith", 0.3);
        feed("traveler", "wanderer", 0.35);
        feed("fishing", "wanderer", 0.35);
        feed("combat", "hunter", 0.3);
        feed("husbandry", "hunter", 0.3);
        feed("farming", "alchemist", 0.3);
        feed("cooking", "alchemist", 0.3);
        feed("brewing", "alchemist", 0.4);
        feed("defense", "guardian", 0.35);
        // Combat now feeds three hybrids and the shares are applied separately, so 10 Combat XP
        // yields 3.5 Slayer + 3.0 Hunter + 2.0 Guardian = 8.5 hybrid XP in total.
        feed("combat", "guardian", 0.2);
        feed("crafting", "artisan", 0.35);
        feed("enchanting", "artisan", 0.35);
        feed("trading", "merchant", 0.4);
        // Farming also feeds three hybrids, totalling 0.35 + 0.3 + 0.15 = 0.8 of each Farming
        // point. No base passes on a total share of 1.0 or more, and hybrids are never keys here,
        // so hybrid XP is not passed any further.
        feed("farming", "merchant", 0.15);

        // -- titles, one per level threshold (L.25/50/75/100) -------------------------------------
        TITLES.put("miner", new String[] {"Quarryman", "Ore Hunter", "Gem Seeker", "Vein Master"});
        // Each array lists titles from the lowest threshold to the highest and must keep exactly
        // four entries to stay aligned with TITLE_LEVELS.
        TITLES.put("lumberjack", new String[] {"Woodcutter", "Forester", "Treewarden", "Forest King"});
        TITLES.put("farming", new String[] {"Seedling", "Harvester", "Crop Master", "The Verdant"});
        TITLES.put("fishing", new String[] {"Angler", "Sea Hunter", "Deep Fisher", "Ocean Lord"});
        TITLES.put("cooking", new String[] {"Apprentice", "Chef", "Head Cook", "Grand Cuisinier"});
        TITLES.put("combat", new String[] {"Scrapper", "Warrior", "Gladiator", "Warlord"});
        TITLES.put("excavation", new String[] {"Digger", "Excavator", "Tunnel King", "Earth Shaker"});
        TITLES.put("traveler", new String[] {"Wanderer", "Pathfinder", "Wayfarer", "World Traveler"});
        TITLES.put("archery", new String[] {"Marksman", "Bowman", "Sharpshooter", "The Hawkeye"});
        TITLES.put("husbandry", new String[] {"Farmhand", "Herder", "Beastmaster", "Nature's Friend"});
        TITLES.put("defense", new String[] {"Shieldbearer", "Sentinel", "Bulwark", "The Unbreakable"});
        TITLES.put("enchanting", new String[] {"Scribe", "Enchanter", "Arcanist", "Archmage"});
        TITLES.put("crafting", new String[] {"Tinkerer", "Craftsman", "Master Builder", "Grand Artificer"});
        TITLES.put("brewing", new String[] {"Herbalist", "Potioneer", "Elixir Maker", "Alchemancer"});
        TITLES.put("trading", new String[] {"Peddler", "Dealer", "Trade Baron", "Tycoon"});

        // -- block xp tables (blockId → xp for miner/lumberjack/farming/excavation) ---------------
        MINE_XP.put("minecraft:stone", 1.0);
        // A repeated put with the same key replaces the earlier value, so each block id should
        // appear once per table; an id missing from a table gives null from get.
        MINE_XP.put("minecraft:cobblestone", 0.5);
        MINE_XP.put("minecraft:deepslate", 1.5);
        MINE_XP.put("minecraft:cobbled_deepslate", 0.8);
        MINE_XP.put("minecraft:netherrack", 0.5);
        MINE_XP.put("minecraft:end_stone", 1.2);
        MINE_XP.put("minecraft:obsidian", 25.0);
        MINE_XP.put("minecraft:crying_obsidian", 30.0);
        MINE_XP.put("minecraft:coal_ore", 6.0);
        MINE_XP.put("minecraft:deepslate_coal_ore", 7.0);
        MINE_XP.put("minecraft:iron_ore", 10.0);
        MINE_XP.put("minecraft:deepslate_iron_ore", 12.0);
        MINE_XP.put("minecraft:copper_ore", 8.0);
        MINE_XP.put("minecraft:deepslate_copper_ore", 9.0);
        MINE_XP.put("minecraft:gold_ore", 15.0);
        MINE_XP.put("minecraft:deepslate_gold_ore", 18.0);
        MINE_XP.put("minecraft:nether_gold_ore", 12.0);
        MINE_XP.put("minecraft:redstone_ore", 12.0);
        MINE_XP.put("minecraft:deepslate_redstone_ore", 14.0);
        MINE_XP.put("minecraft:lapis_ore", 15.0);
        MINE_XP.put("minecraft:deepslate_lapis_ore", 18.0);
        MINE_XP.put("minecraft:nether_quartz_ore", 8.0);
        MINE_XP.put("minecraft:diamond_ore", 60.0);
        MINE_XP.put("minecraft:deepslate_diamond_ore", 70.0);
        MINE_XP.put("minecraft:emerald_ore", 90.0);
        MINE_XP.put("minecraft:deepslate_emerald_ore", 100.0);
        MINE_XP.put("minecraft:ancient_debris", 175.0);
        MINE_XP.put("minecraft:amethyst_cluster", 20.0);
        MINE_XP.put("minecraft:granite", 1.0);
        MINE_XP.put("minecraft:diorite", 1.0);
        MINE_XP.put("minecraft:andesite", 1.0);
        MINE_XP.put("minecraft:tuff", 1.2);
        MINE_XP.put("minecraft:calcite", 1.2);
        MINE_XP.put("minecraft:blackstone", 1.0);
        MINE_XP.put("minecraft:basalt", 0.8);
        MINE_XP.put("minecraft:glowstone", 4.0);
        MINE_XP.put("minecraft:budding_amethyst", 5.0);
        MINE_XP.put("minecraft:gilded_blackstone", 20.0);
        MINE_XP.put("minecraft:sculk", 3.0);
        MINE_XP.put("minecraft:sculk_catalyst", 25.0);
        MINE_XP.put("minecraft:sculk_shrieker", 30.0);

        // WOOD_XP includes bamboo_block and the crimson and warped stems as well as logs; its key
        // differs from FARM_XP's "minecraft:bamboo", so each table resolves its own id
        // independently.
        WOOD_XP.put("minecraft:oak_log", 5.0);
        WOOD_XP.put("minecraft:spruce_log", 5.0);
        WOOD_XP.put("minecraft:birch_log", 5.0);
        WOOD_XP.put("minecraft:jungle_log", 6.0);
        WOOD_XP.put("minecraft:acacia_log", 6.0);
        WOOD_XP.put("minecraft:dark_oak_log", 7.0);
        WOOD_XP.put("minecraft:mangrove_log", 7.0);
        WOOD_XP.put("minecraft:cherry_log", 8.0);
        WOOD_XP.put("minecraft:bamboo_block", 3.0);
        WOOD_XP.put("minecraft:crimson_stem", 9.0);
        WOOD_XP.put("minecraft:warped_stem", 9.0);

        // FARM_XP also lists plants that have no ripe stage, such as sugar_cane, cactus and
        // kelp_plant; this table only supplies values and does not check growth.
        FARM_XP.put("minecraft:wheat", 6.0);
        FARM_XP.put("minecraft:carrots", 6.0);
        FARM_XP.put("minecraft:potatoes", 6.0);
        FARM_XP.put("minecraft:beetroots", 7.0);
        FARM_XP.put("minecraft:pumpkin", 12.0);
        FARM_XP.put("minecraft:melon", 12.0);
        FARM_XP.put("minecraft:sugar_cane", 2.5);
        FARM_XP.put("minecraft:nether_wart", 10.0);
        FARM_XP.put("minecraft:cocoa", 8.0);
        FARM_XP.put("minecraft:sweet_berry_bush", 5.0);
        FARM_XP.put("minecraft:torchflower_crop", 15.0);
        FARM_XP.put("minecraft:pitcher_crop", 15.0);
        FARM_XP.put("minecraft:cactus", 2.0);
        FARM_XP.put("minecraft:bamboo", 1.0);
        FARM_XP.put("minecraft:kelp_plant", 1.0);

        // Values are per block broken, so one clay block at 3.0 is worth as much as three dirt
        // blocks.
        DIG_XP.put("minecraft:dirt", 1.0);
        DIG_XP.put("minecraft:grass_block", 1.2);
        DIG_XP.put("minecraft:podzol", 1.2);
        DIG_XP.put("minecraft:mycelium", 1.5);
        DIG_XP.put("minecraft:sand", 1.0);
        DIG_XP.put("minecraft:red_sand", 1.2);
        DIG_XP.put("minecraft:gravel", 1.5);
        DIG_XP.put("minecraft:clay", 3.0);
        DIG_XP.put("minecraft:mud", 2.0);
        DIG_XP.put("minecraft:soul_sand", 2.0);
        DIG_XP.put("minecraft:soul_soil", 2.0);
        DIG_XP.put("minecraft:suspicious_sand", 8.0);
        DIG_XP.put("minecraft:suspicious_gravel", 8.0);
        DIG_XP.put("minecraft:coarse_dirt", 1.0);
        DIG_XP.put("minecraft:rooted_dirt", 1.5);
        DIG_XP.put("minecraft:farmland", 1.0);
        DIG_XP.put("minecraft:snow_block", 1.0);
        DIG_XP.put("minecraft:dirt_path", 1.0);

        // -- mob xp, keyed by entity id -----------------------------------------------------------
        MOB_XP.put("minecraft:zombie", 12.0);
        // Mob values range from 5.0 for silverfish up to 2500.0 for the ender dragon, a ratio of
        // 500 to 1.
        MOB_XP.put("minecraft:husk", 12.0);
        MOB_XP.put("minecraft:drowned", 15.0);
        MOB_XP.put("minecraft:skeleton", 12.0);
        MOB_XP.put("minecraft:stray", 15.0);
        MOB_XP.put("minecraft:creeper", 18.0);
        MOB_XP.put("minecraft:spider", 12.0);
        MOB_XP.put("minecraft:cave_spider", 15.0);
        MOB_XP.put("minecraft:enderman", 45.0);
        MOB_XP.put("minecraft:blaze", 30.0);
        MOB_XP.put("minecraft:ghast", 55.0);
        MOB_XP.put("minecraft:witch", 25.0);
        MOB_XP.put("minecraft:vindicator", 25.0);
        MOB_XP.put("minecraft:evoker", 80.0);
        MOB_XP.put("minecraft:ravager", 150.0);
        MOB_XP.put("minecraft:pillager", 20.0);
        MOB_XP.put("minecraft:piglin_brute", 40.0);
        MOB_XP.put("minecraft:wither_skeleton", 35.0);
        MOB_XP.put("minecraft:elder_guardian", 300.0);
        MOB_XP.put("minecraft:guardian", 40.0);
        MOB_XP.put("minecraft:shulker", 30.0);
        MOB_XP.put("minecraft:warden", 500.0);
        MOB_XP.put("minecraft:wither", 1200.0);
        MOB_XP.put("minecraft:ender_dragon", 2500.0);
        MOB_XP.put("minecraft:zombie_villager", 14.0);
        MOB_XP.put("minecraft:slime", 8.0);
        MOB_XP.put("minecraft:magma_cube", 10.0);
        MOB_XP.put("minecraft:phantom", 22.0);
        MOB_XP.put("minecraft:silverfish", 5.0);
        MOB_XP.put("minecraft:endermite", 8.0);
        MOB_XP.put("minecraft:vex", 15.0);
        MOB_XP.put("minecraft:hoglin", 30.0);
        MOB_XP.put("minecraft:zoglin", 35.0);
        MOB_XP.put("minecraft:piglin", 15.0);
        MOB_XP.put("minecraft:zombified_piglin", 15.0);
        MOB_XP.put("minecraft:illusioner", 80.0);

        // -- fishing xp: using the actual reward item id as the key ------------------------------
        FISH_XP.put("minecraft:cod", 20.0);
        // Keys are the id of the caught item rather than an entity, so a bow or fishing_rod is
        // worth 40.0 whenever it is the catch.
        FISH_XP.put("minecraft:salmon", 25.0);
        FISH_XP.put("minecraft:pufferfish", 45.0);
        FISH_XP.put("minecraft:tropical_fish", 55.0);
        FISH_XP.put("minecraft:enchanted_book", 60.0);
        FISH_XP.put("minecraft:name_tag", 60.0);
        FISH_XP.put("minecraft:saddle", 60.0);
        FISH_XP.put("minecraft:nautilus_shell", 70.0);
        FISH_XP.put("minecraft:bow", 40.0);
        FISH_XP.put("minecraft:fishing_rod", 40.0);

        // -- cooking xp: using the cooked item id as the key --------------------------------------
        COOK_XP.put("minecraft:cooked_beef", 6.0);
        // Keys are the output item id, so smelted results such as iron_ingot and glass count
        // alongside cooked food.
        COOK_XP.put("minecraft:cooked_porkchop", 6.0);
        COOK_XP.put("minecraft:cooked_mutton", 6.0);
        COOK_XP.put("minecraft:cooked_chicken", 5.0);
        COOK_XP.put("minecraft:cooked_cod", 5.0);
        COOK_XP.put("minecraft:cooked_salmon", 6.0);
        COOK_XP.put("minecraft:cooked_rabbit", 7.0);
        COOK_XP.put("minecraft:baked_potato", 4.0);
        COOK_XP.put("minecraft:dried_kelp", 1.0);
        COOK_XP.put("minecraft:iron_ingot", 2.5);
        COOK_XP.put("minecraft:gold_ingot", 5.0);
        COOK_XP.put("minecraft:copper_ingot", 2.0);
        COOK_XP.put("minecraft:netherite_scrap", 60.0);
        COOK_XP.put("minecraft:glass", 1.0);
        COOK_XP.put("minecraft:terracotta", 2.0);
        COOK_XP.put("minecraft:smooth_stone", 1.0);
    }

    /**
     * Registers one skill under its id. A second call with the same id replaces the record, but
     * the LinkedHashMap keeps the first call's position in iteration order.
     */
    private static void skill(String id, String name, String icon, String colorLvl, String colorXp, boolean hybrid, Item item, String how) {
        SKILLS.put(id, new SkillInfo(id, name, icon, colorLvl, colorXp, hybrid, item, how));
    }

    /**
     * Appends one feed to the base's list and creates the list on the first feed for that base. It
     * does not check that either id is registered in SKILLS, and repeating a pair adds a second
     * entry instead of merging the ratios.
     */
    private static void feed(String base, String hybrid, double ratio) {
        FEEDS.computeIfAbsent(base, k -> new ArrayList<>()).add(new HybridFeed(hybrid, ratio));
    }

    // -- convenience lookups ------------------------------------------------------------------

    public static SkillInfo get(String id) {
        // Returns null for an id that was never registered, so callers that take ids from input
        // must handle that case.
        return SKILLS.get(id);
    }

    /**
     * Builds a fresh list on every call by filtering SKILLS, so the 15 ids come out in
     * registration order, miner first and trading last; changing the returned list does not affect
     * SKILLS.
     */
    public static List<String> baseSkills() {
        List<String> out = new ArrayList<>();
        SKILLS.values().forEach(s -> {
            if (!s.hybrid()) out.add(s.id());
        });
        return out;
    }

    /**
     * Runs the same scan with the opposite filter, giving the 9 ids from slayer to merchant.
     */
    public static List<String> hybridSkills() {
        List<String> out = new ArrayList<>();
        SKILLS.values().forEach(s -> {
            if (s.hybrid()) out.add(s.id());
        });
        return out;
    }

    /**
     * Inverts FEEDS by scanning every base's list for the given hybrid, so "blacksmith" yields
     * miner, cooking and crafting in HashMap iteration order, not feed() order. An unknown id or a
     * base id returns an empty list, and a base would appear twice if it fed the same hybrid
     * twice.
     */
    public static List<String> feedersOf(String hybrid) {
        List<String> out = new ArrayList<>();
        FEEDS.forEach((base, list) -> {
            for (HybridFeed f : list) {
                if (f.hybrid().equals(hybrid)) out.add(base);
            }
        });
        return out;
    }
}
