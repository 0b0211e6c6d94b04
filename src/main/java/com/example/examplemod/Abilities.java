/*
 * Provides the server-side skill abilities: block-breaking helpers, three area breakers built on
 * them, and a table of item-triggered active abilities with per-player cooldowns. Every area
 * breaker goes through breakExtra, which posts a Forge BreakEvent with IN_AOE raised, then calls
 * dropAndRemove, which calls smelt when asked and damages the held tool. Actives run tryUse →
 * forItem → skill-level gate → remaining → activate, and a cooldown is stored only after a
 * successful activation. COOLDOWNS and DASH_TIME are static in-memory maps keyed by player UUID;
 * tickReady prunes expired timers, and forget drops all of a player's timers.
 */
package com.example.examplemod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** Skill abilities: shared mining helpers and the cooldown-based tool actives. */
public final class Abilities {
    private Abilities() {}

    /** Set while an ability breaks extra blocks and posts their BreakEvent. */
    public static boolean IN_AOE = false;

    // ========================================================= shared mining helpers
    /** Smelt one stack via vanilla smelting recipes; returns input unchanged if no recipe. */
    public static ItemStack smelt(ServerLevel lvl, ItemStack in) {
        // Looks up a smelting recipe for a container holding the input; on a match the result is
        // sized by the input count, and with no match the very same `in` object comes back, which
        // dropAndRemove relies on when it compares by identity.
        return lvl.m_7465_().m_44015_(RecipeType.f_44108_, new SimpleContainer(in.m_41777_()), lvl)
                .map(r -> {
                    ItemStack out = r.m_8043_(lvl.m_9598_()).m_41777_();
                    // respect the output item's own max stack size
                    out.m_41764_(Math.min(out.m_41741_(), out.m_41613_() * in.m_41613_()));
                    return out;
                }).orElse(in);
    }

    /**
     * autoSmeltActive uses this to leave Silk Touch mined ores unsmelted; any level above zero
     * counts.
     */
    public static boolean hasSilk(ItemStack tool) {
        return EnchantmentHelper.m_44843_(Enchantments.f_44985_, tool) > 0;
    }

    /** Drop the block's loot (optionally smelted) and destroy it. */
    public static void dropAndRemove(ServerPlayer p, BlockPos pos, BlockState st, boolean smeltDrops) {
        ServerLevel lvl = p.m_284548_();
        ItemStack tool = p.m_21205_();
        // Loot and experience are produced only when both player checks pass; otherwise the block
        // is still removed at the end, but nothing drops.
        if (!p.m_7500_() && p.m_36298_(st)) {
            // correct tool requirement
            BlockEntity be = lvl.m_7702_(pos);
            for (ItemStack d : Block.m_49874_(st, lvl, pos, be, p, tool)) {
                ItemStack drop = smeltDrops ? smelt(lvl, d) : d;
                // The identity check is true only when smelt found a recipe, so cooking XP goes
                // only to items that really changed. For example, 4 smelted items with a COOK_XP
                // of 2.0 give 2.0 × 4 × 0.5 = 4 cooking XP.
                if (smeltDrops && drop != d) {
                    // cooking XP for the smelted output, at half weight
                    Double cookXp = SkillDefs.COOK_XP.get(ItemUtil.id(drop));
                    if (cookXp != null) XpEngine.give(p, "cooking", cookXp * drop.m_41613_() * 0.5);
                }
                Block.m_49840_(lvl, pos, drop);
            }
            int fortune = EnchantmentHelper.m_44843_(Enchantments.f_44987_, tool);
            int silk = EnchantmentHelper.m_44843_(Enchantments.f_44985_, tool);
            // Experience is computed from the held tool's fortune and silk levels, so a
            // silk-touched ore can yield a different amount than a plain break.
            int exp = st.getExpDrop(lvl, lvl.f_46441_, pos, fortune, silk);
            if (exp > 0) ExperienceOrb.m_147082_(lvl, Vec3.m_82512_(pos), exp);
        }
        // Runs on every path, so the block is gone even when no loot was produced.
        lvl.m_46953_(pos, false, p); // remove without adding a second drop
    }

    /**
     * Break one ability-extra block: fire the BreakEvent (claims/grief/other mods get a vote) with
     * IN_AOE guarded, drop loot, and damage the held tool once.
     * @return false when the player's tool broke (abort the whole ability)
     */
    public static boolean breakExtra(ServerPlayer p, BlockPos pos, boolean smeltDrops) {
        ServerLevel lvl = p.m_284548_();
        BlockState st = lvl.m_8055_(pos);
        // Air and blocks with negative hardness return true, so vein, areaHarvest and areaDig move
        // on to the next position instead of aborting.
        if (st.m_60795_() || st.m_60800_(lvl, pos) < 0) return true; // air / indestructible
        boolean canceled;
        // IN_AOE is true only while the event is being posted, so handlers can tell an ability
        // break from a normal one; the finally resets it even if a listener throws.
        IN_AOE = true;
        try {
            canceled = net.minecraftforge.common.MinecraftForge.EVENT_BUS
                    .post(new net.minecraftforge.event.level.BlockEvent.BreakEvent(lvl, pos, st, p));
        } finally { IN_AOE = false; }
        // A cancelled event also returns true, so the caller keeps going past protected blocks.
        if (canceled) return true; // protected block — skip it but keep going
        dropAndRemove(p, pos, st, smeltDrops);
        ItemStack tool = p.m_21205_();
        // Each extra block costs one point of durability. False is returned only when that damage
        // emptied the stack, which is the callers' signal to stop.
        if (!p.m_7500_() && tool.m_41763_()) {
            tool.m_41622_(1, p, u -> u.m_21190_(net.minecraft.world.InteractionHand.MAIN_HAND));
            return !tool.m_41619_();
        }
        return true;
    }

    // ========================================================= miner: Vein Miner + Auto-Smelt
    public static boolean autoSmeltActive(ServerPlayer p, BlockState st, String id) {
        // All five conditions must hold: miner level 40 or more, the "autosmelt" toggle on, the
        // player check passing, an ore id, and no silk touch on the held tool.
        return PData.level(p, "miner") >= 40 && PData.on(p, "autosmelt") && !p.m_7500_()
                && isOre(id) && !hasSilk(p.m_21205_());
    }

    public static boolean isOre(String id) {
        // A plain substring test, so any id containing "_ore" anywhere counts, such as
        // "minecraft:deepslate_iron_ore"; ancient debris is the one named exception.
        return id.contains("_ore") || id.equals("minecraft:ancient_debris");
    }

    /** Break up to `max` extra connected blocks of `block`. */
    public static void vein(ServerPlayer p, BlockPos origin, Block block, int max) {
        ServerLevel lvl = p.m_284548_();
        // The smelt decision is made once from the block type, so every block in the vein is
        // treated the same way.
        boolean smeltIt = autoSmeltActive(p, block.m_49966_(), ItemUtil.id(new ItemStack(block)));
        // Breadth-first search from the origin. The origin is marked seen but never broken here,
        // so `max` counts only extra blocks.
        java.util.Deque<BlockPos> queue = new java.util.ArrayDeque<>();
        java.util.Set<BlockPos> seen = new java.util.HashSet<>();
        queue.add(origin); seen.add(origin);
        int broken = 0;
        while (!queue.isEmpty() && broken < max) {
            BlockPos cur = queue.poll();
            // Scans the 3×3×3 box around the current block, so diagonal and corner neighbours also
            // join the vein.
            for (BlockPos n : BlockPos.m_121940_(cur.m_7918_(-1, -1, -1), cur.m_7918_(1, 1, 1))) {
                if (broken >= max) break;
                // This copy is what goes into `seen`, the queue and breakExtra.
                BlockPos ni = n.m_7949_();
                if (seen.contains(ni)) continue;
                seen.add(ni);
                // Any state of the same block matches; other blocks are neither broken nor
                // explored through.
                if (!lvl.m_8055_(ni).m_60713_(block)) continue;
                // Skipped positions (protected or indestructible) return true as well, so they
                // still count toward `max` and their neighbours are still searched.
                if (!breakExtra(p, ni, smeltIt)) return; // tool broke
                queue.add(ni); broken++;
            }
        }
    }

    // ========================================================= farmer: Area Harvest + Auto-Replant
    /** Harvest mature crops (optionally replant) in a flat radius around the origin. */
    public static void areaHarvest(ServerPlayer p, BlockPos origin, int radius) {
        ServerLevel lvl = p.m_284548_();
        // Replanting needs farming level 50 or more and the "autoreplant" toggle.
        boolean replant = PData.level(p, "farming") >= 50 && PData.on(p, "autoreplant");
        // A flat square at the origin's height: radius 2 covers 5×5 = 25 positions, 24 without the
        // origin.
        for (BlockPos pos : BlockPos.m_121940_(origin.m_7918_(-radius, 0, -radius), origin.m_7918_(radius, 0, radius))) {
            if (pos.equals(origin)) continue; // the clicked block itself is skipped
            BlockState st = lvl.m_8055_(pos);
            // Only CropBlocks that pass the maturity check are harvested; young crops are left
            // alone.
            if (!(st.m_60734_() instanceof CropBlock crop) || !crop.m_52307_(st)) continue; // CropBlock covers wheat/carrots/potato/etc
            BlockPos ip = pos.m_7949_();
            // The return value is ignored here, so harvesting continues over the whole square
            // regardless of tool state.
            breakExtra(p, ip, false);
            // The air check means replanting happens only where the break went through, not where
            // the event was cancelled; the crop is set to its age-0 state with flags 3.
            if (replant && lvl.m_8055_(ip).m_60795_()) {
                lvl.m_7731_(ip, crop.m_52289_(0), 3);
            }
        }
    }

    // ========================================================= excavator: Area Dig
    /** Dig dirt-like blocks in a cube of the given radius around the origin. */
    public static void areaDig(ServerPlayer p, BlockPos origin, int radius) {
        ServerLevel lvl = p.m_284548_();
        // A full cube: radius 1 covers 27 positions, 26 after skipping the origin.
        for (BlockPos pos : BlockPos.m_121940_(origin.m_7918_(-radius, -radius, -radius), origin.m_7918_(radius, radius, radius))) {
            if (pos.equals(origin)) continue;
            BlockState st = lvl.m_8055_(pos);
            // only blocks that give dig XP or carry one of the diggable block tags
            String id = ItemUtil.id(new ItemStack(st.m_60734_()));
            // A block qualifies if its item id has a DIG_XP entry or it carries either of the two
            // tags.
            if (!SkillDefs.DIG_XP.containsKey(id) && !st.m_204336_(net.minecraft.tags.BlockTags.f_144274_)
                    && !st.m_204336_(net.minecraft.tags.BlockTags.f_13029_)) continue;
            if (!breakExtra(p, pos.m_7949_(), false)) return; // tool broke
        }
    }

    // ========================================================= actives (cooldowns + registry)
    /** Per-player ability cooldowns (absolute server game-time the ability is ready at). In-memory. */
    private static final Map<UUID, Map<String, Long>> COOLDOWNS = new HashMap<>();

    /** An active ability: requires a level in its skill, then goes on cooldown (duration set per-ability). */
    public record Active(String id, String name, String skill, int level, int cooldownSec, String item, String desc) {}

    /**
     * A cooldownSec of 0 never stores a timer, because tryUse only writes cooldowns greater than
     * 0; that is how the two "in air" utilities fire on every click.
     */
    public static final List<Active> ACTIVES = List.of(
            new Active("battlecry", "Battle Cry", "combat", 20, 120, "Sword",
                    "Strength II + Resistance; nearby monsters get Weakness, Slowness & Glowing"),
            new Active("superbreaker", "Super Breaker", "miner", 20, 180, "Pickaxe",
                    "Haste III (Haste IV at Lv60) for 15s+"),
            new Active("timberfury", "Timber Fury", "lumberjack", 20, 150, "Axe",
                    "Haste III + Strength I for 20s"),
            new Active("gigadrill", "Giga Drill", "excavation", 20, 180, "Shovel",
                    "Haste IV for 15s+"),
            new Active("greenthumb", "Green Thumb", "farming", 20, 60, "Hoe",
                    "Bonemeal every crop around you"),
            new Active("arrowstorm", "Arrow Storm", "archery", 20, 45, "Bow / Crossbow",
                    "Fire a volley of 5-10 arrows"),
            new Active("oceanblessing", "Ocean's Blessing", "fishing", 20, 300, "Fishing Rod",
                    "Luck II, Dolphin's Grace & Water Breathing for 60s"),
            new Active("dash", "Dash", "traveler", 20, 12, "Feather",
                    "Launch yourself forward (no fall damage)"),
            new Active("enderpocket", "Pocket Ender Chest", "traveler", 40, 0, "Ender Chest (in air)",
                    "Open your ender chest anywhere"),
            new Active("herdcall", "Herd Call", "husbandry", 20, 120, "Wheat",
                    "Heal nearby animals and put them in love mode"),
            new Active("fortify", "Fortify", "defense", 20, 120, "Shield",
                    "Resistance III for 8s + Absorption II"),
            new Active("arcane", "Arcane Insight", "enchanting", 20, 900, "Book",
                    "Gain 3+ XP levels"),
            new Active("workbench", "Portable Workbench", "crafting", 20, 0, "Crafting Table (in air)",
                    "Open a crafting grid anywhere"),
            new Active("purify", "Purify", "brewing", 20, 120, "Glass Bottle",
                    "Remove all harmful effects + Regeneration II"),
            new Active("haggle", "Haggle", "trading", 20, 600, "Emerald",
                    "Hero of the Village for 2 minutes (big discounts)"),
            new Active("feast", "Feast", "cooking", 20, 300, "Bowl",
                    "Fill your hunger and saturation"));

    /**
     * Linear search returning null for an unknown id; tickReady checks for that before using the
     * result.
     */
    public static Active find(String id) {
        for (Active a : ACTIVES) if (a.id().equals(id)) return a;
        return null;
    }

    /** Which ability a held item triggers (null = none). */
    public static Active forItem(ItemStack s) {
        // Checks run in order and the first match wins, so tags are tested before item classes and
        // single items.
        if (s.m_204117_(ItemTags.f_271388_)) return find("battlecry");
        if (s.m_204117_(ItemTags.f_271360_)) return find("superbreaker");
        if (s.m_204117_(ItemTags.f_271207_)) return find("timberfury");
        if (s.m_204117_(ItemTags.f_271138_)) return find("gigadrill");
        if (s.m_204117_(ItemTags.f_271298_)) return find("greenthumb");
        if (s.m_41720_() instanceof BowItem || s.m_41720_() instanceof net.minecraft.world.item.CrossbowItem) return find("arrowstorm");
        if (s.m_41720_() instanceof FishingRodItem) return find("oceanblessing");
        if (s.m_150930_(Items.f_42402_)) return find("dash");
        if (s.m_150930_(Items.f_42108_)) return find("enderpocket");
        if (s.m_150930_(Items.f_42405_)) return find("herdcall");
        if (s.m_41720_() instanceof net.minecraft.world.item.ShieldItem) return find("fortify");
        if (s.m_150930_(Items.f_42517_)) return find("arcane");
        if (s.m_150930_(Items.f_41960_)) return find("workbench");
        if (s.m_150930_(Items.f_42590_)) return find("purify");
        if (s.m_150930_(Items.f_42616_)) return find("haggle");
        if (s.m_150930_(Items.f_42399_)) return find("feast");
        return null;
    }

    /** Cooldown in seconds for this player; only Dash scales with skill level. */
    public static int cooldownFor(ServerPlayer p, Active a) {
        // Dash: shorter cooldown at higher traveler levels
        if (a.id().equals("dash")) return Math.max(4, 12 - PData.level(p, "traveler") / 12);
        // Dash above loses one second per 12 traveler levels, floored at 4: level 48 gives 12 − 4
        // = 8, and level 96 or higher gives 4. Every other ability uses its table value.
        return a.cooldownSec();
    }

    public static long remaining(ServerPlayer p, Active a) {
        // A player with no timers reads from an empty map and gets 0.
        Long until = COOLDOWNS.getOrDefault(p.m_20148_(), Map.of()).get(a.id());
        if (until == null) return 0;
        long left = until - p.m_9236_().m_46467_();
        // Rounds up to whole seconds: 21 ticks left gives (21 + 19) / 20 = 2, and 20 ticks gives
        // 1.
        return left <= 0 ? 0 : (left + 19) / 20; // ticks -> ceil seconds
    }

    /** Actionbar "is ready" ping for abilities that had a real cooldown (>=30s). Cheap to call. */
    public static void tickReady(ServerPlayer p) {
        // The iterator's remove drops expired entries while walking the map; a plain map.remove
        // inside the loop would break the iteration.
        Map<String, Long> m = COOLDOWNS.get(p.m_20148_());
        if (m == null || m.isEmpty()) return;
        long now = p.m_9236_().m_46467_();
        Iterator<Map.Entry<String, Long>> it = m.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Long> e = it.next();
            // Each timer is removed on expiry, so the "ready" ping fires once. Dash (4–12 s) never
            // pings because of the 30 s threshold.
            if (e.getValue() <= now) {
                it.remove();
                Active a = find(e.getKey());
                if (a != null && cooldownFor(p, a) >= 30)
                    p.m_5661_(Component.m_237113_("§a✔ " + a.name() + " is ready!"), true);
            }
        }
    }

    /** Drop a player's ability timers. */
    public static void forget(UUID id) {
        // Clears the dash timestamp too, so recentlyDashed is false for a player after this.
        COOLDOWNS.remove(id);
        DASH_TIME.remove(id);
    }

    /** Most recent Dash timestamp (server tick) per player. */
    private static final Map<UUID, Long> DASH_TIME = new HashMap<>();

    public static boolean recentlyDashed(ServerPlayer p) {
        Long t = DASH_TIME.get(p.m_20148_());
        // 80 ticks is 4 seconds at the 20 ticks per second used throughout this class.
        return t != null && p.m_9236_().m_46467_() - t < 80; // ~4s after a dash
    }

    /** Try to fire the ability for the player's held item. Returns true if the click was used. */
    public static boolean tryUse(ServerPlayer p, ItemStack held) {
        Active a = forItem(held);
        // Returning false leaves the click for other handling when no ability matches or the
        // "abilities" toggle is off.
        if (a == null || !PData.on(p, "abilities")) return false;
        int lvl = PData.level(p, a.skill());
        // Below the unlock level the click is not consumed; Pocket Ender Chest and Portable
        // Workbench fail silently, while the others show the unlock requirement.
        if (lvl < a.level()) {
            if (!a.id().equals("enderpocket") && !a.id().equals("workbench")) // those skip the message spam
                p.m_5661_(Component.m_237113_("§7" + a.name() + " unlocks at §e"
                        + SkillDefs.get(a.skill()).name() + " Lv" + a.level()), true);
            return false;
        }
        long left = remaining(p, a);
        // While recharging, the click is consumed (true) but nothing activates.
        if (left > 0) {
            p.m_5661_(Component.m_237113_("§c" + a.name() + " recharging: §e" + left + "s"), true);
            return true; // consume the click (cooldown message shown)
        }
        // A cooldown is started and the usage stat counted only when activate reports success.
        // Green Thumb with nothing to grow and Herd Call with no animals return false, so they
        // cost nothing.
        boolean used = activate(p, a, lvl, held);
        if (used) {
            int cd = cooldownFor(p, a);
            // Stores an absolute ready tick using long math: Purify's 120 s becomes now + 2400.
            if (cd > 0) COOLDOWNS.computeIfAbsent(p.m_20148_(), k -> new HashMap<>()).put(a.id(), p.m_9236_().m_46467_() + cd * 20L);
            if (cd > 0) p.m_5661_(Component.m_237113_("§6§l⚡ " + a.name() + "! §r§7(cooldown " + cd + "s)"), true);
            PData.incStat(p, "stat_abilities_used");
        }
        return used;
    }

    private static void eff(ServerPlayer p, net.minecraft.world.effect.MobEffect e, int seconds, int amp) {
        // Converts seconds to ticks (20 per second); amplifiers are zero-based, so amp 1 is level
        // II.
        p.m_7292_(new MobEffectInstance(e, seconds * 20, amp, false, true, true));
    }

    private static boolean activate(ServerPlayer p, Active a, int lvl, ItemStack held) {
        ServerLevel level = p.m_284548_();
        switch (a.id()) {
            case "battlecry" -> {
                // Both duration and monster radius grow with level: level 50 gives 15 + 5 = 20 s
                // and a box inflated by 8 + 2.5 = 10.5.
                int dur = 15 + lvl / 10;
                eff(p, MobEffects.f_19600_, dur, 1);   // Strength II
                eff(p, MobEffects.f_19606_, dur, 0);   // Resistance I
                for (Monster m : level.m_45976_(Monster.class, p.m_20191_().m_82400_(8 + lvl / 20.0))) {
                    m.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 200, 0)); // Weakness
                    m.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 1)); // Slowness
                    m.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 200, 0)); // Glowing
                }
                level.m_5594_(null, p.m_20183_(), SoundEvents.f_12363_, SoundSource.PLAYERS, 1f, 1.2f);
                level.m_8767_(ParticleTypes.f_123792_, p.m_20185_(), p.m_20186_() + 1.5, p.m_20189_(), 12, 1, 0.5, 1, 0.1);
            }
            case "superbreaker" -> {
                // Level 60 gives 15 + 12 = 27 s at amplifier 3, and level 40 gives 23 s at
                // amplifier 2.
                eff(p, MobEffects.f_19598_, 15 + lvl / 5, lvl >= 60 ? 3 : 2);
                level.m_5594_(null, p.m_20183_(), SoundEvents.f_11671_, SoundSource.PLAYERS, 0.6f, 1.5f);
            }
            case "timberfury" -> {
                eff(p, MobEffects.f_19598_, 20, 2);
                eff(p, MobEffects.f_19600_, 20, 0);
                level.m_5594_(null, p.m_20183_(), SoundEvents.f_11671_, SoundSource.PLAYERS, 0.6f, 0.8f);
            }
            case "gigadrill" -> {
                eff(p, MobEffects.f_19598_, 15 + lvl / 5, 3);
                level.m_5594_(null, p.m_20183_(), SoundEvents.f_11671_, SoundSource.PLAYERS, 0.6f, 1.2f);
            }
            case "greenthumb" -> {
                // Radius 3 + level/40 over three layers: level 80 gives radius 5, an 11×3×11 area
                // of 363 positions.
                int radius = 3 + lvl / 40;
                int grown = 0;
                BlockPos center = p.m_20183_();
                for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-radius, -1, -radius), center.m_7918_(radius, 1, radius))) {
                    BlockState st = level.m_8055_(pos);
                    // grass blocks are never bonemealed
                    if (st.m_60734_() instanceof net.minecraft.world.level.block.GrassBlock) continue;
                    // saplings only from Lv50
                    if (st.m_204336_(net.minecraft.tags.BlockTags.f_13104_) && lvl < 50) continue;
                    // Only valid bonemeal targets are grown and counted in `grown`.
                    if (st.m_60734_() instanceof BonemealableBlock bm && bm.m_7370_(level, pos, st, false)) {
                        bm.m_214148_(level, level.f_46441_, pos.m_7949_(), st);
                        level.m_46796_(1505, pos.m_7949_(), 0);
                        grown++;
                    }
                }
                if (grown == 0) {
                    p.m_5661_(Component.m_237113_("§7No crops nearby to grow."), true);
                    // Returning false here skips the cooldown and the stat in tryUse.
                    return false;
                }
            }
            case "arrowstorm" -> {
                // Level 40 fires 7 arrows, and from level 100 the count is capped at 10.
                int arrows = Math.min(10, 5 + lvl / 20);
                for (int i = 0; i < arrows; i++) {
                    Arrow ar = new Arrow(level, p);
                    // The fan is centred on the look yaw in 4° steps: 7 arrows give −12° to +12°,
                    // and 6 give −10°, −6°, −2°, 2°, 6° and 10°.
                    float spread = ((i - (arrows - 1) / 2f) * 4f);
                    ar.m_37251_(p, p.m_146909_(), p.m_146908_() + spread, 0, 3.0f, 1.0f);
                    // With this pickup mode, only creative players can collect the volley's
                    // arrows.
                    ar.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
                    // Base damage grows by 0.02 per level: level 50 gives 3.0.
                    ar.m_36781_(2 + lvl * 0.02);
                    level.m_7967_(ar);
                }
                level.m_5594_(null, p.m_20183_(), SoundEvents.f_11687_, SoundSource.PLAYERS, 1f, 0.8f);
            }
            case "oceanblessing" -> {
                eff(p, MobEffects.f_19621_, 60, 1);   // Luck II
                eff(p, MobEffects.f_19593_, 60, 0);   // Dolphin's Grace
                eff(p, MobEffects.f_19608_, 60, 0);   // Water Breathing
                level.m_5594_(null, p.m_20183_(), SoundEvents.f_11767_, SoundSource.PLAYERS, 1f, 1.0f);
            }
            case "dash" -> {
                Vec3 look = p.m_20154_();
                double power = 1.4 + lvl * 0.006;
                // Horizontal speed is the look vector times power (level 50 gives 1.7). Vertical
                // speed is at least 0.35, so even looking down lifts the player.
                p.m_20334_(look.f_82479_ * power, Math.max(0.35, look.f_82480_ * power * 0.6 + 0.25), look.f_82481_ * power);
                p.f_19864_ = true; // sync the new velocity to the client
                // recentlyDashed reads this timestamp for the next 80 ticks.
                DASH_TIME.put(p.m_20148_(), level.m_46467_());
                level.m_5594_(null, p.m_20183_(), SoundEvents.f_12230_, SoundSource.PLAYERS, 1f, 1.4f);
                level.m_8767_(ParticleTypes.f_123796_, p.m_20185_(), p.m_20186_() + 0.2, p.m_20189_(), 10, 0.3, 0.1, 0.3, 0.02);
            }
            case "enderpocket" -> {
                p.m_5893_(new SimpleMenuProvider((id, inv, pl) ->
                        ChestMenu.m_39237_(id, inv, pl.m_36327_()), Component.m_237115_("container.enderchest")));
                level.m_5594_(null, p.m_20183_(), SoundEvents.f_11889_, SoundSource.PLAYERS, 0.5f, 1.0f);
            }
            case "herdcall" -> {
                int count = 0;
                // Every Animal in the player's box grown by 10 is healed to full, whether or not
                // it can breed.
                for (net.minecraft.world.entity.animal.Animal an : level.m_45976_(net.minecraft.world.entity.animal.Animal.class, p.m_20191_().m_82400_(10))) {
                    an.m_5634_(an.m_21233_());
                    // Love mode is applied only when m_146764_ is 0 and m_5957_ holds.
                    if (an.m_146764_() == 0 && an.m_5957_()) an.m_27595_(p);
                    count++;
                }
                // count includes every animal found, so one animal that was only healed still
                // counts as a success.
                if (count == 0) { p.m_5661_(Component.m_237113_("§7No animals nearby."), true); return false; }
                level.m_5594_(null, p.m_20183_(), SoundEvents.f_215702_.get(0).get(), SoundSource.PLAYERS, 1f, 1.0f);
            }
            case "fortify" -> {
                eff(p, MobEffects.f_19606_, 8, 2);   // Resistance III
                eff(p, MobEffects.f_19617_, 15, 1);  // Absorption II
                level.m_5594_(null, p.m_20183_(), SoundEvents.f_11679_, SoundSource.PLAYERS, 1f, 0.8f);
            }
            case "arcane" -> {
                // Level 60 grants 3 + 3 = 6 levels.
                p.m_6749_(3 + lvl / 20);
                level.m_5594_(null, p.m_20183_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 1f, 1.0f);
                level.m_8767_(ParticleTypes.f_123809_, p.m_20185_(), p.m_20186_() + 1.5, p.m_20189_(), 40, 0.5, 0.5, 0.5, 1.0);
            }
            case "workbench" -> p.m_5893_(new SimpleMenuProvider((id, inv, pl) ->
                    new CraftingMenu(id, inv, ContainerLevelAccess.m_39289_(pl.m_9236_(), pl.m_20183_())) {
                        // Returning true from this override is what keeps the crafting grid open
                        // with no table nearby.
                        @Override public boolean m_6875_(net.minecraft.world.entity.player.Player player) { return true; }
                    }, Component.m_237115_("container.crafting")));
            case "purify" -> {
                List<net.minecraft.world.effect.MobEffect> bad = new ArrayList<>();
                // Harmful effects are collected first and removed afterwards, so the active effect
                // collection is not changed while it is being iterated.
                for (MobEffectInstance e : p.m_21220_()) if (e.m_19544_().m_19483_() == MobEffectCategory.HARMFUL) bad.add(e.m_19544_());
                bad.forEach(p::m_21195_);
                p.m_20095_(); // fire out
                eff(p, MobEffects.f_19605_, 8, 1); // Regeneration II
                level.m_5594_(null, p.m_20183_(), SoundEvents.f_11772_, SoundSource.PLAYERS, 1f, 1.2f);
            }
            case "haggle" -> {
                // The amplifier is level/25 capped at 4: level 50 gives amplifier 2, and the cap
                // is reached at level 100.
                eff(p, MobEffects.f_19595_, 120, Math.min(4, lvl / 25)); // Hero of the Village
                level.m_5594_(null, p.m_20183_(), SoundEvents.f_12504_, SoundSource.PLAYERS, 1f, 1.0f);
            }
            case "feast" -> {
                // Feeds with fixed values (20 and 1.0f), independent of skill level.
                p.m_36324_().m_38707_(20, 1.0f);
                level.m_5594_(null, p.m_20183_(), SoundEvents.f_12321_, SoundSource.PLAYERS, 1f, 1.0f);
            }
            // An Active in the table with no case here returns false, so it never goes on
            // cooldown.
            default -> { return false; }
        }
        // Every case that falls through to this line counts as a successful use.
        return true;
    }
}
