/*
 * Drives the chest-menu GUI as a player would: each test opens a page with a "!" chat line, clicks
 * slot indices through ModTest's helpers, then checks PData state, chat lines and what the open
 * container shows. The fresh player starts with 0 coins and level 1 skills, and many expected
 * numbers rely on that.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class MenuTest extends ModTest {
    /**
     * Reads from whatever chest menu is open now; if the open menu is not a ChestMenu, the cast in
     * menu() throws ClassCastException.
     */
    ItemStack st(int i) { return menu().getContainer().m_8020_(i); }

    List<String> lore(int i) {
        // Lore entries are stored as serialized text components (string tags, type 8) and are
        // parsed back here, so formatting codes such as §7 stay in the returned strings.
        ListTag l = st(i).m_41698_("display").m_128437_("Lore", 8);
        List<String> out = new ArrayList<>();
        for (int j = 0; j < l.size(); j++) out.add(Component.Serializer.m_130701_(l.m_128778_(j)).getString());
        return out;
    }

    boolean glows(int i) { return st(i).m_41783_().m_128441_("Enchantments"); }

    /**
     * Each click lands on whatever page the previous click left open, so open("!menu", 9) ends on
     * the page behind slot 9 of the main page.
     */
    void open(String line, int... clicks) { chat(line); for (int c : clicks) click(c); }

    int boosters() {
        int n = 0;
        for (int i = 0; i < 36; i++) if (ItemUtil.customType(p.m_150109_().m_8020_(i)).equals("booster")) n += p.m_150109_().m_8020_(i).m_41613_();
        return n;
    }

    @Test
    void mainPageOpensEveryPageClaimsDailyInPlaceAndShowsBooster() {
        open("!menu");
        assertEquals("⭐ Universal Skills", title());
        assertEquals("§e§l" + p.m_7755_().getString(), slot(4));
        assertTrue(st(4).m_41783_().m_128441_("SkullOwner"));
        assertEquals("§6§l⛏ Miner §r§7Lv 1", slot(9));
        assertTrue(slot(27).contains("Slayer"));
        assertEquals(127, st(9).m_41783_().m_128451_("HideFlags"));
        assertEquals(" ", slot(0));
        // Slot 48 is the daily reward: it glows until claimed, and claiming redraws the same menu
        // object rather than opening a new one.
        assertTrue(glows(48));
        assertEquals("§a§lAvailable! Click to claim.", lore(48).get(0));
        var m = menu();
        click(48);
        assertSame(m, menu());
        assertEquals(129, PData.coins(p));
        assertEquals("§7Already claimed today.", lore(48).get(0));
        assertFalse(glows(48));
        assertEquals("§6§lSkill Coins: 129", slot(49));

        // An active booster is set directly in the tag: 2500 ticks is 125 s, about 2.1 min, and
        // the lore shows 3 min, so the time left is rounded up to whole minutes.
        PData.tag(p).m_128356_("us_boost_until", SERVER.overworld().m_46467_() + 2500);
        PData.tag(p).m_128347_("us_boost_mult", 2.0);
        open("!menu");
        assertEquals("§6§lXP Booster Active", slot(0));
        assertEquals(List.of("§7Multiplier: §ax2", "§7Time left: §e3 min"), lore(0));

        Object[] pages = {4, "🏷 Choose a Title", 9, "⛏ Miner", 27, "☠ Slayer", 45, "💰 Skill Shop — 129 coins",
                46, "✦ Upgrades — 129 coins", 47, "📜 Daily Quests", 50, "🏆 Top Players", 51, "⚡ Active Abilities", 52, "⚙ Settings"};
        for (int i = 0; i < pages.length; i += 2) {
            open("!menu", (Integer) pages[i]);
            assertEquals(pages[i + 1], title());
        }
        // Slot 53 closes the GUI: no title remains and the player is back on their own inventory
        // menu.
        open("!gui", 53);
        assertNull(title());
        assertSame(p.inventoryMenu, p.f_36096_);
    }

    @Test
    void skillPageMarksByLevelPrestigesOnlyOnShiftAndShowsInfo() {
        PData.setLevel(p, "miner", 20);
        open("!menu", 9);
        assertEquals(List.of("§7Level §e20 §7reward", "§a✔ Unlocked"), lore(10));
        assertTrue(slot(11).startsWith("§7"));
        assertEquals("§8🔒 Locked", lore(11).get(1));
        assertEquals("§a✔ §fLv20 §7Super Breaker — Sneak + right-click a pickaxe: Haste III/IV", slot(28));
        assertTrue(slot(29).startsWith("§8🔒 §fLv25"));
        int n = p.messages.size();
        // Below the level cap, slot 49 is the info button: it closes the GUI and prints stats, and
        // only lines sent after n are searched.
        click(49);
        assertNull(title());
        assertTrue(p.messages.subList(n, p.messages.size()).stream().anyMatch(s -> s.contains("§7Level: §e20 §7/ §e100")));

        PData.setLevel(p, "miner", 100);
        open("!menu", 9);
        assertEquals("§d§l★ PRESTIGE ★", slot(49));
        assertTrue(glows(49));
        // At level 100 a plain click only asks for confirmation; a shift-click prestiges,
        // resetting the skill to level 1, paying 1000 coins and redrawing the skill page with the
        // info button again.
        click(49);
        assertTrue(sent("Shift-click the star to confirm prestige."));
        assertEquals(0, PData.prestige(p, "miner"));
        assertEquals(100, PData.level(p, "miner"));
        shiftClick(49);
        assertEquals(1, PData.prestige(p, "miner"));
        assertEquals(1, PData.level(p, "miner"));
        assertEquals(1000, PData.coins(p));
        assertEquals("⛏ Miner", title());
        assertEquals("§eMiner info", slot(49));
        assertTrue(slot(11).startsWith("§a"));
        click(45);
        assertEquals("⭐ Universal Skills", title());

        // With prestige at 10 the star no longer appears even at level 100, so slot 49 stays the
        // info button.
        PData.setLevel(p, "miner", 100);
        PData.setPrestige(p, "miner", 10);
        open("!menu", 9);
        assertEquals("§eMiner info", slot(49));
        click(53);
        assertNull(title());
    }

    @Test
    void shopBuysOneOrFiveAndRefusesLockedOrUnaffordable() {
        PData.setCoins(p, 5000);
        open("!shop");
        assertEquals("💰 Skill Shop — 5000 coins", title());
        assertEquals("§d§lSkill Boosters", slot(10));
        click(10);
        assertEquals("Shop — 5000 coins", title());
        assertEquals(List.of("§7Right-click to activate.", "§7All skill XP is multiplied by §ax1.5", "§7for §e30 minutes§7.",
                "", "§7Price: §6600 coins", "", "§eClick: buy 1   §eShift-click: buy 5"), lore(0));
        // Item 0 costs 600: a click buys one (5000 to 4400), and a shift-click buys five (4400 −
        // 3000 = 1400), giving six boosters in all.
        click(0);
        assertEquals(4400, PData.coins(p));
        assertEquals(1, boosters());
        shiftClick(0);
        assertEquals(1400, PData.coins(p));
        assertEquals(6, boosters());
        assertEquals("§6Balance: 1400", slot(49));
        click(3);
        assertTrue(sent("§cNot enough Skill Coins! §7You have §61400 §7/ §63500"));
        assertEquals(1400, PData.coins(p));

        click(45);
        click(12);
        assertEquals(List.of("§7Price: §6450 coins", "§c✘ Requires Miner Lv20", "", "§8Locked"), lore(3));
        // This item is affordable at 450 but locked behind Miner Lv20, so the click is refused
        // without charging or handing over anything.
        click(3);
        assertTrue(sent("§cRequires §eMiner Lv20§c."));
        assertEquals(1400, PData.coins(p));
        assertTrue(p.m_150109_().m_8020_(6).m_41619_());
    }

    @Test
    void shopDropsWhatAFullInventoryCannotTake() {
        for (int i = 1; i < 36; i++) p.m_150109_().m_6836_(i, new ItemStack(Items.f_42413_, 64));
        // Slots 1 to 35 are full and slot 0 has room for 4 more; the bought stack of 8 tops slot 0
        // up to 64, and the other 4 are dropped into the world.
        p.m_150109_().m_6836_(0, new ItemStack(Items.f_42416_, 60));
        PData.setCoins(p, 100);
        open("!shop");
        click(28);
        click(8);
        assertEquals(64, p.m_150109_().m_8020_(0).m_41613_());
        assertTrue(SERVER.overworld().entities.stream().anyMatch(e -> e instanceof ItemEntity d
                && d.getItem().m_150930_(Items.f_42416_) && d.getItem().m_41613_() == 4));
    }

    @Test
    void upgradeBuysNextRankAppliesAttributesAndRefusesMaxedOrPoor() {
        PData.setCoins(p, 600);
        PData.setPerk(p, "secondwind", 1);
        open("!upgrades");
        assertEquals("✦ Upgrades — 600 coins", title());
        // Vitality rank 1 costs 500 (600 to 100) and raises max health from 20 to 22; the slot's
        // stack size shows the rank.
        click(10);
        assertEquals(1, PData.perk(p, "vitality"));
        assertEquals(100, PData.coins(p));
        assertEquals(22f, p.m_21233_());
        assertTrue(sent("§d§l[UPGRADE] §r§fVitality §7→ rank §e1"));
        assertEquals(1, st(10).m_41613_());
        assertEquals("§7Next rank: §61000 coins", lore(10).get(3));
        assertEquals("§a§lMAXED", lore(24).get(3));
        assertTrue(glows(24));
        // A click on the MAXED slot charges nothing even with 99999 coins; 999 is below the 1000
        // for vitality rank 2, so that purchase is refused too.
        PData.setCoins(p, 99999);
        click(24);
        assertEquals(99999, PData.coins(p));
        PData.setCoins(p, 999);
        click(10);
        assertEquals(1, PData.perk(p, "vitality"));
        assertEquals(999, PData.coins(p));
        assertEquals(22f, p.m_21233_());
    }

    @Test
    void questPageRerollsBeforeAnyIsDoneAndAbilityPageMarksLevels() {
        PData.setCoins(p, 300);
        open("!quests");
        assertEquals("📜 Daily Quests", title());
        for (int s : new int[] {20, 22, 24}) assertTrue(lore(s).get(0).startsWith("§7Progress: §f0§7/§f"));
        // The baseline is set to −5 so the test can see the reroll reset it to the quest's current
        // stat.
        PData.tag(p).m_128347_("us_q0_base", -5);
        click(40);
        assertTrue(sent("§aQuests rerolled! §7(-150 coins)"));
        assertEquals(150, PData.coins(p));
        assertEquals(PData.stat(p, Quests.def(p, 0).stat()), PData.tag(p).m_128459_("us_q0_base"));
        PData.tag(p).m_128379_("us_q1_done", true);
        click(40);
        assertTrue(sent("§cYou can only reroll before completing any quest today."));
        assertEquals(150, PData.coins(p));
        assertTrue(slot(22).startsWith("§a§l✔ "));

        // Combat 20 unlocks Battle Cry, while Super Breaker stays locked because Miner is still
        // level 1.
        PData.setLevel(p, "combat", 20);
        open("!menu", 51);
        assertEquals("§6§lBattle Cry", slot(9));
        assertEquals("§a§lREADY", lore(9).get(5));
        assertTrue(glows(9));
        assertEquals("§8§lSuper Breaker", slot(10));
        assertEquals("§8🔒 Locked", lore(10).get(5));
        click(45);
        assertEquals("⭐ Universal Skills", title());
    }

    @Test
    void settingsToggleTitlesWearAndTopSwitchesSort() {
        open("!menu", 52);
        click(10);
        assertFalse(PData.on(p, "effects"));
        assertEquals("§c§lSkill Potion Effects: OFF", slot(10));
        click(20);
        assertFalse(PData.on(p, "xpbar"));
        click(10);
        assertTrue(PData.on(p, "effects"));

        PData.setLevel(p, "miner", 50);
        open("!menu", 4);
        assertEquals("§d§lCurrent: Ore Hunter", slot(4));
        assertEquals("§a§lOre Hunter", slot(11));
        click(10);
        assertEquals("Quarryman", PData.chosenTitle(p));
        assertTrue(sent("§aTitle set to §dQuarryman"));
        assertEquals("§d§lCurrent: Quarryman", slot(4));
        click(9);
        assertEquals("", PData.chosenTitle(p));
        assertEquals("§d§lCurrent: Ore Hunter", slot(4));

        ServerPlayer rich = SERVER.login("Rich");
        PData.setCoins(rich, 999);
        // On the default ranking this player is #1 and Rich is #2; slot 49 switches to coin order,
        // where Rich's 999 coins lead, and then switches back.
        open("!menu", 50);
        assertTrue(slot(13).startsWith("§e#1 §f" + p.m_7755_().getString()));
        assertEquals("§e#2 §fRich", slot(21));
        click(49);
        assertEquals("💰 Richest Players", title());
        assertEquals("§e#1 §fRich", slot(13));
        click(49);
        assertEquals("🏆 Top Players", title());
        assertEquals("§e#2 §fRich", slot(21));
    }

    @Test
    void fillerInventorySlotsAndOtherClickTypesDoNothing() {
        open("!menu");
        var m = menu();
        int n = p.messages.size();
        assertEquals(" ", slot(1));
        // None of these reach a handler: slot 1 is filler, 60 lies in the player's inventory below
        // the 54 chest slots, and −999 is the index for a click outside the window.
        click(1);
        click(60);
        click(-999);
        // Only PICKUP clicks act; other click types on the daily and close slots change nothing,
        // while a PICKUP with button 1 on slot 53 still closes.
        for (ClickType t : List.of(ClickType.SWAP, ClickType.CLONE, ClickType.THROW, ClickType.QUICK_CRAFT, ClickType.PICKUP_ALL)) {
            SERVER.click(p, 48, 0, t);
            SERVER.click(p, 53, 0, t);
        }
        assertSame(m, menu());
        assertEquals(n, p.messages.size());
        assertEquals(0, PData.coins(p));
        SERVER.click(p, 53, 1, ClickType.PICKUP);
        assertNull(title());
    }
}
