// Stand-in of Minecraft's MobEffects: the constants the mod names, under their SRG names, with their registry ids.
package net.minecraft.world.effect;

/**
 * These effects carry no colour and no attribute modifiers, unlike Minecraft's, where speed,
 * strength, health boost and others add attribute modifiers; and as records, two effects with the
 * same id and category are equal, while Minecraft compares its registered effect objects.
 */
public final class MobEffects {
    private MobEffects() {}

    public static final MobEffect f_19591_ = new MobEffect("minecraft:slow_falling", MobEffectCategory.BENEFICIAL); // SLOW_FALLING
    public static final MobEffect f_19592_ = new MobEffect("minecraft:conduit_power", MobEffectCategory.BENEFICIAL); // CONDUIT_POWER
    public static final MobEffect f_19593_ = new MobEffect("minecraft:dolphins_grace", MobEffectCategory.BENEFICIAL); // DOLPHINS_GRACE
    public static final MobEffect f_19595_ = new MobEffect("minecraft:hero_of_the_village", MobEffectCategory.BENEFICIAL); // HERO_OF_THE_VILLAGE
    public static final MobEffect f_19596_ = new MobEffect("minecraft:speed", MobEffectCategory.BENEFICIAL); // MOVEMENT_SPEED
    public static final MobEffect f_19597_ = new MobEffect("minecraft:slowness", MobEffectCategory.HARMFUL); // MOVEMENT_SLOWDOWN
    public static final MobEffect f_19598_ = new MobEffect("minecraft:haste", MobEffectCategory.BENEFICIAL); // DIG_SPEED
    public static final MobEffect f_19600_ = new MobEffect("minecraft:strength", MobEffectCategory.BENEFICIAL); // DAMAGE_BOOST
    public static final MobEffect f_19603_ = new MobEffect("minecraft:jump_boost", MobEffectCategory.BENEFICIAL); // JUMP
    public static final MobEffect f_19605_ = new MobEffect("minecraft:regeneration", MobEffectCategory.BENEFICIAL); // REGENERATION
    public static final MobEffect f_19606_ = new MobEffect("minecraft:resistance", MobEffectCategory.BENEFICIAL); // DAMAGE_RESISTANCE
    public static final MobEffect f_19607_ = new MobEffect("minecraft:fire_resistance", MobEffectCategory.BENEFICIAL); // FIRE_RESISTANCE
    public static final MobEffect f_19608_ = new MobEffect("minecraft:water_breathing", MobEffectCategory.BENEFICIAL); // WATER_BREATHING
    public static final MobEffect f_19611_ = new MobEffect("minecraft:night_vision", MobEffectCategory.BENEFICIAL); // NIGHT_VISION
    public static final MobEffect f_19613_ = new MobEffect("minecraft:weakness", MobEffectCategory.HARMFUL); // WEAKNESS
    public static final MobEffect f_19616_ = new MobEffect("minecraft:health_boost", MobEffectCategory.BENEFICIAL); // HEALTH_BOOST
    public static final MobEffect f_19617_ = new MobEffect("minecraft:absorption", MobEffectCategory.BENEFICIAL); // ABSORPTION
    public static final MobEffect f_19618_ = new MobEffect("minecraft:saturation", MobEffectCategory.BENEFICIAL); // SATURATION
    public static final MobEffect f_19619_ = new MobEffect("minecraft:glowing", MobEffectCategory.NEUTRAL); // GLOWING
    public static final MobEffect f_19621_ = new MobEffect("minecraft:luck", MobEffectCategory.BENEFICIAL); // LUCK
}
