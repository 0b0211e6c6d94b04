/*
 * Exercises right-click item use for boosters, skill tomes and the sneak-activated abilities, each
 * posted as a PlayerInteractEvent.RightClickItem and judged by cancellation, messages, effects,
 * cooldown ticks and world changes. use() puts the stack in hand first, and ability() also sets
 * the skill level and sneaking. Spawned entities stay in the shared world after a test because
 * leave() only logs players out, so tests that look for nearby mobs or crops stand at their own x
 * coordinate.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import org.junit.jupiter.api.Test;

class RightClickTest extends ModTest {
    /** Holds the stack in the hand and posts the click; cancelled always comes with SUCCESS. */
    boolean use(InteractionHand h, ItemStack s) {
        p.setItemInHand(h, s);
        var ev = new PlayerInteractEvent.RightClickItem(p, h);
        boolean c = post(ev);
        // A cancelled event must come with SUCCESS and an uncancelled one with the default PASS,
        // so a handler that cancels without setting a result fails every test.
        assertEquals(c ? InteractionResult.SUCCESS : InteractionResult.PASS, ev.getCancellationResult());
        return c;
    }

    boolean use(ItemStack s) { return use(InteractionHand.MAIN_HAND, s); }

    boolean ability(ItemLike item, String skill, int lvl) {
        PData.setLevel(p, skill, lvl);
        // Abilities fire only while sneaking; the flag stays set for later uses in the same test.
        p.setShiftKeyDown(true);
        return use(new ItemStack(item));
    }

    <T extends Entity> T spawn(EntityType<T> t, double x) {
        // Each entity is placed at height 0 on the x axis, so its distance from a player at (x0,
        // 0, 0) is just the difference in x.
        T e = t.m_20615_(SERVER.overworld());
        e.m_6034_(x, 0, 0);
        SERVER.overworld().m_7967_(e);
        return e;
    }

    MobEffectInstance eff(LivingEntity e, MobEffect m) { return e.m_21124_(m); }

    @Test
    void boosterActivatesExtendsRefusesAnotherAndMultipliesXp() {
        CompoundTag tag = PData.tag(p);
        long t = SERVER.overworld().m_46467_();
        // x2 for 30 minutes is 36000 ticks (30 × 60 × 20), and each use takes one of the two
        // items.
        ItemStack b = ItemUtil.booster(2, 30);
        b.m_41764_(2);
        assertTrue(use(b));
        assertEquals(1, b.m_41613_());
        assertEquals(2.0, tag.m_128459_("us_boost_mult"));
        assertEquals(t + 36000, tag.m_128454_("us_boost_until"));
        // Using a second booster with the same multiplier adds its time on, up to 72000 ticks or
        // 60 minutes.
        assertTrue(use(b));
        assertTrue(b.m_41619_());
        assertEquals(t + 72000, tag.m_128454_("us_boost_until"));
        assertTrue(sent("§a60 minutes"));
        ItemStack other = ItemUtil.booster(3, 10);
        // A booster with another multiplier is refused while one runs; it still cancels the click
        // but keeps its item.
        assertTrue(use(other));
        assertEquals(1, other.m_41613_());
        assertTrue(sent("already have a §ex2"));
        assertEquals(2.0, tag.m_128459_("us_boost_mult"));
        seed(XpEngine.class, 1); // no lucky break
        post(new BlockEvent.BreakEvent(SERVER.overworld(), new BlockPos(0, 90, 0), Blocks.STONE.m_49966_(), p));
        assertEquals(1.0 * 2 * 1.15, PData.xp(p, "miner"), 1e-9); // stone 1 XP, x2 booster, first grant's combo 2
    }

    @Test
    void tomesGiveOneRandomOrEveryBaseSkillXp() {
        List<String> base = SkillDefs.baseSkills();
        for (String s : List.of("random", "all", "combat")) {
            double sum = total(base), combat = PData.xp(p, "combat");
            ItemStack t = ItemUtil.tome(s, 1);
            t.m_41764_(2);
            assertTrue(use(t));
            assertEquals(1, t.m_41613_());
            // Tomes give 1 XP: the random and combat tomes add 1 to the base-skill total and the
            // all tome adds 1 to each, so combat counts among the base skills.
            assertEquals(sum + (s.equals("all") ? base.size() : 1), total(base), 1e-9);
            if (s.equals("random")) assertEquals(1, base.stream().filter(k -> PData.xp(p, k) == 1).count());
            if (s.equals("combat")) assertEquals(combat + 1, PData.xp(p, "combat"), 1e-9);
        }
        assertTrue(base.stream().allMatch(k -> PData.xp(p, k) >= 1));
    }

    double total(List<String> skills) { return skills.stream().mapToDouble(k -> PData.xp(p, k)).sum(); }

    @Test
    void superBreakerNeedsSneakThenCoolsDownAndPingsWhenReady() {
        PData.setLevel(p, "miner", 60);
        // Without sneaking the click passes and no effect is given.
        assertFalse(use(new ItemStack(Items.f_42390_)));
        assertNull(eff(p, MobEffects.f_19598_));
        assertTrue(ability(Items.f_42390_, "miner", 60));
        // At Miner 60 the given effect reads 3 and 540 ticks (27 s); the 180 s cooldown is 3600
        // ticks, and the ready notice arrives on exactly the 3600th tick, not the 3599th.
        assertEquals(3, eff(p, MobEffects.f_19598_).m_19564_());
        assertEquals(540, eff(p, MobEffects.f_19598_).m_19557_());
        assertTrue(sent("Super Breaker! §r§7(cooldown 180s)"));
        // A use during the cooldown is still cancelled, but it only answers with the time left.
        assertTrue(use(new ItemStack(Items.f_42390_)));
        assertTrue(sent("Super Breaker recharging: §e180s"));
        for (int i = 0; i < 3599; i++) SERVER.tick();
        assertFalse(sent("Breaker is ready"));
        SERVER.tick();
        assertTrue(sent("[bar] §a✔ Super Breaker is ready!"));
    }

    @Test
    void levelGateToggleAndOffHandRule() {
        assertFalse(ability(Items.f_42388_, "combat", 19));
        assertTrue(sent("Battle Cry unlocks at §eCombat Lv20"));
        int n = p.messages.size();
        assertFalse(ability(Items.f_41960_, "crafting", 19));
        assertEquals(n, p.messages.size()); // workbench stays silent
        PData.setLevel(p, "combat", 20);
        PData.setLevel(p, "traveler", 20);
        // With the combat item in the main hand, the off-hand dash item is not used; with the main
        // hand empty, it fires.
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42388_));
        assertFalse(use(InteractionHand.OFF_HAND, new ItemStack(Items.f_42402_)));
        p.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        assertTrue(use(InteractionHand.OFF_HAND, new ItemStack(Items.f_42402_)));
        // With abilities toggled off, even an unlocked ability passes the click and gives nothing.
        cmd("/skills toggle abilities");
        assertFalse(ability(Items.f_42388_, "combat", 20));
        assertNull(eff(p, MobEffects.f_19600_));
    }

    @Test
    void battleCryStrengthensPlayerAndWeakensNearbyMonsters() {
        p.m_6034_(1000, 0, 0);
        // The zombie 5 blocks away is within reach and the one 20 away is not; the cow 2 blocks
        // away is not a monster and is left alone.
        Monster near = spawn(EntityType.ZOMBIE, 1005), far = spawn(EntityType.ZOMBIE, 1020);
        Animal cow = spawn(EntityType.COW, 1002);
        assertTrue(ability(Items.f_42388_, "combat", 40));
        assertEquals(1, eff(p, MobEffects.f_19600_).m_19564_());
        assertEquals(380, eff(p, MobEffects.f_19606_).m_19557_());
        assertEquals(200, eff(near, MobEffects.f_19613_).m_19557_());
        assertEquals(1, eff(near, MobEffects.f_19597_).m_19564_());
        assertNotNull(eff(near, MobEffects.f_19619_));
        assertTrue(far.m_21220_().isEmpty() && cow.m_21220_().isEmpty());
    }

    @Test
    void greenThumbGrowsCropsInRadiusOrAnswersWithoutCooldown() {
        p.m_6034_(3000, 0, 0);
        // With no crops the answer comes without a cooldown, which is why the next use works at
        // once.
        assertFalse(ability(Items.f_42387_, "farming", 20));
        assertTrue(sent("No crops nearby to grow."));
        // Wheat at age 0 on farmland 3 and 4 blocks away: only the nearer one grows, so the reach
        // is 3 blocks.
        BlockPos in = new BlockPos(3003, 0, 0), out = new BlockPos(3004, 0, 0);
        for (BlockPos c : List.of(in, out)) {
            SERVER.overworld().m_7731_(c.below(), Blocks.FARMLAND.m_49966_(), 3);
            SERVER.overworld().m_7731_(c, Blocks.WHEAT.m_52289_(0), 3);
        }
        assertTrue(use(new ItemStack(Items.f_42387_)));
        assertTrue(SERVER.overworld().m_8055_(in).m_61143_(BlockStateProperties.AGE_7) > 0);
        assertEquals(0, SERVER.overworld().m_8055_(out).m_61143_(BlockStateProperties.AGE_7));
    }

    @Test
    void arrowStormAddsVolleyOfArrows() {
        // Archery 50 gives a volley of 7 arrows, each creative-only to pick up and at 3.0 base
        // damage.
        assertTrue(ability(Items.f_42411_, "archery", 50));
        List<Arrow> arrows = SERVER.overworld().entities.stream()
                .filter(e -> e instanceof Arrow a && a.m_19749_() == p).map(e -> (Arrow) e).toList();
        assertEquals(7, arrows.size());
        for (Arrow a : arrows) {
            assertEquals(AbstractArrow.Pickup.CREATIVE_ONLY, a.f_36705_);
            assertEquals(3.0, a.getBaseDamage(), 1e-9);
        }
    }

    @Test
    void dashLaunchesAndCancelsFallDamageForFourSeconds() {
        assertTrue(ability(Items.f_42402_, "traveler", 20));
        assertEquals(0.35, p.getDeltaMovement().f_82480_, 1e-9);
        assertEquals(1.52, p.getDeltaMovement().f_82481_, 1e-9);
        assertTrue(p.f_19864_);
        // Falls within the 4 s after a dash take no damage; after 240 ticks (12 s), a fall is only
        // scaled by 0.9.
        var fall = new LivingFallEvent(p, 10, 1);
        post(fall);
        assertEquals(0, fall.getDamageMultiplier());
        for (int i = 0; i < 240; i++) SERVER.tick();
        post(fall = new LivingFallEvent(p, 10, 1));
        assertEquals(0.9f, fall.getDamageMultiplier(), 1e-6);
        assertFalse(sent("Dash is ready")); // 11 s cooldown: no ping
    }

    @Test
    void enderChestAndWorkbenchOpenMenusWithoutCooldown() {
        for (int i = 0; i < 2; i++) {
            assertTrue(ability(Items.f_42108_, "traveler", 40));
            assertSame(p.m_36327_(), menu().getContainer());
            assertEquals("container.enderchest", title());
            assertTrue(ability(Items.f_41960_, "crafting", 20));
            assertInstanceOf(CraftingMenu.class, p.f_36096_);
            assertEquals("container.crafting", title());
        }
        assertFalse(sent("recharging"));
    }

    @Test
    void herdCallHealsAnimalsAndBreedsAdultsOrAnswersNone() {
        p.m_6034_(2000, 0, 0);
        // With no animals nearby, the ability answers and passes without a cooldown.
        assertFalse(ability(Items.f_42405_, "husbandry", 20));
        assertTrue(sent("No animals nearby."));
        Animal cow = spawn(EntityType.COW, 2005), calf = spawn(EntityType.COW, 2003), far = spawn(EntityType.SHEEP, 2020);
        calf.m_6863_(true);
        // All three start at 2: the cow and calf within reach rise to 10, the sheep 20 blocks away
        // does not, and only the adult cow falls in love.
        for (Animal a : List.of(cow, calf, far)) a.m_21153_(2);
        assertTrue(use(new ItemStack(Items.f_42405_)));
        assertEquals(10, cow.m_21223_());
        assertEquals(10, calf.m_21223_());
        assertEquals(2, far.m_21223_());
        assertSame(p, cow.getLoveCause());
        assertFalse(calf.isInLove() || far.isInLove());
    }

    @Test
    void arcanePurifyAndFeastActOnThePlayer() {
        assertTrue(ability(Items.f_42517_, "enchanting", 60));
        // Enchanting 60 grants 6 experience levels to the fresh player.
        assertEquals(6, p.experienceLevel);
        // Two effects are added so the test shows purify removing only one of them, while it also
        // puts out the fire and adds an effect that reads 1.
        p.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 600, 0));
        p.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 600, 0));
        p.setRemainingFireTicks(100);
        assertTrue(ability(Items.f_42590_, "brewing", 20));
        assertNull(eff(p, MobEffects.f_19597_));
        assertNotNull(eff(p, MobEffects.f_19596_));
        assertEquals(1, eff(p, MobEffects.f_19605_).m_19564_());
        assertEquals(0, p.getRemainingFireTicks());
        p.m_36324_().setFoodLevel(4);
        p.m_36324_().setSaturation(0);
        // Feast fills food and saturation to 20, starting from 4 and 0.
        assertTrue(ability(Items.f_42399_, "cooking", 20));
        assertEquals(20, p.m_36324_().getFoodLevel());
        assertEquals(20, p.m_36324_().getSaturationLevel());
    }
}
