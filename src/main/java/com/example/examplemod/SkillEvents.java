/*
 * Turns Forge game events into a skill system: each handler filters for a ServerPlayer, awards
 * skill XP through XpEngine.give, bumps counters through PData.incStat, and rolls level-gated
 * bonuses with the shared RNG. Per-player state lives in the compound tag from PData.tag and is
 * read back through PData.level, PData.on and PData.perk. In most handlers the level is read after
 * XP is granted, so whatever level XpEngine.give leaves already counts for the bonus roll. The
 * player tick drives periodic work; the clone, respawn, login and logout handlers carry state
 * across death and sessions.
 */
package com.example.examplemod;

import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.brewing.PlayerBrewedPotionEvent;
import net.minecraftforge.event.entity.living.AnimalTameEvent;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.PlayerXpEvent;
import net.minecraftforge.event.entity.player.TradeWithVillagerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * All gameplay hooks: XP gains, perk effects, active ability triggers,
 * death cheats, traveling, chat prefix, persistence.
 */
public class SkillEvents {

    /**
     * One generator shared by every roll in this class, on whatever thread the events run.
     */
    private static final Random RNG = new Random();

    /* ---------- Traveler + passive perks + quest tracking ---------- */
    @SubscribeEvent
    public void onTick(TickEvent.PlayerTickEvent e) {
        // Runs once per tick at END phase. Playtime is counted every tick, movement and boost
        // expiry every 20 ticks, the magnet perk every 10, and passives, attributes and quests
        // every 100.
        if (e.phase != TickEvent.Phase.END || !(e.player instanceof ServerPlayer p)) return;
        CompoundTag tag = PData.tag(p);
        tag.m_128356_("stat_playtime", tag.m_128454_("stat_playtime") + 1);
        if (p.f_19797_ % 20 == 0) {
            // Distance is measured against the position stored at the previous 20-tick sample, not
            // the previous tick.
            double dx = p.m_20185_() - tag.m_128459_("prev_x");
            double dy = p.m_20186_() - tag.m_128459_("prev_y");
            double dz = p.m_20189_() - tag.m_128459_("prev_z");
            double d = Math.sqrt(dx * dx + dy * dy + dz * dz);
            // Samples of 50 or more are skipped, so teleports earn nothing, but the stored
            // position below is still updated so the next sample starts from the new place.
            if (d > 0.1 && d < 50) {
                tag.m_128347_("stat_distance", tag.m_128459_("stat_distance") + d);
                // Rate by movement mode: 1.0 when p.m_21255_() holds, 0.5 when p.m_20142_() holds,
                // otherwise 0.1; e.g. 8 blocks in neither mode gives 0.8 Traveler XP.
                double mult = p.m_21255_() ? 1.0 : (p.m_20142_() ? 0.5 : 0.1);
                XpEngine.give(p, "traveler", d * mult);
            }
            tag.m_128347_("prev_x", p.m_20185_());
            tag.m_128347_("prev_y", p.m_20186_());
            tag.m_128347_("prev_z", p.m_20189_());
            // Abilities.tickReady runs on the same 20-tick cadence as the distance sample.
            Abilities.tickReady(p);
            // temporary XP boost expiry notice
            long until = tag.m_128454_("us_boost_until");
            // A zero stored time means no boost, so only a set time that the game clock has
            // reached triggers the notice.
            if (until > 0 && until <= p.m_9236_().m_46467_()) {
                // Resetting to 0 makes the expiry message appear exactly once.
                tag.m_128356_("us_boost_until", 0L);
                p.m_213846_(Component.m_237113_("§7Your §6XP Booster §7has expired."));
            }
        }
        if (p.f_19797_ % 10 == 0) Perks.magnet(p);
        if (p.f_19797_ % 100 == 0) {
            Perks.applyPassive(p);
            Perks.applyAttributes(p);
            Quests.check(p);
        }
    }

    /* ---------- Block breaking: mining, wood, digging, farming + collateral ---------- */
    @SubscribeEvent(priority = EventPriority.LOW)
    public void onBlockBreak(BlockEvent.BreakEvent e) {
        // Listens at LOW priority, so it runs after higher-priority listeners have had a chance to
        // act on the break.
        if (!(e.getPlayer() instanceof ServerPlayer p)) return;
        BlockState state = e.getState();
        Block block = state.m_60734_();
        BlockPos pos = e.getPos();
        ServerLevel lvl = p.m_284548_();
        // The item id is a fallback; a registered block key below replaces it, so the XP tables
        // are matched on the block's registry name.
        String id = ItemUtil.id(new ItemStack(block));
        ResourceLocation key = ForgeRegistries.BLOCKS.getKey(block);
        if (key != null) id = key.toString();
        ItemStack tool = p.m_21205_();
        // While Abilities.IN_AOE is set, the break is treated as part of an area break: XP is
        // halved, no new area ability can start, and the ore perks at the end are skipped.
        boolean aoe = Abilities.IN_AOE;
        double xpScale = aoe ? 0.5 : 1.0; // AoE blocks give reduced XP

        // ---- collateral / area active abilities (only on direct breaks, sneaking) ----
        if (!aoe && p.m_6144_() && PData.on(p, "veinmine")) {
            // Only the first matching ability fires, in the order miner, lumberjack, farming,
            // excavation; e.g. a block that is both an ore and in the log tag triggers only the
            // vein mine when the miner branch matches.
            int miner = PData.level(p, "miner");
            int lumber = PData.level(p, "lumberjack");
            int farm = PData.level(p, "farming");
            int exc = PData.level(p, "excavation");
            if (miner >= 25 && (id.contains("_ore") || state.m_204336_(BlockTags.f_13061_)) && tool.m_204117_(ItemTags.f_271360_)) {
                // Vein size grows with miner level: 4 at 25–49, 12 at 50–74, 24 at 75 and above.
                Abilities.vein(p, pos, block, miner >= 75 ? 24 : miner >= 50 ? 12 : 4);
            } else if (lumber >= 25 && state.m_204336_(BlockTags.f_13106_)) {
                Abilities.vein(p, pos, block, lumber >= 75 ? 48 : lumber >= 50 ? 24 : 12);
            } else if (farm >= 30 && block instanceof CropBlock) {
                Abilities.areaHarvest(p, pos, farm >= 60 ? 3 : 2);
            } else if (exc >= 25 && tool.m_204117_(ItemTags.f_271138_)) {
                Abilities.areaDig(p, pos, exc >= 50 ? 2 : 1);
            }
        }

        // ---- Farming (+ double crops / replant) ----
        if (isFarmOrCrop(state, id) && isMatureCrop(state)) {
            // Table XP with a default of 5; an area-broken mature crop with no table entry gives 5
            // × 0.5 = 2.5.
            XpEngine.give(p, "farming", SkillDefs.FARM_XP.getOrDefault(id, 5D) * xpScale);
            PData.incStat(p, "stat_crops_harvested");
            int farm = PData.level(p, "farming");
            // Bonus drops and replanting need a real CropBlock and are skipped when p.m_7500_() is
            // true.
            if (block instanceof CropBlock crop && !p.m_7500_()) {
                // Chance steps with farming level: 10% at 20, 20% at 50, 30% at 80; e.g. level 55
                // gives 0.20.
                double c = chanceByLevel(farm, 20, 50, 80, 0.10, 0.20, 0.30);
                if (c > 0 && RNG.nextDouble() < c) {
                    // Rolls a fresh set of drops for the same state and adds them on top of the
                    // normal drop.
                    for (ItemStack d : Block.m_49874_(state, lvl, pos, null, p, tool)) Block.m_49840_(lvl, pos, d);
                    p.m_5661_(Component.m_237113_("§e🌾 Double Crops!"), true);
                }
                if (!aoe && farm >= 50 && PData.on(p, "autoreplant")) {
                    // ip is captured for the deferred task.
                    BlockPos ip = pos.m_7949_();
                    // Replanting is queued on the server executor so it runs after this event
                    // returns; it only places the state from crop.m_52289_(0) if the position
                    // passes both checks then.
                    p.f_8924_.execute(() -> {
                        if (lvl.m_8055_(ip).m_60795_() && crop.m_49966_().m_60710_(lvl, ip))
                            lvl.m_7731_(ip, crop.m_52289_(0), 3);
                    });
                }
            }
        }
        // ---- Wood ----
        if (SkillDefs.WOOD_XP.containsKey(id) || state.m_204336_(BlockTags.f_13106_)) {
            // Logs outside the table still count through the tag, with a default of 5 XP.
            XpEngine.give(p, "lumberjack", SkillDefs.WOOD_XP.getOrDefault(id, 5D) * xpScale);
            PData.incStat(p, "stat_logs_chopped");
            int lj = PData.level(p, "lumberjack");
            // The three drop perks roll independently, so one log can yield more than one bonus.
            if (!p.m_7500_()) {
                if (lj >= 40 && RNG.nextDouble() < 0.03) Block.m_49840_(lvl, pos, new ItemStack(Items.f_42410_));
                if (lj >= 70 && RNG.nextDouble() < 0.005) {
                    Block.m_49840_(lvl, pos, new ItemStack(Items.f_42436_));
                    p.m_5661_(Component.m_237113_("§6✦ Golden Apple found!"), true);
                }
                // Drops an extra copy of the broken block's own item.
                if (lj >= 55 && RNG.nextDouble() < 0.10) Block.m_49840_(lvl, pos, new ItemStack(block.m_5456_()));
            }
        } else if (state.m_204336_(BlockTags.f_13035_)) {
            // Blocks in tag f_13035_ that are not logs give a flat 0.2 with no stat.
            XpEngine.give(p, "lumberjack", 0.2);
        }
        // ---- Digging ----
        if (tool.m_204117_(ItemTags.f_271138_) && (SkillDefs.DIG_XP.containsKey(id)
                || state.m_204336_(BlockTags.f_144274_) || state.m_204336_(BlockTags.f_13029_))) {
            // Digging needs a tool in tag f_271138_ and a table entry or one of the two block
            // tags; default XP is 1.
            XpEngine.give(p, "excavation", SkillDefs.DIG_XP.getOrDefault(id, 1D) * xpScale);
            PData.incStat(p, "stat_blocks_dug");
            int exc = PData.level(p, "excavation");
            if (exc >= 10 && !p.m_7500_()) {
                // Chance grows 0.0004 per level from 0.005, capped at 5%; level 10 gives 0.009 and
                // level 50 gives 0.025.
                double treasureChance = Math.min(0.05, 0.005 + exc * 0.0004);
                if (RNG.nextDouble() < treasureChance) {
                    ItemStack t = digTreasure(exc);
                    Block.m_49840_(lvl, pos, t);
                    p.m_5661_(Component.m_237113_("§6🥄 Archaeologist: §f" + ItemUtil.describe(t)), true);
                }
            }
        }
        // ---- Mining ----
        boolean minedSomething = false;
        // Table value first, then any id containing "_ore" for 5, then f_13061_ for 1. The stat
        // counts once either way.
        if (SkillDefs.MINE_XP.containsKey(id)) {
            XpEngine.give(p, "miner", SkillDefs.MINE_XP.get(id) * xpScale);
            minedSomething = true;
        } else if (id.contains("_ore")) {
            XpEngine.give(p, "miner", 5 * xpScale);
            minedSomething = true;
        } else if (state.m_204336_(BlockTags.f_13061_)) {
            XpEngine.give(p, "miner", 1 * xpScale);
            minedSomething = true;
        }
        if (minedSomething) PData.incStat(p, "stat_blocks_mined");
        // Returning here leaves the vanilla drop unchanged for area-broken ores.
        if (aoe) return; // no ore effects from AoE drops
        // ---- Miner ore drop perks (Auto-smelt + Double Drop) ----
        if (Abilities.isOre(id) && !p.m_7500_() && p.m_36298_(state)) {
            int miner = PData.level(p, "miner");
            boolean smelt = Abilities.autoSmeltActive(p, state, id);
            // Double Drop chance: 10% from miner 30, 20% from 60, 30% from 80; e.g. level 65 gives
            // 0.20.
            double c = chanceByLevel(miner, 30, 60, 80, 0.10, 0.20, 0.30);
            // Tools passing Abilities.hasSilk never get the extra drop.
            if (c > 0 && !Abilities.hasSilk(tool) && RNG.nextDouble() < c) {
                // The extra set is rolled with the block entity at pos, and each stack is smelted
                // first when auto-smelt is active, so both perks can apply to one break.
                List<ItemStack> drops = Block.m_49874_(state, lvl, pos, lvl.m_7702_(pos), p, tool);
                for (ItemStack d : drops) Block.m_49840_(lvl, pos, smelt ? Abilities.smelt(lvl, d) : d);
                XpEngine.give(p, "blacksmith", 15);
                p.m_5661_(Component.m_237113_("§6⛏ Double Drop proc!"), true);
            }
            // Runs whether or not Double Drop fired, so auto-smelt replaces the normal drop on
            // every eligible break.
            if (smelt) {
                // Suppress the vanilla drop (incl. its XP) and hand out the smelted item instead
                e.setCanceled(true);
                // The copy keeps the tool as it was before damage, for the destroy event below.
                ItemStack toolCopy = tool.m_41777_();
                Abilities.dropAndRemove(p, pos, state, true);
                // since the block no longer breaks naturally, damage the tool by hand and
                // fire the destroy-item event if it broke
                tool.m_41686_(lvl, state, pos, p);
                // Fires only when this damage empties a tool that was not already empty, passing
                // the pre-damage copy.
                if (tool.m_41619_() && !toolCopy.m_41619_()) ForgeEventFactory.onPlayerDestroyItem(p, toolCopy, InteractionHand.MAIN_HAND);
                // Applies p.m_36399_(0.005f) directly, since the break is cancelled.
                p.m_36399_(0.005f);
            }
        }
    }

    /**
     * A block counts for farming if it has a FARM_XP entry or is in tag f_13073_.
     */
    private static boolean isFarmOrCrop(BlockState state, String id) {
        return SkillDefs.FARM_XP.containsKey(id) || state.m_204336_(BlockTags.f_13073_);
    }

    /**
     * CropBlocks use their own check; other blocks use whichever of the two age properties they
     * have.
     */
    private static boolean isMatureCrop(BlockState st) {
        if (st.m_60734_() instanceof CropBlock crop) return crop.m_52307_(st);
        if (st.m_61138_(BlockStateProperties.f_61407_)) return st.m_61143_(BlockStateProperties.f_61407_) >= 3;
        if (st.m_61138_(BlockStateProperties.f_61406_)) return st.m_61143_(BlockStateProperties.f_61406_) >= 2;
        // Any farm-table block without an age property pays out on every break.
        return true; // blocks without an age property
    }

    /**
     * Thresholds are tested from highest down, so callers must pass l1 ≤ l2 ≤ l3; e.g. (65, 30,
     * 60, 80, 0.1, 0.2, 0.3) returns 0.2 and any level below l1 returns 0.
     */
    private static double chanceByLevel(int lvl, int l1, int l2, int l3, double c1, double c2, double c3) {
        if (lvl >= l3) return c3;
        if (lvl >= l2) return c2;
        if (lvl >= l1) return c1;
        return 0;
    }

    private static ItemStack digTreasure(int lvl) {
        // One roll serves all tiers, tested rarest first, so each unlocked tier takes only its
        // slice above the previous cutoff. At level 60, r < 0.03 gives the second tier, 0.03–0.08
        // the third, 0.08–0.12 the fourth, 0.12–0.20 the fifth, and the remaining 80% falls to the
        // common list; below 30 the result is always common.
        double r = RNG.nextDouble();
        if (lvl >= 80 && r < 0.01) return new ItemStack(Items.f_276468_);
        if (lvl >= 60 && r < 0.03) return new ItemStack(Items.f_42752_);
        if (lvl >= 50 && r < 0.08) return new ItemStack(Items.f_42415_);
        if (lvl >= 40 && r < 0.12) return new ItemStack(Items.f_42656_);
        if (lvl >= 30 && r < 0.20) return new ItemStack(Items.f_42616_);
        ItemStack[] common = {
                new ItemStack(Items.f_42484_, 2), new ItemStack(Items.f_42461_, 4), new ItemStack(Items.f_42587_, 3),
                new ItemStack(Items.f_42500_, 2), new ItemStack(Items.f_42749_, 4), new ItemStack(Items.f_42413_, 2)
        };
        return common[RNG.nextInt(common.length)].m_41777_();
    }

    /* ---------- Combat / defense ---------- */
    @SubscribeEvent
    public void onDeath(LivingDeathEvent e) {
        // A cancelled death skips every kill reward below, so a player saved by Second Wind gives
        // the killer nothing.
        LivingEntity victim = e.getEntity();
        DamageSource src = e.getSource();
        // ---- Second Wind cheat death (works from any source, recharges 10 min) ----
        if (victim instanceof ServerPlayer dead && PData.perk(dead, "secondwind") > 0) {
            long now = dead.m_9236_().m_46467_();
            // The ready time defaults to 0 when never set, so the first use is available at once.
            if (now >= PData.tag(dead).m_128454_("us_sw_ready")) {
                e.setCanceled(true);
                // Health is set directly, so the player returns with 6 points whatever they had.
                dead.m_21153_(6.0f); // 3 hearts
                dead.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 200, 1));
                dead.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 200, 1));
                dead.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 400, 0));
                // The next use is allowed 12000 game ticks later.
                PData.tag(dead).m_128356_("us_sw_ready", now + 12000L); // 10 minutes
                dead.m_9236_().m_5594_(null, dead.m_20183_(), SoundEvents.f_12513_, SoundSource.PLAYERS, 1f, 1.2f);
                dead.m_213846_(Component.m_237113_("§d§l✦ SECOND WIND! §r§7You cheated death. (recharges in 10 min)"));
                return;
            }
        }
        // Kill XP needs a ServerPlayer as the causing entity (m_7639_), so arrow kills credit the
        // shooter; self-kills and armor stands give nothing.
        if (!(src.m_7639_() instanceof ServerPlayer sp) || victim == sp || victim instanceof ArmorStand) return;
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(victim.m_6095_());
        // Types without a registry key fall back to "", which misses the table and pays the
        // default 10.
        String id = key == null ? "" : key.toString();
        XpEngine.give(sp, "combat", SkillDefs.MOB_XP.getOrDefault(id, 10D));
        PData.incStat(sp, "stat_mobs_killed");
        int combat = PData.level(sp, "combat");
        // Heals 5% of the victim's m_21233_(), e.g. 1.0 for a victim with 20.
        if (combat >= 40) sp.m_5634_(victim.m_21233_() * 0.05f);
        if (combat >= 70 && RNG.nextDouble() < 0.15) {
            sp.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 200, 1));
            sp.m_5661_(Component.m_237113_("§4⚔ Berserker Rage!"), true);
        }
    }

    /**
     * Modifies damage in up to two stages. Archery or melee crit first, then Defense on the
     * already-modified amount, so a player hit by another player's crit has the crit applied
     * before their own reduction.
     */
    @SubscribeEvent
    public void onHurt(LivingHurtEvent e) {
        LivingEntity victim = e.getEntity();
        DamageSource src = e.getSource();
        // ---- Archery ----
        if (src.m_7640_() instanceof AbstractArrow arrow && arrow.m_19749_() instanceof ServerPlayer sp && victim != sp) {
            // XP uses the damage before the archery bonus; a 6-damage hit gives 12 + 9 = 21.
            XpEngine.give(sp, "archery", 12 + e.getAmount() * 1.5);
            PData.incStat(sp, "stat_arrows_hit");
            int lvl = PData.level(sp, "archery");
            // Bonus of 0.4% per level capped at 40% at level 100; level 50 multiplies damage by
            // 1.2.
            if (lvl >= 10) e.setAmount(e.getAmount() * (1f + (float) Math.min(0.4, lvl * 0.004)));
            if (lvl >= 60) victim.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 0));
            if (lvl >= 80) victim.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 100, 0));
        }
        // ---- Combat: crit ----
        else if (src.m_7639_() instanceof ServerPlayer sp && src.m_7640_() == sp && victim != sp) {
            // This branch requires the causing and direct entity to both be the player, so only
            // direct hits can crit.
            int lvl = PData.level(sp, "combat");
            // Crit chance is 0.15% per level up to 15% at level 100; level 40 gives 6%.
            if (lvl >= 10 && RNG.nextDouble() < Math.min(0.15, lvl * 0.0015)) {
                e.setAmount(e.getAmount() * 1.5f);
                sp.m_5661_(Component.m_237113_("§c✦ Critical Hit!"), true);
                // Particles spawn at half the victim's m_20206_() above its feet.
                sp.m_284548_().m_8767_(ParticleTypes.f_123797_, victim.m_20185_(), victim.m_20186_() + victim.m_20206_() / 2, victim.m_20189_(), 12, 0.3, 0.3, 0.3, 0.2);
            }
        }
        // ---- Defense (damage from other entities) ----
        if (victim instanceof ServerPlayer vp && src.m_7639_() != null && src.m_7639_() != vp) {
            // Any causing entity other than the victim qualifies; environmental damage with no
            // causing entity skips Defense.
            int lvl = PData.level(vp, "defense");
            float amount = e.getAmount();
            // Reduction is 0.2% per level up to 20%; at level 50 a 10-damage hit becomes 9.
            if (lvl >= 5) amount *= 1f - (float) Math.min(0.20, lvl * 0.002);
            e.setAmount(amount);
            // XP is based on the reduced amount, capped at 20 damage, so at most 40 XP per hit.
            XpEngine.give(vp, "defense", Math.min(amount, 20f) * 2.0);
            // Records at least 1 even when the rounded damage is 0.
            PData.incStat(vp, "stat_damage_taken", Math.max(1, Math.round(amount)));
            // The reflect check skips damage of type f_268440_.
            if (lvl >= 60 && !src.m_276093_(DamageTypes.f_268440_) && src.m_7639_() instanceof LivingEntity attacker
                    && RNG.nextDouble() < 0.15) {
                // Reflects 30% of the reduced damage back, using a source built from the defending
                // player.
                attacker.m_6469_(vp.m_269291_().m_269374_(vp), amount * 0.3f);
            }
        }
    }

    /* ---------- Fall damage: Traveler reduction + dash immunity ---------- */
    @SubscribeEvent
    public void onFall(LivingFallEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer p)) return;
        // A recent dash cancels fall damage outright and skips the Traveler reduction.
        if (Abilities.recentlyDashed(p)) { e.setDamageMultiplier(0); return; }
        int lvl = PData.level(p, "traveler");
        // Multiplies the existing multiplier, so other listeners' changes are kept; 0.5% per level
        // up to 50%, e.g. level 40 leaves 0.8.
        if (lvl >= 10) e.setDamageMultiplier(e.getDamageMultiplier() * (1f - (float) Math.min(0.5, lvl * 0.005)));
    }

    /* ---------- Husbandry ---------- */
    @SubscribeEvent
    public void onBreed(BabyEntitySpawnEvent e) {
        if (!(e.getCausedByPlayer() instanceof ServerPlayer p)) return;
        XpEngine.give(p, "husbandry", 30);
        PData.incStat(p, "stat_animals_bred");
        int lvl = PData.level(p, "husbandry");
        // Twin chance is 15% from level 40 and 30% from 80.
        double chance = lvl >= 80 ? 0.30 : lvl >= 40 ? 0.15 : 0;
        AgeableMob child = e.getChild();
        // The twin is created in parent A's level and needs a non-null child.
        if (chance > 0 && child != null && RNG.nextDouble() < chance && e.getParentA().m_9236_() instanceof ServerLevel sl) {
            // The twin is a fresh entity of the child's type, not a copy, so it does not inherit
            // the child's data.
            Entity twin = child.m_6095_().m_20615_(sl);
            if (twin instanceof AgeableMob am) {
                am.m_6863_(true);
                // Placed at parent A's position with zero rotation.
                am.m_7678_(e.getParentA().m_20185_(), e.getParentA().m_20186_(), e.getParentA().m_20189_(), 0, 0);
                sl.m_7967_(am);
                p.m_5661_(Component.m_237113_("§a🐾 Twins!"), true);
            }
        }
    }

    /**
     * Taming pays a flat 50 husbandry XP with no stat or perk.
     */
    @SubscribeEvent
    public void onTame(AnimalTameEvent e) {
        if (e.getTamer() instanceof ServerPlayer p) XpEngine.give(p, "husbandry", 50);
    }

    /* ---------- Fishing ---------- */
    @SubscribeEvent
    public void onFish(ItemFishedEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer p)) return;
        // XP and the fish stat are counted per drop stack, not per item.
        for (ItemStack s : e.getDrops()) {
            XpEngine.give(p, "fishing", SkillDefs.FISH_XP.getOrDefault(ItemUtil.id(s), 15D));
            PData.incStat(p, "stat_fish_caught");
        }
        int lvl = PData.level(p, "fishing");
        // Treasure chance is 0.25% per level from 15, capped at 25% at level 100; level 40 gives
        // 10%.
        if (lvl >= 15 && RNG.nextDouble() < Math.min(0.25, lvl * 0.0025)) {
            ItemStack t = fishTreasure(p, lvl);
            ItemUtil.give(p, t);
            p.m_213846_(Component.m_237113_("§b🎣 Treasure Hunter: §f" + ItemUtil.describe(t)));
        }
        if (lvl >= 50 && !e.getDrops().isEmpty() && RNG.nextDouble() < 0.15) {
            // Double Catch copies only the first drop and hands it to the player; the event's drop
            // list is not changed.
            ItemUtil.give(p, e.getDrops().get(0).m_41777_());
            p.m_5661_(Component.m_237113_("§b🎣 Double Catch!"), true);
        }
    }

    private static ItemStack fishTreasure(ServerPlayer p, int lvl) {
        // One roll, rarest tier first. The enchanted book-style tier uses power 20 + lvl/4 with
        // integer division (level 40 gives 30), and at level 90+ the first 2% of the roll takes
        // from the enchanted band. Levels below 30 always get a common item.
        double r = RNG.nextDouble();
        if (lvl >= 90 && r < 0.02) return new ItemStack(Items.f_42716_);
        if (lvl >= 30 && r < 0.20) return EnchantmentHelper.m_220292_(p.m_217043_(), new ItemStack(Items.f_42517_), 20 + lvl / 4, true);
        if (lvl >= 40 && r < 0.28) return new ItemStack(Items.f_42415_);
        ItemStack[] common = {
                new ItemStack(Items.f_42715_), new ItemStack(Items.f_42656_), new ItemStack(Items.f_42450_),
                new ItemStack(Items.f_42417_, 3), new ItemStack(Items.f_42616_, 2), new ItemStack(Items.f_42696_, 4)
        };
        return common[RNG.nextInt(common.length)].m_41777_();
    }

    /* ---------- Cooking, crafting, brewing, trading, enchanting ---------- */
    @SubscribeEvent
    public void onSmelt(PlayerEvent.ItemSmeltedEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer p)) return;
        ItemStack s = e.getSmelting();
        // Smelted stacks arrive in bulk, so XP, stats and bonus rolls all scale by count; 8 items
        // with the default 2 give 16 XP.
        int count = s.m_41613_();
        XpEngine.give(p, "cooking", SkillDefs.COOK_XP.getOrDefault(ItemUtil.id(s), 2D) * count);
        PData.incStat(p, "stat_items_smelted", count);
        int lvl = PData.level(p, "cooking");
        double chance = lvl >= 80 ? 0.20 : lvl >= 50 ? 0.10 : 0;
        if (chance > 0) {
            int bonus = 0;
            // Each smelted item rolls separately, so a stack of 10 at 20% yields 2 bonus items on
            // average.
            for (int i = 0; i < count; i++) if (RNG.nextDouble() < chance) bonus++;
            if (bonus > 0) {
                // The bonus copy keeps the smelted item but takes the rolled count.
                ItemStack extra = s.m_41777_();
                extra.m_41764_(bonus);
                ItemUtil.give(p, extra);
                p.m_5661_(Component.m_237113_("§c🍳 Bonus output: +" + bonus), true);
            }
        }
    }

    @SubscribeEvent
    public void onCraft(PlayerEvent.ItemCraftedEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer p)) return;
        ItemStack s = e.getCrafting();
        // Empty results earn nothing and record no stat.
        if (s.m_41619_()) return;
        Item it = s.m_41720_();
        // Gear is any tiered tool or weapon, armor, shield or projectile weapon.
        boolean gear = it instanceof TieredItem || it instanceof ArmorItem || it instanceof ShieldItem || it instanceof ProjectileWeaponItem;
        // Gear pays a flat 12; other results pay 1 plus 0.25 per item, capped at 6, so 4 items
        // give 2 and the cap is reached at 20.
        double xp = gear ? 12 : Math.min(6, 1 + s.m_41613_() * 0.25);
        XpEngine.give(p, "crafting", xp);
        PData.incStat(p, "stat_items_crafted", s.m_41613_());
        int lvl = PData.level(p, "crafting");
        // Calls p.m_6756_(3) on a 15% roll.
        if (lvl >= 30 && RNG.nextDouble() < 0.15) p.m_6756_(3);
        if (lvl >= 60 && gear) PData.earnCoins(p, 15);
    }

    @SubscribeEvent
    public void onBrew(PlayerBrewedPotionEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer p)) return;
        XpEngine.give(p, "brewing", 15);
        PData.incStat(p, "stat_potions_brewed");
        int lvl = PData.level(p, "brewing");
        // Extra-potion chance is 10% from level 50 and 20% from 80.
        double chance = lvl >= 80 ? 0.20 : lvl >= 50 ? 0.10 : 0;
        if (chance > 0 && RNG.nextDouble() < chance) {
            ItemUtil.give(p, e.getStack().m_41777_());
            p.m_5661_(Component.m_237113_("§d⚗ Extra potion!"), true);
        }
    }

    @SubscribeEvent
    public void onTrade(TradeWithVillagerEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer p)) return;
        // XP grows with the count of the offer's m_45358_() stack; a count of 10 gives 15 + 5 =
        // 20.
        XpEngine.give(p, "trading", 15 + e.getMerchantOffer().m_45358_().m_41613_() * 0.5);
        PData.incStat(p, "stat_trades");
        int lvl = PData.level(p, "trading");
        // Free-emerald chance is 10% from level 30 and 20% from 70.
        double chance = lvl >= 70 ? 0.20 : lvl >= 30 ? 0.10 : 0;
        if (chance > 0 && RNG.nextDouble() < chance) {
            ItemUtil.give(p, new ItemStack(Items.f_42616_));
            p.m_5661_(Component.m_237113_("§a💰 Free emerald!"), true);
        }
    }

    @SubscribeEvent
    public void onLevelChange(PlayerXpEvent.LevelChange e) {
        // Only level losses count, which is how spent levels show up in this event.
        if (!(e.getEntity() instanceof ServerPlayer p) || e.getLevels() >= 0) return;
        int spent = -e.getLevels();
        // 20 XP per spent level; spending 3 gives 60.
        XpEngine.give(p, "enchanting", spent * 20D);
        PData.incStat(p, "stat_levels_spent", spent);
        int lvl = PData.level(p, "enchanting");
        double chance = lvl >= 75 ? 0.40 : lvl >= 40 ? 0.25 : 0;
        // Single-level spends can never be refunded.
        if (spent > 1 && chance > 0 && RNG.nextDouble() < chance) {
            // Adding 1 to the negative change reduces the cost by one, e.g. −3 becomes −2.
            e.setLevels(e.getLevels() + 1);
            p.m_5661_(Component.m_237113_("§5✨ Enchanting: saved 1 level!"), true);
        }
    }

    @SubscribeEvent
    public void onXpChange(PlayerXpEvent.XpChange e) {
        // Only XP gains are boosted, and only from enchanting level 15.
        if (!(e.getEntity() instanceof ServerPlayer p) || e.getAmount() <= 0) return;
        int lvl = PData.level(p, "enchanting");
        if (lvl < 15) return;
        // Bonus is 0.5% of the gain per enchanting level; 10 XP at level 100 adds 5.
        double bonus = e.getAmount() * lvl * 0.005;
        int whole = (int) bonus;
        // The fractional part is paid out probabilistically, so the average bonus matches the
        // formula; 7 XP at level 20 gives 0.7, paid as 1 extra 70% of the time.
        if (RNG.nextDouble() < bonus - whole) whole++;
        if (whole > 0) e.setAmount(e.getAmount() + whole);
    }

    /* ---------- Cooking: food buff ---------- */
    @SubscribeEvent
    public void onEat(LivingEntityUseItemEvent.Finish e) {
        if (!(e.getEntity() instanceof ServerPlayer p)) return;
        // Only items passing m_41614_() trigger the food buff.
        if (!e.getItem().m_41614_()) return;
        int lvl = PData.level(p, "cooking");
        // Adds (2, 0.6) from level 70 and (1, 0.3) from level 30 on top of the food's own values.
        if (lvl >= 70) p.m_36324_().m_38707_(2, 0.6f);
        else if (lvl >= 30) p.m_36324_().m_38707_(1, 0.3f);
    }

    /* ---------- Shift + right-click: active abilities ---------- */
    @SubscribeEvent
    public void onRightClick(PlayerInteractEvent.RightClickItem e) {
        if (!(e.getEntity() instanceof ServerPlayer p)) return;
        ItemStack held = e.getItemStack();
        // Shop custom-item abilities fire without sneaking
        if (Economy.useCustomItem(p, held)) {
            e.setCanceled(true);
            e.setCancellationResult(InteractionResult.SUCCESS);
            return;
        }
        if (!p.m_6144_()) return; // skill abilities require sneaking
        // When the main-hand item has an ability, the off-hand call is ignored, so only the
        // main-hand item can trigger it.
        if (e.getHand() == InteractionHand.OFF_HAND && Abilities.forItem(p.m_21205_()) != null) return;
        // Cancelling with SUCCESS keeps the item's normal use from also running.
        if (Abilities.tryUse(p, held)) {
            e.setCanceled(true);
            e.setCancellationResult(InteractionResult.SUCCESS);
        }
    }

    /* ---------- Chat: title prefixes ---------- */
    @SubscribeEvent
    public void onChat(ServerChatEvent e) {
        ServerPlayer p = e.getPlayer();
        // chat command intercept
        if (SkillCommands.handleChat(p, e.getRawText())) {
            // Cancelling keeps the command text out of public chat.
            e.setCanceled(true);
            return;
        }
        if (PData.on(p, "chatprefix")) {
            // The prefix is prepended to the already-formatted message, so other listeners'
            // changes are kept.
            e.setMessage(Component.m_237113_("§8[§d" + XpEngine.title(p) + "§8] §r").m_7220_(e.getMessage()));
        }
    }

    /* ---------- Commands ---------- */
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent e) {
        // Registers the skill commands on the dispatcher Forge provides.
        SkillCommands.register(e.getDispatcher());
    }

    /* ---------- Persistence ---------- */
    @SubscribeEvent
    public void onClone(PlayerEvent.Clone e) {
        // The old player's capabilities are invalidated by this point, so they must be revived
        // before PData can read them.
        e.getOriginal().reviveCaps();
        PData.copyAcrossDeath(e.getOriginal(), e.getEntity());
        // Invalidated again after the copy so the discarded player does not keep them live.
        e.getOriginal().invalidateCaps();
    }

    @SubscribeEvent
    public void onRespawn(PlayerEvent.PlayerRespawnEvent e) {
        if (e.getEntity() instanceof ServerPlayer p) {
            // Attributes are reapplied before healing so that a raised maximum is what m_21233_()
            // returns.
            Perks.applyAttributes(p); // restore max health perk after death
            p.m_21153_(p.m_21233_());
        }
    }

    @SubscribeEvent
    public void onLogin(PlayerEvent.PlayerLoggedInEvent e) {
        if (e.getEntity() instanceof ServerPlayer p) {
            // Attributes are reapplied on every login so perk bonuses match the saved levels.
            Perks.applyAttributes(p);
            p.m_213846_(Component.m_237113_("§8[§6Skills§8] §eUniversal Skills §62.0 §7— type §f!menu §7or §f/skills §7to open the skills menu."));
            // The daily reminder appears only when Economy.dailyAvailable reports the reward as
            // claimable.
            if (Economy.dailyAvailable(p)) {
                p.m_213846_(Component.m_237113_("§8[§6Skills§8] §aYour daily reward is ready! §7Type §f!daily"));
            }
        }
    }

    @SubscribeEvent
    public void onLogout(PlayerEvent.PlayerLoggedOutEvent e) {
        // Drops whatever XpEngine and Abilities keep under the player's UUID, so each new session
        // starts fresh there.
        XpEngine.forget(e.getEntity().m_20148_());
        Abilities.forget(e.getEntity().m_20148_());
    }
}
