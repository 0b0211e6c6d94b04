/*
 * Keeps each player's three daily quests in their persistent tag, drawing quest types from the
 * static DEFS table and measuring progress as the rise of a tracked stat since assignment. ensure
 * runs before slots are read and calls assign when the stored day is not Economy.today(). check
 * compares each slot's progress with its target, pays coins and skill XP once per slot, then pays
 * a one-time bonus when no slot is left open. reroll replaces the set for a fee, but only while no
 * slot is done. All state sits under us_q keys, with slot i using us_q{i}_type, _target, _base and
 * _done.
 */
package com.example.examplemod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/** Daily quests: 3 random tasks drawn from the pool, refreshed each day. */
public final class Quests {
    private Quests() {}
    public static final int PER_DAY = 3;
    /**
     * Coins charged by reroll; they are deducted through PData.spendCoins before new quests are
     * drawn.
     */
    public static final int REROLL_COST = 150;

    /**
     * Shared by the shuffle and the target rolls; it is unseeded, so draws differ from run to run.
     */
    private static final Random RNG = new Random();

    /**
     * stat names the player stat counted for progress; verb is a format string that takes the
     * target; min and max bound the target inclusively; coinsPerUnit and xpPerUnit scale rewards
     * by the target, and skill names which skill gets the XP.
     */
    public record QuestDef(String id, String stat, String verb, int min, int max,
                           double coinsPerUnit, String skill, double xpPerUnit, Item icon) {}

    /**
     * Insertion-ordered, so the id list that assign shuffles starts in declaration order; the ids
     * are also what each slot stores as its type.
     */
    public static final Map<String, QuestDef> DEFS = new LinkedHashMap<>();
    static {
        q("mine",    "stat_blocks_mined",    "Mine %d blocks",             100, 300, 1.0,  "miner",       1.5, Items.f_42385_);
        q("chop",    "stat_logs_chopped",    "Chop %d logs",               32,  96,  3.0,  "lumberjack",  5.0, Items.f_41837_);
        q("harvest", "stat_crops_harvested", "Harvest %d crops",           40,  120, 2.0,  "farming",     4.0, Items.f_42405_);
        q("dig",     "stat_blocks_dug",      "Dig %d blocks",              80,  200, 1.0,  "excavation",  1.5, Items.f_42384_);
        q("kill",    "stat_mobs_killed",     "Slay %d mobs",               15,  40,  8.0,  "combat",      12.0, Items.f_42383_);
        q("fish",    "stat_fish_caught",     "Catch %d fish",              5,   15,  20.0, "fishing",     25.0, Items.f_42526_);
        q("travel",  "stat_distance",        "Travel %d blocks",           1000, 3000, 0.15, "traveler",  0.2,  Items.f_42463_);
        q("breed",   "stat_animals_bred",    "Breed %d animals",           4,   10,  25.0, "husbandry",   30.0, Items.f_42404_);
        q("arrows",  "stat_arrows_hit",      "Land %d arrow hits",         15,  40,  8.0,  "archery",     12.0, Items.f_42411_);
        q("craft",   "stat_items_crafted",   "Craft %d items",             32,  96,  1.5,  "crafting",    2.0,  Items.f_41960_);
        q("smelt",   "stat_items_smelted",   "Smelt %d items",             32,  96,  1.5,  "cooking",     2.5,  Items.f_41962_);
        q("brew",    "stat_potions_brewed",  "Brew %d potions",            3,   9,   30.0, "brewing",     20.0, Items.f_42543_);
        q("trade",   "stat_trades",          "Trade %d times with villagers", 3, 10, 30.0, "trading",     25.0, Items.f_42616_);
        q("enchant", "stat_levels_spent",    "Spend %d XP levels enchanting", 15, 45, 10.0, "enchanting",  15.0, Items.f_42100_);
        q("defend",  "stat_damage_taken",    "Take %d damage from enemies", 40,  120, 3.0,  "defense",     3.0,  Items.f_42740_);
    }

    private static void q(String id, String stat, String verb, int min, int max, double coins,
                          String skill, double xp, Item icon) {
        DEFS.put(id, new QuestDef(id, stat, verb, min, max, coins, skill, xp, icon));
    }

    /**
     * Every quest read and write goes through the player's tag from PData, so quest state persists
     * with it.
     */
    private static CompoundTag t(ServerPlayer p) { return PData.tag(p); }

    public static void ensure(ServerPlayer p) {
        // Reassigns unless the stored day equals today and the slot-0 type entry passes the tag
        // check, so a new day or a player with no quests gets a fresh set.
        if (t(p).m_128454_("us_q_day") == Economy.today() && t(p).m_128441_("us_q0_type")) return;
        assign(p);
    }

    /** Draw 3 distinct random quests for today. */
    public static void assign(ServerPlayer p) {
        List<String> ids = new ArrayList<>(DEFS.keySet());
        // Taking the first PER_DAY entries of a shuffled copy gives distinct types; this needs
        // DEFS to hold at least PER_DAY entries.
        Collections.shuffle(ids, RNG);
        t(p).m_128356_("us_q_day", Economy.today());
        // Clearing the bonus flag lets the all-done reward pay again for the new set.
        t(p).m_128379_("us_q_allbonus", false);
        for (int i = 0; i < PER_DAY; i++) {
            QuestDef d = DEFS.get(ids.get(i));
            // The nextInt bound is the range size, so the roll is inclusive; for mine it is 100
            // plus 0 to 200.
            int target = d.min() + RNG.nextInt(d.max() - d.min() + 1);
            // For mine, a roll of 173 becomes 170; fish, at 5 to 15, never reaches 50 and keeps
            // exact values.
            if (target >= 50) target = (target / 5) * 5; // round down to a multiple of 5
            t(p).m_128359_("us_q" + i + "_type", d.id());
            t(p).m_128405_("us_q" + i + "_target", target);
            // Snapshotting the stat here means only activity after assignment or a reroll counts.
            t(p).m_128347_("us_q" + i + "_base", PData.stat(p, d.stat()));
            t(p).m_128379_("us_q" + i + "_done", false);
        }
    }

    public static QuestDef def(ServerPlayer p, int i) {
        return DEFS.get(t(p).m_128461_("us_q" + i + "_type"));
    }
    public static int target(ServerPlayer p, int i) { return t(p).m_128451_("us_q" + i + "_target"); }
    public static int progress(ServerPlayer p, int i) {
        QuestDef d = def(p, i);
        if (d == null) return 0;
        // With base 500, the stat now at 620 and target 100, prog is 120 and is clamped to 100; a
        // stat below its base yields 0.
        double prog = PData.stat(p, d.stat()) - t(p).m_128459_("us_q" + i + "_base");
        return (int) Math.max(0, Math.min(target(p, i), prog));
    }
    public static boolean done(ServerPlayer p, int i) { return t(p).m_128471_("us_q" + i + "_done"); }

    public static int rewardCoins(ServerPlayer p, int i) {
        QuestDef d = def(p, i);
        // A mine target of 170 gives 170 × 1.0 + 50 = 220 coins; the flat 50 is added for any slot
        // with a known type.
        return d == null ? 0 : (int) Math.round(target(p, i) * d.coinsPerUnit()) + 50;
    }
    public static int rewardXp(ServerPlayer p, int i) {
        QuestDef d = def(p, i);
        // The same slot gives 170 × 1.5 = 255 XP, rounded to the nearest whole number.
        return d == null ? 0 : (int) Math.round(target(p, i) * d.xpPerUnit());
    }
    public static String describe(ServerPlayer p, int i) {
        QuestDef d = def(p, i);
        // A slot with an unknown type shows "?" instead of formatting.
        return d == null ? "?" : String.format(d.verb(), target(p, i));
    }

    /** Mark newly-complete quests, pay rewards, and pay the all-done bonus once. */
    public static void check(ServerPlayer p) {
        ensure(p);
        // Stays true only when each slot is already done, newly completed, or has no known type;
        // any unmet slot clears it.
        boolean all = true;
        for (int i = 0; i < PER_DAY; i++) {
            if (done(p, i)) continue;
            QuestDef d = def(p, i);
            if (d == null) continue;
            if (progress(p, i) >= target(p, i)) {
                // Once the done flag is set, later calls skip this slot, so its rewards pay once.
                t(p).m_128379_("us_q" + i + "_done", true);
                int coins = rewardCoins(p, i);
                int xp = rewardXp(p, i);
                PData.addCoins(p, coins);
                XpEngine.grant(p, d.skill(), xp);
                PData.incStat(p, "stat_quests_done");
                p.m_213846_(Component.m_237113_("§a§l[QUEST COMPLETE] §r§f" + describe(p, i)
                        + " §7→ §6+" + coins + " coins §7& §b+" + xp + " " + SkillDefs.get(d.skill()).name() + " XP"));
                p.m_6330_(SoundEvents.f_12496_, SoundSource.PLAYERS, 0.7f, 1.3f);
            } else {
                all = false;
            }
        }
        // The us_q_allbonus flag limits the 300-coin and tome bonus to one payment per assigned
        // set.
        if (all && !t(p).m_128471_("us_q_allbonus")) {
            t(p).m_128379_("us_q_allbonus", true);
            PData.addCoins(p, 300);
            ItemUtil.give(p, ItemUtil.tome("random", 500));
            p.m_213846_(Component.m_237113_("§d§l[ALL DAILY QUESTS DONE] §r§6+300 coins §e+ §dMystery Skill Tome§e! New quests tomorrow."));
        }
    }

    public static void reroll(ServerPlayer p) {
        ensure(p);
        for (int i = 0; i < PER_DAY; i++) {
            // Any completed slot ends the call with a message and no charge.
            if (done(p, i)) {
                p.m_213846_(Component.m_237113_("§cYou can only reroll before completing any quest today."));
                return;
            }
        }
        // When spendCoins returns false, the call returns here with no new quests and no message
        // of its own.
        if (!PData.spendCoins(p, REROLL_COST)) return;
        // assign resets targets, baselines, done flags and the bonus flag, but the stored day
        // stays the same.
        assign(p);
        p.m_213846_(Component.m_237113_("§aQuests rerolled! §7(-" + REROLL_COST + " coins)"));
    }
}
