/*
 * Drives skill XP through three entry points (the skillsadmin addxp command, breaking a stone
 * block with a chosen tool, and a brewed-potion event) and then checks the resulting level,
 * leftover XP, coins, items and chat lines. Each case first sets the skill level, and sometimes
 * the XP or the tag, through PData. Cases whose XP must come out exact call seed(XpEngine.class,
 * …), which by their comments rules out the lucky roll.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.brewing.PlayerBrewedPotionEvent;
import org.junit.jupiter.api.Test;

class XpEngineTest extends ModTest {
    /**
     * Places a stone block through BlockBreakTest.put and breaks it with the given tool; the cap,
     * multiplier and xpbar cases all gain XP this way.
     */
    void mineStone(ItemStack tool) {
        BlockBreakTest.brk(p, BlockBreakTest.put(600, 10, 0, Blocks.STONE.m_49966_()), tool);
    }

    /**
     * Counts the messages containing text rather than just detecting one, so a line sent twice
     * gives 2.
     */
    long lines(String text) { return p.messages.stream().filter(m -> m.contains(text)).count(); }

    @Test
    void grantAcrossLevelsPaysCoinsRewardUnlockTitleAndBroadcastAt50() {
        ServerPlayer watcher = SERVER.login("Watcher");
        PData.setLevel(p, "miner", 47);
        // 47 -> 50 takes 5 * (47² + 48² + 49²) = 34570
        SERVER.runCommand(null, "skillsadmin addxp " + p.m_7755_().getString() + " miner 34600");
        assertEquals(50, PData.level(p, "miner"));
        assertEquals(30, PData.xp(p, "miner"), 1e-9);
        assertEquals(3, lines("Level Up!"));
        // Traced per level: 48 gives 10 + 96 = 106, 49 gives 108, and 50 gives 110 plus 50 + 150,
        // which is 310.
        assertEquals(106 + 108 + 310, PData.coins(p)); // 10 + 2·lvl, + 50 + 3·lvl at 50
        assertEquals(1, p.m_150109_().count(Items.f_42390_));
        assertTrue(sent("[REWARD] §r§eLvl 50"));
        assertTrue(sent("[UNLOCKED] §r§fVein Mine 12 blocks"));
        assertTrue(sent("[TITLE UNLOCKED] §r§6Ore Hunter"));
        // XP granted by the command shows no [bar] line, unlike the mining in the next case.
        assertFalse(sent("[bar]"));
        // A second logged-in player also receives the level-50 announcement.
        assertTrue(watcher.messages.stream().anyMatch(m -> m.contains("reached") && m.contains("MINER §7Lv §a50")));
    }

    @Test
    void levelHundredIsTheCapWithItsMaxLines() {
        seed(XpEngine.class, 0);
        PData.setLevel(p, "miner", 99);
        // Half an XP short of level 100, so a single stone break with an empty hand is expected to
        // cross it.
        PData.setXp(p, "miner", PData.requiredXp(99) - 0.5);
        mineStone(ItemStack.f_41583_);
        assertEquals(100, PData.level(p, "miner"));
        assertEquals(0, PData.xp(p, "miner"));
        assertTrue(sent("MAX LEVEL REACHED!"));
        assertTrue(sent("MINER §7Lv §a100"));
        assertTrue(sent("§6§lMAX §a(+"));
        // At the cap XP stays 0, and a further break adds no message at all, not even a bar line.
        int n = p.messages.size();
        mineStone(ItemStack.f_41583_);
        assertEquals(0, PData.xp(p, "miner"));
        assertEquals(n, p.messages.size());
    }

    @Test
    void toolTierAndBoosterMultiplyHybridsFeedFromTheBaseAndXpbarOffHidesTheLine() {
        seed(XpEngine.class, 0); // no lucky roll
        PData.setLevel(p, "miner", 10);
        ItemStack diamond = new ItemStack(Items.f_42390_);
        mineStone(diamond);
        // Miner gets 1.15 with the diamond pick, while blacksmith gets 0.35 from the base and is
        // shown no bar line of its own.
        assertEquals(1.15, PData.xp(p, "miner"), 1e-9);
        assertEquals(0.35, PData.xp(p, "blacksmith"), 1e-9); // no tool bonus for hybrids
        assertEquals(1, lines("[bar] §6[Miner]"));
        assertEquals(0, lines("[Blacksmith]"));

        CompoundTag t = PData.tag(p);
        // Writes an active booster straight into the tag: it lasts until 100 ticks past the
        // current game time, with multiplier 2.
        t.m_128356_("us_boost_until", SERVER.overworld().m_46467_() + 100);
        t.m_128347_("us_boost_mult", 2);
        chat("!toggle xpbar");
        mineStone(diamond);
        // The booster doubles both gains, 1.15 → 2.3 and 0.35 → 0.7, and the totals add them to
        // the first break.
        assertEquals(1.15 + 2.3, PData.xp(p, "miner"), 1e-9);
        assertEquals(0.35 + 0.7, PData.xp(p, "blacksmith"), 1e-9);
        // The count stays 1 because after !toggle xpbar the second break prints no bar line.
        assertEquals(1, lines("[bar] §6[Miner]"));
    }

    @Test
    void aRespawnedPlayerCountingTicksFromZeroStartsANewCombo() {
        seed(XpEngine.class, 1); // no lucky roll
        PData.setLevel(p, "brewing", 40);
        p.f_19797_ = 5000;
        post(new PlayerBrewedPotionEvent(p, ItemStack.f_41583_));
        double once = PData.xp(p, "brewing");
        ServerPlayer n = new ServerPlayer(SERVER, SERVER.overworld(), p.m_36316_());
        // The clone has to carry the first brew's XP over, because the assertion reads both gains
        // from n.
        post(new PlayerEvent.Clone(n, p, true));
        // The count of 1000 is lower than the first brew's 5000, yet the second brew must pay
        // exactly what the first did, hence 2 × once.
        n.f_19797_ = 1000;
        post(new PlayerBrewedPotionEvent(n, ItemStack.f_41583_));
        assertEquals(2 * once, PData.xp(n, "brewing"), 1e-9);
    }
}
