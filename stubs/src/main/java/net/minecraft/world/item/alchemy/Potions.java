// Stand-in of Minecraft's Potions: the constants the mod names, under their SRG names, with their registry ids.
package net.minecraft.world.item.alchemy;

public final class Potions {
    private Potions() {}

    public static final Potion f_43581_ = new Potion("minecraft:strong_healing"); // STRONG_HEALING
    public static final Potion f_43583_ = new Potion("minecraft:strong_harming"); // STRONG_HARMING
    public static final Potion f_43589_ = new Potion("minecraft:strong_regeneration"); // STRONG_REGENERATION
    public static final Potion f_43592_ = new Potion("minecraft:strong_strength"); // STRONG_STRENGTH
    public static final Potion f_43604_ = new Potion("minecraft:long_night_vision"); // LONG_NIGHT_VISION
    public static final Potion f_43611_ = new Potion("minecraft:long_fire_resistance"); // LONG_FIRE_RESISTANCE
    public static final Potion f_43613_ = new Potion("minecraft:long_swiftness"); // LONG_SWIFTNESS
}
