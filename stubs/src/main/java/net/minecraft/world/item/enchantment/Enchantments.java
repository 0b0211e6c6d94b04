// Stand-in of Minecraft's Enchantments: the constants the mod names, under their SRG names, with their registry ids.
package net.minecraft.world.item.enchantment;

public final class Enchantments {
    private Enchantments() {}

    public static final Enchantment f_44953_ = new Enchantment("minecraft:luck_of_the_sea"); // FISHING_LUCK
    public static final Enchantment f_44959_ = new Enchantment("minecraft:multishot"); // MULTISHOT
    public static final Enchantment f_44960_ = new Enchantment("minecraft:quick_charge"); // QUICK_CHARGE
    public static final Enchantment f_44962_ = new Enchantment("minecraft:mending"); // MENDING
    public static final Enchantment f_44965_ = new Enchantment("minecraft:protection"); // ALL_DAMAGE_PROTECTION
    public static final Enchantment f_44967_ = new Enchantment("minecraft:feather_falling"); // FALL_PROTECTION
    public static final Enchantment f_44977_ = new Enchantment("minecraft:sharpness"); // SHARPNESS
    public static final Enchantment f_44982_ = new Enchantment("minecraft:looting"); // MOB_LOOTING
    public static final Enchantment f_44984_ = new Enchantment("minecraft:efficiency"); // BLOCK_EFFICIENCY
    public static final Enchantment f_44985_ = new Enchantment("minecraft:silk_touch"); // SILK_TOUCH
    public static final Enchantment f_44986_ = new Enchantment("minecraft:unbreaking"); // UNBREAKING
    public static final Enchantment f_44987_ = new Enchantment("minecraft:fortune"); // BLOCK_FORTUNE
    public static final Enchantment f_44988_ = new Enchantment("minecraft:power"); // POWER_ARROWS
}
