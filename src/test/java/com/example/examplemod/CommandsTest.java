/*
 * Tests the /skills and /skillsadmin commands through the server's Brigadier dispatcher. Lines run
 * through cmd, through op with a source built with 2, or through console with no player, whose
 * replies out reads from SERVER.consoleOutput; suggest collects tab-completion texts. Return
 * values are checked as 1 for success and 0 for a refused line, alongside the state in PData and
 * the messages sent.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;

import com.mojang.brigadier.suggestion.Suggestion;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class CommandsTest extends ModTest {
    String n() { return p.m_7755_().getString(); }

    /**
     * Runs the line as p with 2 as the source's third argument; skillsadmin succeeds this way but
     * is refused through cmd.
     */
    int op(String line) { return SERVER.getCommands().performCommand(new CommandSourceStack(SERVER, p, 2), line); }

    /**
     * A null player sends the line from the console, and replies land in SERVER.consoleOutput.
     */
    int console(String line) { return SERVER.runCommand(null, line); }

    /**
     * The last console line; throws IndexOutOfBoundsException when nothing has been printed yet.
     */
    String out() { return SERVER.consoleOutput.get(SERVER.consoleOutput.size() - 1); }

    /**
     * join waits for the completion future; the texts keep the dispatcher's order, which the
     * assertions expect to be sorted.
     */
    List<String> suggest(String in) {
        return SERVER.getCommands().getDispatcher().getCompletionSuggestions(in, new CommandSourceStack(SERVER, p, 0))
                .join().getList().stream().map(Suggestion::getText).toList();
    }

    @Test
    void skillsOpensMenuPages() {
        // Each subcommand must return 1 and open a screen with exactly this title; the shop and
        // upgrade titles show a balance of 0 coins.
        String[][] cases = {{"", "⭐ Universal Skills"}, {" menu", "⭐ Universal Skills"}, {" shop", "💰 Skill Shop — 0 coins"},
                {" upgrades", "✦ Upgrades — 0 coins"}, {" quests", "📜 Daily Quests"}};
        for (String[] c : cases) {
            p.m_6915_();
            assertEquals(1, cmd("/skills" + c[0]));
            assertEquals(c[1], title(), c[0]);
        }
    }

    @Test
    void skillsShowsChatScreens() {
        // Level 100 makes info miner show the prestige notice.
        PData.setLevel(p, "miner", 100);
        String[][] cases = {{"dashboard", "UNIVERSAL SKILLS"}, {"abilities", "Active Abilities"}, {"help", "Universal Skills 2.0 Help"},
                {"top", "TOP PLAYERS"}, {"top coins", "RICHEST PLAYERS"}, {"info miner", "PRESTIGE AVAILABLE"}, {"info nope", "§cUnknown skill."}};
        for (String[] c : cases) {
            p.messages.clear();
            assertEquals(1, cmd("/skills " + c[0]));
            assertTrue(sent(c[1]), c[0]);
        }
        // None of these chat screens opens a menu.
        assertNull(title());
    }

    @Test
    void skillsEconomy() {
        p.m_150109_().m_6836_(0, new ItemStack(Items.f_42416_, 5));
        p.m_150109_().m_6836_(7, new ItemStack(Items.f_42417_, 2));
        // Plain sell takes only the 5 of Items.f_42416_ in slot 0, for 15 coins; sell all then
        // takes slot 7's 2 of Items.f_42417_ for 8 more, reaching 23.
        cmd("/skills sell");
        assertEquals(15, PData.coins(p));
        assertEquals(2, p.m_150109_().m_8020_(7).m_41613_());
        cmd("/skills sell all");
        assertEquals(23, PData.coins(p));
        assertTrue(p.m_150109_().m_8020_(7).m_41619_());
        cmd("/skills daily");
        assertTrue(sent("[DAILY REWARD]"));
        int c = PData.coins(p);
        assertEquals(23 + 125 + PData.totalLevel(p) / 5, c);
        cmd("/skills coins");
        assertTrue(sent("Skill Coins: §6" + c));
        ServerPlayer q = SERVER.login("Payee");
        // Brigadier rejects 0 before the command runs, and an unknown name does not resolve; both
        // return 0.
        assertEquals(0, cmd("/skills pay Payee 0"));
        assertTrue(sent("§cInteger must not be less than 1"));
        assertEquals(0, cmd("/skills pay Nobody 5"));
        assertTrue(sent("§cNo player was found"));
        assertEquals(1, cmd("/skills pay Payee 10"));
        assertEquals(10, PData.coins(q));
        assertEquals(c - 10, PData.coins(p));
    }

    @Test
    void skillsPrestigesAndToggles() {
        PData.setLevel(p, "miner", 100);
        cmd("/skills prestige miner");
        assertEquals(1, PData.prestige(p, "miner"));
        assertEquals(1, PData.level(p, "miner"));
        assertEquals(1000, PData.coins(p));
        cmd("/skills toggle xpbar");
        assertFalse(PData.on(p, "xpbar"));
        assertTrue(sent("xpbar is now §cOFF"));
        // Unlike the chat path, this path rejects the upper-case name, and xpbar stays off.
        cmd("/skills toggle XPBAR");
        assertTrue(sent("§cUsage: !toggle <effects|"));
        assertFalse(PData.on(p, "xpbar"));
    }

    @Test
    void skillsSuggestsSkillsAndSettings() {
        // Both lists are filtered by the typed prefix and sorted.
        assertEquals(List.of("merchant", "miner"), suggest("skills info m"));
        assertEquals(List.of("abilities", "autoreplant", "autosmelt", "chatprefix", "effects", "magnet", "nightvision", "veinmine", "xpbar"),
                suggest("skills toggle "));
    }

    @Test
    void skillsadminRefusesPlayersAndSkillsNeedsAPlayer() {
        // cmd gets no access to skillsadmin: it is reported as unknown, and coins stay 0.
        assertEquals(0, cmd("/skillsadmin coins " + n() + " 500"));
        assertEquals(0, PData.coins(p));
        assertTrue(sent("§cUnknown or incomplete command"));
        // skills coins run from the console is refused because there is no player.
        assertEquals(0, console("/skills coins"));
        assertTrue(out().startsWith("§cA player is required"));
    }

    @Test
    void consoleSetsLevelAndCoins() {
        PData.setXp(p, "miner", 40);
        // setlevel replaces the level and clears XP; 101 and 0 are rejected, leaving the level at
        // 50.
        assertEquals(1, console("/skillsadmin setlevel " + n() + " miner 50"));
        assertEquals("Set " + n() + " miner to Lv50", out());
        assertEquals(0, PData.xp(p, "miner"));
        assertEquals(0, console("/skillsadmin setlevel " + n() + " miner 101"));
        assertEquals(0, console("/skillsadmin setlevel " + n() + " miner 0"));
        assertEquals(50, PData.level(p, "miner"));
        assertEquals(0, console("/skillsadmin setlevel " + n() + " bogus 5"));
        assertEquals("§cUnknown skill bogus", out());
        console("/skillsadmin coins " + n() + " 500");
        assertEquals(500, PData.coins(p));
        // Coins floor at 0: giving -800 to a balance of 500 leaves 0.
        console("/skillsadmin coins " + n() + " -800");
        assertEquals("Gave -800 coins to " + n() + " (now 0)", out());
    }

    @Test
    void opSetsPrestigeAndAddsXp() {
        assertEquals(1, op("skillsadmin setprestige " + n() + " miner 3"));
        assertEquals(3, PData.prestige(p, "miner"));
        assertEquals(0, op("skillsadmin setprestige " + n() + " bogus 3"));
        assertTrue(sent("§cUnknown skill bogus"));
        // From level 1, levels 1 to 6 cost 5, 20, 45, 80, 125 and 180, 455 in all, so 600 XP lands
        // at level 7 with 145 left.
        assertEquals(1, op("skillsadmin addxp " + n() + " miner 600"));
        assertEquals(7, PData.level(p, "miner"));
        assertEquals(145, PData.xp(p, "miner"));
        assertTrue(sent("Gave 600 miner XP to " + n()));
    }

    @Test
    void resetRemovesOnlyTheModsKeys() {
        PData.setLevel(p, "miner", 30);
        PData.setCoins(p, 50);
        PData.setPerk(p, "vitality", 5);
        PData.tag(p).m_128405_("othermod", 7);
        // 100 ticks let vitality 5 lift the value read by m_21233_ from 20 to 30.
        for (int i = 0; i < 100; i++) SERVER.tick();
        assertEquals(30f, p.m_21233_());
        assertEquals(1, op("skillsadmin reset " + n()));
        // reset drops the mod's coin, level and perk keys; only the other mod's key survives, and
        // the value returns to 20.
        assertEquals(Set.of("othermod"), PData.tag(p).m_128431_());
        assertEquals(20f, p.m_21233_());
    }
}
