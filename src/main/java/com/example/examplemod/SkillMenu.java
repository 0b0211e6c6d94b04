/*
 * Runs a server-side skills GUI in which each screen is a Page that fills a 54-slot container with
 * icon stacks and registers a click handler per slot. open hands the work to the server's
 * executor, clears the page's handler map, lets the page place its icons, pads empty slots with
 * panes and opens a SkillMenu bound to that container and page. A click in the top 54 slots looks
 * up the page's handler, which reads or changes player data through PData, Economy, Quests or
 * XpEngine. The handler then either opens another page or calls refreshCurrent to rebuild the open
 * one in place. A Page's handler map is shared state across builds, so both open and refresh clear
 * it before build runs.
 */
package com.example.examplemod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * The server-side skills GUI.  Pages render into a plain 54-slot container; every
 * click is cancelled and routed through the page's action table on the server.
 */
public class SkillMenu extends ChestMenu {

    /**
     * The container shown in the top six rows; refresh rewrites it in place, so the player sees
     * updates without a new screen opening.
     */
    private final SimpleContainer box;
    /**
     * Page whose action map is consulted on every click; refresh rebuilds this same instance.
     */
    private final Page page;

    /**
     * Handler for a clicked slot; shift is true for a shift-click (quick move) and right is true
     * when mouse button 1 was used.
     */
    public interface Action { void run(ServerPlayer p, boolean shift, boolean right); }

    public abstract static class Page {
        /**
         * Maps slot index to handler and is filled by set during build; a slot with no entry does
         * nothing when clicked.
         */
        final Map<Integer, Action> actions = new HashMap<>();
        /**
         * Read only when the menu is opened, so any value in the title, such as a coin balance, is
         * not updated by refresh.
         */
        abstract String title(ServerPlayer p);
        abstract void build(ServerPlayer p, SimpleContainer c);

        /**
         * Passing null removes any earlier handler for the slot, so a slot overwritten with a
         * display-only icon stops reacting to clicks.
         */
        void set(SimpleContainer c, int slot, ItemStack stack, Action a) {
            c.m_6836_(slot, stack);
            if (a != null) actions.put(slot, a); else actions.remove(slot);
        }

        /**
         * Must run after build, because it fills only slots that are still empty; each slot gets
         * its own copy of the pane stack.
         */
        void fill(SimpleContainer c) {
            ItemStack pane = ItemUtil.icon(Items.f_42183_, " ", List.of());
            for (int i = 0; i < c.m_6643_(); i++)
                if (c.m_8020_(i).m_41619_()) c.m_6836_(i, pane.m_41777_());
        }

        /**
         * Slot 45 is the bottom-left and slot 53 the bottom-right of the six-row grid; a page that
         * places its own icon there after this call replaces the button and its handler.
         */
        void backButton(SimpleContainer c, Page to) {
            set(c, 45, ItemUtil.icon(Items.f_42412_, "§e← Back", List.of()), (p, s, r) -> open(p, to));
            set(c, 53, ItemUtil.icon(Items.f_42127_, "§cClose", List.of()), (p, s, r) -> p.m_6915_());
        }
    }

    /**
     * Six rows of the generic chest type give 54 top slots, matching the container size that open
     * creates.
     */
    private SkillMenu(int id, Inventory inv, SimpleContainer box, Page page) {
        super(MenuType.f_39962_, id, inv, box, 6);
        this.box = box;
        this.page = page;
    }

    public static void open(ServerPlayer p, Page page) {
        p.f_8924_.execute(() -> {
            SimpleContainer box = new SimpleContainer(54);
            // Page instances can be reopened (TopPage reopens itself), so handlers from an earlier
            // build are dropped before build registers new ones.
            page.actions.clear();
            page.build(p, box);
            page.fill(box);
            // The factory passes the same box and page, so the new menu's clicks use exactly the
            // handlers built above.
            p.m_5893_(new SimpleMenuProvider((id, inv, pl) -> new SkillMenu(id, inv, box, page),
                    Component.m_237113_(page.title(p))));
        });
    }

    /** Rebuild this page in place. */
    public void refresh(ServerPlayer p) {
        // Clearing first removes icons that the new build no longer places, such as the booster
        // icon after it expires; fill on its own never overwrites a filled slot.
        box.m_6211_();
        page.actions.clear();
        page.build(p, box);
        page.fill(box);
        // Sends the changed slots to the client.
        m_38946_();
    }

    @Override
    public void m_150399_(int slotId, int button, ClickType type, Player player) {
        // Only ids 0 to 53 belong to the page container; higher ids are the player's inventory, so
        // those ids, negative ids and every other click type never reach a handler.
        if (player instanceof ServerPlayer p
                && slotId >= 0 && slotId < 54
                && (type == ClickType.PICKUP || type == ClickType.QUICK_MOVE)) {
            Action a = page.actions.get(slotId);
            if (a != null) {
                // The click sound plays only when the slot has a handler.
                p.m_6330_(SoundEvents.f_11871_, SoundSource.PLAYERS, 0.3F, 1.8F);
                // The superclass click logic is never called, so no item moves; button 1 is the
                // right mouse button.
                a.run(p, type == ClickType.QUICK_MOVE, button == 1);
            }
        }
        // Clearing the carried stack and resending the full menu state undoes any item movement
        // the client predicted for the click.
        m_142503_(ItemStack.f_41583_);
        m_150429_();
    }

    /**
     * Shift-clicks from the player's own inventory therefore move nothing into the page.
     */
    @Override public ItemStack m_7648_(Player player, int index) { return ItemStack.f_41583_; }
    /**
     * Keeps the menu open regardless of where the player stands, since no block backs it.
     */
    @Override public boolean m_6875_(Player player) { return true; }

    /**
     * Does nothing when the player's open menu is not a SkillMenu, for example after a handler
     * closed the screen.
     */
    private static void refreshCurrent(ServerPlayer p) {
        if (p.f_36096_ instanceof SkillMenu m) m.refresh(p);
    }

    // ------------------------------------------------------------------ main

    public static class MainPage extends Page {
        String title(ServerPlayer p) { return "⭐ Universal Skills"; }

        void build(ServerPlayer p, SimpleContainer c) {
            // profile head (click opens the title chooser)
            set(c, 4, ItemUtil.head(p, "§e§l" + p.m_7755_().getString(), List.of(
                    "§7Title: §d" + XpEngine.title(p),
                    "§7Total Level: §a" + PData.totalLevel(p) + "   §7Prestige: §6" + PData.totalPrestige(p),
                    "§7Skill Coins: §6" + PData.coins(p),
                    "§7Playtime: §b" + Ui.playtime(p), "",
                    "§7Mobs killed: §c" + PData.tag(p).m_128451_("stat_mobs_killed"),
                    "§7Blocks mined: §6" + PData.tag(p).m_128451_("stat_blocks_mined"),
                    "§7Fish caught: §b" + PData.tag(p).m_128451_("stat_fish_caught"),
                    "§7Crops harvested: §a" + PData.tag(p).m_128451_("stat_crops_harvested"),
                    "§7Distance: §e" + String.format("%.0fm", PData.stat(p, "stat_distance")),
                    "§7Quests completed: §d" + PData.tag(p).m_128451_("stat_quests_done"), "",
                    "§eClick: choose title")),
                    (pl, s, r) -> open(pl, new TitlePage()));

            // base skills: row 2
            List<String> base = SkillDefs.baseSkills();
            // Base skills start at slot 9, so up to nine fit the second row; a tenth would land on
            // slot 18.
            for (int i = 0; i < base.size(); i++) {
                // A per-iteration local lets each lambda capture its own skill name.
                String sk = base.get(i);
                set(c, 9 + i, skillIcon(p, sk), (pl, s, r) -> open(pl, new SkillPage(sk)));
            }
            // hybrids: row 4
            List<String> hyb = SkillDefs.hybridSkills();
            // Hybrid skills start on the fourth row at slot 27.
            for (int i = 0; i < hyb.size(); i++) {
                String sk = hyb.get(i);
                set(c, 27 + i, skillIcon(p, sk), (pl, s, r) -> open(pl, new SkillPage(sk)));
            }

            // bottom hub
            set(c, 45, ItemUtil.icon(Items.f_42616_, "§a§lSkill Shop", List.of(
                    "§7Spend Skill Coins on gear,", "§7boosters, tomes and treasures.", "",
                    "§7Balance: §6" + PData.coins(p))),
                    (pl, s, r) -> open(pl, new ShopPage()));
            set(c, 46, ItemUtil.icon(Items.f_42686_, "§d§lUpgrades",
                    List.of("§7Permanent upgrades bought", "§7with Skill Coins.")),
                    (pl, s, r) -> open(pl, new PerkPage()));
            // daily quests
            Quests.ensure(p);
            // Counted after Quests.ensure, so today's quests exist before done is checked.
            int doneCount = 0;
            for (int i = 0; i < Quests.PER_DAY; i++) if (Quests.done(p, i)) doneCount++;
            set(c, 47, ItemUtil.icon(Items.f_42614_, "§b§lDaily Quests",
                    List.of("§7Completed today: §a" + doneCount + "§7/§a3")),
                    (pl, s, r) -> open(pl, new QuestPage()));
            // Chooses the icon, its text and its glint; the click handler calls claimDaily either
            // way, and any refusal is decided in Economy.
            boolean daily = Economy.dailyAvailable(p);
            ItemStack dailyIcon = ItemUtil.icon(daily ? Items.f_42519_ : Items.f_42449_, "§6§lDaily Reward", List.of(
                    daily ? "§a§lAvailable! Click to claim." : "§7Already claimed today.",
                    "§7Streak: §e" + PData.tag(p).m_128451_("us_daily_streak") + " days"));
            if (daily) ItemUtil.glow(dailyIcon);
            set(c, 48, dailyIcon, (pl, s, r) -> { Economy.claimDaily(pl); refreshCurrent(pl); });

            set(c, 49, ItemUtil.icon(Items.f_42417_, "§6§lSkill Coins: " + PData.coins(p), List.of(
                    "§7Earn coins by gaining skill XP,", "§7levelling up, quests, daily rewards",
                    "§7and §f!sell§7ing items.")), null);

            set(c, 50, ItemUtil.icon(Items.f_42476_, "§e§lLeaderboard",
                    List.of("§7Top online players.")),
                    (pl, s, r) -> open(pl, new TopPage()));
            set(c, 51, ItemUtil.icon(Items.f_42593_, "§c§lActive Abilities",
                    List.of("§7Sneak + right-click a tool", "§7to unleash its ability.")),
                    (pl, s, r) -> open(pl, new AbilityPage()));
            set(c, 52, ItemUtil.icon(Items.f_42351_, "§7§lSettings",
                    List.of("§7Toggle effects, vein mining,", "§7auto-smelt and more.")),
                    (pl, s, r) -> open(pl, new SettingsPage()));
            set(c, 53, ItemUtil.icon(Items.f_42127_, "§cClose", List.of()), (pl, s, r) -> pl.m_6915_());

            // booster active?
            long boostLeft = PData.tag(p).m_128454_("us_boost_until") - p.m_9236_().m_46467_();
            // The expiry is stored as a game tick; 1200 ticks make one minute and the minutes
            // shown are the floor plus one, so 1800 ticks left reads as 2 min and 100 ticks as 1
            // min.
            if (boostLeft > 0) {
                set(c, 0, ItemUtil.glow(ItemUtil.icon(Items.f_42612_, "§6§lXP Booster Active", List.of(
                        "§7Multiplier: §ax" + ItemUtil.trim(XpEngine.boosterMult(p)),
                        "§7Time left: §e" + (boostLeft / 1200 + 1) + " min"))), null);
            }
        }
    }

    /** A rich, informative icon for one skill card (used by the main page and the skill page). */
    static ItemStack skillIcon(ServerPlayer p, String sk) {
        SkillDefs.SkillInfo info = SkillDefs.get(sk);
        int lvl = PData.level(p, sk), pr = PData.prestige(p, sk);
        double xp = PData.xp(p, sk);
        // The XP needed to finish the current level, used for both the text and the bar fraction.
        int req = PData.requiredXp(lvl);
        List<String> lore = new ArrayList<>();
        lore.add("§7" + info.howToTrain());
        lore.add("");
        lore.add("§7Level: §e" + lvl + "§7/100" + (pr > 0 ? "   §6Prestige " + pr : ""));
        // At the level cap both the text and the bar switch to a fixed full display instead of xp
        // divided by req.
        lore.add(lvl >= SkillDefs.MAX_LEVEL ? "§6§lMAX LEVEL" : "§7XP: §b" + String.format("%.0f", xp) + "§7/§b" + req);
        lore.add(Ui.bar(lvl >= SkillDefs.MAX_LEVEL ? 1.0 : xp / req, 20));
        // Shows the nearest unlock above the current level whenever Unlocks returns one.
        Unlocks.Unlock next = Unlocks.next(sk, lvl);
        if (next != null) lore.add("§7Next: §f" + next.text() + " §8(Lv" + next.level() + ")");
        // Prestige is offered only at the level cap and below the prestige cap, the same test
        // SkillPage uses for its prestige button.
        if (lvl >= SkillDefs.MAX_LEVEL && pr < SkillDefs.MAX_PRESTIGE) lore.add("§d§lPRESTIGE AVAILABLE!");
        lore.add("");
        lore.add("§eClick for details");
        ItemStack s = ItemUtil.icon(info.displayItem(),
                info.colorLvl() + "§l" + info.icon() + " " + info.name() + " §r§7Lv " + lvl, lore);
        // The stack size mirrors the level, clamped to 1 to 64: level 0 shows 1, level 37 shows 37
        // and level 100 shows 64.
        s.m_41764_(Math.max(1, Math.min(64, lvl)));
        if (pr > 0) ItemUtil.glow(s);
        return s;
    }

    // -------------------------------------------------------------- skill

    public static class SkillPage extends Page {
        final String skill;
        SkillPage(String skill) { this.skill = skill; }
        String title(ServerPlayer p) { return SkillDefs.get(skill).icon() + " " + SkillDefs.get(skill).name(); }

        void build(ServerPlayer p, SimpleContainer c) {
            // Read once per build; every icon on the page uses these two values.
            int lvl = PData.level(p, skill), pr = PData.prestige(p, skill);
            // skill summary icon
            set(c, 4, skillIcon(p, skill), null);

            // level rewards: slots 9-26
            int slot = 9;
            // Entries are taken in the map's iteration order from slot 9, and the break at slot 27
            // caps rewards at eighteen, two rows.
            for (Map.Entry<Integer, Supplier<ItemStack>> e : Rewards.forSkill(skill).entrySet()) {
                if (slot > 26) break;
                ItemStack reward = e.getValue().get();
                // Any prestige marks every level reward as unlocked, whatever the current level.
                boolean got = lvl >= e.getKey() || pr > 0;
                List<String> lore = List.of("§7Level §e" + e.getKey() + " §7reward",
                        got ? "§a✔ Unlocked" : "§8🔒 Locked");
                // Name and lore go onto a copy of the supplied stack, while describe reads the
                // uncopied stack for the display name.
                ItemStack s = ItemUtil.lore(ItemUtil.named(reward.m_41777_(),
                        (got ? "§a" : "§7") + ItemUtil.describe(reward)), lore);
                set(c, slot++, s, null);
            }
            // unlocks: slots 27-44
            slot = 27;
            // Unlocks fill slots 27 to 44, at most eighteen, which keeps the bottom row free for
            // buttons.
            for (Unlocks.Unlock u : Unlocks.forSkill(skill)) {
                if (slot > 44) break;
                boolean have = lvl >= u.level();
                Item item;
                String typ;
                // Each unlock type has an unlocked and a locked icon; any type other than ACTIVE,
                // SNEAK or PROC is shown as a passive perk.
                switch (u.type()) {
                    case Unlocks.ACTIVE -> { item = have ? Items.f_42593_ : Items.f_42403_; typ = "§6Active Ability"; }
                    case Unlocks.SNEAK  -> { item = have ? Items.f_42432_ : Items.f_42427_; typ = "§eSneak Ability"; }
                    case Unlocks.PROC   -> { item = have ? Items.f_151049_ : Items.f_42484_; typ = "§dProc / Bonus"; }
                    default -> { item = have ? Items.f_42525_ : Items.f_42451_; typ = "§bPassive Perk"; }
                }
                set(c, slot++, ItemUtil.icon(item, (have ? "§a✔ " : "§8🔒 ") + "§fLv" + u.level() + " §7" + u.text(),
                        List.of(typ, have ? "§aUnlocked" : "§7Reach level " + u.level())), null);
            }

            // Takes slots 45 and 53; the prestige or info button below uses slot 49, so the two
            // never collide.
            backButton(c, new MainPage());
            // prestige button
            if (lvl >= SkillDefs.MAX_LEVEL && pr < SkillDefs.MAX_PRESTIGE) {
                set(c, 49, ItemUtil.glow(ItemUtil.icon(Items.f_42686_, "§d§l★ PRESTIGE ★",
                        List.of("§7Reset to Lv1 for a permanent",
                                "§a+10% XP §7and §6" + (1000 * (pr + 1)) + " coins§7.", "",
                                "§eShift-click to confirm"))),
                        (pl, s, r) -> {
                            // A plain click only sends a hint, because the button's lore says
                            // prestige resets the skill to level 1. The coin figure in the lore is
                            // 1000 times the next prestige number, so a player at prestige 2 sees
                            // 3000.
                            if (!s) { pl.m_213846_(Component.m_237113_("§eShift-click the star to confirm prestige.")); return; }
                            XpEngine.prestige(pl, skill);
                            // Rebuilds so the skill icon and slot 49 reflect the new level and
                            // prestige.
                            refreshCurrent(pl);
                        });
            } else {
                set(c, 49, ItemUtil.icon(Items.f_42517_, "§e" + SkillDefs.get(skill).name() + " info",
                        List.of("§7Prestige: §6" + pr + "§7/10",
                                "§7XP multiplier: §a+" + (pr * 10) + "%",
                                "§7Prestige unlocks at Lv100.", "",
                                "§eClick: details in chat")),
                        (pl, s, r) -> { pl.m_6915_(); Ui.skillDetail(pl, skill); });
            }
        }
    }

    // --------------------------------------------------------------- shop

    public static class ShopPage extends Page {
        String title(ServerPlayer p) { return "💰 Skill Shop — " + PData.coins(p) + " coins"; }
        void build(ServerPlayer p, SimpleContainer c) {
            // Category buttons sit in rows two and four at every other column; categories after
            // the eighth get no button.
            int[] slots = {10, 12, 14, 16, 28, 30, 32, 34};
            int i = 0;
            for (Economy.Category cat : Economy.CATEGORIES) {
                if (i >= slots.length) break;
                set(c, slots[i++], ItemUtil.icon(cat.icon(), cat.name(),
                        List.of("§7" + cat.items().size() + " items", "", "§eClick to browse")),
                        (pl, s, r) -> open(pl, new CategoryPage(cat.id())));
            }
            set(c, 49, ItemUtil.icon(Items.f_42417_, "§6Balance: " + PData.coins(p),
                    List.of("§7Sell items with §f!sell §7(held stack)",
                            "§7or §f!sellall§7.")), null);
            backButton(c, new MainPage());
        }
    }

    public static class CategoryPage extends Page {
        final String cat;
        CategoryPage(String cat) { this.cat = cat; }
        String title(ServerPlayer p) { return "Shop — " + PData.coins(p) + " coins"; }
        void build(ServerPlayer p, SimpleContainer c) {
            // An unknown id returns before any slot, back button or balance icon is set, leaving
            // the page as filler panes.
            Economy.Category catDef = Economy.category(cat);
            if (catDef == null) return;
            int slot = 0;
            for (Economy.ShopItem si : catDef.items()) {
                // Items stop at slot 45 so the bottom row stays free for the balance icon and
                // navigation.
                if (slot >= 45) break;
                ItemStack s = si.stack().get();
                List<String> lore = new ArrayList<>();
                lore.add("§7Price: §6" + si.price() + " coins");
                // Locked only when a required skill is set and the player's level in it is below
                // reqLevel; with no required skill the item is never locked.
                boolean locked = si.reqSkill() != null && PData.level(p, si.reqSkill()) < si.reqLevel();
                if (si.reqSkill() != null)
                    lore.add((locked ? "§c✘ " : "§a✔ ") + "Requires " + SkillDefs.get(si.reqSkill()).name()
                            + " Lv" + si.reqLevel());
                lore.add("");
                // The locked text replaces the buy hint, but the click handler below is still
                // registered, and purchase rules are left to Economy.buy.
                lore.add(locked ? "§8Locked" : "§eClick: buy 1   §eShift-click: buy 5");
                // preserve the existing lore of custom items
                if (!ItemUtil.customType(s).isEmpty()) {
                    List<String> merged = new ArrayList<>();
                    // Existing lore lines are kept as JSON text components in a string list (tag
                    // type 8); each is parsed back to plain text so it can be written out again
                    // together with the shop lines.
                    CompoundTag td = s.m_41698_("display");
                    ListTag old = td.m_128437_("Lore", 8);
                    for (int j = 0; j < old.size(); j++)
                        merged.add(Component.Serializer.m_130701_(old.m_128778_(j)).getString());
                    // A blank line separates the item's own lore from the price block.
                    merged.add("");
                    merged.addAll(lore);
                    lore = merged;
                }
                // The handler's flag is named s2 because s already names the stack; shift buys 5
                // and a plain click buys 1, and the rebuild afterwards updates the balance in slot
                // 49.
                ItemUtil.lore(s, lore);
                set(c, slot++, s, (pl, s2, r) -> { Economy.buy(pl, si, s2 ? 5 : 1); refreshCurrent(pl); });
            }
            set(c, 49, ItemUtil.icon(Items.f_42417_, "§6Balance: " + PData.coins(p), List.of()), null);
            // Back leads to the shop overview rather than the main page.
            backButton(c, new ShopPage());
        }
    }

    // ------------------------------------------------------------- perks

    public static class PerkPage extends Page {
        String title(ServerPlayer p) { return "✦ Upgrades — " + PData.coins(p) + " coins"; }
        void build(ServerPlayer p, SimpleContainer c) {
            // Ten slots: seven across the second row and three spaced across the third; upgrades
            // after the tenth are not shown.
            int[] slots = {10, 11, 12, 13, 14, 15, 16, 20, 22, 24};
            int i = 0;
            for (Perks.Upgrade u : Perks.UPGRADES.values()) {
                if (i >= slots.length) break;
                int rank = PData.perk(p, u.id());
                boolean maxed = rank >= u.maxRank();
                List<String> lore = new ArrayList<>();
                lore.add("§7Per rank: §f" + u.perRank());
                lore.add("§7Rank: §e" + rank + "§7/§e" + u.maxRank() + "  "
                        + Ui.bar((double) rank / u.maxRank(), u.maxRank() * 2));
                lore.add("");
                lore.add(maxed ? "§a§lMAXED" : "§7Next rank: §6" + u.cost(rank) + " coins");
                if (!maxed) lore.add("§eClick to upgrade");
                ItemStack s = ItemUtil.icon(u.icon(), "§d§l" + u.name(), lore);
                // The stack size shows the rank; at rank 0 the icon keeps its original count.
                if (rank > 0) s.m_41764_(rank);
                if (maxed) ItemUtil.glow(s);
                set(c, slots[i++], s, (pl, s2, r) -> {
                    // Re-reads the rank at click time rather than using the rank captured at
                    // build, so the cap and cost follow the stored data.
                    int cur = PData.perk(pl, u.id());
                    if (cur >= u.maxRank()) return;
                    // Nothing changes when the coins cannot be spent; the rank rises only after
                    // payment succeeds.
                    if (!PData.spendCoins(pl, u.cost(cur))) return;
                    PData.setPerk(pl, u.id(), cur + 1);
                    // Re-applies attribute effects so the new rank takes hold at once.
                    Perks.applyAttributes(pl);
                    pl.m_213846_(Component.m_237113_("§d§l[UPGRADE] §r§f" + u.name() + " §7→ rank §e" + (cur + 1)));
                    pl.m_6330_(SoundEvents.f_12275_, SoundSource.PLAYERS, 1.0F, 1.5F);
                    refreshCurrent(pl);
                });
            }
            set(c, 49, ItemUtil.icon(Items.f_42417_, "§6Balance: " + PData.coins(p), List.of()), null);
            backButton(c, new MainPage());
        }
    }

    // ------------------------------------------------------------ quests

    public static class QuestPage extends Page {
        String title(ServerPlayer p) { return "📜 Daily Quests"; }
        void build(ServerPlayer p, SimpleContainer c) {
            // Makes sure today's quests exist before def, progress and target are read.
            Quests.ensure(p);
            // Indexed by quest number, one slot per quest across the third row.
            int[] slots = {20, 22, 24};
            for (int i = 0; i < Quests.PER_DAY; i++) {
                Quests.QuestDef d = Quests.def(p, i);
                // A quest index with no definition leaves its slot as a filler pane.
                if (d == null) continue;
                boolean done = Quests.done(p, i);
                int prog = Quests.progress(p, i), target = Quests.target(p, i);
                // The bar uses progress divided by target, cast to double so partial progress is
                // not truncated to zero; a finished quest swaps to a fixed icon.
                ItemStack s = ItemUtil.icon(done ? Items.f_42540_ : d.icon(),
                        (done ? "§a§l✔ " : "§e§l") + Quests.describe(p, i),
                        List.of("§7Progress: §f" + prog + "§7/§f" + target,
                                Ui.bar((double) prog / target, 20), "",
                                "§7Reward: §6" + Quests.rewardCoins(p, i) + " coins §7+ §b"
                                        + Quests.rewardXp(p, i) + " " + SkillDefs.get(d.skill()).name() + " XP",
                                done ? "§aCompleted!" : "§7Progress updates every few seconds."));
                if (done) ItemUtil.glow(s);
                set(c, slots[i], s, null);
            }
            set(c, 4, ItemUtil.icon(Items.f_42524_, "§b§lDaily Quests",
                    List.of("§7Three new quests every day (UTC).",
                            "§7Finish all three for a bonus", "§7§6300 coins §7+ §dMystery Tome§7.")), null);
            set(c, 40, ItemUtil.icon(Items.f_42545_, "§eReroll Quests",
                    List.of("§7Cost: §6150 coins", "§7Only before completing any today.", "",
                            "§eClick to reroll")),
                    (pl, s, r) -> { Quests.reroll(pl); refreshCurrent(pl); });
            // The reroll button at slot 40 leaves every rule, including its cost, to Quests.reroll
            // and then rebuilds so the new quests show.
            backButton(c, new MainPage());
        }
    }

    // --------------------------------------------------------- abilities

    public static class AbilityPage extends Page {
        String title(ServerPlayer p) { return "⚡ Active Abilities"; }
        void build(ServerPlayer p, SimpleContainer c) {
            // Abilities are placed from slot 9 in the order of ACTIVES.
            int slot = 9;
            for (Abilities.Active a : Abilities.ACTIVES) {
                int lvl = PData.level(p, a.skill());
                boolean have = lvl >= a.level();
                // The remaining cooldown is requested only for unlocked abilities; locked ones
                // count as 0.
                long left = have ? Abilities.remaining(p, a) : 0;
                int cd = Abilities.cooldownFor(p, a);
                ItemStack s = ItemUtil.icon(have ? Items.f_42593_ : Items.f_42403_,
                        (have ? "§6§l" : "§8§l") + a.name(),
                        List.of("§7Skill: §f" + SkillDefs.get(a.skill()).name() + " Lv" + a.level(),
                                "§7Use: §fSneak + right-click §e" + a.item(),
                                "§7" + a.desc(),
                                "§7Cooldown: §f" + (cd > 0 ? cd + "s" : "none"), "",
                                !have ? "§8🔒 Locked" : left > 0 ? "§cRecharging: " + left + "s" : "§a§lREADY"));
                // Glows only when unlocked and not recharging, the same case the lore labels
                // READY.
                if (have && left == 0) ItemUtil.glow(s);
                set(c, slot++, s, null);
            }
            backButton(c, new MainPage());
        }
    }

    // ----------------------------------------------------------- settings

    public static class SettingsPage extends Page {
        /**
         * Each row holds the key passed to PData.on and flip, the display name, and a description.
         */
        static final String[][] TOGGLES = {
                {"effects", "Skill Potion Effects", "All passive potion perks"},
                {"nightvision", "Night Vision", "Miner Lv15 night vision"},
                {"veinmine", "Sneak AoE Abilities", "Vein mine, tree feller, area harvest/dig"},
                {"autosmelt", "Auto-Smelt", "Miner Lv40: ores drop smelted"},
                {"autoreplant", "Auto-Replant", "Farming Lv50: replant harvested crops"},
                {"abilities", "Active Abilities", "Sneak + right-click abilities"},
                {"magnet", "Magnet", "Magnet upgrade item pulling"},
                {"chatprefix", "Chat Title Prefix", "Show your title before chat messages"},
                {"xpbar", "XP Action Bar", "XP gain messages above the hotbar"},
        };
        String title(ServerPlayer p) { return "⚙ Settings"; }
        void build(ServerPlayer p, SimpleContainer c) {
            int slot = 10;
            for (String[] t : TOGGLES) {
                // Jumping from 17 to 19 keeps toggles off the edge columns: nine toggles land on
                // 10 to 16 and then 19 and 20.
                if (slot == 17) slot = 19;
                // The state is read at build time; the handler flips the stored key and rebuilds,
                // so the label always matches the stored value.
                boolean on = PData.on(p, t[0]);
                set(c, slot++, ItemUtil.icon(on ? Items.f_42540_ : Items.f_42490_,
                        (on ? "§a§l" : "§c§l") + t[1] + ": " + (on ? "ON" : "OFF"),
                        List.of("§7" + t[2], "", "§eClick to toggle")),
                        (pl, s, r) -> { PData.flip(pl, t[0]); refreshCurrent(pl); });
            }
            backButton(c, new MainPage());
        }
    }

    // -------------------------------------------------------------- titles

    public static class TitlePage extends Page {
        String title(ServerPlayer p) { return "🏷 Choose a Title"; }
        void build(ServerPlayer p, SimpleContainer c) {
            List<String> titles = XpEngine.unlockedTitles(p);
            // Used for the header and to mark the worn entry by exact string match.
            String current = XpEngine.title(p);
            set(c, 4, ItemUtil.icon(Items.f_42656_, "§d§lCurrent: " + current,
                    List.of("§7Click a title below to wear it.", "§7Unlock titles at Lv 25/50/75/100.")), null);
            // Slot 9 holds the Automatic button, which stores an empty string as the chosen title;
            // unlocked titles follow from slot 10 and stop before slot 45.
            int slot = 9;
            set(c, slot++, ItemUtil.icon(Items.f_42516_, "§eAutomatic",
                    List.of("§7Use the best title from", "§7your highest skill.")),
                    (pl, s, r) -> { PData.setChosenTitle(pl, ""); refreshCurrent(pl); });
            for (String t : titles) {
                if (slot >= 45) break;
                boolean wearing = t.equals(current);
                ItemStack s = ItemUtil.icon(Items.f_42656_, (wearing ? "§a§l" : "§f") + t,
                        List.of(wearing ? "§aWearing" : "§eClick to wear"));
                if (wearing) ItemUtil.glow(s);
                set(c, slot++, s, (pl, s2, r) -> {
                    // Stores the choice, confirms it in chat, then rebuilds so the header and
                    // glint move to the new title.
                    PData.setChosenTitle(pl, t);
                    pl.m_213846_(Component.m_237113_("§aTitle set to §d" + t));
                    refreshCurrent(pl);
                });
            }
            backButton(c, new MainPage());
        }
    }

    // -------------------------------------------------------------- top

    public static class TopPage extends Page {
        /**
         * Per-instance sort flag; it survives toggling because the handler reopens this same
         * instance.
         */
        boolean coins = false;
        String title(ServerPlayer p) { return coins ? "💰 Richest Players" : "🏆 Top Players"; }
        /**
         * The toggle handler reopens the page instead of refreshing it, because the window title,
         * which names the sort mode, is read only on open.
         */
        void build(ServerPlayer p, SimpleContainer c) {
            List<ServerPlayer> list = Ui.ranked(p, coins);
            // Ten slots in a pyramid: the first at 13, the second and third at 21 and 23, then 29
            // to 33, then 39 and 41; only as many slots as there are ranked players are filled.
            int[] slots = {13, 21, 23, 29, 30, 31, 32, 33, 39, 41};
            for (int i = 0; i < Math.min(slots.length, list.size()); i++) {
                ServerPlayer x = list.get(i);
                set(c, slots[i], ItemUtil.head(x,
                        "§e#" + (i + 1) + " §f" + x.m_7755_().getString(), List.of(
                                "§7Title: §d" + XpEngine.title(x),
                                "§7Total Level: §a" + PData.totalLevel(x),
                                "§7Total Prestige: §6" + PData.totalPrestige(x),
                                "§7Coins: §6" + PData.coins(x))), null);
            }
            set(c, 49, ItemUtil.icon(coins ? Items.f_42612_ : Items.f_42417_,
                    coins ? "§eSort by Level" : "§6Sort by Coins",
                    List.of("§eClick to switch")),
                    (pl, s, r) -> { coins = !coins; open(pl, this); });
            backButton(c, new MainPage());
        }
    }
}
