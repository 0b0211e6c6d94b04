/*
 * Tests the "!" chat commands and the chat prefix. Each test sends a line through chat, then reads
 * the replies through sent and p.messages, the opened screen through title(), and balances, levels
 * and flags through PData. The command helper asserts that a line was answered and not broadcast,
 * since broadcast lines start with "<" and the name. SERVER.login adds a second player, Alex, for
 * paying, the leaderboards and checking what others receive.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class ChatTest extends ModTest {
    /**
     * The display name as text, used to build expected broadcast, payment and title lines.
     */
    String name() { return p.m_7755_().getString(); }

    /** The line was taken as a command: answered, not broadcast. */
    void command(String line, String answer) {
        // Clearing first means sent and the failure text cover only this line's output.
        p.messages.clear();
        chat(line);
        assertTrue(sent(answer), line + " -> " + p.messages);
        // A broadcast line starts with "<" plus the name, as plainChatPassesWithPrefix shows, so
        // its absence proves the line was consumed.
        assertFalse(sent("<" + name() + ">"), line + " was broadcast");
    }

    int coins() { return PData.coins(p); }

    /**
     * n of Items.f_42415_, custom-named when name is non-null; the named form is refused by !sell
     * and skipped by !sell all.
     */
    ItemStack stack(int n, String name) {
        ItemStack s = new ItemStack(Items.f_42415_, n);
        return name == null ? s : s.m_41714_(Component.m_237113_(name));
    }

    @Test
    void skillScreens() {
        command("!skills", "UNIVERSAL SKILLS");
        command("!skill Miner", "§e§lMINER");
        command("!skill nosuch", "§cUnknown skill.");
        command("!skillshelp", "Universal Skills 2.0 Help");
        command("!abilities", "Active Abilities");
        // Alex gets 500 coins and p gets miner 30. That gives p the Quarryman title and first
        // place on the level board, while Alex, still titled Adventurer, leads the coin board.
        ServerPlayer alex = SERVER.login("Alex");
        PData.setCoins(alex, 500);
        PData.setLevel(p, "miner", 30);
        command("!top", "TOP PLAYERS");
        assertTrue(sent("🥇 §e" + name() + " §7[§dQuarryman§7] §aTL: "));
        command("!top coins", "RICHEST PLAYERS");
        assertTrue(sent("🥇 §eAlex §7[§dAdventurer§7] §6500 coins"));
    }

    @Test
    void menusOpen() {
        String[][] pages = {{"!menu", "Universal Skills"}, {"!gui", "Universal Skills"}, {"!shop", "Skill Shop"},
                {"!perks", "Upgrades"}, {"!upgrades", "Upgrades"}, {"!quests", "Daily Quests"}, {"!quest", "Daily Quests"}};
        // Each pair maps an alias to part of the opened screen's title; !menu and !gui, !perks and
        // !upgrades, and !quests and !quest share a screen.
        for (String[] pg : pages) {
            p.m_6915_();
            chat(pg[0]);
            assertTrue(title() != null && title().contains(pg[1]), pg[0] + " -> " + title());
        }
        // No line starting with "<" was sent, so none of the menu aliases was broadcast.
        assertFalse(sent("<"));
    }

    @Test
    void dailyOncePerDay() {
        // Integer division: a total level of 23 would give 125 + 4 = 129.
        int expect = 125 + PData.totalLevel(p) / 5;
        command("!daily", "§6§l[DAILY REWARD] §r§eDay §a1 §estreak! §6+" + expect + " coins");
        assertEquals(expect, coins());
        assertFalse(p.m_150109_().m_8020_(0).m_41619_(), "reward item given");
        // A second claim on the same day is refused and leaves coins as they were.
        command("!daily", "§cDaily reward already claimed.");
        assertEquals(expect, coins());
    }

    @Test
    void dailyStreaks() {
        long today = Economy.today();
        int lv = PData.totalLevel(p) / 5;
        // A last claim yesterday with a streak of 2 makes this claim day 3; the bases asserted
        // here, 125 at day 1, 175 at day 3 and 275 (100 + 175) at day 7, grow by 25 a day.
        PData.tag(p).m_128356_("us_daily_day", today - 1);
        PData.tag(p).m_128405_("us_daily_streak", 2);
        command("!daily", "Day §a3 §estreak! §6+" + (175 + lv));
        assertFalse(sent("WEEKLY"));
        // A gap of two days resets the streak to day 1.
        PData.tag(p).m_128356_("us_daily_day", today - 2);
        command("!daily", "Day §a1 ");
        // Reaching day 7 from 0 coins adds the weekly bonus of 1000 to the day's 275 plus the
        // level part.
        PData.tag(p).m_128356_("us_daily_day", today - 1);
        PData.tag(p).m_128405_("us_daily_streak", 6);
        PData.setCoins(p, 0);
        command("!daily", "Day §a7 ");
        assertTrue(sent("[WEEKLY STREAK BONUS]"));
        assertEquals(100 + 175 + lv + 1000, coins());
        assertEquals(7, PData.tag(p).m_128451_("us_daily_streak"));
        assertTrue(p.m_150109_().count(Items.f_42415_) >= 3);
        boolean booster = false;
        // Scans slots 0 to 35 for a stack whose custom type is "booster".
        for (int i = 0; i < 36; i++) booster |= ItemUtil.customType(p.m_150109_().m_8020_(i)).equals("booster");
        assertTrue(booster);
    }

    @Test
    void coinsAndSellHand() {
        PData.setCoins(p, 42);
        command("!coins", "Skill Coins: §642");
        command("!bal", "Skill Coins: §642");
        command("!balance", "Skill Coins: §642");
        p.setItemInHand(InteractionHand.MAIN_HAND, stack(10, null));
        // 10 at 25 each is 250, and 42 + 250 = 292; the hand is empty afterwards.
        command("!sell", "§aSold §f10x Diamond §afor §6250 coins§a. §7Balance: §6292");
        assertEquals(292, coins());
        assertTrue(p.m_21205_().m_41619_());
        // Refusals come for an empty hand, for Items.f_42104_ and for a named stack, which keeps
        // all 3 and leaves the balance at 292.
        command("!sell", "§cYou can't sell that.");
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42104_, 2));
        command("!sell", "§cYou can't sell that.");
        p.setItemInHand(InteractionHand.MAIN_HAND, stack(3, "Heirloom"));
        command("!sell", "§cYou can't sell that.");
        assertEquals(3, p.m_21205_().m_41613_());
        assertEquals(292, coins());
        // Only the 250 actually paid is recorded in the selling stat.
        assertEquals(250, PData.tag(p).m_128451_("stat_coins_earned_selling"));
    }

    @Test
    void sellAllMainSlotsOnly() {
        var inv = p.m_150109_();
        // Only slots 0 and 35 sell: 2 at 25 plus 4 at 3 make 6 items for 62 coins. The named stack
        // in 9, the unsellable one in 10 and the stacks in 36 and 40 stay.
        inv.m_6836_(0, stack(2, null));
        inv.m_6836_(35, new ItemStack(Items.f_42416_, 4));
        inv.m_6836_(9, stack(1, "Heirloom"));
        inv.m_6836_(10, new ItemStack(Items.f_42104_));
        inv.m_6836_(36, stack(5, null));
        inv.m_6836_(40, stack(5, null));
        command("!sell all", "§aSold §f6 items §afor §662 coins");
        assertEquals(62, coins());
        assertTrue(inv.m_8020_(0).m_41619_() && inv.m_8020_(35).m_41619_());
        for (int s : new int[] {9, 10, 36, 40}) assertFalse(inv.m_8020_(s).m_41619_(), "slot " + s + " kept");
        // The alias finds nothing left and pays nothing.
        command("!sellall", "§cNothing sellable in your inventory.");
        assertEquals(62, coins());
        command("!sellprices", "§fDiamond §625§7, ");
    }

    @Test
    void pay() {
        ServerPlayer alex = SERVER.login("Alex");
        PData.setCoins(p, 100);
        command("!pay Alex 50", "§aSent §650 coins §ato §eAlex");
        assertEquals(50, coins());
        assertEquals(50, PData.coins(alex));
        assertTrue(alex.messages.stream().anyMatch(m -> m.contains("You received §650 coins §afrom §e" + name())));
        command("!pay Alex", "§cUsage: !pay <player> <amount>");
        command("!pay Nobody 5", "§cPlayer not online: Nobody");
        command("!pay Alex lots", "§cInvalid amount.");
        // 99999999999 is beyond Integer.MAX_VALUE and gets the same answer as a non-number.
        command("!pay Alex 99999999999", "§cInvalid amount.");
        command("!pay Alex -5", "§cAmount must be positive.");
        command("!pay Alex 0", "§cAmount must be positive.");
        command("!pay " + name() + " 5", "§cYou can't pay yourself.");
        // 51 against a balance of 50 fails, and none of the failed lines moves coins between the
        // two players.
        command("!pay Alex 51", "§cNot enough Skill Coins! §7You have §650 §7/ §651");
        assertEquals(50, coins());
        assertEquals(50, PData.coins(alex));
    }

    @Test
    void prestige() {
        command("!prestige miner", "§cMust be Level §e100");
        command("!prestige nosuch", "§cUnknown skill: §enosuch");
        // At level 100 with 40 XP, prestige resets miner to level 1 with 0 XP, pays 1000 coins and
        // is announced with the player's name.
        PData.setLevel(p, "miner", 100);
        PData.setXp(p, "miner", 40);
        command("!prestige Miner", "§d§l★ PRESTIGE 1 ★ §r§6MINER");
        assertEquals(1, PData.prestige(p, "miner"));
        assertEquals(1, PData.level(p, "miner"));
        assertEquals(0, PData.xp(p, "miner"));
        assertEquals(1000, coins());
        assertTrue(sent("[§6Skills§8] §r§6§l" + name() + " §r§eachieved §d§lPrestige 1"));
        PData.setLevel(p, "miner", 100);
        // At prestige 10 the request is refused and pays nothing.
        PData.setPrestige(p, "miner", 10);
        command("!prestige miner", "§cMax prestige");
        assertEquals(1000, coins());
    }

    @Test
    void titles() {
        command("!title", "§7Current title: §dAdventurer");
        assertTrue(sent("§7Unlocked: §fnone yet"));
        command("!title Quarryman", "§cYou haven't unlocked that title.");
        // Miner 100 and lumberjack 50 unlock the six titles listed, in that order.
        PData.setLevel(p, "miner", 100);
        PData.setLevel(p, "lumberjack", 50);
        command("!title", "§7Unlocked: §fQuarryman, Ore Hunter, Gem Seeker, Vein Master, Woodcutter, Forester");
        command("!title forester", "§aTitle set to §dForester");
        assertEquals("Forester", PData.chosenTitle(p));
        // Titles match ignoring case and extra spaces; an unknown title keeps the earlier choice.
        command("!title vein   MASTER", "§aTitle set to §dVein Master");
        command("!title Forest King", "§cYou haven't unlocked that title.");
        assertEquals("Vein Master", PData.chosenTitle(p));
        // AUTO stores an empty title and reports the one picked automatically.
        command("!title AUTO", "§aTitle set to automatic: §dVein Master");
        assertEquals("", PData.chosenTitle(p));
    }

    @Test
    void toggles() {
        command("!toggle xpbar", "§7xpbar is now §cOFF");
        assertFalse(PData.on(p, "xpbar"));
        // Setting names match ignoring case here, so XPBAR flips the same flag back on, unlike
        // /skills toggle XPBAR in CommandsTest.
        command("!toggle XPBAR", "§7xpbar is now §aON");
        assertTrue(PData.on(p, "xpbar"));
        // An unknown setting, or none at all, gives the usage line listing the nine settings.
        command("!toggle nosuch", "§cUsage: !toggle <effects|nightvision|veinmine|autosmelt|autoreplant|abilities|magnet|chatprefix|xpbar>");
        command("!toggle", "§cUsage: !toggle <");
    }

    @Test
    void plainChatPassesWithPrefix() {
        ServerPlayer alex = SERVER.login("Alex");
        PData.setLevel(p, "miner", 25);
        chat("hello there");
        // The name, then the title in brackets, then the text; the same line reaches Alex.
        String line = "<" + name() + "> §8[§dQuarryman§8] §rhello there";
        assertTrue(sent(line));
        assertTrue(alex.messages.contains(line));
        // An unknown command and a bare "!" are broadcast as plain chat, while leading spaces
        // before !coins still count as a command.
        chat("!nosuch word");
        assertTrue(sent("<" + name() + "> §8[§dQuarryman§8] §r!nosuch word"));
        chat("!");
        assertTrue(sent("§r!"));
        command("  !coins", "Skill Coins");
        // With chatprefix off, the broadcast has no title part.
        command("!toggle chatprefix", "chatprefix is now §cOFF");
        chat("plain");
        assertTrue(alex.messages.contains("<" + name() + "> plain"));
    }
}
