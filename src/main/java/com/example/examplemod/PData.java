package com.example.examplemod;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/** Typed access to a player's persistent data (saved by Forge between sessions). */
public final class PData {
    private PData() {}

    public static CompoundTag tag(Player p) {
        return p.getPersistentData();
    }

    // --- Levels / Prestige -------------------------------------------------
    public static int level(Player p, String skill) {
        // A missing key reads as 0, so the floor of 1 makes level 1 the starting level.
        return Math.max(1, tag(p).m_128451_(skill + "_level"));
    }

    public static void setLevel(Player p, String skill, int lvl) {
        // Stored levels are always clamped to 1..100.
        tag(p).m_128405_(skill + "_level", Math.max(1, Math.min(SkillDefs.MAX_LEVEL, lvl)));
    }

    public static double xp(Player p, String skill) {
        return tag(p).m_128459_(skill + "_xp");
    }

    public static void setXp(Player p, String skill, double xp) {
        tag(p).m_128347_(skill + "_xp", xp);
    }

    public static int prestige(Player p, String skill) {
        return tag(p).m_128451_(skill + "_prestige");
    }

    public static void setPrestige(Player p, String skill, int pr) {
        tag(p).m_128405_(skill + "_prestige", pr);
    }

    public static int totalLevel(Player p) {
        int total = 0;
        for (String s : SkillDefs.SKILLS.keySet()) total += level(p, s);
        return total;
    }

    public static int totalPrestige(Player p) {
        int total = 0;
        for (String s : SkillDefs.SKILLS.keySet()) total += prestige(p, s);
        return total;
    }

    /** XP required for the given level (5 * level squared). */
    public static int requiredXp(int level) {
        // For example, level 10 needs 500 XP, and level 100 needs 50000, which fits easily in an
        // int.
        return level * level * SkillDefs.XP_BASE;
    }

    // --- Skill Coins (us_coins) -------------------------------------------
    public static int coins(Player p) {
        return tag(p).m_128451_("us_coins");
    }

    public static void setCoins(Player p, int amount) {
        tag(p).m_128405_("us_coins", Math.max(0, amount));
    }

    public static void addCoins(Player p, int amount) {
        // The sum is widened to long so a large balance plus a positive amount cannot wrap before
        // it is clamped to 0..Integer.MAX_VALUE.
        long next = (long) coins(p) + amount;
        setCoins(p, (int) Math.max(0, Math.min(Integer.MAX_VALUE, next)));
    }

    /** Earns coins as a double (fractional amounts are banked and paid out when they reach 1). Greed perk boosts earnings. Returns whole coins paid. */
    public static int earnCoins(Player p, double amount) {
        if (amount <= 0) return 0;
        // Greed rank 3 multiplies earnings by 1.3.
        amount *= 1 + perk(p, "greed") * 0.10;
        double frac = tag(p).m_128459_("us_coin_frac") + amount;
        // For example, 0.4 banked plus 1.3 earned gives 1.7: one coin is paid and 0.7 stays
        // banked.
        int whole = (int) Math.floor(frac);
        tag(p).m_128347_("us_coin_frac", frac - whole);
        if (whole > 0) addCoins(p, whole);
        return whole;
    }

    /** Spend coins; prints a red message if they can't afford it. Returns true on success. */
    public static boolean spendCoins(ServerPlayer p, int cost) {
        if (coins(p) < cost) {
            p.m_213846_(Component.m_237113_(
                    "§cNot enough Skill Coins! §7You have §6" + coins(p) + " §7/ §6" + cost + "§7."));
            return false;
        }
        addCoins(p, -cost);
        return true;
    }

    // --- Perk ranks / toggles ---------------------------------------------
    public static int perk(Player p, String id) {
        return tag(p).m_128451_("us_perk_" + id);
    }

    public static void setPerk(Player p, String id, int rank) {
        tag(p).m_128405_("us_perk_" + id, rank);
    }

    /** Toggles are ON by default. */
    public static boolean on(Player p, String toggle) {
        // Only the "off" flag is stored; a missing key reads false, which makes every toggle
        // default to on.
        return !tag(p).m_128471_("us_off_" + toggle);
    }

    /** Inverts a toggle. Returns the new state. */
    public static boolean flip(Player p, String toggle) {
        boolean nowOn = !on(p, toggle);
        tag(p).m_128379_("us_off_" + toggle, !nowOn);
        return nowOn;
    }

    // --- Counters / customization -----------------------------------------
    public static void incStat(Player p, String key) {
        incStat(p, key, 1);
    }

    public static void incStat(Player p, String key, int amount) {
        // A missing counter starts from 0.
        tag(p).m_128405_(key, tag(p).m_128451_(key) + amount);
    }

    /**
     * Counters written as ints by incStat are read back here as doubles.
     */
    public static double stat(Player p, String key) {
        return tag(p).m_128459_(key);
    }

    public static String chosenTitle(Player p) {
        return tag(p).m_128461_("us_title");
    }

    public static void setChosenTitle(Player p, String title) {
        // Null is stored as "", so chosenTitle never returns null.
        tag(p).m_128359_("us_title", title == null ? "" : title);
    }

    // --- Death-safe data copy ---------------------------------------------
    /**
     * Does the given root-level tag key belong to us? True for the "us_", "stat_" and "prev_"
     * prefixes and for each skill's level, xp and prestige keys.
     */
    public static boolean isOurKey(String key) {
        // Any key with these prefixes is carried over, including keys added later under them.
        if (key.startsWith("us_") || key.startsWith("stat_") || key.startsWith("prev_")) return true;
        for (String s : SkillDefs.SKILLS.keySet()) {
            if (key.equals(s + "_level") || key.equals(s + "_xp") || key.equals(s + "_prestige")) return true;
        }
        return false;
    }

    /** Copies every persistent-data entry matched by {@link #isOurKey} from {@code from} onto {@code to}. */
    public static void copyAcrossDeath(Player from, Player to) {
        CompoundTag src = tag(from);
        CompoundTag dst = tag(to);
        // Matched keys overwrite the same keys on the target. Keys that exist only on the target
        // are left as they are.
        for (String key : src.m_128431_()) {
            if (!isOurKey(key)) continue;
            Tag t = src.m_128423_(key);
            // Each value is copied, so the two players' tags do not share a tag object.
            if (t != null) dst.m_128365_(key, t.m_6426_());
        }
    }
}
