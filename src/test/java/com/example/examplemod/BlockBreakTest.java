/*
 * Tests how the mod's listeners turn block breaks into skill XP, stats, drops and area effects.
 * Each test sets skill levels through PData, places blocks in the overworld L with put or crop,
 * and breaks them with brk. brk posts a Forge BreakEvent, lets the host take the block out only
 * when nothing cancelled, and runs queued server tasks, so the assertions then see XP, stats, item
 * entities and block states. A Guard listener, registered once in the static initializer, cancels
 * breaks at the static guarded position. Tests that depend on random rolls seed XpEngine or
 * SkillEvents first, and clearDrops removes item entities before each test.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BlockBreakTest extends ModTest {
    /**
     * L is shared by every test in the class, so placed blocks and item entities from earlier
     * breaks persist until something removes them.
     */
    static final ServerLevel L = SERVER.overworld();
    /**
     * Static and null until the vein-mine test sets it; Guard's equals check is false against
     * null, so nothing is cancelled before then, and the value stays set for any test that runs
     * later.
     */
    static BlockPos guarded;

    /** A protection mod: cancels the break of the guarded position. */
    public static class Guard {
        /**
         * HIGH priority puts this listener ahead of NORMAL-priority ones, so its cancel is already
         * in place when they run.
         */
        @SubscribeEvent(priority = EventPriority.HIGH)
        public void on(BlockEvent.BreakEvent e) { if (e.getPos().equals(guarded)) e.setCanceled(true); }
    }

    static { MinecraftForge.EVENT_BUS.register(new Guard()); }

    /**
     * Returns the position so the call can be passed straight to brk, is or crop.
     */
    static BlockPos put(int x, int y, int z, BlockState st) {
        BlockPos b = new BlockPos(x, y, z);
        L.m_7731_(b, st, 3);
        return b;
    }

    /** The host's break with that tool, a new combo window each time; true when cancelled. */
    static boolean brk(ServerPlayer p, BlockPos pos, ItemStack tool) {
        p.setItemInHand(InteractionHand.MAIN_HAND, tool);
        // Pushing p.f_19797_ ahead by 101 on every call keeps each break in its own combo window;
        // without it, consecutive breaks in one test could share a window and change the XP totals
        // asserted below.
        p.f_19797_ += 101;
        // post returns true when a listener cancelled; the state handed to the event is read
        // before anything changes at pos.
        boolean c = MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(L, pos, L.m_8055_(pos), p));
        // The host step runs only for an uncancelled event, so after a cancel the outcome is
        // whatever the listeners did themselves, which the auto-smelt test relies on.
        if (!c) L.m_46953_(pos, true, p);
        // Runs tasks that listeners queued on the server, so the caller's assertions see their
        // effects.
        SERVER.runTasks();
        return c;
    }

    /**
     * Same as the static form, using the inherited p.
     */
    boolean brk(BlockPos pos, ItemStack tool) { return brk(p, pos, tool); }

    static BlockState wheat(int age) { return Blocks.WHEAT.m_52289_(age); }

    /**
     * Puts farmland one block below, at y 9, and returns the wheat's position at y 10.
     */
    BlockPos crop(int x, int z, int age) { put(x, 9, z, Blocks.FARMLAND.m_49966_()); return put(x, 10, z, wheat(age)); }

    /**
     * Sums stack sizes, not entities, of every item entity in L matching i; counts build up across
     * breaks in one test, so the silk-touch break later still sees the first break's 2.
     */
    int drops(Item i) {
        return L.entities.stream().filter(e -> e instanceof ItemEntity d && d.getItem().m_150930_(i))
                .mapToInt(e -> ((ItemEntity) e).getItem().m_41613_()).sum();
    }

    boolean is(BlockPos b, Block k) { return L.m_8055_(b).m_60713_(k); }

    double xp(String s) { return PData.xp(p, s); }

    /**
     * Prepends "stat_", so stat("blocks_mined") reads the key "stat_blocks_mined".
     */
    double stat(String k) { return PData.stat(p, "stat_" + k); }

    /**
     * Needed because L is static: item entities left by earlier tests would otherwise be added
     * into drops counts.
     */
    @BeforeEach
    void clearDrops() { L.entities.removeIf(e -> e instanceof ItemEntity); }

    @Test
    void miningChoppingDiggingAndHarvestingGiveTableXpAndStats() {
        for (String s : new String[] {"miner", "lumberjack", "excavation", "farming"}) PData.setLevel(p, s, 20);
        seed(XpEngine.class, 0); // no lucky roll
        ItemStack pick = new ItemStack(Items.f_42427_), none = ItemStack.f_41583_;
        brk(put(100, 10, 0, Blocks.STONE.m_49966_()), pick);
        assertEquals(1, xp("miner"), 1e-9);
        assertEquals(1, drops(Items.COBBLESTONE));
        brk(put(101, 10, 0, Blocks.DIAMOND_ORE.m_49966_()), pick);
        // The diamond ore adds 60 on top of the stone's 1.
        assertEquals(61, xp("miner"), 1e-9);
        assertEquals(2, stat("blocks_mined"));
        assertEquals(1, drops(Items.f_42415_));
        brk(put(102, 10, 0, Blocks.OAK_LOG.m_49966_()), none);
        assertEquals(5, xp("lumberjack"), 1e-9);
        assertEquals(1, stat("logs_chopped"));
        // Both dirt breaks run, but only the one with Items.f_42384_ counts, so blocks_dug is 1
        // after two breaks.
        brk(put(103, 10, 0, Blocks.DIRT.m_49966_()), new ItemStack(Items.f_42384_));
        brk(put(104, 10, 0, Blocks.DIRT.m_49966_()), none); // no shovel, no digging
        assertEquals(1.05, xp("excavation"), 1e-9); // iron tier
        assertEquals(1, stat("blocks_dug"));
        // Only the age-7 wheat pays, giving 6 farming XP and one harvest; the age-3 crop adds
        // nothing.
        brk(crop(105, 0, 7), none);
        brk(crop(106, 0, 3), none);
        assertEquals(6, xp("farming"), 1e-9);
        assertEquals(1, stat("crops_harvested"));
    }

    @Test
    void autoReplantPlantsAgeZeroOnceTheCropIsGone() {
        PData.setLevel(p, "farming", 50);
        BlockPos c = crop(200, 0, 7);
        post(new BlockEvent.BreakEvent(L, c, wheat(7), p)); // the crop is still there
        assertEquals(wheat(7), L.m_8055_(c));
        // Only the full brk, with the host step and queued tasks, leaves an age-0 crop in place of
        // the ripe one.
        brk(c, ItemStack.f_41583_);
        assertEquals(wheat(0), L.m_8055_(c));
        BlockPos bare = put(202, 10, 0, wheat(7)); // no farmland: nothing survives there
        brk(bare, ItemStack.f_41583_);
        assertTrue(L.m_8055_(bare).m_60795_());
    }

    @Test
    void veinMineCountsByLevelAtHalfXpSkipsCancelledAndStopsWhenTheToolBreaks() {
        PData.setLevel(p, "miner", 25); // 4 extra blocks
        p.setShiftKeyDown(true);
        seed(XpEngine.class, 0);
        // The 4 x 2 patch holds eight ores and three remain: the corner plus the four extras level
        // 25 allows, matching blocks_mined 5 and 5 drops.
        assertEquals(3, vein(300, 4, new ItemStack(Items.f_42427_)));
        assertEquals(5, stat("blocks_mined"));
        assertEquals(5, drops(Items.f_151050_));
        assertEquals(4, p.m_21205_().getDamageValue());
        // extras 5 XP each at combo x1..x4, then the origin's 10 at x5
        assertEquals(5 * 4.9 + 16, xp("miner"), 1e-9);

        // Marks one ore of the next patch for Guard to cancel.
        guarded = new BlockPos(311, 10, 0);
        ItemStack worn = new ItemStack(Items.f_42427_);
        worn.setDamageValue(129); // two uses left
        // Of 12 ores only 3 go, the corner and two extras before the worn tool gives out, and the
        // guarded ore is still there afterwards.
        assertEquals(9, vein(310, 6, worn));
        assertTrue(is(guarded, Blocks.IRON_ORE));
        assertTrue(p.m_21205_().m_41619_());
    }

    /** Mines the corner of a w x 2 patch of iron ore; returns the ores left. */
    int vein(int x0, int w, ItemStack tool) {
        // Fills x0 to x0 + w - 1 in two rows, at z 0 and 1, all at y 10.
        for (int x = x0; x < x0 + w; x++) for (int z = 0; z < 2; z++) put(x, 10, z, Blocks.IRON_ORE.m_49966_());
        // Breaks only the corner at (x0, 10, 0); any other ore that disappears was taken by the
        // listeners.
        brk(new BlockPos(x0, 10, 0), tool);
        int left = 0;
        for (int x = x0; x < x0 + w; x++) for (int z = 0; z < 2; z++) if (is(new BlockPos(x, 10, z), Blocks.IRON_ORE)) left++;
        return left;
    }

    @Test
    void treeFellerAreaHarvestWithReplantAndAreaDig() {
        PData.setLevel(p, "lumberjack", 25);
        PData.setLevel(p, "farming", 60);
        PData.setLevel(p, "excavation", 25);
        p.setShiftKeyDown(true);
        // A five-log column from y 10 to 14; breaking its bottom with no tool empties all five
        // positions and sets logs_chopped to 5.
        for (int y = 10; y < 15; y++) put(400, y, 0, Blocks.OAK_LOG.m_49966_());
        brk(new BlockPos(400, 10, 0), ItemStack.f_41583_);
        for (int y = 10; y < 15; y++) assertTrue(L.m_8055_(new BlockPos(400, y, 0)).m_60795_());
        assertEquals(5, stat("logs_chopped"));

        // A 3 x 3 ripe field around (411, 10, 1), plus an age-3 crop at x 413 outside it.
        for (int x = 410; x < 413; x++) for (int z = 0; z < 3; z++) crop(x, z, 7);
        BlockPos unripe = crop(413, 0, 3);
        // Breaking the middle crop replants all nine at age 0 and counts nine harvests, while the
        // unripe crop keeps age 3.
        brk(new BlockPos(411, 10, 1), ItemStack.f_41583_);
        for (int x = 410; x < 413; x++) for (int z = 0; z < 3; z++) assertEquals(wheat(0), L.m_8055_(new BlockPos(x, 10, z)));
        assertEquals(wheat(3), L.m_8055_(unripe));
        assertEquals(9, stat("crops_harvested"));

        // Fills the box from (420, 10, 0) to (422, 12, 2) with dirt, then swaps one corner for
        // stone.
        for (BlockPos b : BlockPos.m_121940_(new BlockPos(420, 10, 0), new BlockPos(422, 12, 2))) put(b.getX(), b.getY(), b.getZ(), Blocks.DIRT.m_49966_());
        BlockPos rock = put(420, 10, 0, Blocks.STONE.m_49966_());
        // The shovel break at the box's center digs all 26 dirt blocks and leaves the stone.
        brk(new BlockPos(421, 11, 1), new ItemStack(Items.f_42384_));
        assertTrue(is(rock, Blocks.STONE));
        assertEquals(26, stat("blocks_dug"));
        for (BlockPos b : BlockPos.m_121940_(new BlockPos(420, 10, 0), new BlockPos(422, 12, 2))) assertFalse(is(b, Blocks.DIRT));
    }

    @Test
    void autoSmeltDropsIngotsWithCookingXpAndDoubleDropProcsButNotWithSilkTouch() {
        PData.setLevel(p, "miner", 40);
        seed(SkillEvents.class, 4096); // the double-drop roll hits
        ItemStack pick = new ItemStack(Items.f_42427_);
        BlockPos ore = put(500, 10, 0, Blocks.IRON_ORE.m_49966_());
        // brk returns true here: the listener cancels the break and handles the ore itself, so the
        // host step is skipped, yet the position ends empty.
        assertTrue(brk(ore, pick));
        assertTrue(L.m_8055_(ore).m_60795_());
        // The break yields 2 of Items.f_42416_ and none of Items.f_151050_, along with the proc
        // message.
        assertEquals(2, drops(Items.f_42416_));
        assertEquals(0, drops(Items.f_151050_));
        assertTrue(sent("Double Drop proc!"));
        assertTrue(xp("cooking") > 0);
        assertTrue(PData.level(p, "blacksmith") > 1); // 15 XP on top of the 3.5 fed from the miner
        // With the host step skipped, the 1 damage on the pick comes from the listener.
        assertEquals(1, pick.getDamageValue());

        ItemStack silk = new ItemStack(Items.f_42427_);
        silk.m_41663_(Enchantments.f_44985_, 1);
        double cooking = xp("cooking");
        seed(SkillEvents.class, 4096);
        // Cleared so the Double Drop check below sees only this break's messages.
        p.messages.clear();
        // With silk touch the break is not cancelled; the Items.f_42416_ count stays at the first
        // break's 2, and cooking XP is unchanged.
        assertFalse(brk(put(501, 10, 0, Blocks.IRON_ORE.m_49966_()), silk));
        assertEquals(2, drops(Items.f_42416_));
        assertFalse(sent("Double Drop"));
        assertEquals(cooking, xp("cooking"));
    }
}
