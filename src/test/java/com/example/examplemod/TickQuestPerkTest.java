/*
 * Checks the work done on server ticks and on player lifecycle events: traveler XP sampled from
 * movement, booster expiry notices, the magnet perk, milestone effects, daily quest completion,
 * perk attribute refresh, the clone, respawn, login and logout handlers, and the greed and scholar
 * perks. Tick-driven checks are pinned to exact tick counts, so many assertions sit one tick
 * before and one tick after a periodic run.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;
import java.util.stream.IntStream;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.brewing.PlayerBrewedPotionEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.Test;

class TickQuestPerkTest extends ModTest {
    static void ticks(int n) { for (int i = 0; i < n; i++) SERVER.tick(); }

    long count(String text) { return p.messages.stream().filter(m -> m.contains(text)).count(); }

    /** Moves by dx once the combo window has passed, then returns the traveler XP of the next sample. */
    double move(double dx) {
        // The 100 idle ticks come first so no combo from the previous sample carries over, then 20
        // ticks cover one movement sample.
        ticks(100);
        p.m_6034_(p.m_20185_() + dx, 0, 0);
        double xp = PData.xp(p, "traveler");
        ticks(20);
        return PData.xp(p, "traveler") - xp;
    }

    @Test
    void travelerXpByMovementAndPlaytime() {
        seed(XpEngine.class, 1); // no lucky break in the next rolls
        PData.setLevel(p, "traveler", 50);
        // At Traveler 50, walking 10 blocks gives 1 XP, sprinting gives 5 and gliding gives 10; a
        // 60-block jump gives nothing and is left out of stat_distance, which holds only the three
        // 10-block moves.
        assertEquals(1.0, move(10), 1e-9);
        p.setSprinting(true);
        assertEquals(5.0, move(10), 1e-9);
        p.setFallFlying(true);
        assertEquals(10.0, move(10), 1e-9);
        assertEquals(0, move(60));
        assertEquals(30, PData.stat(p, "stat_distance"), 1e-9);
        p.setSprinting(false);
        p.setFallFlying(false);
        assertEquals(1.0, move(10), 1e-9); // measured from the spot after the jump
        assertEquals(p.f_19797_, PData.tag(p).m_128454_("stat_playtime"));
    }

    @Test
    void boosterNoticeOnceAndMagnetPullsReadyItems() {
        // The booster ends 30 ticks in: there is no notice at tick 20 and exactly one by tick 80.
        PData.tag(p).m_128356_("us_boost_until", SERVER.overworld().m_46467_() + 30);
        PData.setPerk(p, "magnet", 1);
        p.m_6034_(500, 64, 500);
        ItemEntity near = new ItemEntity(SERVER.overworld(), 503, 64, 500, new ItemStack(Items.f_42416_));
        ItemEntity far = new ItemEntity(SERVER.overworld(), 510, 64, 500, new ItemStack(Items.f_42416_));
        // The near item 3 blocks away cannot be picked up for 15 ticks, so it stays put at tick 10
        // and is pulled to the player by tick 20; the item 10 blocks away is out of reach.
        near.setPickUpDelay(15);
        SERVER.overworld().m_7967_(near);
        SERVER.overworld().m_7967_(far);
        ticks(10);
        assertEquals(503, near.m_20185_());
        ticks(10);
        assertFalse(sent("expired"));
        assertEquals(List.of(500.0, 64.25), List.of(near.m_20185_(), near.m_20186_()));
        assertEquals(510, far.m_20185_());
        ticks(60);
        assertEquals(1, count("§6XP Booster §7has expired"));
        // Removed here because the shared world keeps entities after the test.
        SERVER.overworld().entities.removeAll(List.of(near, far));
    }

    @Test
    void milestoneEffectsEvery100TicksUnlessEffectsOff() {
        PData.setLevel(p, "miner", 40);
        PData.setLevel(p, "defense", 30);
        chat("!toggle effects");
        ticks(100);
        assertTrue(p.m_21220_().isEmpty());
        chat("!toggle effects");
        // Effects come only on the 100-tick run: with effects off, the run at tick 100 gives
        // nothing, and after turning them back on nothing appears until tick 200.
        ticks(99);
        assertTrue(p.m_21220_().isEmpty());
        SERVER.tick();
        assertEquals(0, p.m_21124_(MobEffects.f_19598_).m_19564_());
        assertTrue(p.m_21124_(MobEffects.f_19616_).m_267577_());
        chat("!toggle effects");
        ticks(100);
        assertNull(p.m_21124_(MobEffects.f_19616_)); // ours removed, the short ones lapse
        assertNotNull(p.m_21124_(MobEffects.f_19598_));
    }

    void bump(int i, int n) {
        // Raises the stat that quest i tracks by n, so progress counts up from the quest's
        // baseline.
        String s = Quests.def(p, i).stat();
        PData.tag(p).m_128405_(s, PData.tag(p).m_128451_(s) + n);
    }

    int target(int i) { return PData.tag(p).m_128451_("us_q" + i + "_target"); }

    @Test
    void dailyQuestsFromBaselinePaidOnceAndRerollRules() {
        for (Quests.QuestDef d : Quests.DEFS.values()) {
            // Stats start at 1000 to show that progress is measured from the baseline taken at
            // reroll, not from zero.
            PData.tag(p).m_128405_(d.stat(), 1000);
            PData.setLevel(p, d.skill(), 99); // quest XP brings no level-up coins
        }
        chat("!quests");
        click(40);
        assertTrue(sent("Not enough Skill Coins") && !sent("Quests rerolled"));
        PData.setCoins(p, 150);
        click(40);
        assertTrue(sent("Quests rerolled"));
        assertEquals(0, PData.coins(p));
        assertEquals(3, IntStream.range(0, 3).mapToObj(i -> Quests.def(p, i)).distinct().count());
        // Quest 0 is one short of its target at the check on tick 100; once the target is met,
        // completion waits for the next check at tick 200.
        bump(0, target(0) - 1);
        ticks(100);
        bump(0, 1);
        ticks(99);
        assertFalse(sent("QUEST COMPLETE"));
        SERVER.tick();
        assertEquals(1, count("QUEST COMPLETE"));
        int paid = Quests.rewardCoins(p, 0);
        assertEquals(paid, PData.coins(p));
        // The reward is not paid twice, and rerolling stays blocked after a completion.
        click(40);
        assertTrue(sent("only reroll before completing"));
        assertEquals(paid, PData.coins(p));
        bump(1, target(1));
        bump(2, target(2));
        ticks(200);
        assertEquals(3, count("QUEST COMPLETE"));
        assertEquals(1, count("ALL DAILY QUESTS DONE"));
        // Finishing all three quests adds a 300-coin bonus once, on top of each quest's reward.
        assertEquals(paid + Quests.rewardCoins(p, 1) + Quests.rewardCoins(p, 2) + 300, PData.coins(p));
    }

    @Test
    void perkRanksReplaceAttributeModifiers() {
        PData.setCoins(p, 1500);
        chat("!perks");
        // Two clicks buy ranks 1 and 2 for 500 + 1000; max health of 24 from a single modifier
        // shows that each rank replaces the last rather than stacking.
        click(10);
        click(10);
        var hp = p.m_21051_(Attributes.f_22276_);
        assertEquals(List.of(24f, 1), List.of(p.m_21233_(), hp.getModifiers().size()));
        // Ranks set directly take effect at the next 100-tick refresh, and rank 0 removes the
        // modifier.
        PData.setPerk(p, "vitality", 1);
        ticks(100);
        assertEquals(List.of(22f, 1), List.of(p.m_21233_(), hp.getModifiers().size()));
        PData.setPerk(p, "vitality", 0);
        ticks(100);
        assertEquals(List.of(20f, 0), List.of(p.m_21233_(), hp.getModifiers().size()));
    }

    @Test
    void greedScalesCoinsAndScholarScalesXp() {
        seed(XpEngine.class, 1);
        ServerPlayer q = SERVER.login("Q" + p.m_7755_().getString());
        PData.setPerk(p, "greed", 5);
        PData.setPerk(p, "scholar", 5);
        for (ServerPlayer x : List.of(p, q)) SERVER.runCommand(null, "skillsadmin addxp " + x.m_7755_().getString() + " miner 5");
        // With greed 5 the player gets 21 where the plain player gets 14, which is 1.5 times;
        // scholar 5 then gives 1.25 times the brewing XP.
        assertEquals(List.of(21, 14), List.of(PData.coins(p), PData.coins(q))); // level 2 pays 14
        for (ServerPlayer x : List.of(p, q)) {
            PData.setLevel(x, "brewing", 40);
            post(new PlayerBrewedPotionEvent(x, ItemStack.f_41583_));
        }
        assertEquals(1.25 * PData.xp(q, "brewing"), PData.xp(p, "brewing"), 1e-9);
    }

    @Test
    void cloneCopiesOnlyModKeysAndRespawnHealsToVitalityMax() {
        CompoundTag t = PData.tag(p);
        t.m_128405_("miner_level", 40);
        t.m_128405_("us_perk_vitality", 2);
        t.m_128405_("stat_x", 3);
        t.m_128347_("prev_x", 1.5);
        t.m_128405_("other_mod", 7);
        ServerPlayer n = new ServerPlayer(SERVER, SERVER.overworld(), p.m_36316_());
        post(new PlayerEvent.Clone(n, p, true));
        // Only the mod's own keys cross to the new player; other_mod is dropped.
        assertEquals(Set.of("miner_level", "us_perk_vitality", "stat_x", "prev_x"), PData.tag(n).m_128431_());
        assertEquals(40, PData.level(n, "miner"));
        post(new PlayerEvent.PlayerRespawnEvent(n, false));
        // Respawn heals to the max set by vitality rank 2, which is 24 health.
        assertEquals(List.of(24f, 24f), List.of(n.m_21233_(), n.m_21223_()));
    }

    @Test
    void loginGreetsAppliesPerksAndTellsOfUnclaimedDaily() {
        // The fresh player's login in ModTest has already greeted them and mentioned the unclaimed
        // daily.
        assertTrue(sent("Universal Skills") && sent("daily reward is ready"));
        chat("!daily");
        PData.setPerk(p, "vitality", 1);
        p.messages.clear();
        post(new PlayerEvent.PlayerLoggedInEvent(p));
        assertTrue(sent("Universal Skills"));
        assertFalse(sent("daily reward"));
        assertEquals(22, p.m_21233_());
    }

    @Test
    void logoutForgetsComboAndCooldowns() {
        seed(XpEngine.class, 1);
        PData.setLevel(p, "cooking", 20);
        PData.setLevel(p, "brewing", 40);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42399_));
        p.setShiftKeyDown(true);
        Runnable use = () -> post(new PlayerInteractEvent.RightClickItem(p, InteractionHand.MAIN_HAND));
        Runnable brew = () -> post(new PlayerBrewedPotionEvent(p, ItemStack.f_41583_));
        // Two sneak uses of Feast make the second hit the cooldown, and two brews build the combo
        // to ×3.
        use.run();
        use.run();
        brew.run();
        brew.run();
        assertTrue(sent("Feast recharging"));
        assertTrue(p.messages.get(p.messages.size() - 1).contains("×3 combo"));
        // Logout drops both the cooldown and the combo, so Feast fires again and the next brew
        // starts at ×2.
        post(new PlayerEvent.PlayerLoggedOutEvent(p));
        use.run();
        brew.run();
        assertEquals(2, count("⚡ Feast!"));
        assertTrue(p.messages.get(p.messages.size() - 1).contains("×2 combo"));
    }
}
