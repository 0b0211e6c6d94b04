/*
 * Builds every chat screen of the skills feature as a series of single-line messages sent through
 * msg, reading player state from PData and definitions from SkillDefs, Unlocks, Abilities and
 * XpEngine. bar, playtime, skillRow and the pad helpers make formatted fragments that dashboard,
 * skillDetail, leaderboard and abilities assemble into framed boxes, while help prints fixed text
 * plus the skill lists. ranked sorts a copy of the online player list so leaderboard can print its
 * first ten. Nothing is kept between calls; each screen rereads current data.
 */
package com.example.examplemod;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** Reusable, styled text rendering: progress bars, the skills dashboard, skill
 *  detail screens, and the leaderboard. */
public final class Ui {
    private Ui() {}

    /**
     * Every line shown to a player goes through here: the raw string, § colour codes included, is
     * wrapped in a Component and sent to p alone.
     */
    private static void msg(ServerPlayer p, String s) { p.m_213846_(Component.m_237113_(s)); }

    /** Progress bar of the given width: green filled part, dark grey remainder. */
    public static String bar(double frac, int width) {
        // Clamping first keeps both repeat counts non-negative: a frac of 1.3 becomes 1 and fills
        // every cell, and a negative one fills none. Example: frac 0.4 with width 6 gives
        // round(2.4) = 2 filled and 4 empty cells.
        frac = Math.max(0, Math.min(1, frac));
        int filled = (int) Math.round(frac * width);
        return "§a" + "█".repeat(filled) + "§8" + "░".repeat(width - filled);
    }

    public static String playtime(ServerPlayer p) {
        long ticks = PData.tag(p).m_128454_("stat_playtime");
        // The stored value counts game ticks, and 1200 ticks make one minute at 20 ticks per
        // second, so 90000 ticks give 75 minutes, printed as 1h15m. Minutes are not zero-padded,
        // so 62 minutes prints 1h2m.
        long mins = ticks / 1200;
        return (mins / 60) + "h" + (mins % 60) + "m";
    }

    /** A skill row for the chat dashboard. */
    public static String skillRow(ServerPlayer p, String id) {
        // Expects an id that SkillDefs.get resolves; dashboard only passes ids taken from the base
        // and hybrid lists.
        SkillDefs.SkillInfo info = SkillDefs.get(id);
        int lvl = PData.level(p, id), pr = PData.prestige(p, id);
        // At or above MAX_LEVEL the bar is forced full instead of dividing by the requirement for
        // that level.
        double frac = lvl >= SkillDefs.MAX_LEVEL ? 1.0 : PData.xp(p, id) / PData.requiredXp(lvl);
        String prStr = pr > 0 ? ("§6P" + pr) : "";
        // Level is right-aligned to 3 characters and the name padded to 11 so rows line up as
        // columns; longer names are not cut and push the bar right. The prestige tag is empty at
        // prestige 0.
        return " " + info.colorLvl() + info.icon() + " §e" + padLeft(String.valueOf(lvl), 3)
            + " §f" + padRight(info.name(), 11) + " " + bar(frac, 6) + " " + prStr;
    }

    /** Full multi-line chat dashboard. */
    public static void dashboard(ServerPlayer p) {
        msg(p, "\u00a78\u00a7l\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2557");
        msg(p, "§6§l      ⭐ UNIVERSAL SKILLS ⭐");
        msg(p, "\u00a78\u00a7l\u2560\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2563");
        msg(p, "  §7Title: §d" + XpEngine.title(p) + "   §7Time: §b" + playtime(p) + "   §7Coins: §6" + PData.coins(p));
        msg(p, "  §7Mobs: §c" + PData.tag(p).m_128451_("stat_mobs_killed") + "  §7Mined: §6" + PData.tag(p).m_128451_("stat_blocks_mined")
            + "  §7Fish: §b" + PData.tag(p).m_128451_("stat_fish_caught") + "  §7Crops: §a" + PData.tag(p).m_128451_("stat_crops_harvested")
            + "  §7Walked: §e" + String.format("%.0fm", PData.stat(p, "stat_distance")));
        msg(p, "  §7Total Level: §a" + PData.totalLevel(p) + "   §7Total Prestige: §6" + PData.totalPrestige(p));
        msg(p, "\u00a78\u00a7l\u2560\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2566\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2563");
        msg(p, "§e  BASE SKILLS       §8║  §5HYBRID SKILLS");
        msg(p, "\u00a78\u00a7l\u2560\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u256c\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2563");
        java.util.List<String> base = SkillDefs.baseSkills(), hyb = SkillDefs.hybridSkills();
        // The two lists print side by side: rows is the longer length and the shorter column gets
        // empty strings, so 8 base and 5 hybrid skills give 8 rows with the last 3 right cells
        // blank.
        int rows = Math.max(base.size(), hyb.size());
        for (int i = 0; i < rows; i++) {
            String l = i < base.size() ? skillRow(p, base.get(i)) : "";
            String r = i < hyb.size() ? skillRow(p, hyb.get(i)) : "";
            msg(p, l + " §8║ " + r);
        }
        msg(p, "\u00a78\u00a7l\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2569\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u255d");
        msg(p, "§7 §o!menu │ !skill <name> │ !shop │ !quests │ !daily │ !skillshelp");
    }

    public static void skillDetail(ServerPlayer p, String id) {
        SkillDefs.SkillInfo info = SkillDefs.get(id);
        // Unknown ids stop here with a hint, before any use of info below.
        if (info == null) { msg(p, "§cUnknown skill. §7See §f!skillshelp"); return; }
        int lvl = PData.level(p, id), pr = PData.prestige(p, id);
        double xp = PData.xp(p, id); int req = PData.requiredXp(lvl);
        msg(p, "\u00a78\u00a7l\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2557");
        msg(p, "  " + info.colorLvl() + info.icon() + " §e§l" + info.name().toUpperCase()
            + (pr > 0 ? " §6[Prestige " + pr + "]" : ""));
        msg(p, "  §7" + info.howToTrain());
        msg(p, "\u00a78\u00a7l\u2560\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2563");
        msg(p, "  §7Level: §e" + lvl + " §7/ §e100   §7Prestige: §6" + pr + "§7/§610");
        // At max level the requirement is replaced by MAX and the bar is full; below it xp is
        // divided by req. The multiplier text is prestige times 10, so P3 shows +30%.
        msg(p, "  §7XP: §b" + (lvl >= SkillDefs.MAX_LEVEL ? "MAX" : String.format("%.0f", xp) + "§7/§b" + req)
            + "   §7Multiplier: §a+" + (pr * 10) + "%");
        msg(p, "  " + bar(lvl >= SkillDefs.MAX_LEVEL ? 1 : xp / req, 20));
        if (info.hybrid()) msg(p, "  §7Fed by: §f" + String.join(", ", SkillDefs.feedersOf(id)));
        // Title progression
        String[] titles = SkillDefs.TITLES.get(id);
        // Skills with no entry in TITLES skip the title line entirely.
        if (titles != null) {
            String cur = "None", next = null;
            // cur ends as the last title whose threshold the level meets, and any prestige counts
            // every threshold as met. next keeps only the first unmet title, so with two
            // thresholds met cur is the second title and next the third with its level.
            // TITLE_LEVELS is indexed in step with titles.
            for (int k = 0; k < titles.length; k++)
                if (lvl >= SkillDefs.TITLE_LEVELS[k] || pr > 0) cur = titles[k];
                else { if (next == null) next = titles[k] + " (Lv" + SkillDefs.TITLE_LEVELS[k] + ")"; }
            msg(p, "  §7Title: §d" + cur + (next != null ? (" §8→ §5" + next) : ""));
        }
        msg(p, "\u00a78\u00a7l\u2560\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2563");
        // Each unlock is ticked or crossed by comparing the current level with its required level;
        // prestige plays no part here. Any type other than active, sneak or proc is labelled as a
        // perk.
        for (Unlocks.Unlock u : Unlocks.forSkill(id)) {
            boolean have = lvl >= u.level();
            String tag = switch (u.type()) {
                case Unlocks.ACTIVE -> "§6[ABILITY]"; case Unlocks.SNEAK -> "§e[SNEAK]";
                case Unlocks.PROC -> "§d[PROC]"; default -> "§b[PERK]";
            };
            msg(p, "  " + (have ? "§a✔ " : "§8✘ ") + tag + " §7Lv" + u.level() + " " + (have ? "§f" : "§8") + u.text());
        }
        // The prestige prompt appears only at max level while prestige is still below
        // MAX_PRESTIGE.
        if (lvl >= SkillDefs.MAX_LEVEL && pr < SkillDefs.MAX_PRESTIGE) {
            msg(p, "\u00a78\u00a7l\u2560\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2563");
            msg(p, "  §d§lPRESTIGE AVAILABLE §7— type §f!prestige " + id);
        }
        msg(p, "\u00a78\u00a7l\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u255d");
    }

    /** Leaderboards are computed over ONLINE players. byCoins = richest list. */
    public static java.util.List<ServerPlayer> ranked(ServerPlayer p, boolean byCoins) {
        // The players are copied into a new ArrayList so sorting does not reorder the list they
        // came from; p itself is included.
        java.util.List<ServerPlayer> list = new java.util.ArrayList<>(p.m_20194_().m_6846_().m_11314_());
        // Both orders are descending. The level score weights each prestige as 100 levels, so
        // total level 450 with 2 prestiges scores 650 and outranks 600 with none. List.sort is
        // stable, so ties keep the source order.
        if (byCoins) list.sort(java.util.Comparator.comparingInt(PData::coins).reversed());
        else list.sort(java.util.Comparator.<ServerPlayer>comparingInt(x ->
            PData.totalLevel(x) + PData.totalPrestige(x) * 100).reversed());
        return list;
    }

    public static void leaderboard(ServerPlayer p, boolean byCoins) {
        java.util.List<ServerPlayer> list = ranked(p, byCoins);
        msg(p, "\u00a78\u00a7l\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2557");
        msg(p, byCoins ? "§6§l       💰 RICHEST PLAYERS 💰" : "§6§l        🏆 TOP PLAYERS 🏆");
        msg(p, "\u00a78\u00a7l\u2560\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2563");
        String[] rankLabels = { "§6🥇", "§7🥈", "§c🥉", "§f 4.", "§f 5.", "§f 6.", "§f 7.", "§f 8.", "§f 9.", "§f10." };
        // At most ten rows print, matching the ten rankLabels; fewer online players give fewer
        // rows.
        for (int i = 0; i < Math.min(10, list.size()); i++) {
            ServerPlayer x = list.get(i);
            // Level boards show total level plus total prestige when it is non-zero, not the
            // combined score used for sorting.
            String value = byCoins ? ("§6" + PData.coins(x) + " coins")
                : ("§aTL: " + PData.totalLevel(x) + (PData.totalPrestige(x) > 0 ? " §6P" + PData.totalPrestige(x) : ""));
            msg(p, " " + rankLabels[i] + " §e" + x.m_7755_().getString() + " §7[§d" + XpEngine.title(x) + "§7] " + value);
        }
        msg(p, "\u00a78\u00a7l\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u255d");
        // The footer explains TL only on the level board and points it to the coins variant.
        msg(p, "§7 " + (byCoins ? "" : "TL = sum of all skill levels. ") + "§oOnline players only. §7Try §f!top" + (byCoins ? "" : " coins"));
    }

    public static void help(ServerPlayer p) {
        msg(p, "§8§l════ §6§lUniversal Skills 2.0 Help §8§l════");
        msg(p, "§e!menu §7(or §e/skills§7) Open the skills GUI");
        msg(p, "§e!skills §7Chat dashboard   §e!skill <name> §7Skill details");
        msg(p, "§e!prestige <name> §7Prestige at Lv100 (+10% XP each, up to P10)");
        msg(p, "§e!shop §7Skill Shop   §e!perks §7Permanent upgrades");
        msg(p, "§e!quests §7Daily quests   §e!daily §7Daily reward (streaks!)");
        msg(p, "§e!coins §7Balance   §e!pay <player> <amount>   §e!sell §7/ §e!sellall");
        msg(p, "§e!abilities §7Active abilities   §e!title [name] §7Choose your title");
        msg(p, "§e!toggle <effects|nightvision|veinmine|autosmelt|abilities|magnet|chatprefix|xpbar|autoreplant>");
        msg(p, "§e!top §7/ §e!top coins §7Leaderboards");
        msg(p, "\u00a78\u00a7l\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500");
        // Skill lists come from SkillDefs, so the help follows the current definitions.
        msg(p, "§7Base: §e" + String.join(" ", SkillDefs.baseSkills()));
        msg(p, "§7Hybrid: §5" + String.join(" ", SkillDefs.hybridSkills()));
        msg(p, "\u00a78\u00a7l\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500");
        msg(p, "§7Tips: §fSneak while mining/chopping/farming/digging for AoE abilities.");
        msg(p, "§fSneak + right-click your tool (in the air) to fire its active ability.");
    }

    public static void abilities(ServerPlayer p) {
        msg(p, "§8§l════ §6§lActive Abilities §8§l════ §7(sneak + right-click)");
        for (Abilities.Active a : Abilities.ACTIVES) {
            int lvl = PData.level(p, a.skill());
            boolean have = lvl >= a.level();
            // The cooldown is queried only for unlocked abilities; a positive remainder shows as
            // seconds, otherwise READY.
            long left = have ? Abilities.remaining(p, a) : 0;
            // Locked abilities show the owning skill's name and required level, so SkillDefs.get
            // must resolve a.skill() here.
            String status = !have ? ("§8🔒 " + SkillDefs.get(a.skill()).name() + " Lv" + a.level())
                : (left > 0 ? ("§c" + left + "s") : "§aREADY");
            msg(p, " §6" + a.name() + " §7[" + a.item() + "] " + status);
            msg(p, "   §8" + a.desc());
        }
    }

    /**
     * Both pad with spaces through String.format and never truncate; padLeft("7", 3) gives two
     * spaces then 7.
     */
    public static String padRight(String s, int n) { return String.format("%-" + n + "s", s); }
    public static String padLeft(String s, int n) { return String.format("%" + n + "s", s); }
}
