/*
 * Routes player commands to the skill, economy, title and menu helpers by two paths: a chat
 * handler that parses messages starting with "!", and a Brigadier registration that builds the
 * /skills tree for everyone and the /skillsadmin tree. Most chat and slash forms call the same Ui,
 * SkillMenu, Economy, XpEngine and PData methods, so they share one behaviour. The toggle names
 * are read once from the settings table and used both to check chat toggles and to offer tab
 * suggestions. The admin branch writes player data directly and reports each change back to the
 * command source.
 */
package com.example.examplemod;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/** Chat (!) commands, /skills commands for all players and /skillsadmin commands (op level 2). */
public final class SkillCommands {
    private SkillCommands() {}

    /**
     * Keeps the first entry of each settings row; these strings are the only names toggle accepts
     * and the ones suggested for /skills toggle.
     */
    private static final List<String> TOGGLES = Arrays.stream(SkillMenu.SettingsPage.TOGGLES)
            .map(t -> t[0]).toList();

    // ===== chat (! commands) =====
    public static boolean handleChat(ServerPlayer p, String raw) {
        // Trimming first lets a message with leading spaces before the "!" still count as a
        // command.
        String msg = raw.trim();
        if (!msg.startsWith("!")) return false;
        // Splits on runs of whitespace, so "!pay Alex  50" gives ["pay", "Alex", "50"]; "! skills"
        // gives ["", "skills"], whose empty command falls to default and is not handled.
        String[] parts = msg.substring(1).split("\\s+");
        String cmd = parts[0].toLowerCase();
        // Only arg1 is lowercased; pay and title read parts directly, so player names and title
        // words keep the case that was typed.
        String arg1 = parts.length > 1 ? parts[1].toLowerCase() : "";

        // The method returns true for every recognised command, even one that only printed a usage
        // error, and false only from default.
        switch (cmd) {
            case "skills"       -> Ui.dashboard(p);
            // "!skill" with no name falls back to the dashboard instead of a detail view.
            case "skill"        -> { if (arg1.isEmpty()) Ui.dashboard(p); else Ui.skillDetail(p, arg1); }
            case "prestige"     -> XpEngine.prestige(p, arg1);
            // Any argument other than "coins", or none, shows the default leaderboard.
            case "top"          -> Ui.leaderboard(p, arg1.equals("coins"));
            case "skillshelp", "skillhelp" -> Ui.help(p);

            case "menu", "gui"  -> SkillMenu.open(p, new SkillMenu.MainPage());
            case "shop"         -> SkillMenu.open(p, new SkillMenu.ShopPage());
            case "perks", "upgrades" -> SkillMenu.open(p, new SkillMenu.PerkPage());
            case "quests", "quest" -> SkillMenu.open(p, new SkillMenu.QuestPage());

            case "daily"        -> Economy.claimDaily(p);
            case "coins", "bal", "balance" -> p.m_213846_(Component.m_237113_("§7Skill Coins: §6" + PData.coins(p)));
            // Only "!sell all" sells everything; "!sell" followed by any other word sells the held
            // stack.
            case "sell"         -> { if (arg1.equals("all")) Economy.sellAll(p); else Economy.sellHand(p); }
            case "sellall"      -> Economy.sellAll(p);
            case "sellprices"   -> sellPrices(p);

            case "abilities"    -> Ui.abilities(p);
            case "title"        -> title(p, parts);
            case "toggle"       -> toggle(p, arg1);
            case "pay" -> {
                // break leaves the switch and still returns true, so the message counts as handled
                // after the usage reply.
                if (parts.length < 3) { p.m_213846_(Component.m_237113_("§cUsage: !pay <player> <amount>")); break; }
                // Looks the target up by name among online players, using the name as typed.
                ServerPlayer target = p.f_8924_.m_6846_().m_11255_(parts[1]);
                if (target == null) { p.m_213846_(Component.m_237113_("§cPlayer not online: " + parts[1])); break; }
                // Any int that parses, including zero or a negative one, is passed on to
                // Economy.pay here, whereas the /skills pay parser only admits 1 and up.
                try { Economy.pay(p, target, Integer.parseInt(parts[2])); }
                catch (NumberFormatException e) { p.m_213846_(Component.m_237113_("§cInvalid amount.")); }
            }
            // Unrecognised commands return false so the caller knows the message was not consumed.
            default -> { return false; }
        }
        return true;
    }

    /**
     * Builds a single line from Economy.SELL, one "name price" pair per entry, in the map's
     * iteration order.
     */
    private static void sellPrices(ServerPlayer p) {
        StringBuilder sb = new StringBuilder("§6§lSell prices (coins each): §r");
        Economy.SELL.forEach((item, price) -> sb.append("§f").append(new ItemStack(item).m_41786_().getString())
                .append(" §6").append(price).append("§7, "));
        p.m_213846_(Component.m_237113_(sb.toString()));
    }

    /**
     * With no argument it only reports the current and unlocked titles; otherwise it matches the
     * rest of the message against the unlocked list.
     */
    private static void title(ServerPlayer p, String[] parts) {
        List<String> unlocked = XpEngine.unlockedTitles(p);
        if (parts.length < 2) {
            p.m_213846_(Component.m_237113_("§7Current title: §d" + XpEngine.title(p)));
            p.m_213846_(Component.m_237113_("§7Unlocked: §f" + (unlocked.isEmpty() ? "none yet" : String.join(", ", unlocked))));
            p.m_213846_(Component.m_237113_("§7Use §f!title <name> §7or §f!title auto"));
            return;
        }
        // Rejoins the remaining words so multi-word titles work, e.g. "!title Master Miner" gives
        // "Master Miner".
        String wanted = String.join(" ", Arrays.copyOfRange(parts, 1, parts.length));
        if (wanted.equalsIgnoreCase("auto")) {
            // Clears the chosen title by storing an empty string; the reply then shows whatever
            // XpEngine.title now returns.
            PData.setChosenTitle(p, "");
            p.m_213846_(Component.m_237113_("§aTitle set to automatic: §d" + XpEngine.title(p)));
            return;
        }
        // Matching ignores case, but the stored value is the unlocked title's own spelling.
        for (String t : unlocked) {
            if (t.equalsIgnoreCase(wanted)) {
                PData.setChosenTitle(p, t);
                p.m_213846_(Component.m_237113_("§aTitle set to §d" + t));
                return;
            }
        }
        // Reached when nothing matches, including when no titles are unlocked at all.
        p.m_213846_(Component.m_237113_("§cYou haven't unlocked that title."));
    }

    /**
     * contains is case-sensitive; chat passes a lowercased name, while the slash command passes
     * the word exactly as typed.
     */
    private static void toggle(ServerPlayer p, String name) {
        if (!TOGGLES.contains(name)) {
            p.m_213846_(Component.m_237113_("§cUsage: !toggle <" + String.join("|", TOGGLES) + ">"));
            return;
        }
        // PData.flip returns the setting's new state, which is what the reply reports.
        boolean on = PData.flip(p, name);
        p.m_213846_(Component.m_237113_("§7" + name + " is now " + (on ? "§aON" : "§cOFF")));
    }

    // ===== brigadier =====
    private static final SuggestionProvider<CommandSourceStack> SKILL_SUGGEST = (c, b) -> SharedSuggestionProvider.m_82970_(SkillDefs.SKILLS.keySet(), b);
    /**
     * These suggestion lists only help with typing; the string arguments still accept any word, so
     * handlers must check the value.
     */
    private static final SuggestionProvider<CommandSourceStack> TOGGLE_SUGGEST = (c, b) -> SharedSuggestionProvider.m_82970_(TOGGLES, b);

    /**
     * Resolves the source's player and hands it to f; a CommandSyntaxException from that lookup
     * goes to Brigadier before f runs, and success always counts as 1.
     */
    private static int run(CommandContext<CommandSourceStack> c, Consumer<ServerPlayer> f) throws CommandSyntaxException {
        f.accept(c.getSource().m_81375_());
        return 1;
    }

    public static void register(CommandDispatcher<CommandSourceStack> d) {
        // Bare /skills opens the main menu, the same as /skills menu.
        d.register(Commands.m_82127_("skills")
            .executes(c -> run(c, p -> SkillMenu.open(p, new SkillMenu.MainPage())))
            .then(Commands.m_82127_("menu").executes(c -> run(c, p -> SkillMenu.open(p, new SkillMenu.MainPage()))))
            .then(Commands.m_82127_("dashboard").executes(c -> run(c, Ui::dashboard)))
            .then(Commands.m_82127_("shop").executes(c -> run(c, p -> SkillMenu.open(p, new SkillMenu.ShopPage()))))
            .then(Commands.m_82127_("upgrades").executes(c -> run(c, p -> SkillMenu.open(p, new SkillMenu.PerkPage()))))
            .then(Commands.m_82127_("quests").executes(c -> run(c, p -> SkillMenu.open(p, new SkillMenu.QuestPage()))))
            .then(Commands.m_82127_("abilities").executes(c -> run(c, Ui::abilities)))
            .then(Commands.m_82127_("daily").executes(c -> run(c, Economy::claimDaily)))
            .then(Commands.m_82127_("help").executes(c -> run(c, Ui::help)))
            .then(Commands.m_82127_("coins").executes(c -> run(c, p -> p.m_213846_(Component.m_237113_("§7Skill Coins: §6" + PData.coins(p))))))
            .then(Commands.m_82127_("sell")
                .executes(c -> run(c, Economy::sellHand))
                .then(Commands.m_82127_("all").executes(c -> run(c, Economy::sellAll))))
            .then(Commands.m_82127_("top")
                .executes(c -> run(c, p -> Ui.leaderboard(p, false)))
                .then(Commands.m_82127_("coins").executes(c -> run(c, p -> Ui.leaderboard(p, true)))))
            .then(Commands.m_82127_("info").then(Commands.m_82129_("skill", StringArgumentType.word())
                .suggests(SKILL_SUGGEST).executes(c -> run(c, p -> Ui.skillDetail(p, StringArgumentType.getString(c, "skill"))))))
            .then(Commands.m_82127_("prestige").then(Commands.m_82129_("skill", StringArgumentType.word())
                .suggests(SKILL_SUGGEST).executes(c -> run(c, p -> XpEngine.prestige(p, StringArgumentType.getString(c, "skill"))))))
            .then(Commands.m_82127_("toggle").then(Commands.m_82129_("setting", StringArgumentType.word())
                .suggests(TOGGLE_SUGGEST).executes(c -> run(c, p -> toggle(p, StringArgumentType.getString(c, "setting"))))))
            .then(Commands.m_82127_("pay").then(Commands.m_82129_("player", EntityArgument.m_91466_())
                .then(Commands.m_82129_("amount", IntegerArgumentType.integer(1)).executes(c -> {
                    // The target and amount are read before run, so a bad selector fails before
                    // the sender is resolved; amount is at least 1 by its parser.
                    ServerPlayer target = EntityArgument.m_91474_(c, "player");
                    int amount = IntegerArgumentType.getInteger(c, "amount");
                    return run(c, p -> Economy.pay(p, target, amount));
                }))))
        );

        // Every subcommand below is gated by this permission level 2 check on the source.
        d.register(Commands.m_82127_("skillsadmin").requires(s -> s.m_6761_(2))
            .then(Commands.m_82127_("setlevel").then(Commands.m_82129_("player", EntityArgument.m_91466_())
                .then(Commands.m_82129_("skill", StringArgumentType.word()).suggests(SKILL_SUGGEST)
                .then(Commands.m_82129_("level", IntegerArgumentType.integer(1, SkillDefs.MAX_LEVEL)).executes(c -> {
                    ServerPlayer t = EntityArgument.m_91474_(c, "player");
                    String skill = StringArgumentType.getString(c, "skill");
                    // Returning 0 reports failure for a skill name that SkillDefs does not know.
                    if (SkillDefs.get(skill) == null) { c.getSource().m_81352_(Component.m_237113_("Unknown skill " + skill)); return 0; }
                    int lvl = IntegerArgumentType.getInteger(c, "level");
                    // XP is zeroed so the player starts the new level from its beginning.
                    PData.setLevel(t, skill, lvl); PData.setXp(t, skill, 0);
                    // The true flag lets the feedback be broadcast to other operators as well as
                    // the sender.
                    c.getSource().m_288197_(() -> Component.m_237113_("Set " + t.m_7755_().getString() + " " + skill + " to Lv" + lvl), true);
                    return 1;
                })))))
            .then(Commands.m_82127_("setprestige").then(Commands.m_82129_("player", EntityArgument.m_91466_())
                .then(Commands.m_82129_("skill", StringArgumentType.word()).suggests(SKILL_SUGGEST)
                .then(Commands.m_82129_("prestige", IntegerArgumentType.integer(0, SkillDefs.MAX_PRESTIGE)).executes(c -> {
                    ServerPlayer t = EntityArgument.m_91474_(c, "player");
                    String skill = StringArgumentType.getString(c, "skill");
                    if (SkillDefs.get(skill) == null) { c.getSource().m_81352_(Component.m_237113_("Unknown skill " + skill)); return 0; }
                    int pr = IntegerArgumentType.getInteger(c, "prestige");
                    // Only prestige is written; the skill's level and XP stay as they were.
                    PData.setPrestige(t, skill, pr);
                    c.getSource().m_288197_(() -> Component.m_237113_("Set " + t.m_7755_().getString() + " " + skill + " prestige to " + pr), true);
                    return 1;
                })))))
            .then(Commands.m_82127_("addxp").then(Commands.m_82129_("player", EntityArgument.m_91466_())
                .then(Commands.m_82129_("skill", StringArgumentType.word()).suggests(SKILL_SUGGEST)
                .then(Commands.m_82129_("amount", IntegerArgumentType.integer(1)).executes(c -> {
                    ServerPlayer t = EntityArgument.m_91474_(c, "player");
                    String skill = StringArgumentType.getString(c, "skill");
                    if (SkillDefs.get(skill) == null) { c.getSource().m_81352_(Component.m_237113_("Unknown skill " + skill)); return 0; }
                    int amount = IntegerArgumentType.getInteger(c, "amount");
                    // Goes through XpEngine.grant rather than writing PData, unlike setlevel, so
                    // the engine's own XP handling runs.
                    XpEngine.grant(t, skill, amount);
                    c.getSource().m_288197_(() -> Component.m_237113_("Gave " + amount + " " + skill + " XP to " + t.m_7755_().getString()), true);
                    return 1;
                })))))
            .then(Commands.m_82127_("coins").then(Commands.m_82129_("player", EntityArgument.m_91466_())
                .then(Commands.m_82129_("amount", IntegerArgumentType.integer()).executes(c -> {
                    ServerPlayer t = EntityArgument.m_91474_(c, "player");
                    // integer() sets no bounds, so a negative amount is passed to addCoins as is.
                    int amount = IntegerArgumentType.getInteger(c, "amount");
                    PData.addCoins(t, amount);
                    c.getSource().m_288197_(() -> Component.m_237113_("Gave " + amount + " coins to " + t.m_7755_().getString()
                            + " (now " + PData.coins(t) + ")"), true);
                    return 1;
                }))))
            .then(Commands.m_82127_("reset").then(Commands.m_82129_("player", EntityArgument.m_91466_()).executes(c -> {
                ServerPlayer t = EntityArgument.m_91474_(c, "player");
                // The key set is copied before the loop because keys are removed from the same tag
                // while walking it.
                CompoundTag tag = PData.tag(t);
                // wipe only this mod's keys
                for (String key : List.copyOf(tag.m_128431_()))
                    if (PData.isOurKey(key)) tag.m_128473_(key);
                // Reapplies perk attributes after the wipe so the player's attributes follow the
                // cleared data.
                Perks.applyAttributes(t);
                c.getSource().m_288197_(() -> Component.m_237113_("Reset all Universal Skills data for " + t.m_7755_().getString()), true);
                return 1;
            })))
        );
    }
}
