/*
 * Turns raw skill XP into stored progress. give scales the raw amount by prestige, held tool,
 * scholar perk, booster, a per-player combo streak and one random lucky roll, then hands it to
 * process. process adds the amount to the stored XP, rolls over levels and calls onLevelUp once
 * per level gained; onLevelUp pays coins and item rewards, sends unlock and title messages and
 * makes broadcasts. giveHybrid and grant also go through process but apply fewer multipliers.
 * prestige resets a maxed skill to level 1, and titles are worked out on demand from levels and
 * prestige.
 */
package com.example.examplemod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Grants skill XP and handles level-ups — Skill Coins, item rewards,
 * unlock and title messages, broadcasts, prestige, and the XP model
 * (combo, lucky breaks, booster, prestige/tool/scholar bonuses).
 */
public final class XpEngine {
    private XpEngine() {}

    /**
     * One shared generator supplies every lucky-break roll.
     */
    private static final Random RNG = new Random();

    // XP combo: consecutive XP grants within 100 ticks (~5s) build a streak (max x5).
    private static final Map<UUID, Integer> COMBO = new HashMap<>();
    /**
     * Holds the tick of each player's latest give call. It is compared with the current tick to
     * decide whether the streak goes on, and is cleared together with COMBO only in forget.
     */
    private static final Map<UUID, Long> COMBO_TIME = new HashMap<>();

    /**
     * Drops both combo entries, so the player's next give starts a new streak at 1.
     */
    public static void forget(UUID id) {
        COMBO.remove(id);
        COMBO_TIME.remove(id);
    }

    /**
     * Non-positive raw amounts and unknown skills return before any state changes. The multipliers
     * stack by multiplication: raw 10 with prestige 2 (1.2) and a diamond tool (1.15) gives 13.8,
     * and a streak of 3 at 15% per step makes that 17.94. Coins and hybrid feeds are based on raw,
     * not on the scaled amount.
     */
    public static void give(ServerPlayer p, String skill, double raw) {
        if (raw <= 0) return;
        SkillDefs.SkillInfo info = SkillDefs.get(skill);
        if (info == null) return;

        double xp = raw;

        // ── the XP model ──
        xp *= 1.0 + PData.prestige(p, skill) * 0.10;   // prestige: +10% per prestige
        xp *= toolBonus(p.m_21205_());                  // better tool
        // A scholar perk level of 2 gives 1.10.
        xp *= 1.0 + PData.perk(p, "scholar") * 0.05;    // scholar perk
        xp *= boosterMult(p);                           // active booster

        // combo
        UUID id = p.m_20148_();
        long now = p.f_19797_;
        long last = COMBO_TIME.getOrDefault(id, 0L);
        // Within 100 of the last grant, the streak grows by one and is capped at 5. Otherwise it
        // resets to 1, also when the tick count is below the last grant's (a respawned entity counts
        // from 0). With no stored streak, the default of 1 makes an in-window grant count as
        // 2. Each step above 1 adds 15%, so a streak of 5 gives 1.6x.
        int combo = (now >= last && now - last <= SkillDefs.COMBO_WINDOW_TICKS)
                ? Math.min(COMBO.getOrDefault(id, 1) + 1, SkillDefs.COMBO_MAX) : 1;
        // Both the streak and the time are stored even when the streak resets to 1, so every grant
        // restarts the window from the current tick.
        COMBO.put(id, combo);
        COMBO_TIME.put(id, now);
        if (combo > 1) xp *= 1.0 + (combo - 1) * SkillDefs.COMBO_BONUS_PER_STEP;

        // lucky break — legendary / rare / common
        double roll = RNG.nextDouble();
        double commonChance = SkillDefs.LUCKY_COMMON_CHANCE + PData.perk(p, "lucky") * 0.005;
        boolean lucky = false;
        if (roll < SkillDefs.LUCKY_LEGEND_CHANCE) {
            xp *= 25;
            lucky = true;
            p.m_9236_().m_5594_(null, p.m_20183_(),
                    SoundEvents.f_12496_, SoundSource.PLAYERS, 1F, 1F);
            p.m_5661_(Component.m_237113_("§4§l✦ LEGENDARY LUCK! 25x XP! ✦"), true);
            broadcast(p, "§6§l" + p.m_5446_().getString() + "§r §ehit §4§lLEGENDARY LUCK §eon §b"
                    + skill.toUpperCase() + "§e!");
            // Legendary luck pays 250 coins and rare luck pays 25, on top of the level-up coins.
            PData.earnCoins(p, 250);
        } else if (roll < SkillDefs.LUCKY_RARE_CHANCE) {
            xp *= 10;
            lucky = true;
            p.m_9236_().m_5594_(null, p.m_20183_(),
                    SoundEvents.f_144243_, SoundSource.PLAYERS, 1F, 1.6F);
            p.m_5661_(Component.m_237113_("§d§l✦ RARE LUCK! 10x XP! ✦"), true);
            PData.earnCoins(p, 25);
        } else if (roll < commonChance) {
            xp *= 3;
            lucky = true;
            p.m_5661_(Component.m_237113_("§a✦ Lucky Break! 3x XP!"), true);
        }

        // The lucky flag is passed as quiet, so a lucky grant sends no XP-bar line to replace the
        // luck message sent through the same call.
        process(p, skill, xp, info, lucky, combo);
        // The coin drip is computed from raw, so no multiplier or lucky roll raises it.
        PData.earnCoins(p, raw * SkillDefs.COINS_PER_XP); // small passive coin drip

        // hybrid feeds: real skills also build their hybrid at a %
        for (SkillDefs.HybridFeed f : SkillDefs.FEEDS.getOrDefault(skill, List.of())) {
            // Hybrid skills receive raw times the feed ratio, so combo, tool, scholar and luck
            // never carry over to them.
            giveHybrid(p, f.hybrid(), raw * f.ratio());
        }
    }

    /**
     * Only the hybrid's own prestige and the booster apply here, and the combo is fixed at 1.
     * Passing false for quiet shows no bar anyway, because process skips the bar for hybrid
     * skills.
     */
    private static void giveHybrid(ServerPlayer p, String hybrid, double amount) {
        SkillDefs.SkillInfo info = SkillDefs.get(hybrid);
        if (info == null) return;
        amount *= 1.0 + PData.prestige(p, hybrid) * 0.10;
        amount *= boosterMult(p);
        process(p, hybrid, amount, info, false, 1);
    }

    /** XP with no bonuses, no combo and no XP bar message. */
    public static void grant(ServerPlayer p, String skill, double amount) {
        SkillDefs.SkillInfo info = SkillDefs.get(skill);
        if (info == null || amount <= 0) return;
        process(p, skill, amount, info, true, 1);
    }

    /**
     * XP given at max level is discarded. Each loop pass pays one level's requirement, stores the
     * new level and fires onLevelUp. If requiredXp(5) is 100 and requiredXp(6) is 120, then at
     * level 5 with 80 stored XP, adding 50 gives 130, which becomes 30 XP at level 6. A large
     * amount can cross several levels in one call.
     */
    private static void process(ServerPlayer p, String skill, double amount,
                                SkillDefs.SkillInfo info, boolean quiet, int combo) {
        if (info == null || amount <= 0) return;
        int lvl = PData.level(p, skill);
        if (lvl >= SkillDefs.MAX_LEVEL) return; // at max level — prestige available
        double cur = PData.xp(p, skill) + amount;
        int req = PData.requiredXp(lvl);

        while (cur >= req && lvl < SkillDefs.MAX_LEVEL) {
            cur -= req;
            lvl++;
            req = PData.requiredXp(lvl);
            PData.setLevel(p, skill, lvl);
            onLevelUp(p, skill, info, lvl);
        }
        // Leftover XP is cleared on reaching max, so stored XP stays 0 until prestige.
        if (lvl >= SkillDefs.MAX_LEVEL) cur = 0;
        PData.setXp(p, skill, cur);

        // The bar is shown only for non-quiet, non-hybrid grants, and only when the player's
        // "xpbar" setting is on.
        if (!quiet && !info.hybrid() && PData.on(p, "xpbar")) {
            String comboStr = combo > 1 ? " §d[×" + combo + " combo!]" : "";
            String bar = lvl >= SkillDefs.MAX_LEVEL
                    ? "§6§lMAX"
                    : info.colorXp() + String.format("%.0f", cur) + "§7/" + req;
            p.m_5661_(Component.m_237113_(info.prefix() + " §7Lv "
                    + info.colorLvl() + lvl + " §8| " + bar + " §a(+"
                    + String.format("%.1f", amount) + ")" + comboStr), true);
        }
    }

    private static void onLevelUp(ServerPlayer p, String skill, SkillDefs.SkillInfo info, int lvl) {
        int pr = PData.prestige(p, skill);
        String prStr = pr > 0 ? " §6[P" + pr + "]" : "";
        p.m_213846_(Component.m_237113_(info.prefix() + prStr
                + " §rLevel Up! §7Now §e" + info.icon() + " Lvl §a" + lvl));
        p.m_9236_().m_5594_(null, p.m_20183_(),
                SoundEvents.f_12275_, SoundSource.PLAYERS, 0.8F, 1F);
        p.m_284548_().m_8767_(ParticleTypes.f_123748_,
                p.m_20185_(), p.m_20186_() + 1, p.m_20189_(), 15, 0.5, 0.6, 0.5, 0.1);

        // Skill Coins for leveling — grows with level, bonus on milestones
        int coins = 10 + lvl * 2;
        if (lvl % 10 == 0) coins += 50 + lvl * 3;
        int got = PData.earnCoins(p, coins);
        p.m_213846_(Component.m_237113_("  §6+" + got + " Skill Coins §7(balance: §6"
                + PData.coins(p) + "§7)"));

        // item rewards
        ItemStack reward = Rewards.get(skill, lvl);
        if (!reward.m_41619_()) {
            ItemUtil.give(p, reward);
            p.m_213846_(Component.m_237113_("§6§l[REWARD] §r§eLvl " + lvl + " — §f"
                    + ItemUtil.describe(reward)));
        }

        // unlocks: abilities / perks / passives
        for (Unlocks.Unlock u : Unlocks.forSkill(skill)) {
            // process calls this once for every level crossed, so no unlock level is skipped, and
            // every entry at exactly this level is announced.
            if (u.level() == lvl) {
                p.m_213846_(Component.m_237113_("  §b§l[UNLOCKED] §r§f" + u.text()));
            }
        }

        // title unlocks
        checkTitleUnlock(p, skill, lvl);

        // milestone broadcasts — these go to the whole server
        if (lvl == 50 || lvl == SkillDefs.MAX_LEVEL) {
            broadcast(p, "§e" + p.m_5446_().getString() + " §7reached §b"
                    + info.icon() + " " + skill.toUpperCase() + " §7Lv §a" + lvl + "§7!");
        }

        // at max level: prompt to prestige
        if (lvl >= SkillDefs.MAX_LEVEL) {
            p.m_213846_(Component.m_237113_("§6§lMAX LEVEL REACHED! §7Type §f!prestige "
                    + skill + " §7to prestige and keep growing."));
        }
    }

    /**
     * TITLES arrays are read in parallel with TITLE_LEVELS by index, so a title at index i unlocks
     * at TITLE_LEVELS[i]. Both this method and unlockedTitles need the arrays to be the same
     * length. Skills with no titles are skipped.
     */
    private static void checkTitleUnlock(ServerPlayer p, String skill, int lvl) {
        String[] titles = SkillDefs.TITLES.get(skill);
        if (titles == null) return;
        for (int i = 0; i < SkillDefs.TITLE_LEVELS.length; i++) {
            if (SkillDefs.TITLE_LEVELS[i] == lvl) {
                p.m_213846_(Component.m_237113_("§d§l[TITLE UNLOCKED] §r§6"
                        + titles[i] + " §7(choose it with §f!title§7)"));
                p.m_9236_().m_5594_(null, p.m_20183_(),
                        SoundEvents.f_12496_, SoundSource.PLAYERS, 0.5F, 1.2F);
            }
        }
    }

    /** Every title you've earned so far. */
    public static List<String> unlockedTitles(ServerPlayer p) {
        List<String> out = new ArrayList<>();
        SkillDefs.TITLES.forEach((skill, titles) -> {
            // Any prestige in a skill counts as the max level here, so titles earned before
            // prestige reset the skill to level 1 stay unlocked.
            int lvl = PData.prestige(p, skill) > 0 ? SkillDefs.MAX_LEVEL : PData.level(p, skill);
            for (int i = 0; i < titles.length; i++) {
                if (lvl >= SkillDefs.TITLE_LEVELS[i]) out.add(titles[i]);
            }
        });
        // Titles for total prestige and total level are added after the per-skill titles.
        int tp = PData.totalPrestige(p);
        if (tp >= 1) out.add("Reborn");
        if (tp >= 10) out.add("Ascendant");
        if (tp >= 50) out.add("Eternal");
        if (PData.totalLevel(p) >= 1000) out.add("Grandmaster");
        return out;
    }

    /** The active title — the chosen one if earned, else the highest earned title of your best skill. */
    public static String title(ServerPlayer p) {
        String chosen = PData.chosenTitle(p);
        if (!chosen.isEmpty() && unlockedTitles(p).contains(chosen)) return chosen;
        String best = null;
        int bestLvl = 0;
        for (String s : SkillDefs.TITLES.keySet()) {
            int l = PData.level(p, s);
            if (l > bestLvl) { bestLvl = l; best = s; }
        }
        if (best == null) return "Adventurer";
        String[] titles = SkillDefs.TITLES.get(best);
        for (int i = SkillDefs.TITLE_LEVELS.length - 1; i >= 0; i--) {
            if (bestLvl >= SkillDefs.TITLE_LEVELS[i]) return titles[i];
        }
        return "Adventurer";
    }

    // ── prestige ──
    public static void prestige(ServerPlayer p, String skill) {
        SkillDefs.SkillInfo info = SkillDefs.get(skill);
        if (info == null) {
            p.m_213846_(Component.m_237113_("§cUnknown skill: §e" + skill));
            return;
        }
        int lvl = PData.level(p, skill);
        int pr = PData.prestige(p, skill);

        if (lvl < SkillDefs.MAX_LEVEL) {
            p.m_213846_(Component.m_237113_("§cMust be Level §e100"
                    + " §cin §b" + skill + " §cto prestige."));
            return;
        }
        if (pr >= SkillDefs.MAX_PRESTIGE) {
            p.m_213846_(Component.m_237113_("§cMax prestige §e(P10"
                    + ") §calready reached for " + skill + "."));
            return;
        }

        pr++;
        PData.setPrestige(p, skill, pr);
        PData.setLevel(p, skill, 1);
        PData.setXp(p, skill, 0);
        int coins = 1000 * pr;
        PData.addCoins(p, coins);

        p.m_213846_(Component.m_237113_("§d§l★ PRESTIGE " + pr + " ★ §r§6"
                + skill.toUpperCase() + " §e— §a+" + (pr * 10) + "% XP forever. §7Skill reset to Lv 1. §6+"
                + coins + " coins"));

        // The bonus items come only at prestige 5 and at MAX_PRESTIGE.
        if (pr == 5) {
            ItemUtil.give(p, ItemUtil.of(Items.f_42686_, 1));
            p.m_213846_(Component.m_237113_("§6§l[PRESTIGE 5 BONUS] §r§fNether Star"));
        }
        if (pr == SkillDefs.MAX_PRESTIGE) {
            ItemUtil.give(p, ItemUtil.of(Items.f_42104_, 1));
            p.m_213846_(Component.m_237113_("§6§l[MAX PRESTIGE BONUS] §r§fDragon Egg"));
        }

        broadcast(p, "§6§l" + p.m_5446_().getString() + " §r§eachieved §d§lPrestige " + pr
                + "§r §ein §b" + skill + "§e! 🌟");
        p.m_9236_().m_5594_(null, p.m_20183_(),
                SoundEvents.f_12496_, SoundSource.PLAYERS, 1F, 0.8F);
    }

    /** Better tool, more XP — tier of the held tool. */
    public static double toolBonus(ItemStack stack) {
        String id = ItemUtil.id(stack);
        if (id.contains("netherite_")) return 1.25;
        if (id.contains("diamond_")) return 1.15;
        if (id.contains("golden_")) return 1.10;
        if (id.contains("iron_")) return 1.05;
        return 1.0;
    }

    /** An active booster multiplies all XP you earn. */
    public static double boosterMult(ServerPlayer p) {
        long until = PData.tag(p).m_128454_("us_boost_until");
        if (until <= p.m_9236_().m_46467_()) return 1.0;
        return Math.max(1.0, PData.tag(p).m_128459_("us_boost_mult"));
    }

    /**
     * Does nothing when the player has no server. Otherwise it sends the prefixed message to every
     * player.
     */
    public static void broadcast(ServerPlayer p, String msg) {
        if (p.m_20194_() == null) return;
        p.m_20194_().m_6846_().m_240416_(
                Component.m_237113_("§8[§6Skills§8] §r" + msg), false);
    }
}
