/*
 * Holds a static lookup from skill id to level to a supplier of reward ItemStack, filled once when
 * the class is initialized. The static block calls r once for each skill and level pair, and r
 * files each supplier in a TreeMap kept per skill. get resolves one exact pair and runs its
 * supplier, while forSkill hands back the whole level map for one skill. Suppliers are lambdas, so
 * no stack is built until a lookup runs one, and each lookup calls the ItemUtil factory again. An
 * unknown skill or level yields the ItemStack.f_41583_ constant instead of null.
 */
package com.example.examplemod;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Supplier;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.enchantment.Enchantments;

/**
 * Static-only holder: all state lives in TABLE and is shared by every caller in the process.
 */
public final class Rewards {
    /**
     * The private constructor blocks instantiation, since every member is static.
     */
    private Rewards() {}

    /** skillId -> (level -> stack supplier) */
    public static final Map<String, TreeMap<Integer, Supplier<ItemStack>>> TABLE = new HashMap<>();

    static {
        // === 10 levels per skill, spaced by 10 (10..100) ===
        // Mining
        r("miner", 10,  () -> ItemUtil.of(Items.f_42385_, 1));
        // Each r call registers one level. Order inside the block does not affect lookups because
        // the per-skill TreeMap sorts its keys, but a repeated skill and level pair would keep
        // only the later supplier.
        r("miner", 20,  () -> ItemUtil.of(Items.f_42000_, 32));
        r("miner", 30,  () -> ItemUtil.of(Items.f_42415_, 3));
        r("miner", 40,  () -> ItemUtil.of(Items.f_42417_, 16));
        // ench takes an item, an enchantment and an integer. The same three-argument shape recurs
        // at level 100 and in several later skills.
        r("miner", 50,  () -> ItemUtil.ench(Items.f_42390_, Enchantments.f_44984_, 3));
        r("miner", 60,  () -> ItemUtil.of(Items.f_42415_, 5));
        r("miner", 70,  () -> ItemUtil.of(Items.f_42418_, 1));
        r("miner", 80,  () -> ItemUtil.of(Items.f_42415_, 10));
        r("miner", 90,  () -> ItemUtil.of(Items.f_42418_, 2));
        // Same enchantment as level 50 on a different item, with the integer raised from 3 to 5.
        r("miner", 100, () -> ItemUtil.ench(Items.f_42395_, Enchantments.f_44984_, 5));

        // Combat
        r("combat", 10,  () -> ItemUtil.of(Items.f_42383_, 1));
        // Lookups must use the exact string "combat": keys are case-sensitive HashMap keys, so
        // "Combat" would miss and give the fallback constant.
        r("combat", 20,  () -> ItemUtil.of(Items.f_42469_, 1));
        r("combat", 30,  () -> ItemUtil.of(Items.f_42436_, 3));
        r("combat", 40,  () -> ItemUtil.of(Items.f_42740_, 1));
        r("combat", 50,  () -> ItemUtil.ench(Items.f_42388_, Enchantments.f_44977_, 3));
        r("combat", 60,  () -> ItemUtil.of(Items.f_42436_, 5));
        r("combat", 70,  () -> ItemUtil.of(Items.f_42473_, 1));
        r("combat", 80,  () -> ItemUtil.of(Items.f_42437_, 1));
        r("combat", 90,  () -> ItemUtil.of(Items.f_42418_, 1));
        r("combat", 100, () -> ItemUtil.ench(Items.f_42393_, Enchantments.f_44977_, 5));

        // Farming
        r("farming", 10,  () -> ItemUtil.of(Items.f_42387_, 1));
        r("farming", 20,  () -> ItemUtil.of(Items.f_42499_, 32));
        r("farming", 30,  () -> ItemUtil.of(Items.f_42577_, 16));
        r("farming", 40,  () -> ItemUtil.of(Items.f_42578_, 16));
        r("farming", 50,  () -> ItemUtil.ench(Items.f_42392_, Enchantments.f_44984_, 3));
        r("farming", 60,  () -> ItemUtil.of(Items.f_42499_, 64));
        r("farming", 70,  () -> ItemUtil.of(Items.f_42677_, 16));
        r("farming", 80,  () -> ItemUtil.of(Items.f_42436_, 3));
        r("farming", 90,  () -> ItemUtil.of(Items.f_42588_, 32));
        r("farming", 100, () -> ItemUtil.ench(Items.f_42397_, Enchantments.f_44984_, 5));

        // Lumberjack
        r("lumberjack", 10,  () -> ItemUtil.of(Items.f_42386_, 1));
        r("lumberjack", 20,  () -> ItemUtil.of(Items.f_41837_, 32));
        r("lumberjack", 30,  () -> ItemUtil.of(Items.f_41842_, 32));
        r("lumberjack", 40,  () -> ItemUtil.of(Items.f_42414_, 32));
        r("lumberjack", 50,  () -> ItemUtil.ench(Items.f_42391_, Enchantments.f_44984_, 3));
        r("lumberjack", 60,  () -> ItemUtil.of(Items.f_41843_, 32));
        r("lumberjack", 70,  () -> ItemUtil.of(Items.f_42418_, 1));
        r("lumberjack", 80,  () -> ItemUtil.of(Items.f_41837_, 64));
        r("lumberjack", 90,  () -> ItemUtil.of(Items.f_42418_, 1));
        r("lumberjack", 100, () -> ItemUtil.ench(Items.f_42396_, Enchantments.f_44984_, 5));

        // Fishing
        r("fishing", 10,  () -> ItemUtil.of(Items.f_42523_, 1));
        r("fishing", 20,  () -> ItemUtil.of(Items.f_42447_, 1));
        r("fishing", 30,  () -> ItemUtil.of(Items.f_42526_, 16));
        r("fishing", 40,  () -> ItemUtil.of(Items.f_42715_, 1));
        // book takes an enchantment and an integer with no item argument, unlike of and ench.
        r("fishing", 50,  () -> ItemUtil.book(Enchantments.f_44962_, 1));
        r("fishing", 60,  () -> ItemUtil.of(Items.f_42696_, 16));
        r("fishing", 70,  () -> ItemUtil.of(Items.f_42715_, 8));
        r("fishing", 80,  () -> ItemUtil.of(Items.f_41902_, 4));
        r("fishing", 90,  () -> ItemUtil.of(Items.f_42713_, 1));
        // fishing has no ench calls; its enchantment reward at 50 comes from book instead.
        r("fishing", 100, () -> ItemUtil.of(Items.f_42716_, 1));

        // Cooking
        r("cooking", 10,  () -> ItemUtil.of(Items.f_41962_, 1));
        r("cooking", 20,  () -> ItemUtil.of(Items.f_42200_, 10));
        r("cooking", 30,  () -> ItemUtil.of(Items.f_42580_, 16));
        r("cooking", 40,  () -> ItemUtil.of(Items.f_42677_, 8));
        r("cooking", 50,  () -> ItemUtil.of(Items.f_42770_, 1));
        r("cooking", 60,  () -> ItemUtil.of(Items.f_42436_, 2));
        r("cooking", 70,  () -> ItemUtil.of(Items.f_42580_, 32));
        r("cooking", 80,  () -> ItemUtil.of(Items.f_42436_, 4));
        r("cooking", 90,  () -> ItemUtil.of(Items.f_42437_, 1));
        r("cooking", 100, () -> ItemUtil.of(Items.f_42502_, 1));

        // Excavation
        r("excavation", 10,  () -> ItemUtil.of(Items.f_42384_, 1));
        r("excavation", 20,  () -> ItemUtil.of(Items.f_41830_, 32));
        r("excavation", 30,  () -> ItemUtil.of(Items.f_41832_, 32));
        r("excavation", 40,  () -> ItemUtil.of(Items.f_42461_, 32));
        r("excavation", 50,  () -> ItemUtil.ench(Items.f_42389_, Enchantments.f_44984_, 3));
        r("excavation", 60,  () -> ItemUtil.of(Items.f_41902_, 8));
        r("excavation", 70,  () -> ItemUtil.of(Items.f_42418_, 1));
        r("excavation", 80,  () -> ItemUtil.of(Items.f_41902_, 16));
        r("excavation", 90,  () -> ItemUtil.of(Items.f_42418_, 1));
        r("excavation", 100, () -> ItemUtil.ench(Items.f_42394_, Enchantments.f_44984_, 5));

        // Traveler
        r("traveler", 10,  () -> ItemUtil.of(Items.f_42463_, 1));
        r("traveler", 20,  () -> ItemUtil.of(Items.f_42471_, 1));
        r("traveler", 30,  () -> ItemUtil.of(Items.f_42584_, 8));
        r("traveler", 40,  () -> ItemUtil.of(Items.f_42450_, 1));
        r("traveler", 50,  () -> ItemUtil.of(Items.f_42741_, 1));
        r("traveler", 60,  () -> ItemUtil.of(Items.f_42688_, 32));
        r("traveler", 70,  () -> ItemUtil.of(Items.f_42475_, 1));
        r("traveler", 80,  () -> ItemUtil.of(Items.f_42688_, 64));
        r("traveler", 90,  () -> ItemUtil.of(Items.f_42584_, 16));
        r("traveler", 100, () -> ItemUtil.of(Items.f_42686_, 1));

        // Archery
        r("archery", 10,  () -> ItemUtil.of(Items.f_42411_, 1));
        r("archery", 20,  () -> ItemUtil.of(Items.f_42412_, 32));
        r("archery", 30,  () -> ItemUtil.of(Items.f_42737_, 16));
        r("archery", 40,  () -> ItemUtil.ench(Items.f_42411_, Enchantments.f_44988_, 2));
        // potion takes an item, a Potions entry and an integer; it is the only factory here that
        // receives a Potions value.
        r("archery", 50,  () -> ItemUtil.potion(Items.f_42738_, Potions.f_43583_, 16));
        r("archery", 60,  () -> ItemUtil.of(Items.f_42717_, 1));
        r("archery", 70,  () -> ItemUtil.of(Items.f_42412_, 64));
        r("archery", 80,  () -> ItemUtil.ench(Items.f_42411_, Enchantments.f_44988_, 4));
        r("archery", 90,  () -> ItemUtil.of(Items.f_42737_, 64));
        r("archery", 100, () -> ItemUtil.ench(Items.f_42717_, Enchantments.f_44959_, 1));

        // Husbandry
        r("husbandry", 10,  () -> ItemUtil.of(Items.f_42405_, 32));
        r("husbandry", 20,  () -> ItemUtil.of(Items.f_42655_, 2));
        r("husbandry", 30,  () -> ItemUtil.of(Items.f_42656_, 1));
        r("husbandry", 40,  () -> ItemUtil.of(Items.f_42450_, 1));
        r("husbandry", 50,  () -> ItemUtil.of(Items.f_42677_, 16));
        r("husbandry", 60,  () -> ItemUtil.of(Items.f_42656_, 2));
        r("husbandry", 70,  () -> ItemUtil.of(Items.f_42653_, 1));
        r("husbandry", 80,  () -> ItemUtil.of(Items.f_42436_, 3));
        r("husbandry", 90,  () -> ItemUtil.of(Items.f_42437_, 1));
        r("husbandry", 100, () -> ItemUtil.of(Items.f_42747_, 1));

        // === Combat extras ===
        r("slayer", 25, () -> ItemUtil.of(Items.f_42679_, 1));
        r("slayer", 50, () -> ItemUtil.of(Items.f_42686_, 1));
        r("slayer", 75, () -> ItemUtil.of(Items.f_42437_, 1));
        // Same factory call and arguments as combat at 100, but under a separate skill key, so
        // each TreeMap holds its own supplier.
        r("slayer", 100, () -> ItemUtil.ench(Items.f_42393_, Enchantments.f_44977_, 5));

        // naturalist has no 75 entry, so forSkill("naturalist") iterates 25, 50, 100, and get at
        // 75 falls back.
        r("naturalist", 25, () -> ItemUtil.of(Items.f_42799_, 16));
        r("naturalist", 50, () -> ItemUtil.of(Items.f_42747_, 1));
        r("naturalist", 100, () -> ItemUtil.of(Items.f_42104_, 1));

        // === Crafting extras ===
        r("blacksmith", 25, () -> ItemUtil.of(Items.f_42146_, 1));
        r("blacksmith", 50, () -> ItemUtil.of(Items.f_265918_, 1));
        r("blacksmith", 100, () -> ItemUtil.of(Items.f_42418_, 4));

        // === Travel extras ===
        r("wanderer", 25, () -> ItemUtil.of(Items.f_42545_, 8));
        r("wanderer", 50, () -> ItemUtil.of(Items.f_42741_, 1));
        r("wanderer", 100, () -> ItemUtil.of(Items.f_42686_, 1));

        // === Combat extras ===
        r("hunter", 25, () -> ItemUtil.ench(Items.f_42411_, Enchantments.f_44988_, 3));
        // hunter is its own key. The repeated Combat extras heading groups it with slayer only in
        // the source, not in TABLE.
        r("hunter", 50, () -> ItemUtil.ench(Items.f_42717_, Enchantments.f_44960_, 3));
        r("hunter", 100, () -> ItemUtil.of(Items.f_42437_, 1));

        // === Brewing extras ===
        r("alchemist", 25, () -> ItemUtil.of(Items.f_42543_, 1));
        r("alchemist", 50, () -> ItemUtil.of(Items.f_42735_, 4));
        r("alchemist", 100, () -> ItemUtil.of(Items.f_42437_, 1));

        // === Defense extras ===
        r("defense", 10, () -> ItemUtil.of(Items.f_42468_, 1));
        r("defense", 20, () -> ItemUtil.of(Items.f_42740_, 1));
        r("defense", 30, () -> ItemUtil.of(Items.f_42470_, 1));
        r("defense", 40, () -> ItemUtil.of(Items.f_42436_, 3));
        r("defense", 50, () -> ItemUtil.ench(Items.f_42472_, Enchantments.f_44965_, 3));
        r("defense", 60, () -> ItemUtil.of(Items.f_42474_, 1));
        r("defense", 70, () -> ItemUtil.ench(Items.f_42473_, Enchantments.f_44965_, 3));
        r("defense", 80, () -> ItemUtil.of(Items.f_42747_, 1));
        r("defense", 90, () -> ItemUtil.of(Items.f_42418_, 2));
        // defense 50, 70 and 100 pass the same enchantment to ench on three different items.
        r("defense", 100, () -> ItemUtil.ench(Items.f_42481_, Enchantments.f_44965_, 4));

        // === Enchanting ===
        r("enchanting", 10, () -> ItemUtil.of(Items.f_42534_, 32));
        r("enchanting", 20, () -> ItemUtil.of(Items.f_41997_, 8));
        r("enchanting", 30, () -> ItemUtil.of(Items.f_42100_, 1));
        r("enchanting", 40, () -> ItemUtil.of(Items.f_42612_, 32));
        r("enchanting", 50, () -> ItemUtil.book(Enchantments.f_44987_, 3));
        r("enchanting", 60, () -> ItemUtil.of(Items.f_42612_, 64));
        r("enchanting", 70, () -> ItemUtil.book(Enchantments.f_44982_, 3));
        r("enchanting", 80, () -> ItemUtil.book(Enchantments.f_44962_, 1));
        r("enchanting", 90, () -> ItemUtil.book(Enchantments.f_44965_, 4));
        // book is called here with three enchantment and integer pairs, so it accepts more than
        // one pair. The lambda spans two lines but is a single r call at level 100.
        r("enchanting", 100,
                () -> ItemUtil.book(Enchantments.f_44977_, 5, Enchantments.f_44962_, 1, Enchantments.f_44986_, 3));

        // === Crafting ===
        r("crafting", 10, () -> ItemUtil.of(Items.f_42416_, 16));
        r("crafting", 20, () -> ItemUtil.of(Items.f_42775_, 1));
        r("crafting", 30, () -> ItemUtil.of(Items.f_42417_, 16));
        r("crafting", 40, () -> ItemUtil.of(Items.f_42415_, 4));
        r("crafting", 50, () -> ItemUtil.of(Items.f_42146_, 1));
        r("crafting", 60, () -> ItemUtil.of(Items.f_42616_, 16));
        r("crafting", 70, () -> ItemUtil.of(Items.f_42415_, 8));
        // Same item as blacksmith 50 and artisan 50, at a different level. TABLE stores each
        // supplier independently.
        r("crafting", 80, () -> ItemUtil.of(Items.f_265918_, 1));
        r("crafting", 90, () -> ItemUtil.of(Items.f_42418_, 1));
        r("crafting", 100, () -> ItemUtil.of(Items.f_42418_, 3));

        // === Brewing ===
        r("brewing", 10, () -> ItemUtil.of(Items.f_42543_, 1));
        r("brewing", 20, () -> ItemUtil.of(Items.f_42585_, 8));
        r("brewing", 30, () -> ItemUtil.of(Items.f_42588_, 32));
        r("brewing", 40, () -> ItemUtil.of(Items.f_42525_, 32));
        // brewing 50 and 80 pass the same item and the integer 3 with different Potions entries.
        r("brewing", 50, () -> ItemUtil.potion(Items.f_42589_, Potions.f_43592_, 3));
        r("brewing", 60, () -> ItemUtil.of(Items.f_42586_, 4));
        r("brewing", 70, () -> ItemUtil.of(Items.f_42735_, 4));
        r("brewing", 80, () -> ItemUtil.potion(Items.f_42589_, Potions.f_43589_, 3));
        r("brewing", 90, () -> ItemUtil.of(Items.f_42747_, 1));
        r("brewing", 100, () -> ItemUtil.of(Items.f_42437_, 2));

        // === Merchant / Trading ===
        r("trading", 10, () -> ItemUtil.of(Items.f_42616_, 8));
        // trading 10, 20 and 40 reuse one item with integers 8, 16 and 32. Each is a distinct
        // supplier under its own level key.
        r("trading", 20, () -> ItemUtil.of(Items.f_42616_, 16));
        r("trading", 30, () -> ItemUtil.of(Items.f_42777_, 1));
        r("trading", 40, () -> ItemUtil.of(Items.f_42616_, 32));
        r("trading", 50, () -> ItemUtil.of(Items.f_42110_, 8));
        r("trading", 60, () -> ItemUtil.of(Items.f_42747_, 1));
        r("trading", 70, () -> ItemUtil.of(Items.f_42110_, 16));
        r("trading", 80, () -> ItemUtil.of(Items.f_42437_, 1));
        r("trading", 90, () -> ItemUtil.of(Items.f_42418_, 1));
        r("trading", 100, () -> ItemUtil.of(Items.f_42110_, 64));

        // === Guardian / Artisan / Merchant ===
        r("guardian", 25, () -> ItemUtil.ench(Items.f_42740_, Enchantments.f_44986_, 3));
        r("guardian", 50, () -> ItemUtil.of(Items.f_42747_, 2));
        r("guardian", 100, () -> ItemUtil.ench(Items.f_42481_, Enchantments.f_44965_, 4));

        r("artisan", 25, () -> ItemUtil.of(Items.f_42100_, 1));
        r("artisan", 50, () -> ItemUtil.of(Items.f_265918_, 1));
        r("artisan", 100, () -> ItemUtil.of(Items.f_42418_, 4));

        // merchant is a key separate from trading, so its entries never appear in
        // forSkill("trading").
        r("merchant", 25, () -> ItemUtil.of(Items.f_42110_, 4));
        r("merchant", 50, () -> ItemUtil.of(Items.f_42747_, 1));
        r("merchant", 100, () -> ItemUtil.of(Items.f_42110_, 32));
    }

    /**
     * computeIfAbsent creates the skill's TreeMap on first use and reuses it on later calls for
     * the same skill. put overwrites any supplier already stored at lvl. It is called only from
     * the static block above, while TABLE is being filled.
     */
    private static void r(String skill, int lvl, Supplier<ItemStack> s) {
        TABLE.computeIfAbsent(skill, k -> new TreeMap<>()).put(lvl, s);
    }

    /**
     * Exact-match lookup in two steps: a missing skill and a missing level both return
     * ItemStack.f_41583_. Example: get("miner", 50) finds the 50 supplier and runs ItemUtil.ench,
     * while get("miner", 55) has no 55 key and falls back, since TreeMap.get is not a floor
     * search. A null skill also reaches the fallback, because HashMap.get(null) returns null when
     * no null key was stored.
     */
    public static ItemStack get(String skill, int lvl) {
        TreeMap<Integer, Supplier<ItemStack>> m = TABLE.get(skill);
        if (m == null) return ItemStack.f_41583_;
        Supplier<ItemStack> s = m.get(lvl);
        // The supplier runs on every call, so two calls for the same pair invoke the ItemUtil
        // factory twice instead of sharing one result.
        return s == null ? ItemStack.f_41583_ : s.get();
    }

    /**
     * For a known skill this returns the stored TreeMap itself, so callers see levels in ascending
     * order and any change they make alters TABLE. For an unknown skill it returns a new empty
     * TreeMap that is not stored, so writes to it are lost.
     */
    public static Map<Integer, Supplier<ItemStack>> forSkill(String skill) {
        // The default TreeMap is built on every call, even when the skill exists, because the
        // getOrDefault argument is evaluated before the lookup.
        return TABLE.getOrDefault(skill, new TreeMap<>());
    }
}
