// Stand-in of Minecraft's SoundEvents: the constants the mod names, under their SRG names, with their registry ids.
package net.minecraft.sounds;

import java.util.List;

import net.minecraft.core.Holder;

public final class SoundEvents {
    private SoundEvents() {}

    public static final SoundEvent f_11671_ = new SoundEvent("minecraft:block.anvil.use"); // ANVIL_USE
    public static final SoundEvent f_11679_ = new SoundEvent("minecraft:item.armor.equip_netherite"); // ARMOR_EQUIP_NETHERITE
    public static final SoundEvent f_11687_ = new SoundEvent("minecraft:entity.arrow.shoot"); // ARROW_SHOOT
    public static final SoundEvent f_11736_ = new SoundEvent("minecraft:block.beacon.activate"); // BEACON_ACTIVATE
    public static final SoundEvent f_11767_ = new SoundEvent("minecraft:block.conduit.activate"); // CONDUIT_ACTIVATE
    public static final SoundEvent f_11772_ = new SoundEvent("minecraft:block.brewing_stand.brew"); // BREWING_STAND_BREW
    public static final SoundEvent f_11871_ = new SoundEvent("minecraft:entity.experience_orb.pickup"); // EXPERIENCE_ORB_PICKUP
    public static final SoundEvent f_11887_ = new SoundEvent("minecraft:block.enchantment_table.use"); // ENCHANTMENT_TABLE_USE
    public static final SoundEvent f_11889_ = new SoundEvent("minecraft:block.ender_chest.open"); // ENDER_CHEST_OPEN
    public static final SoundEvent f_12230_ = new SoundEvent("minecraft:entity.phantom.flap"); // PHANTOM_FLAP
    public static final SoundEvent f_12275_ = new SoundEvent("minecraft:entity.player.levelup"); // PLAYER_LEVELUP
    public static final SoundEvent f_12321_ = new SoundEvent("minecraft:entity.player.burp"); // PLAYER_BURP
    public static final SoundEvent f_12363_ = new SoundEvent("minecraft:entity.ravager.roar"); // RAVAGER_ROAR
    public static final SoundEvent f_12496_ = new SoundEvent("minecraft:ui.toast.challenge_complete"); // UI_TOAST_CHALLENGE_COMPLETE
    public static final SoundEvent f_12504_ = new SoundEvent("minecraft:entity.villager.celebrate"); // VILLAGER_CELEBRATE
    public static final SoundEvent f_12507_ = new SoundEvent("minecraft:entity.villager.no"); // VILLAGER_NO
    public static final SoundEvent f_12509_ = new SoundEvent("minecraft:entity.villager.yes"); // VILLAGER_YES
    public static final SoundEvent f_12513_ = new SoundEvent("minecraft:item.totem.use"); // TOTEM_USE
    public static final SoundEvent f_144243_ = new SoundEvent("minecraft:block.amethyst_block.chime"); // AMETHYST_BLOCK_CHIME
    /**
     * This stub lists one variant, unlike Minecraft, which has eight goat horn sounds.
     */
    public static final List<Holder.Reference<SoundEvent>> f_215702_ = List.of(new Holder.Reference<>(new SoundEvent("minecraft:item.goat_horn.sound.0"))); // GOAT_HORN_SOUND_VARIANTS
}
