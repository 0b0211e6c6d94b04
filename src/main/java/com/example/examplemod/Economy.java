/*
 * Runs a coin economy for server players. It holds a merchant catalog of item categories, built
 * once in static initializers, and purchases that check a skill level and spend coins before
 * handing out items. It also covers selling listed items at per-unit prices, a once-per-UTC-day
 * reward with a streak, coin transfers between players, and use of tome and booster items. Player
 * state lives in PData's tag under us_-prefixed keys and in its coin helpers, so every path reads
 * or writes that shared store rather than fields here. CATEGORIES and SELL are filled when the
 * class loads, before any method here can run.
 */
package com.example.examplemod;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.enchantment.Enchantments;

/**
 * Merchant, player-to-player payments, daily login rewards, and right-click use of custom items.
 */
public final class Economy {

    /**
     * Holds only static members, so no instances are made.
     */
    private Economy() {}

    // ===================================================================== MERCHANT CATALOG
    public record ShopItem(Supplier<ItemStack> stack, int price, String reqSkill, int reqLevel) {}

    /**
     * A shop tab. id is the key category() matches, name is the formatted title, icon is the item
     * shown for it, and items is the same list cat() hands back for filling, so entries added
     * later still appear here.
     */
    public record Category(String id, String name, Item icon, List<ShopItem> items) {}

    /**
     * Categories in the order cat() was called: boosters, tools, combat, food, blocks, farm,
     * magic, rare.
     */
    public static final List<Category> CATEGORIES = new ArrayList<>();

    /**
     * Registers the category at once and returns its item list, so the static block can keep
     * adding to the list after the record is stored.
     */
    private static List<ShopItem> cat(String id, String name, Item icon) {
        List<ShopItem> list = new ArrayList<>();
        CATEGORIES.add(new Category(id, name, icon, list));
        return list;
    }

    /**
     * Entry with no skill gate: a null reqSkill makes buy() skip the level check, and the level 0
     * is never read.
     */
    private static ShopItem s(Supplier<ItemStack> st, int price) {
        return new ShopItem(st, price, null, 0);
    }

    /**
     * Entry that buy() refuses until the player's level in skill reaches lvl.
     */
    private static ShopItem s(Supplier<ItemStack> st, int price, String skill, int lvl) {
        return new ShopItem(st, price, skill, lvl);
    }

    /**
     * Linear scan that returns the first category whose id matches, or null when none does, so
     * callers must handle null.
     */
    public static Category category(String id) {
        for (Category c : CATEGORIES) if (c.id().equals(id)) return c;
        return null;
    }

    /**
     * Checks the skill gate, then charges price times times in one spend, then builds times fresh
     * stacks; nothing is given if either check fails. Example: a 60-coin item bought 3 times costs
     * 180 and calls give three times.
     */
    public static void buy(ServerPlayer p, ShopItem item, int times) {
        // The gate check comes before spending, so a refused buyer keeps their coins.
        if (item.reqSkill() != null && PData.level(p, item.reqSkill()) < item.reqLevel()) {
            p.m_213846_(Component.m_237113_("§cRequires §e" + SkillDefs.get(item.reqSkill()).name() + " Lv" + item.reqLevel() + "§c."));
            p.m_6330_(SoundEvents.f_12507_, SoundSource.PLAYERS, 1.0f, 1.0f);
            return;
        }
        int total = item.price() * times;
        // A failed spend only plays the sound here; this method sends no message for it.
        if (!PData.spendCoins(p, total)) {
            p.m_6330_(SoundEvents.f_12507_, SoundSource.PLAYERS, 1.0f, 1.0f);
            return;
        }
        // a separate stack is built only to describe the purchase
        ItemStack one = item.stack().get();
        // Each pass calls the supplier again, so every stack given is a separate object.
        for (int i = 0; i < times; i++) ItemUtil.give(p, item.stack().get());
        // Records the full total, not the unit price.
        PData.incStat(p, "stat_coins_spent", total);
        // The count prefix is shown only when more than one was bought, and the balance is read
        // after the spend.
        p.m_213846_(Component.m_237113_("§aPurchased §f" + (times > 1 ? times + " × " : "") + ItemUtil.describe(one) + " §afor §6" + total + " coins§a. §7Balance: §6" + PData.coins(p)));
        p.m_6330_(SoundEvents.f_12509_, SoundSource.PLAYERS, 1.0f, 1.0f);
    }

    static {
        // --- Skill Boosters ---
        List<ShopItem> boosters = cat("boosters", "§d§lSkill Boosters", Items.f_42612_);
        // Each supplier builds a new stack whenever it is called, so the catalog stores recipes
        // for items rather than shared stacks.
        boosters.add(s(() -> ItemUtil.booster(1.5, 30), 600));
        boosters.add(s(() -> ItemUtil.booster(2.0, 30), 1200));
        boosters.add(s(() -> ItemUtil.booster(2.0, 60), 2200));
        boosters.add(s(() -> ItemUtil.booster(3.0, 30), 3500));
        boosters.add(s(() -> ItemUtil.tome("random", 300), 400));
        boosters.add(s(() -> ItemUtil.tome("random", 1500), 1800));
        boosters.add(s(() -> ItemUtil.tome("all", 500), 6000));
        // One tome per base skill, at 750 XP for 1000 coins; sk is a fresh variable on each pass,
        // so each lambda keeps its own skill.
        for (String sk : SkillDefs.baseSkills()) {
            boosters.add(s(() -> ItemUtil.tome(sk, 750), 1000));
        }

        // --- Tools & Gear ---
        List<ShopItem> tools = cat("tools", "§b§lTools & Gear", Items.f_42390_);
        tools.add(s(() -> ItemUtil.of(Items.f_42385_, 1), 60));
        tools.add(s(() -> ItemUtil.of(Items.f_42386_, 1), 60));
        tools.add(s(() -> ItemUtil.of(Items.f_42384_, 1), 30));
        // Gated entries pass the skill id and the minimum level that buy() checks.
        tools.add(s(() -> ItemUtil.of(Items.f_42390_, 1), 450, "miner", 20));
        tools.add(s(() -> ItemUtil.of(Items.f_42391_, 1), 450, "lumberjack", 20));
        tools.add(s(() -> ItemUtil.of(Items.f_42389_, 1), 200, "excavation", 20));
        tools.add(s(() -> ItemUtil.of(Items.f_42392_, 1), 300, "farming", 20));
        tools.add(s(() -> ItemUtil.ench(Items.f_42390_, Enchantments.f_44987_, 3), 2500, "miner", 50));
        tools.add(s(() -> ItemUtil.ench(Items.f_42390_, Enchantments.f_44985_, 1), 1500, "miner", 40));
        tools.add(s(() -> ItemUtil.ench(Items.f_42523_, Enchantments.f_44953_, 3), 900, "fishing", 30));
        tools.add(s(() -> ItemUtil.of(Items.f_42574_, 1), 40));
        tools.add(s(() -> ItemUtil.of(Items.f_42409_, 1), 30));
        tools.add(s(() -> ItemUtil.of(Items.f_151059_, 1), 100));
        tools.add(s(() -> ItemUtil.of(Items.f_42522_, 1), 60));
        tools.add(s(() -> ItemUtil.of(Items.f_42524_, 1), 60));
        // The same item and price also appear in the rare tab under a different skill gate; buy()
        // checks whichever entry was chosen.
        tools.add(s(() -> ItemUtil.of(Items.f_42741_, 1), 9000, "traveler", 60));
        tools.add(s(() -> ItemUtil.of(Items.f_42688_, 16), 200, "traveler", 30));
        tools.add(s(() -> ItemUtil.of(Items.f_42450_, 1), 300));
        tools.add(s(() -> ItemUtil.of(Items.f_42265_, 1), 2500));
        tools.add(s(() -> ItemUtil.of(Items.f_42108_, 1), 400));

        // --- Combat ---
        List<ShopItem> combat = cat("combat", "§c§lCombat", Items.f_42388_);
        combat.add(s(() -> ItemUtil.of(Items.f_42383_, 1), 50));
        combat.add(s(() -> ItemUtil.of(Items.f_42740_, 1), 60));
        combat.add(s(() -> ItemUtil.of(Items.f_42411_, 1), 60));
        combat.add(s(() -> ItemUtil.of(Items.f_42717_, 1), 90));
        combat.add(s(() -> ItemUtil.of(Items.f_42412_, 32), 50));
        combat.add(s(() -> ItemUtil.of(Items.f_42737_, 16), 120, "archery", 20));
        combat.add(s(() -> ItemUtil.of(Items.f_42468_, 1), 100));
        combat.add(s(() -> ItemUtil.of(Items.f_42469_, 1), 160));
        combat.add(s(() -> ItemUtil.of(Items.f_42470_, 1), 140));
        combat.add(s(() -> ItemUtil.of(Items.f_42471_, 1), 80));
        combat.add(s(() -> ItemUtil.of(Items.f_42388_, 1), 400, "combat", 20));
        combat.add(s(() -> ItemUtil.of(Items.f_42472_, 1), 700, "defense", 20));
        combat.add(s(() -> ItemUtil.of(Items.f_42473_, 1), 1100, "defense", 30));
        combat.add(s(() -> ItemUtil.of(Items.f_42474_, 1), 950, "defense", 25));
        combat.add(s(() -> ItemUtil.of(Items.f_42475_, 1), 550, "defense", 20));
        combat.add(s(() -> ItemUtil.ench(Items.f_42388_, Enchantments.f_44977_, 4), 2200, "combat", 50));
        combat.add(s(() -> ItemUtil.ench(Items.f_42411_, Enchantments.f_44988_, 4), 1800, "archery", 50));
        combat.add(s(() -> ItemUtil.of(Items.f_42713_, 1), 4000, "fishing", 60));
        combat.add(s(() -> ItemUtil.of(Items.f_42747_, 1), 3000, "defense", 40));

        // --- Food ---
        List<ShopItem> food = cat("food", "§6§lFood", Items.f_42677_);
        food.add(s(() -> ItemUtil.of(Items.f_42406_, 16), 40));
        food.add(s(() -> ItemUtil.of(Items.f_42580_, 16), 80));
        food.add(s(() -> ItemUtil.of(Items.f_42674_, 32), 60));
        food.add(s(() -> ItemUtil.of(Items.f_42677_, 16), 250, "cooking", 20));
        food.add(s(() -> ItemUtil.of(Items.f_42687_, 8), 80));
        food.add(s(() -> ItemUtil.of(Items.f_42502_, 1), 60));
        food.add(s(() -> ItemUtil.of(Items.f_42436_, 1), 200, "cooking", 30));
        food.add(s(() -> ItemUtil.of(Items.f_42437_, 1), 4000, "cooking", 70));
        food.add(s(() -> ItemUtil.of(Items.f_42787_, 4), 60));
        food.add(s(() -> ItemUtil.of(Items.f_42718_, 1), 40));

        // --- Blocks & Resources ---
        List<ShopItem> blocks = cat("blocks", "§a§lBlocks & Resources", Items.f_42276_);
        blocks.add(s(() -> ItemUtil.of(Items.f_41837_, 32), 40));
        blocks.add(s(() -> ItemUtil.of(Items.f_41838_, 32), 40));
        blocks.add(s(() -> ItemUtil.of(Items.f_42018_, 64), 60));
        blocks.add(s(() -> ItemUtil.of(Items.f_41904_, 32), 50));
        blocks.add(s(() -> ItemUtil.of(Items.f_42157_, 16), 120));
        blocks.add(s(() -> ItemUtil.of(Items.f_42000_, 64), 40));
        blocks.add(s(() -> ItemUtil.of(Items.f_42778_, 8), 60));
        blocks.add(s(() -> ItemUtil.of(Items.f_42413_, 32), 60));
        blocks.add(s(() -> ItemUtil.of(Items.f_42416_, 8), 60));
        blocks.add(s(() -> ItemUtil.of(Items.f_42417_, 8), 90));
        blocks.add(s(() -> ItemUtil.of(Items.f_151052_, 16), 40));
        blocks.add(s(() -> ItemUtil.of(Items.f_42451_, 32), 70));
        blocks.add(s(() -> ItemUtil.of(Items.f_42534_, 16), 60));
        blocks.add(s(() -> ItemUtil.of(Items.f_42415_, 1), 150, "miner", 25));
        blocks.add(s(() -> ItemUtil.of(Items.f_42616_, 4), 120, "trading", 10));
        blocks.add(s(() -> ItemUtil.of(Items.f_41999_, 8), 200));
        blocks.add(s(() -> ItemUtil.of(Items.f_42419_, 1), 1200, "miner", 60));
        blocks.add(s(() -> ItemUtil.of(Items.f_42418_, 1), 4500, "miner", 75));
        blocks.add(s(() -> ItemUtil.of(Items.f_42518_, 8), 80));
        blocks.add(s(() -> ItemUtil.of(Items.f_42584_, 4), 120));
        blocks.add(s(() -> ItemUtil.of(Items.f_41902_, 4), 300));
        blocks.add(s(() -> ItemUtil.of(Items.f_151049_, 16), 100));

        // --- Farming & Mobs ---
        List<ShopItem> farm = cat("farm", "§2§lFarming & Mobs", Items.f_42404_);
        farm.add(s(() -> ItemUtil.of(Items.f_42404_, 32), 20));
        farm.add(s(() -> ItemUtil.of(Items.f_42619_, 16), 30));
        farm.add(s(() -> ItemUtil.of(Items.f_42620_, 16), 30));
        farm.add(s(() -> ItemUtil.of(Items.f_42733_, 16), 20));
        farm.add(s(() -> ItemUtil.of(Items.f_42578_, 8), 40));
        farm.add(s(() -> ItemUtil.of(Items.f_42577_, 8), 40));
        farm.add(s(() -> ItemUtil.of(Items.f_41909_, 16), 40));
        farm.add(s(() -> ItemUtil.of(Items.f_42533_, 8), 40));
        // Gates in this tab run from level 20 to 50 in farming or husbandry, and the last entry
        // needs trading 50.
        farm.add(s(() -> ItemUtil.of(Items.f_42588_, 8), 100, "farming", 25));
        farm.add(s(() -> ItemUtil.of(Items.f_42499_, 32), 60));
        farm.add(s(() -> ItemUtil.of(Items.f_42799_, 8), 30));
        farm.add(s(() -> ItemUtil.of(Items.f_271375_, 4), 80));
        farm.add(s(() -> ItemUtil.of(Items.f_271133_, 2), 200, "farming", 40));
        farm.add(s(() -> ItemUtil.of(Items.f_42655_, 2), 60));
        farm.add(s(() -> ItemUtil.of(Items.f_42656_, 1), 250, "husbandry", 20));
        farm.add(s(() -> ItemUtil.of(Items.f_42521_, 16), 30));
        farm.add(s(() -> ItemUtil.of(Items.f_42606_, 1), 1500, "husbandry", 40));
        farm.add(s(() -> ItemUtil.of(Items.f_42550_, 1), 1500, "husbandry", 40));
        farm.add(s(() -> ItemUtil.of(Items.f_42567_, 1), 2000, "husbandry", 50));
        farm.add(s(() -> ItemUtil.of(Items.f_42554_, 1), 800, "husbandry", 30));
        farm.add(s(() -> ItemUtil.of(Items.f_42639_, 1), 800, "husbandry", 30));
        farm.add(s(() -> ItemUtil.of(Items.f_42552_, 1), 600, "husbandry", 25));
        farm.add(s(() -> ItemUtil.of(Items.f_42601_, 1), 6000, "trading", 50));

        // --- Magic & Potions ---
        List<ShopItem> magic = cat("magic", "§5§lMagic & Potions", Items.f_42690_);
        magic.add(s(() -> ItemUtil.of(Items.f_42612_, 16), 200));
        magic.add(s(() -> ItemUtil.of(Items.f_41997_, 8), 160));
        magic.add(s(() -> ItemUtil.of(Items.f_42100_, 1), 600, "enchanting", 10));
        // Gated entries here need enchanting levels between 25 and 60.
        magic.add(s(() -> ItemUtil.book(Enchantments.f_44962_, 1), 3500, "enchanting", 50));
        magic.add(s(() -> ItemUtil.book(Enchantments.f_44986_, 3), 1200, "enchanting", 30));
        magic.add(s(() -> ItemUtil.book(Enchantments.f_44984_, 4), 1200, "enchanting", 30));
        magic.add(s(() -> ItemUtil.book(Enchantments.f_44987_, 3), 2500, "enchanting", 45));
        magic.add(s(() -> ItemUtil.book(Enchantments.f_44982_, 3), 2500, "enchanting", 45));
        magic.add(s(() -> ItemUtil.book(Enchantments.f_44965_, 4), 2000, "enchanting", 40));
        magic.add(s(() -> ItemUtil.book(Enchantments.f_44967_, 4), 900, "enchanting", 25));
        magic.add(s(() -> ItemUtil.book(Enchantments.f_44977_, 5), 3000, "enchanting", 60));
        // Potion entries pass the container item, the potion type and a count of 3 to
        // ItemUtil.potion, and each one requires brewing.
        magic.add(s(() -> ItemUtil.potion(Items.f_42589_, Potions.f_43581_, 3), 250, "brewing", 10));
        magic.add(s(() -> ItemUtil.potion(Items.f_42589_, Potions.f_43613_, 3), 250, "brewing", 10));
        magic.add(s(() -> ItemUtil.potion(Items.f_42589_, Potions.f_43604_, 3), 200, "brewing", 10));
        magic.add(s(() -> ItemUtil.potion(Items.f_42589_, Potions.f_43611_, 3), 300, "brewing", 20));
        magic.add(s(() -> ItemUtil.potion(Items.f_42589_, Potions.f_43592_, 3), 450, "brewing", 30));
        magic.add(s(() -> ItemUtil.potion(Items.f_42589_, Potions.f_43589_, 3), 450, "brewing", 30));
        magic.add(s(() -> ItemUtil.potion(Items.f_42736_, Potions.f_43583_, 3), 400, "brewing", 30));
        magic.add(s(() -> ItemUtil.of(Items.f_42585_, 4), 200));
        magic.add(s(() -> ItemUtil.of(Items.f_42586_, 2), 300));
        magic.add(s(() -> ItemUtil.of(Items.f_42735_, 4), 800, "brewing", 50));

        // --- Rare Treasures ---
        List<ShopItem> rare = cat("rare", "§6§lRare Treasures", Items.f_42686_);
        rare.add(s(() -> ItemUtil.of(Items.f_42716_, 1), 5000, "fishing", 50));
        rare.add(s(() -> ItemUtil.of(Items.f_42715_, 4), 1200, "fishing", 30));
        rare.add(s(() -> ItemUtil.of(Items.f_265918_, 1), 4000, "crafting", 50));
        rare.add(s(() -> ItemUtil.of(Items.f_42679_, 1), 3000, "combat", 50));
        rare.add(s(() -> ItemUtil.of(Items.f_42686_, 1), 15000, "slayer", 50));
        rare.add(s(() -> ItemUtil.of(Items.f_42065_, 1), 18000, "artisan", 50));
        rare.add(s(() -> ItemUtil.of(Items.f_42364_, 1), 9000, "fishing", 70));
        rare.add(s(() -> ItemUtil.of(Items.f_42741_, 1), 9000, "wanderer", 50));
        rare.add(s(() -> ItemUtil.of(Items.f_42748_, 2), 3000, "traveler", 50));
        rare.add(s(() -> ItemUtil.of(Items.f_220224_, 2), 2500, "excavation", 50));
        rare.add(s(() -> ItemUtil.of(Items.f_42712_, 1), 2000));
        rare.add(s(() -> ItemUtil.of(Items.f_42683_, 1), 8000, "slayer", 75));
    }

    // ===================================================================== SELL / DAILY / PAY
    public static final Map<Item, Integer> SELL = new LinkedHashMap<>();
    static {
        // Coins paid per single item. LinkedHashMap keeps insertion order for anything that lists
        // prices. Items absent from the map cannot be sold, and putting the same item twice would
        // keep only the later price.
        SELL.put(Items.f_42413_, 1);
        SELL.put(Items.f_42414_, 1);
        SELL.put(Items.f_151050_, 2);
        SELL.put(Items.f_42416_, 3);
        SELL.put(Items.f_151053_, 3);
        SELL.put(Items.f_42417_, 4);
        SELL.put(Items.f_151051_, 1);
        SELL.put(Items.f_151052_, 1);
        SELL.put(Items.f_42451_, 1);
        SELL.put(Items.f_42534_, 1);
        SELL.put(Items.f_42692_, 1);
        SELL.put(Items.f_151049_, 2);
        SELL.put(Items.f_42415_, 25);
        SELL.put(Items.f_42616_, 15);
        SELL.put(Items.f_42792_, 120);
        SELL.put(Items.f_42419_, 150);
        SELL.put(Items.f_42418_, 700);
        SELL.put(Items.f_42405_, 1);
        SELL.put(Items.f_42619_, 1);
        SELL.put(Items.f_42620_, 1);
        SELL.put(Items.f_42732_, 1);
        SELL.put(Items.f_42575_, 1);
        SELL.put(Items.f_42046_, 2);
        SELL.put(Items.f_41909_, 1);
        SELL.put(Items.f_42533_, 1);
        SELL.put(Items.f_42588_, 1);
        SELL.put(Items.f_41837_, 1);
        SELL.put(Items.f_41838_, 1);
        SELL.put(Items.f_41839_, 1);
        SELL.put(Items.f_41840_, 1);
        SELL.put(Items.f_41841_, 1);
        SELL.put(Items.f_41842_, 1);
        SELL.put(Items.f_220179_, 1);
        SELL.put(Items.f_271090_, 1);
        SELL.put(Items.f_42526_, 2);
        SELL.put(Items.f_42527_, 3);
        SELL.put(Items.f_42528_, 5);
        SELL.put(Items.f_42529_, 5);
        SELL.put(Items.f_42583_, 1);
        SELL.put(Items.f_42500_, 1);
        SELL.put(Items.f_42401_, 1);
        SELL.put(Items.f_42403_, 2);
        SELL.put(Items.f_42591_, 2);
        SELL.put(Items.f_42584_, 8);
        SELL.put(Items.f_42585_, 10);
        SELL.put(Items.f_42586_, 20);
        SELL.put(Items.f_42454_, 2);
        SELL.put(Items.f_42402_, 1);
        SELL.put(Items.f_42518_, 3);
        SELL.put(Items.f_42695_, 2);
        SELL.put(Items.f_42696_, 3);
        SELL.put(Items.f_42714_, 8);
        SELL.put(Items.f_42748_, 100);
        SELL.put(Items.f_42715_, 60);
        SELL.put(Items.f_42679_, 250);
        SELL.put(Items.f_42686_, 2000);
    }

    /**
     * Shared by the daily item pick and the random-skill tome.
     */
    private static final Random RNG = new Random();

    /**
     * Whole days since the Unix epoch, so the day changes at UTC midnight whatever the server's
     * time zone. Example: 1.5 days' worth of milliseconds gives 1.
     */
    public static long today() {
        return System.currentTimeMillis() / 86_400_000L;
    }

    /**
     * Compares only the stored claim day with today(), so it agrees with the check at the top of
     * claimDaily.
     */
    public static boolean dailyAvailable(ServerPlayer p) {
        return PData.tag(p).m_128454_("us_daily_day") != today();
    }

    public static void claimDaily(ServerPlayer p) {
        long day = today();
        long last = PData.tag(p).m_128454_("us_daily_day");
        if (last == day) {
            // Time until the next UTC midnight. Example: at 20:30 UTC msLeft is 3.5 hours, shown
            // as 3h 30m.
            long msLeft = 86_400_000L - (System.currentTimeMillis() % 86_400_000L);
            p.m_213846_(Component.m_237113_("§cDaily reward already claimed. §7Next in §e" + (msLeft / 3_600_000L) + "h " + ((msLeft / 60_000L) % 60) + "m§7."));
            return;
        }
        // The streak grows only if the last claim was exactly yesterday; a gap of two or more days
        // restarts it at 1.
        int streak = (last == day - 1) ? PData.tag(p).m_128451_("us_daily_streak") + 1 : 1;
        PData.tag(p).m_128356_("us_daily_day", day);
        PData.tag(p).m_128405_("us_daily_streak", streak);

        // The streak bonus caps at 10 days. Example: streak 3 with total level 52 gives 100 + 75 +
        // 10 = 185; streak 14 with total level 0 gives 100 + 250 = 350.
        int coins = 100 + 25 * Math.min(streak, 10) + PData.totalLevel(p) / 5;
        PData.addCoins(p, coins);

        // The pool is rebuilt on every claim and one entry is picked uniformly, so each of the 8
        // has a 1 in 8 chance.
        ItemStack[] pool = new ItemStack[] {
                ItemUtil.of(Items.f_42416_, 8),
                ItemUtil.of(Items.f_42417_, 6),
                ItemUtil.of(Items.f_42415_, 1),
                ItemUtil.of(Items.f_42616_, 4),
                ItemUtil.of(Items.f_42677_, 8),
                ItemUtil.of(Items.f_42612_, 8),
                ItemUtil.of(Items.f_42584_, 3),
                ItemUtil.tome("random", 200)
        };
        ItemStack item = pool[RNG.nextInt(pool.length)].m_41777_();
        ItemUtil.give(p, item);

        p.m_213846_(Component.m_237113_("§6§l[DAILY REWARD] §r§eDay §a" + streak + " §estreak! §6+" + coins + " coins §e+ §f" + ItemUtil.describe(item)));
        // Fires on days 7, 14, 21 and so on, on top of the normal reward; streak is at least 1
        // here, so it cannot trigger on 0.
        if (streak % 7 == 0) {
            PData.addCoins(p, 1000);
            ItemUtil.give(p, ItemUtil.of(Items.f_42415_, 3));
            ItemUtil.give(p, ItemUtil.booster(2.0, 30));
            p.m_213846_(Component.m_237113_("§d§l[WEEKLY STREAK BONUS] §r§6+1000 coins§e, §f3x Diamond§e, §6XP Booster"));
        }
        p.m_6330_(SoundEvents.f_12275_, SoundSource.PLAYERS, 1.0f, 1.4f);
    }

    /**
     * Validates before moving money: non-positive amounts and self-payment are rejected with a
     * message, and a failed spendCoins ends the call with no message from here. The receiver is
     * credited only after the sender's spend succeeded.
     */
    public static void pay(ServerPlayer from, ServerPlayer to, int amount) {
        if (amount <= 0) { from.m_213846_(Component.m_237113_("§cAmount must be positive.")); return; }
        // Identity comparison of the two player objects.
        if (from == to) { from.m_213846_(Component.m_237113_("§cYou can't pay yourself.")); return; }
        if (!PData.spendCoins(from, amount)) return;
        PData.addCoins(to, amount);
        from.m_213846_(Component.m_237113_("§aSent §6" + amount + " coins §ato §e" + to.m_7755_().getString() + "§a."));
        to.m_213846_(Component.m_237113_("§aYou received §6" + amount + " coins §afrom §e" + from.m_7755_().getString() + "§a!"));
    }

    // ===================================================================== CUSTOM ITEM USE
    /** Uses a booster or skill tome. Returns true if the stack was one of these mod items. */
    public static boolean useCustomItem(ServerPlayer p, ItemStack stack) {
        // An empty type means an ordinary item; the caller gets false and handles the use itself.
        String type = ItemUtil.customType(stack);
        if (type.isEmpty()) return false;
        CompoundTag tag = stack.m_41783_();

        switch (type) {
            case "tome" -> {
                String skill = tag.m_128461_("us_skill");
                int amount = tag.m_128451_("us_amount");
                List<String> base = SkillDefs.baseSkills();
                stack.m_41774_(1);
                // The tome's full amount goes to each base skill rather than being split among
                // them.
                if (skill.equals("all")) {
                    for (String s : base) XpEngine.grant(p, s, amount);
                    p.m_213846_(Component.m_237113_("§d§lTome of Knowledge! §r§b+" + amount + " XP §7to every base skill."));
                } else {
                    // random picks one base skill uniformly; any other value is used directly as a
                    // skill id.
                    if (skill.equals("random")) skill = base.get(RNG.nextInt(base.size()));
                    XpEngine.grant(p, skill, amount);
                    SkillDefs.SkillInfo inf = SkillDefs.get(skill);
                    p.m_213846_(Component.m_237113_("§d§lTome read! §r§b+" + amount + " XP §7to " + inf.colorLvl() + inf.icon() + " " + inf.name()));
                }
                p.m_6330_(SoundEvents.f_11887_, SoundSource.PLAYERS, 1.0f, 1.0f);
            }
            case "booster" -> {
                double mult = tag.m_128459_("us_mult");
                int minutes = tag.m_128451_("us_minutes");
                // now and us_boost_until are compared and subtracted directly, so both are treated
                // as tick counts; the 1200-per-minute conversion below relies on that.
                long now = p.m_9236_().m_46467_();
                long until = PData.tag(p).m_128454_("us_boost_until");
                // A value above 1.0 is taken to mean a booster is running.
                double curMult = XpEngine.boosterMult(p);
                // A different active multiplier blocks use, while the same multiplier falls
                // through and extends the time. The method still returns true here, so the item
                // counts as handled even though the stack is left untouched.
                if (curMult > 1.0 && curMult != mult) {
                    p.m_213846_(Component.m_237113_("§cYou already have a §ex" + ItemUtil.trim(curMult) + " §cbooster active. Wait for it to end."));
                    return true;
                }
                // Extends from the current end if a boost is still running, otherwise from now.
                // Example: with now 1000 and until 25000, a 30-minute booster adds 36000 ticks to
                // reach 61000, and totalMin is (61000 - 1000) / 1200 = 50.
                long base = Math.max(now, until);
                // 20 ticks per second times 60 seconds gives 1200 ticks per minute.
                PData.tag(p).m_128356_("us_boost_until", base + minutes * 20L * 60L);
                // The multiplier is overwritten only when it equals the running one or no boost is
                // active, since every other case returned above.
                PData.tag(p).m_128347_("us_boost_mult", mult);
                stack.m_41774_(1);
                long totalMin = (base + minutes * 20L * 60L - now) / 1200L;
                p.m_213846_(Component.m_237113_("§6§l⚡ XP BOOSTER ACTIVE! §r§ex" + ItemUtil.trim(mult) + " skill XP for §a" + totalMin + " minutes§e."));
                p.m_6330_(SoundEvents.f_11736_, SoundSource.PLAYERS, 1.0f, 1.2f);
            }
            // Custom types other than tome and booster are left to the caller.
            default -> { return false; }
        }
        return true;
    }

    /**
     * Sells the whole held stack at once at its per-item price; the total is credited before the
     * stack is emptied.
     */
    public static void sellHand(ServerPlayer p) {
        ItemStack hand = p.m_21205_();
        Integer price = SELL.get(hand.m_41720_());
        // Rejects empty hands, unlisted items and stacks for which m_41782_ is true; the same
        // three tests guard sellAll.
        if (hand.m_41619_() || price == null || hand.m_41782_()) {
            p.m_213846_(Component.m_237113_("§cYou can't sell that. §7Hold a sellable item (ores, crops, logs, mob drops...). See §f!sellprices"));
            return;
        }
        int count = hand.m_41613_();
        // Example: 3 items priced at 25 pay 75 coins.
        int total = price * count;
        PData.addCoins(p, total);
        PData.incStat(p, "stat_coins_earned_selling", total);
        // The name comes from a new one-item stack of the same item, not from the held stack.
        p.m_213846_(Component.m_237113_("§aSold §f" + count + "x " + new ItemStack(hand.m_41720_()).m_41786_().getString() + " §afor §6" + total + " coins§a. §7Balance: §6" + PData.coins(p)));
        hand.m_41764_(0);
        p.m_6330_(SoundEvents.f_11871_, SoundSource.PLAYERS, 1.0f, 1.2f);
    }

    /**
     * Scans the inventory, empties each sellable slot and adds up its value, then pays once at the
     * end.
     */
    public static void sellAll(ServerPlayer p) {
        int total = 0, items = 0;
        var inv = p.m_150109_();
        // Only slots 0 to 35 are visited; slots beyond them are never sold.
        for (int i = 0; i < 36; i++) {
            ItemStack s = inv.m_8020_(i);
            Integer price = SELL.get(s.m_41720_());
            if (s.m_41619_() || price == null || s.m_41782_()) continue;
            total += price * s.m_41613_();
            items += s.m_41613_();
            // Slots are cleared during the scan, and the coins are added only after the loop ends.
            inv.m_6836_(i, ItemStack.f_41583_);
        }
        // items counts units, not stacks, so zero means no slot qualified and nothing was cleared.
        // Example: stacks of 64 and 10 priced at 1 each give 74 items and 74 coins.
        if (items == 0) {
            p.m_213846_(Component.m_237113_("§cNothing sellable in your inventory."));
            return;
        }
        PData.addCoins(p, total);
        PData.incStat(p, "stat_coins_earned_selling", total);
        p.m_213846_(Component.m_237113_("§aSold §f" + items + " items §afor §6" + total + " coins§a. §7Balance: §6" + PData.coins(p)));
        p.m_6330_(SoundEvents.f_11871_, SoundSource.PLAYERS, 1.0f, 1.2f);
    }
}
