// Stand-in of Minecraft's DamageTypes: keys of the damage types the mod and the host use.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;

public final class DamageTypes {
    private DamageTypes() {}

    public static final ResourceKey<DamageType> f_268440_ = ResourceKey.create("damage_type", "minecraft:thorns"); // THORNS
    public static final ResourceKey<DamageType> MOB_ATTACK = ResourceKey.create("damage_type", "minecraft:mob_attack");
    public static final ResourceKey<DamageType> PLAYER_ATTACK = ResourceKey.create("damage_type", "minecraft:player_attack");
    public static final ResourceKey<DamageType> ARROW = ResourceKey.create("damage_type", "minecraft:arrow");
    public static final ResourceKey<DamageType> FALL = ResourceKey.create("damage_type", "minecraft:fall");
}
