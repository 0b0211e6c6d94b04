// Stand-in of Minecraft's Attributes: the constants the mod names, under their SRG names, with their registry ids.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    private Attributes() {}

    public static final Attribute f_22276_ = new Attribute("minecraft:generic.max_health", 20); // MAX_HEALTH
    public static final Attribute f_22279_ = new Attribute("minecraft:generic.movement_speed", 0.1); // MOVEMENT_SPEED
    public static final Attribute f_22281_ = new Attribute("minecraft:generic.attack_damage", 1); // ATTACK_DAMAGE
    public static final Attribute f_22284_ = new Attribute("minecraft:generic.armor", 0); // ARMOR
    public static final Attribute f_22286_ = new Attribute("minecraft:generic.luck", 0); // LUCK
}
