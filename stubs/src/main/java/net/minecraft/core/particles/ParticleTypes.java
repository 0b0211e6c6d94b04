// Stand-in of Minecraft's ParticleTypes: the constants the mod names, under their SRG names, with their registry ids.
package net.minecraft.core.particles;

public final class ParticleTypes {
    private ParticleTypes() {}

    public static final SimpleParticleType f_123748_ = new SimpleParticleType("minecraft:happy_villager"); // HAPPY_VILLAGER
    public static final SimpleParticleType f_123792_ = new SimpleParticleType("minecraft:angry_villager"); // ANGRY_VILLAGER
    public static final SimpleParticleType f_123796_ = new SimpleParticleType("minecraft:cloud"); // CLOUD
    public static final SimpleParticleType f_123797_ = new SimpleParticleType("minecraft:crit"); // CRIT
    public static final SimpleParticleType f_123809_ = new SimpleParticleType("minecraft:enchant"); // ENCHANT
}
