/*
 * Defines the Skill Coin upgrades and turns stored perk ranks and skill levels into attribute
 * modifiers, potion effects and item pulling. UPGRADES is filled once by the static block, and
 * each Upgrade prices its next rank from its base cost. applyAttributes reads ranks through
 * PData.perk and passes each to attr, which keeps one modifier per fixed UUID. applyPassive reads
 * skill levels and toggles and requests effects through fx, which refuses to weaken an existing
 * effect. It ends with healthBoost, which manages a single Health Boost.
 */
package com.example.examplemod;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/** Perk definitions (Skill Coins) and the milestone-based passive effects. */
public final class Perks {
    private Perks() {}

    // --- Skill Coin upgrades ------------------------------------------------
    public record Upgrade(String id, String name, Item icon, int maxRank, int baseCost, String perRank) {
        /**
         * The price rises linearly with the rank being bought: Vitality, with base 500, costs 500
         * from rank 0 and 2500 from rank 4.
         */
        public int cost(int currentRank) { return baseCost * (currentRank + 1); }
    }

    /**
     * LinkedHashMap keeps the order of the up calls below, so iteration starts at Vitality and
     * ends at Second Wind.
     */
    public static final Map<String, Upgrade> UPGRADES = new LinkedHashMap<>();
    static {
        up("vitality",   "Vitality",     Items.f_42436_, 5, 500,  "+1 heart (2 max HP)");
        up("might",      "Might",        Items.f_42383_, 5, 600,  "+0.5 attack damage");
        up("toughness",  "Toughness",    Items.f_42469_, 5, 500,  "+1 armour");
        up("swiftness",  "Swiftness",    Items.f_42501_, 5, 400,  "+4% movement speed");
        up("fortune",    "Fortune",      Items.f_42648_, 3, 800,  "+1 Luck (better loot)");
        up("scholar",    "Scholar",      Items.f_42517_, 5, 750,  "+5% skill XP");
        up("greed",      "Greed",        Items.f_42587_, 5, 600,  "+10% Skill Coins earned");
        up("lucky",      "Lucky Break",  Items.f_42616_, 5, 700,  "+0.5% Lucky Break chance");
        up("magnet",     "Magnet",       Items.f_42416_, 3, 1500, "Pull nearby items (+2 block radius)");
        up("secondwind", "Second Wind",  Items.f_42747_, 1, 5000, "Survive a lethal hit once every 10 minutes");
    }

    private static void up(String id, String name, Item icon, int max, int cost, String perRank) {
        UPGRADES.put(id, new Upgrade(id, name, icon, max, cost, perRank));
    }

    // --- Attribute upgrades -------------------------------------------------
    private static final UUID VIT_ID   = UUID.fromString("6b1e5a1c-2a1f-4f0e-9a51-0f3c1d2e5a01");
    private static final UUID MIGHT_ID = UUID.fromString("6b1e5a1c-2a1f-4f0e-9a51-0f3c1d2e5a02");
    private static final UUID TOUGH_ID = UUID.fromString("6b1e5a1c-2a1f-4f0e-9a51-0f3c1d2e5a03");
    private static final UUID SWIFT_ID = UUID.fromString("6b1e5a1c-2a1f-4f0e-9a51-0f3c1d2e5a04");
    private static final UUID LUCK_ID  = UUID.fromString("6b1e5a1c-2a1f-4f0e-9a51-0f3c1d2e5a05");

    /** Applies the Coin-upgrade attribute bonuses. */
    public static void applyAttributes(ServerPlayer p) {
        // Each value is the rank times the step in the table, so Vitality rank 3 adds 6.0 and
        // Swiftness rank 2 gives 0.08 under MULTIPLY_BASE. Each attribute uses its own fixed UUID,
        // so repeated calls replace this class's modifier instead of adding another.
        attr(p, Attributes.f_22276_, VIT_ID,   "us_vitality", PData.perk(p, "vitality") * 2.0,
                AttributeModifier.Operation.ADDITION);
        attr(p, Attributes.f_22281_, MIGHT_ID, "us_might",    PData.perk(p, "might") * 0.5,
                AttributeModifier.Operation.ADDITION);
        attr(p, Attributes.f_22284_, TOUGH_ID, "us_toughness", PData.perk(p, "toughness") * 1.0,
                AttributeModifier.Operation.ADDITION);
        attr(p, Attributes.f_22279_, SWIFT_ID, "us_swiftness", PData.perk(p, "swiftness") * 0.04,
                AttributeModifier.Operation.MULTIPLY_BASE);
        attr(p, Attributes.f_22286_, LUCK_ID,  "us_fortune",   PData.perk(p, "fortune") * 1.0,
                AttributeModifier.Operation.ADDITION);
    }

    private static void attr(ServerPlayer p, Attribute attribute,
                             UUID id, String name, double value, AttributeModifier.Operation op) {
        AttributeInstance inst = p.m_21051_(attribute);
        if (inst == null) return;
        AttributeModifier cur = inst.m_22111_(id);
        // The comparison is an exact double match. The only caller passes a rank times a constant,
        // so an unchanged rank takes this early return.
        if (cur != null && cur.m_22218_() == value) return; // already matches — skip the remove/re-add
        if (cur != null) inst.m_22120_(id);
        // A zero value leaves no modifier, so dropping to rank 0 removes the earlier bonus.
        if (value != 0) inst.m_22125_(new AttributeModifier(id, name, value, op));
    }

    /** Magnet perk: pulls nearby item entities toward the player. */
    public static void magnet(ServerPlayer p) {
        int rank = PData.perk(p, "magnet");
        // Nothing happens when there is no rank, when the "magnet" toggle is off, or when
        // p.m_5833_() is true.
        if (rank <= 0 || !PData.on(p, "magnet") || p.m_5833_()) return;
        // The radius starts at 3 and grows by two per rank: rank 1 gives 5 and rank 3 gives 9.
        double r = 3 + rank * 2;
        for (ItemEntity item : p.m_9236_().m_45976_(ItemEntity.class, p.m_20191_().m_82400_(r))) {
            // Entities for which m_213877_ or m_32063_ is true stay put. The rest are moved to the
            // player's position, raised by 0.25.
            if (!item.m_213877_() && !item.m_32063_()) item.m_6034_(p.m_20185_(), p.m_20186_() + 0.25, p.m_20189_());
        }
    }

    // --- Milestone passives -------------------------------------------------
    /** Maintains milestone potion effects + the milestone health boost. */
    public static void applyPassive(ServerPlayer p) {
        // With the effects bundle toggled off, only our health boost is removed.
        if (!PData.on(p, "effects")) {
            healthBoost(p, -1);
            return;
        }
        int miner = PData.level(p, "miner");
        int combat = PData.level(p, "combat");
        int trav = PData.level(p, "traveler");
        int farm = PData.level(p, "farming");
        int cook = PData.level(p, "cooking");
        int fish = PData.level(p, "fishing");
        int exc = PData.level(p, "excavation");
        int arch = PData.level(p, "archery");
        int hus = PData.level(p, "husbandry");
        int def = PData.level(p, "defense");
        int ench = PData.level(p, "enchanting");
        int craft = PData.level(p, "crafting");
        int brew = PData.level(p, "brewing");
        int trade = PData.level(p, "trading");
        int lumber = PData.level(p, "lumberjack");

        // Several skills request the same effects. fx keeps the strongest amplifier, so call order
        // only matters for equal amplifiers, where a later call refreshes the 300 duration.
        if (miner >= 15 && PData.on(p, "nightvision")) fx(p, MobEffects.f_19611_, 0);
        // The else-if grants one Haste tier only: level 80 gets amplifier 1, and level 50 gets
        // amplifier 0.
        if (miner >= 70) fx(p, MobEffects.f_19598_, 1);        // Haste II
        else if (miner >= 35) fx(p, MobEffects.f_19598_, 0);   // Haste I
        if (miner >= 90) fx(p, MobEffects.f_19606_, 0);
        if (combat >= 15) fx(p, MobEffects.f_19606_, 0);
        if (combat >= 85) fx(p, MobEffects.f_19600_, 1);       // Strength II
        else if (combat >= 45) fx(p, MobEffects.f_19600_, 0);  // Strength I
        if (trav >= 65) fx(p, MobEffects.f_19596_, 1);         // Speed II
        else if (trav >= 10) fx(p, MobEffects.f_19596_, 0);    // Speed I
        if (trav >= 35) fx(p, MobEffects.f_19603_, 0);
        if (trav >= 90) fx(p, MobEffects.f_19591_, 0);         // Slow Falling
        if (farm >= 25) fx(p, MobEffects.f_19618_, 0);
        if (farm >= 45) fx(p, MobEffects.f_19605_, 0);         // Regen
        if (farm >= 80) fx(p, MobEffects.f_19617_, 1);         // Absorption II
        if (fish >= 10) fx(p, MobEffects.f_19608_, 0);
        if (fish >= 35) fx(p, MobEffects.f_19593_, 0);
        if (fish >= 70) fx(p, MobEffects.f_19592_, 0);
        // Excavation shares this effect with Traveler. Traveler 20 requests amplifier 0 and
        // Excavation 60 then raises it to 1, while a weaker later request returns early in fx.
        if (exc >= 55) fx(p, MobEffects.f_19596_, 1);
        else if (exc >= 10) fx(p, MobEffects.f_19596_, 0);
        if (arch >= 40) fx(p, MobEffects.f_19621_, 0);         // Luck
        if (cook >= 30) fx(p, MobEffects.f_19618_, 0);
        if (hus >= 30) fx(p, MobEffects.f_19618_, 0);
        if (lumber >= 60) fx(p, MobEffects.f_19600_, 0);
        if (def >= 70) fx(p, MobEffects.f_19606_, 0);
        if (ench >= 30) fx(p, MobEffects.f_19621_, 0);
        if (craft >= 45) fx(p, MobEffects.f_19598_, 0);
        if (craft >= 75) fx(p, MobEffects.f_19621_, 0);
        if (brew >= 40) fx(p, MobEffects.f_19607_, 0);         // Fire Resistance
        if (brew >= 75) fx(p, MobEffects.f_19605_, 0);
        if (trade >= 50) fx(p, MobEffects.f_19595_, 0);        // Hero of the Village
        if (PData.level(p, "blacksmith") >= 50) fx(p, MobEffects.f_19607_, 0);
        if (PData.level(p, "wanderer") >= 50) fx(p, MobEffects.f_19621_, 0);
        if (PData.level(p, "slayer") >= 50) fx(p, MobEffects.f_19600_, 0);
        if (PData.level(p, "naturalist") >= 50) fx(p, MobEffects.f_19605_, 0);
        if (PData.level(p, "hunter") >= 40) fx(p, MobEffects.f_19596_, 0);
        if (PData.level(p, "alchemist") >= 40) fx(p, MobEffects.f_19621_, 0);
        if (PData.level(p, "guardian") >= 50) fx(p, MobEffects.f_19606_, 0);
        if (PData.level(p, "artisan") >= 50) fx(p, MobEffects.f_19598_, 0);
        if (PData.level(p, "merchant") >= 50) fx(p, MobEffects.f_19595_, 0);
        // Defense low-health burst
        if (def >= 90 && p.m_21223_() < p.m_21233_() * 0.3f) {
            fx(p, MobEffects.f_19600_, 1);
            fx(p, MobEffects.f_19605_, 1);
        }

        // Husbandry / defense health boost; removes ours when neither milestone is reached.
        healthBoost(p, hus >= 65 ? 1 : (def >= 30 ? 0 : -1));
    }

    /** Keeps our infinite Health Boost at the given amplifier; a negative amplifier removes ours. */
    private static void healthBoost(ServerPlayer p, int amp) {
        MobEffectInstance hb = p.m_21124_(MobEffects.f_19616_);
        boolean ours = hb != null && hb.m_19571_() && hb.m_267577_();
        // A negative amplifier removes only an effect that passes both ours checks, so a Health
        // Boost from elsewhere stays. applyPassive passes 1 at Husbandry 65 and above, else 0 at
        // Defense 30 and above, else -1. For example, Husbandry 40 with Defense 35 gives 0.
        if (amp < 0) {
            if (ours) p.m_21195_(MobEffects.f_19616_);
            return;
        }
        // A new effect is added when none exists, and ours is swapped when its amplifier differs.
        // A Health Boost that is not ours is never replaced. Ours at the right amplifier is left
        // untouched, with no remove and re-add.
        if (hb == null || (ours && hb.m_19564_() != amp)) {
            if (hb != null) p.m_21195_(MobEffects.f_19616_);
            p.m_7292_(new MobEffectInstance(MobEffects.f_19616_, -1, amp, true, false, true));
        }
    }

    /** Refreshes a short ambient effect at the given amplifier. */
    private static void fx(ServerPlayer p, MobEffect effect, int amp) {
        MobEffectInstance cur = p.m_21124_(effect);
        // Don't override a stronger effect, or an equal longer non-ambient one.
        if (cur != null && (cur.m_19564_() > amp || (cur.m_19564_() == amp && cur.m_19557_() > 300 && !cur.m_19571_()))) return;
        p.m_7292_(new MobEffectInstance(effect, 300, amp, true, false, true));
    }
}
