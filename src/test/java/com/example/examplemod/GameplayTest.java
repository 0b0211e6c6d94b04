/*
 * Tests the skill listeners for fights, falls, breeding, fishing, food, smelting, crafting,
 * brewing, trading and vanilla experience. Each test builds a Forge event by hand and posts it
 * with post, or with go, which first moves p.f_19797_ ahead by 1000 and seeds XpEngine with 1. It
 * then reads XP, stats, coins, entity values and the event's own fields. Tests that need a
 * SkillEvents chance to succeed seed it with WIN. xp adds the XP of every finished level to the
 * current XP, so totals compare across level-ups.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraftforge.event.brewing.PlayerBrewedPotionEvent;
import net.minecraftforge.event.entity.living.*;
import net.minecraftforge.event.entity.player.*;
import net.minecraftforge.eventbus.api.Event;
import org.junit.jupiter.api.Test;

class GameplayTest extends ModTest {
    /**
     * Seeded into SkillEvents just before an event whose chance roll the test needs to succeed.
     */
    static final long WIN = 4100; // first roll 0.097

    /** Posts with no lucky break and no combo running. */
    boolean go(Event e) { p.f_19797_ += 1000; seed(XpEngine.class, 1); return post(e); }

    /** All XP earned in a skill, across level-ups. */
    double xp(String s) { int l = PData.level(p, s); return PData.xp(p, s) + 5.0 * (l - 1) * l * (2 * l - 1) / 6; }

    /**
     * Reads the full stat key, unlike BlockBreakTest's stat, which adds "stat_".
     */
    double st(String k) { return PData.stat(p, k); }

    Monster zombie() { return EntityType.ZOMBIE.m_20615_(SERVER.overworld()); }

    Animal cow() { return EntityType.COW.m_20615_(SERVER.overworld()); }

    ItemStack of(Item i, int n) { return new ItemStack(i, n); }

    /**
     * A death of v with an attack damage source from by.
     */
    LivingDeathEvent death(net.minecraft.world.entity.LivingEntity v, Entity by) { return new LivingDeathEvent(v, p.m_269291_().attack(by)); }

    @Test
    void killsGiveCombatXpByMobStatAndLifestealAt40() {
        // xp adds 5(l-1)l(2l-1)/6, the sum of 5k² for every k below l; at level 39 that is 5 × 38
        // × 39 × 77 / 6 = 95095.
        PData.setLevel(p, "combat", 39);
        double x = xp("combat");
        p.m_21153_(10);
        go(death(zombie(), p));
        // A zombie killed by p gives 12 and a cow 10; the armor stand and the zombie killed by
        // another zombie give nothing, so mobs_killed is 2.
        go(death(cow(), p));
        go(death(EntityType.ARMOR_STAND.m_20615_(SERVER.overworld()), p));
        go(death(zombie(), zombie()));
        assertEquals(x + 12 + 10, xp("combat"), 1e-9);
        assertEquals(2, st("stat_mobs_killed"));
        assertEquals(10, p.m_21223_());
        // The value read by m_21223_ stays 10 below level 40; at 40 a kill raises it to 11.
        PData.setLevel(p, "combat", 40);
        go(death(zombie(), p));
        assertEquals(11, p.m_21223_(), 1e-5);
    }

    @Test
    void secondWindCancelsDeathOnceThenNotWithinTenMinutes() {
        // With no perk, the death is not cancelled.
        assertFalse(post(death(p, zombie())));
        PData.setPerk(p, "secondwind", 1);
        // secondwind cancels the death once, sets the value read by m_21223_ to 6 and sends the
        // SECOND WIND message.
        assertTrue(post(death(p, zombie())));
        assertEquals(6, p.m_21223_());
        assertTrue(sent("SECOND WIND"));
        assertFalse(post(death(p, zombie())));
        // 11999 ticks later it still fails; the 12000th tick, ten minutes at 20 ticks a second,
        // makes it work again.
        for (int i = 0; i < 11999; i++) SERVER.tick();
        assertFalse(post(death(p, zombie())));
        SERVER.tick();
        assertTrue(post(death(p, zombie())));
    }

    @Test
    void arrowHitsGiveArcheryAndMeleeHitsMayCrit() {
        PData.setLevel(p, "archery", 80);
        PData.setLevel(p, "combat", 100);
        Monster z = zombie();
        double x = xp("archery");
        seed(SkillEvents.class, WIN);
        // At archery 80 the 6 damage becomes 6 × 1.32 = 7.92, with 21 XP, one arrows_hit and two
        // effects on the zombie.
        var e = new LivingHurtEvent(z, p.m_269291_().arrow(new Arrow(SERVER.overworld(), p)), 6);
        go(e);
        assertEquals(6 * 1.32f, e.getAmount(), 1e-5);
        assertEquals(x + 21, xp("archery"), 1e-9);
        assertEquals(1, st("stat_arrows_hit"));
        assertNotNull(z.m_21124_(MobEffects.f_19597_));
        assertNotNull(z.m_21124_(MobEffects.f_19619_));
        seed(SkillEvents.class, WIN);
        // e is reused for a melee hit; at combat 100 the WIN seed turns 4 into a crit of 6, 1.5
        // times the hit.
        go(e = new LivingHurtEvent(z, p.m_269291_().attack(p), 4));
        assertEquals(6, e.getAmount(), 1e-6);
        assertTrue(sent("Critical Hit!"));
    }

    @Test
    void mobDamageIsCutByDefenseAndThornsNeverAnswersThorns() {
        PData.setLevel(p, "defense", 60);
        Monster z = zombie();
        double x = xp("defense");
        seed(SkillEvents.class, WIN);
        // At defense 60 the 10 becomes 8.8. XP is twice that, 17.6, damage_taken records 9, and
        // the zombie loses 0.3 × 8.8 = 2.64.
        var e = new LivingHurtEvent(p, p.m_269291_().attack(z), 10);
        go(e);
        assertEquals(8.8f, e.getAmount(), 1e-5);
        assertEquals(x + 17.6, xp("defense"), 1e-4);
        assertEquals(9, st("stat_damage_taken"));
        assertEquals(20 - 2.64f, z.m_21223_(), 1e-4);
        seed(SkillEvents.class, WIN);
        // A hurt from the m_269374_ source sends nothing back: the zombie stays at 20 - 2.64.
        go(new LivingHurtEvent(p, p.m_269291_().m_269374_(z), 10));
        assertEquals(20 - 2.64f, z.m_21223_(), 1e-4);
    }

    /**
     * Posts a fall of distance 10 with multiplier 1 and returns the multiplier the listeners left.
     */
    float fall() { var f = new LivingFallEvent(p, 10, 1); post(f); return f.getDamageMultiplier(); }

    @Test
    void fallsAreCutByTravelerAndHarmlessRightAfterDash() {
        // 1 is untouched at the starting level and becomes 0.9 at traveler 20.
        assertEquals(1, fall());
        PData.setLevel(p, "traveler", 20);
        assertEquals(0.9f, fall(), 1e-6);
        p.setShiftKeyDown(true);
        p.setItemInHand(InteractionHand.MAIN_HAND, of(Items.f_42402_, 1));
        // Right-clicking Items.f_42402_ while sneaking is cancelled and makes falls harmless for
        // 80 ticks: 0 after 79, back to 0.9 after the 80th.
        assertTrue(post(new PlayerInteractEvent.RightClickItem(p, InteractionHand.MAIN_HAND)));
        for (int i = 0; i < 79; i++) SERVER.tick();
        assertEquals(0, fall());
        SERVER.tick();
        assertEquals(0.9f, fall(), 1e-6);
    }

    @Test
    void breedingAndTamingGiveHusbandryXp() {
        PData.setLevel(p, "husbandry", 80);
        double x = xp("husbandry");
        List<Entity> all = SERVER.overworld().entities;
        int n = all.size();
        // A birth from parents nobody marked gives no XP. After a.m_27595_(p), the WIN seed adds
        // one extra baby, so the entity list grows by exactly one and the new entry is a baby.
        go(new BabyEntitySpawnEvent(cow(), cow(), cow()));
        Animal a = cow();
        a.m_27595_(p);
        seed(SkillEvents.class, WIN);
        go(new BabyEntitySpawnEvent(a, cow(), cow()));
        go(new AnimalTameEvent(cow(), p));
        // That birth and the taming give 80 XP in total, and animals_bred counts only the one
        // birth.
        assertEquals(x + 80, xp("husbandry"), 1e-9);
        assertEquals(1, st("stat_animals_bred"));
        assertEquals(n + 1, all.size());
        assertTrue(((Animal) all.get(n)).isBaby());
    }

    @Test
    void fishingGivesXpPerStackByTable() {
        // XP comes per stack, 20 for the stack of 3 and 15 for the single; fish_caught counts the
        // 2 stacks.
        go(new ItemFishedEvent(List.of(of(Items.f_42526_, 3)), 1, p));
        go(new ItemFishedEvent(List.of(of(Items.f_42401_, 1)), 1, p));
        assertEquals(20 + 15, xp("fishing"), 1e-9);
        assertEquals(2, st("stat_fish_caught"));
    }

    /**
     * A Finish event with use time 32 and an empty result; only listeners act, so any food change
     * comes from the mod.
     */
    void eat(Item i) { post(new LivingEntityUseItemEvent.Finish(p, of(i, 1), 32, ItemStack.f_41583_)); }

    @Test
    void smeltingGivesCookingXpAndCooksEatBetterAt30And70() {
        // 4 smelted give 24 XP, 6 each.
        go(new PlayerEvent.ItemSmeltedEvent(p, of(Items.f_42580_, 4)));
        assertEquals(24, xp("cooking"), 1e-9);
        assertEquals(4, st("stat_items_smelted"));
        var food = p.m_36324_();
        food.setFoodLevel(10);
        food.setSaturation(0);
        // At level 1 this meal adds nothing, and at 30 Items.f_42401_ still adds nothing.
        eat(Items.f_42580_);
        PData.setLevel(p, "cooking", 30);
        eat(Items.f_42401_);
        assertEquals(10, food.getFoodLevel());
        // At 30, Items.f_42580_ adds 1 food and 0.6 saturation; at 70 it adds 2 and 2.4, reaching
        // 13 and 3.
        eat(Items.f_42580_);
        assertEquals(11, food.getFoodLevel());
        assertEquals(0.6f, food.getSaturationLevel(), 1e-5);
        PData.setLevel(p, "cooking", 70);
        eat(Items.f_42580_);
        assertEquals(13, food.getFoodLevel());
        assertEquals(3f, food.getSaturationLevel(), 1e-5);
    }

    /**
     * The crafting inventory is null.
     */
    void craft(Item i, int n) { go(new PlayerEvent.ItemCraftedEvent(p, of(i, n), null)); }

    @Test
    void craftingGivesGearTwelveOthersByCountAndGearCoinsAt60() {
        PData.setLevel(p, "crafting", 60);
        double x = xp("crafting");
        // At level 60, Items.f_42386_ gives 15 coins and 12 XP; 4 of Items.f_42000_ give 1 coin
        // and 2 XP; 40 give 6 XP. items_crafted adds the counts: 1 + 4 + 40 = 45.
        craft(Items.f_42386_, 1);
        assertEquals(15, PData.coins(p));
        craft(Items.f_42000_, 4);
        assertEquals(16, PData.coins(p));
        craft(Items.f_42000_, 40);
        assertEquals(x + 12 + 2 + 6, xp("crafting"), 1e-9);
        assertEquals(45, st("stat_items_crafted"));
    }

    @Test
    void brewingAndTradingGiveXpAndStats() {
        // 15 brewing and 20 trading XP, each event counted once in its stat.
        go(new PlayerBrewedPotionEvent(p, of(Items.f_42589_, 1)));
        go(new TradeWithVillagerEvent(p, new MerchantOffer(of(Items.f_42616_, 10), of(Items.f_42401_, 1))));
        assertEquals(15, xp("brewing"), 1e-9);
        assertEquals(1, st("stat_potions_brewed"));
        assertEquals(20, xp("trading"), 1e-9);
        assertEquals(1, st("stat_trades"));
    }

    @Test
    void spentLevelsGiveEnchantingXpAndMaySaveOneAndOrbsGrowFrom15() {
        PData.setLevel(p, "enchanting", 75);
        double x = xp("enchanting");
        var up = new PlayerXpEvent.LevelChange(p, 5);
        var three = new PlayerXpEvent.LevelChange(p, -3);
        var one = new PlayerXpEvent.LevelChange(p, -1);
        // A gain of 5 levels is untouched; with WIN the spend of 3 is cut to 2, while the spend of
        // 1 stays 1.
        go(up);
        seed(SkillEvents.class, WIN);
        go(three);
        seed(SkillEvents.class, WIN);
        go(one);
        assertEquals(5, up.getLevels());
        assertEquals(-2, three.getLevels());
        assertEquals(-1, one.getLevels());
        // XP 80 and levels_spent 4 count the 3 and 1 levels requested, at 20 XP a level.
        assertEquals(x + 80, xp("enchanting"), 1e-9);
        assertEquals(4, st("stat_levels_spent"));
        // At level 75, 10 orb XP become 13 or 14; at level 14 they stay 10.
        var orbs = new PlayerXpEvent.XpChange(p, 10);
        post(orbs);
        assertTrue(orbs.getAmount() == 13 || orbs.getAmount() == 14);
        PData.setLevel(p, "enchanting", 14);
        post(orbs = new PlayerXpEvent.XpChange(p, 10));
        assertEquals(10, orbs.getAmount());
    }
}
